/*
 * Reports the device's Bluetooth state as one DeviceStatus per collect call, checking in turn
 * whether an adapter exists, whether the app holds the scan or admin permission, and whether the
 * adapter is enabled.
 */
package device.info;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.List;
import no.obnelin.abt.core.exchange.pb.v1.DeviceStatus;

public class BluetoothCollector extends ContextCollector {
    public BluetoothCollector(Context context) {
        super(context);
    }

    @Override
    public void collect(List<DeviceStatus> status) {
        status.add(status());
    }

    /**
     * Used only when the system service lookup throws; any Throwable from the static lookup also
     * becomes null, which status reports as unsupported.
     */
    private BluetoothAdapter defaultAdapter() {
        try {
            return BluetoothAdapter.getDefaultAdapter();
        } catch(Throwable t) {
            return null;
        }
    }

    private DeviceStatus status() {
        BluetoothAdapter bluetooth;
        try {
            BluetoothManager bluetooth_manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // A missing BluetoothManager means the platform offers no Bluetooth service, so the
            // device counts as unsupported without trying the fallback.
            if (bluetooth_manager == null)
                return DeviceStatus.DEVICE_STATUS_BLUETOOTH_UNSUPPORTED_ON_DEVICE;
            bluetooth = bluetooth_manager.getAdapter();
        }  catch (Throwable t) {
            bluetooth = defaultAdapter();
        }
        if (bluetooth == null)
            return DeviceStatus.DEVICE_STATUS_BLUETOOTH_UNSUPPORTED_ON_DEVICE;
        // The permission checked depends on the platform level, BLUETOOTH_SCAN from
        // VERSION_CODES.S onward and BLUETOOTH_ADMIN before; without it the result is
        // NO_PERMISSION and isEnabled is never queried.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)
                return DeviceStatus.DEVICE_STATUS_BLUETOOTH_NO_PERMISSION;
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED)
                return DeviceStatus.DEVICE_STATUS_BLUETOOTH_NO_PERMISSION;
        }
        if (bluetooth.isEnabled())
            return DeviceStatus.DEVICE_STATUS_BLUETOOTH_ENABLED;
        return DeviceStatus.DEVICE_STATUS_BLUETOOTH_DISABLED;
    }
}
