/*
 * Implementations append their DeviceStatus values to the list they are given.
 */
package device.info;

import java.util.List;
import no.obnelin.abt.core.exchange.pb.v1.DeviceStatus;

public interface StatusCollector {
    void collect(List<DeviceStatus> statusList);
}
