/*
 * Template for mapping: each toWritableMap call creates a fresh empty map and lets the subclass
 * fill it; a Base64 helper is shared.
 */
package app.attestation;

import android.util.Base64;

import com.facebook.react.bridge.WritableNativeMap;

public abstract class BaseMapper<T> {
    public WritableNativeMap toWritableMap(T object) {
        WritableNativeMap writableMap = new WritableNativeMap();
        fillMap(object, writableMap);
        return writableMap;
    }

    protected abstract void fillMap(T object, WritableNativeMap result);

    public static String toBase64(final byte[] bytes) {
        // NO_WRAP keeps the encoded text on one line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
