/*
 * Implementations append their DeviceInfo entries to the list they are given.
 */
package device.info;

import java.util.List;
import uk.org.talvefen.www.talvefen.DeviceInfo;

public interface InfoCollector {
    void collect(List<DeviceInfo> infoList);
}
