/*
 * Receives what the display should show: code bytes with their type, no code, or unsupported.
 */
package velnorio;

public interface CodeDisplayCallback {
    void onCodeReady(byte[] data, int type);

    void onNoCode();

    void onUnsupported();
}
