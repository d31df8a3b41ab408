/*
 * Immutable settings: a package name, a timeout in milliseconds and an emulator flag, set once in
 * the constructor and read through getters.
 */
package config;

public class AttestationOptions {
    private final String packageName;
    private final long timeoutMillis;
    private final boolean emulator;

    public AttestationOptions(String packageName, long timeoutMillis, boolean emulator) {
        this.packageName = packageName;
        this.timeoutMillis = timeoutMillis;
        this.emulator = emulator;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isEmulator() {
        return emulator;
    }
}
