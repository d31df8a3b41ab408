/*
 * Turns an AttestationProvider's tri-state answer into one DeviceStatus added per collect call.
 */
package device.info;

import java.util.List;
import no.obnelin.abt.core.exchange.pb.v1.DeviceStatus;

public class AttestationCollector implements StatusCollector {
    private final AttestationProvider attestation;

    public AttestationCollector(AttestationProvider attestation) {
        this.attestation = attestation;
    }

    @Override
    public void collect(List<DeviceStatus> status) {
        status.add(status());
    }

    private DeviceStatus status() {
        // Null from the provider means no data, a value identical to Boolean.TRUE means OK, and
        // any other value, such as false, means FAILED.
        Boolean attested = attestation.isAttested();
        if(attested == null) return DeviceStatus.DEVICE_STATUS_ATTESTATION_NO_DATA;
        if(attested == Boolean.TRUE) return DeviceStatus.DEVICE_STATUS_ATTESTATION_OK;
        else return DeviceStatus.DEVICE_STATUS_ATTESTATION_FAILED;
    }
}
