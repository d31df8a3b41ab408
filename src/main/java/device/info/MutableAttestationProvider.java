/*
 * Returns a protected field that subclasses set; it starts null.
 */
package device.info;

public class MutableAttestationProvider implements AttestationProvider {
    protected Boolean attested;

    @Override
    public Boolean isAttested() {
        return attested;
    }
}
