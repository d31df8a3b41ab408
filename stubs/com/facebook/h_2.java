/*
 * Stand-in for a class of the React Native host's native-library support, which no registry serves,
 * under the obfuscated name the app calls: C(Context) readies the native libraries (there are none
 * to load on this host).
 */
package com.facebook;

import android.content.Context;

public final class h_2 {

    private static Context applicationContext;

    public static synchronized void C(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
