/*
 * Holds an application's id, version name and numeric version code plus a library version string,
 * and on each collect call appends them to the caller's list as four DeviceInfo entries tagged
 * with their DeviceInfoType. The values are fixed at construction, so repeated calls add identical
 * entries.
 */
package device.info;

import java.util.List;
import uk.org.talvefen.www.talvefen.DeviceInfo;
import uk.org.talvefen.www.talvefen.DeviceInfoType;

public class ApplicationInfo implements InfoCollector {
    private final String applicationVersion;
    private final String applicationId;
    private final String libraryVersion;
    private final Long applicationVersionCode;

    public ApplicationInfo(String id, String version, Long code) {
        // Public callers cannot choose the library version; this constructor passes the fixed
        // string shown, while subclasses can supply another through the protected constructor.
        this(id, version, "3.2.2", code);
    }

    protected ApplicationInfo(String id, String version, String library, Long code) {
        // Rejecting nulls here lets collect call toString on the code and pass every value to
        // setValue without checks.
        if(id == null) throw new IllegalArgumentException();
        if(version == null) throw new IllegalArgumentException();
        if(library == null) throw new IllegalArgumentException();
        if(code == null) throw new IllegalArgumentException();
        applicationId = id;
        applicationVersion = version;
        libraryVersion = library;
        applicationVersionCode = code;
    }

    @Override
    public void collect(List<DeviceInfo> info) {
        info.add(DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_LIBRARY_VERSION).setValue(libraryVersion).build());
        info.add(DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_APPLICATION_ID).setValue(applicationId).build());
        info.add(DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_APPLICATION_VERSION).setValue(applicationVersion).build());
        info.add(DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_APPLICATION_VERSION_CODE).setValue(applicationVersionCode.toString()).build());
    }
}
