/*
 * Renders a throwable's printed stack trace as a React Native array of lines, or wraps that array
 * in a map under the stackTrace key.
 */
package app.attestation;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public abstract class StackTraceMapper {

    public static WritableNativeArray getStackTraceArray(Throwable t) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        // Output goes to an in-memory buffer instead of stderr, so the text can be split
        // afterwards.
        t.printStackTrace(ps);

        WritableNativeArray stackTraceArray = new WritableNativeArray();
        final byte[] bytes = baos.toByteArray();
        final String stringValue = new String(bytes, StandardCharsets.UTF_8);
        // Splitting on newline then trimming strips each frame's leading tab and any trailing
        // carriage return, so a tab followed by "at a.B.c(B.java:5)" becomes "at a.B.c(B.java:5)".
        final String[] stackTraceArrayJavaRepresentation = stringValue.split("\\n");

        for (String string : stackTraceArrayJavaRepresentation) {
            stackTraceArray.pushString(string.trim());
        }

        return stackTraceArray;
    }

    public static WritableNativeMap getStackTraceMap(Throwable t) {
        WritableNativeMap stackTraceMap = new WritableNativeMap();

        stackTraceMap.putArray("stackTrace", getStackTraceArray(t));

        return stackTraceMap;
    }
}
