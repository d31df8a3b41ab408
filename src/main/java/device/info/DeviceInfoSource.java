/*
 * Contract for finding registered collectors by class and gathering device info, alone or with
 * statuses in a DeviceReport.
 */
package device.info;

import java.util.List;
import no.obnelin.abt.core.exchange.pb.v1.DeviceReport;
import uk.org.talvefen.www.talvefen.DeviceInfo;

public interface DeviceInfoSource {
    <T> T getInfoCollector(Class<T> clazz);
    List<DeviceInfo> collectInfo();
    <T> T getStatusCollector(Class<T> clazz);
    DeviceReport buildStatus();
}
