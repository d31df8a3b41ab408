/*
 * Receives the controller's events: whether later codes exist, upcoming expiries, failures sorted
 * by kind, and unsupported code types.
 */
package velnorio;

public interface VelnoRioListener {
    void onAvailabilityChanged(boolean available);

    /**
     * The controller passes false only for the code of the final entry.
     */
    void onCodeExpires(long expiresAt, boolean moreCodesLater);

    void onDecryptionFailed(Exception exception);

    void onError(Exception exception);

    void onOutdated(Exception exception);

    void onTypeUnsupported(int type);
}
