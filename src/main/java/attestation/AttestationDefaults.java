package attestation;

public final class AttestationDefaults {
    /** How long a device attestation may take, in milliseconds. */
    public static final long DEFAULT_TIMEOUT = 20_000L;

    private AttestationDefaults() {
    }
}
