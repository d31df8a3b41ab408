/*
 * Reports one NFC DeviceStatus per collect call by checking, in order, adapter presence, the NFC
 * permission and whether the adapter is enabled.
 */
package device.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import androidx.core.content.ContextCompat;

import java.util.List;
import no.obnelin.abt.core.exchange.pb.v1.DeviceStatus;

public class NfcStatusCollector extends ContextCollector {

    public NfcStatusCollector(Context context) {
        super(context);
    }

    @Override
    public void collect(List<DeviceStatus> status) {
        status.add(status());
    }

    private DeviceStatus status() {
        // A null default adapter means the device has no NFC and is reported as unsupported before
        // permission is checked, so such devices never show NO_PERMISSION.
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(context);
        if(nfc == null)
            return DeviceStatus.DEVICE_STATUS_NFC_UNSUPPORTED_ON_DEVICE;
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.NFC) != PackageManager.PERMISSION_GRANTED)
            return DeviceStatus.DEVICE_STATUS_NFC_NO_PERMISSION;
        if (nfc.isEnabled())
            return DeviceStatus.DEVICE_STATUS_NFC_ENABLED;
        else
            return DeviceStatus.DEVICE_STATUS_NFC_DISABLED;
    }
}
