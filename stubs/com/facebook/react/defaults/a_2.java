/*
 * Stand-in for React Native's entry point of the new architecture, under the obfuscated name the
 * app uses (see com.facebook.react.ReactApplication): a() tells whether the new renderer is on. It
 * is off, as this host has no renderer.
 */
package com.facebook.react.defaults;

public final class a_2 {

    private a_2() {
    }

    public static boolean a() {
        return false;
    }
}
