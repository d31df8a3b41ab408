/*
 * Gathers a fixed set of device facts as strings and appends them to a caller's list as DeviceInfo
 * records. collect builds six records in a fixed order, each pairing a DeviceInfoType with the
 * result of one getter. The getters read Build constants, the secure settings store through the
 * Context given at construction, or a system property read by running getprop.
 */
package device.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import uk.org.talvefen.www.talvefen.DeviceInfo;
import uk.org.talvefen.www.talvefen.DeviceInfoType;

public class DeviceInfoCollector
    implements InfoCollector
{

    public DeviceInfoCollector(Context context)
    {
        this.context = context;
    }

    protected static boolean isNullOrEmpty(CharSequence charsequence)
    {
        return charsequence == null || charsequence.length() == 0;
    }

    /**
     * Only appends and never clears, so calling it twice on one list adds twelve entries; the list
     * is a raw type, so it must accept DeviceInfo objects.
     */
    @Override
    public void collect(List list)
    {
        list.add((DeviceInfo)DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_MANUFACTURER).setValue(getManufacturer()).build());
        list.add((DeviceInfo)DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_MODEL_ID).setValue(getModel()).build());
        list.add((DeviceInfo)DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_DEVICE_ID).setValue(getAndroidId()).build());
        list.add((DeviceInfo)DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_OS_VERSION).setValue(getOsVersion()).build());
        list.add((DeviceInfo)DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_OS_API_LEVEL).setValue(getApiLevel()).build());
        list.add((DeviceInfo)DeviceInfo.newBuilder().setType(DeviceInfoType.DEVICE_INFO_TYPE_INITIAL_OS_API_LEVEL).setValue(getFirstApiLevel()).build());
    }

    public String getAndroidId()
    {
        String s = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // A missing or empty ID becomes "N/A", so the device ID record always carries a non-empty
        // value.
        if (isNullOrEmpty(s))
        {
            s = "N/A";
        }
        return s;
    }

    public String getApiLevel()
    {
        return Integer.toString(android.os.Build.VERSION.SDK_INT);
    }

    public String getFirstApiLevel()
    {
        // Yields "-1" when the property is unset or cannot be read.
        return getSystemProperty("ro.product.first_api_level", "-1");
    }

    public String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    public String getModel()
    {
        return Build.MODEL;
    }

    public String getOsVersion()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    // Reads a system property through "getprop"; an empty result or any failure yields defaultValue.
    public String getSystemProperty(String key, String defaultValue)
    {
        try (InputStream inputstream = new ProcessBuilder("getprop", key).start().getInputStream();
             Scanner scanner = new Scanner(inputstream))
        {
            // Only the first line of output is used; if getprop prints nothing, nextLine throws
            // and the catch below returns defaultValue.
            String value = scanner.nextLine().trim();
            if (value.isEmpty())
            {
                value = defaultValue;
            }
            return value;
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    /**
     * Used only to reach the content resolver in getAndroidId.
     */
    private final Context context;
}
