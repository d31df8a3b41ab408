/*
 * Builds a protobuf device report through the collection builder and checks its ordered info
 * entries and first status. The Robolectric application first gets the internet permission and a
 * fixed secure Android ID. The chain then runs: builder(context), application info, device info,
 * network status, build(), and buildStatus() to get the report.
 */
package device.info;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import no.obnelin.abt.core.exchange.pb.v1.DeviceReport;
import no.obnelin.abt.core.exchange.pb.v1.DeviceStatus;
import uk.org.talvefen.www.talvefen.DeviceInfo;
import uk.org.talvefen.www.talvefen.DeviceInfoType;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectionTest {

	@Test
	public void collectsApplicationDeviceAndStatusIntoADeviceReport() {
		Application context = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(context).grantPermissions(Manifest.permission.INTERNET);
		// The fixed Android ID lets the test expect "abc123" as the device-id entry at index 6.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");

		DeviceReport report = DeviceInfoCollection.builder(context)
				.addApplicationInfo("com.obrodex.nsbmob.app", "5.1", 51L)
				.addDeviceInfo()
				.addNetworkStatus()
				.build()
				.buildStatus();

		List<DeviceInfo> info = report.getDeviceInfoList();
		// Entries sit at positions set by the order of the add calls. Index 3 is the version code,
		// passed above as the long 51 and stored as the string "51".
		assertEquals(10, info.size());
		assertEquals("3.2.2", info.get(0).getValue());
		assertEquals(DeviceInfoType.DEVICE_INFO_TYPE_APPLICATION_VERSION_CODE, info.get(3).getType());
		assertEquals("51", info.get(3).getValue());
		assertEquals(DeviceInfoType.DEVICE_INFO_TYPE_DEVICE_ID, info.get(6).getType());
		assertEquals("abc123", info.get(6).getValue());
		assertEquals("35", info.get(8).getValue());
		assertEquals(DeviceStatus.DEVICE_STATUS_NETWORK_CONNECTED, report.getDeviceStatuses(0));
	}
}
