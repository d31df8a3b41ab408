package com.obrodex.nsbmob.app.model.util;

/**
 * Serial numbers that can be fetched from Android device
 */
public enum SerialType {
    // 0 = NOT SET, 1 = IMEI, 2 = WIFI MAC, 3 = android.os.Build serial
    // number(BUID), 4 = Android Id = android.provider.Settings.Secure.ANDROID_ID, 5 = GENERATED
    NOT_SET(0), IMEI(1), WIFI_MAC(2), BUID_SERIAL(3), ANDROID_ID(4), GENERATED(5);

    int id;

    private SerialType(int id) {
        this.id = id;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Any id outside 1 to 5, including 0 and negatives, maps to NOT_SET.
     */
    public static SerialType getTypeForId(int id) {
        switch (id) {
        case 1:
            return IMEI;
        case 2:
            return WIFI_MAC;
        case 3:
            return BUID_SERIAL;
        case 4:
            return ANDROID_ID;
        case 5:
            return GENERATED;
        }
        return NOT_SET;
    }

}
