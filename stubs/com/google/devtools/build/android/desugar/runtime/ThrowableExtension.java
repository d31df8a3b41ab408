/*
 * Stand-in for the Android desugar runtime's ThrowableExtension, which the build tools add to an app
 * and no registry serves: on this JVM a Throwable prints itself.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
