/*
 * Reports one network DeviceStatus per collect call: NO_PERMISSION without the INTERNET
 * permission, CONNECTED when the active network uses one of the accepted transports, and
 * DISCONNECTED otherwise, including on any exception.
 */
package device.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import java.util.List;
import no.obnelin.abt.core.exchange.pb.v1.DeviceStatus;

public class NetworkStatusCollector extends ContextCollector {
    public NetworkStatusCollector(Context context) {
        super(context);
    }

    @Override
    public void collect(List<DeviceStatus> status) {
        status.add(status());
    }

    private DeviceStatus status() {
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
            return DeviceStatus.DEVICE_STATUS_NETWORK_NO_PERMISSION;
        try {
            // A null ConnectivityManager or missing capabilities fall through to DISCONNECTED, and
            // any Throwable from these calls is caught and gives the same result.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(cm != null) {
                Network nw = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities(nw);
                // Only the transport type is tested, not whether the network reaches the internet,
                // so a Wi-Fi network without internet access still counts as CONNECTED, while a
                // transport not in this list counts as DISCONNECTED.
                if (nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_USB)
                )) {
                    return DeviceStatus.DEVICE_STATUS_NETWORK_CONNECTED;
                }
            }
        } catch(Throwable t) {
            // any failure is reported as disconnected
        }
        return DeviceStatus.DEVICE_STATUS_NETWORK_DISCONNECTED;
    }
}
