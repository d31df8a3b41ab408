/*
 * Aggregates InfoCollector and StatusCollector instances and turns them into DeviceInfo lists,
 * DeviceStatus lists or a combined DeviceReport. The Builder creates each collector from one
 * shared Context and appends it in call order; build hands its lists to a DeviceInfoCollection,
 * whose collect methods run every collector in that order into a fresh list on each call, so
 * status collectors query the device again each time.
 */
package device.info;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import no.obnelin.abt.core.exchange.pb.v1.DeviceReport;
import no.obnelin.abt.core.exchange.pb.v1.DeviceStatus;
import uk.org.talvefen.www.talvefen.DeviceInfo;

public class DeviceInfoCollection implements DeviceInfoSource {
    private final List<InfoCollector> infoCollectors;
    private final List<StatusCollector> statusCollectors;

    public DeviceInfoCollection(List<InfoCollector> infoCollectors, List<StatusCollector> statusCollectors) {
        this.infoCollectors = infoCollectors;
        this.statusCollectors = statusCollectors;
    }

    /**
     * Status collectors added through the named methods and through addCollector share one list,
     * so their statuses appear in the order the methods were called.
     */
    public static class Builder {
        private final Context context;
        private List<InfoCollector> infoCollectors = new ArrayList<>();
        private List<StatusCollector> statusCollectors = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The builder's own lists are passed on, not copied, so collectors added after build also
         * appear in the built source.
         */
        public DeviceInfoSource build() {
            return new DeviceInfoCollection(infoCollectors, statusCollectors);
        }
        public Builder addApplicationInfo(String applicationId, String applicationVersion, Long applicationVersionCode) {
            infoCollectors.add(new ApplicationInfo(applicationId, applicationVersion, applicationVersionCode));
            return this;
        }
        public Builder addBluetoothStatus() {
            return addCollector(new BluetoothCollector(context));
        }
        public Builder addAttestation(AttestationProvider attestation) {
            // A null provider is skipped, leaving the report without any attestation status
            // instead of failing.
            if(attestation != null) {
                return addCollector(new AttestationCollector(attestation));
            }
            return this;
        }
        public Builder addCollector(StatusCollector statusCollector) {
            statusCollectors.add(statusCollector);
            return this;
        }
        public Builder addNetworkStatus() {
            return addCollector(new NetworkStatusCollector(context));
        }
        public Builder addNfcStatus() {
            return addCollector(new NfcStatusCollector(context));
        }
        public Builder addDeviceInfo() {
            infoCollectors.add(new DeviceInfoCollector(context));
            return this;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public <T> T getInfoCollector(Class<T> clazz) {
        for(InfoCollector i : infoCollectors) {
            if(clazz.isAssignableFrom(i.getClass())) return clazz.cast(i);
        }
        return null;
    }

    @Override
    public List<DeviceInfo> collectInfo() {
        List<DeviceInfo> info = new ArrayList<>();
        for(InfoCollector infoCollector : infoCollectors) {
            infoCollector.collect(info);
        }
        return info;
    }

    @Override
    public <T> T getStatusCollector(Class<T> clazz) {
        for(StatusCollector i : statusCollectors) {
            if(clazz.isAssignableFrom(i.getClass())) return clazz.cast(i);
        }
        return null;
    }

    @Override
    public DeviceReport buildStatus() {
        // Info is collected before statuses, and each call re-runs every collector.
        return DeviceReport.newBuilder().addAllDeviceInfo(collectInfo()).addAllDeviceStatuses(collectStatus()).build();
    }

    public List<DeviceStatus> collectStatus() {
        List<DeviceStatus> status = new ArrayList<>();
        for(StatusCollector statusCollector : statusCollectors) {
            statusCollector.collect(status);
        }
        return status;
    }
}
