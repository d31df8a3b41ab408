/*
 * Source of an attestation result, where null is read as no data.
 */
package device.info;

public interface AttestationProvider {
    Boolean isAttested();
}
