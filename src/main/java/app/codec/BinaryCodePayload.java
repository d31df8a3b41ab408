/*
 * Holds the encoded image bytes of a code and decodes them when asked; two payloads are equal when
 * their bytes are equal, compared by content.
 */
package app.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Arrays;

/** A code sent as an encoded image. */
public class BinaryCodePayload {
    private byte[] data;

    public void load(byte[] data) {
        this.data = data;
    }

    /**
     * load must come first, since data.length needs the array; bytes that BitmapFactory can't
     * decode give null.
     */
    public Bitmap getVelnoRio() {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BinaryCodePayload && Arrays.equals(data, ((BinaryCodePayload) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
