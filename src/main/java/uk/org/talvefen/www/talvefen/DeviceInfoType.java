/*
 * Maps the numeric type codes held in DeviceInfo's type field to named constants and back.
 * forNumber turns a stored number into a constant and returns null for anything outside 0 to 12,
 * which DeviceInfo.getType then replaces with UNRECOGNIZED. getNumber goes the other way and
 * throws for UNRECOGNIZED, so passing that constant to DeviceInfo's setType fails.
 */
package uk.org.talvefen.www.talvefen;

import com.google.protobuf.Internal;

public enum DeviceInfoType implements Internal.EnumLite {
    DEVICE_INFO_TYPE_UNSPECIFIED(0),
    DEVICE_INFO_TYPE_APPLICATION_ID(1),
    DEVICE_INFO_TYPE_LIBRARY_VERSION(2),
    DEVICE_INFO_TYPE_OS_API_LEVEL(3),
    DEVICE_INFO_TYPE_OS_VERSION(4),
    DEVICE_INFO_TYPE_MANUFACTURER(5),
    DEVICE_INFO_TYPE_MODEL_ID(6),
    DEVICE_INFO_TYPE_DEVICE_ID(7),
    DEVICE_INFO_TYPE_INITIAL_OS_API_LEVEL(8),
    DEVICE_INFO_TYPE_APPLICATION_VERSION(9),
    DEVICE_INFO_TYPE_IOS_APP_ATTEST_ENVIRONMENT(10),
    DEVICE_INFO_TYPE_IOS_APPLE_TEAM_IDENTIFIER(11),
    DEVICE_INFO_TYPE_APPLICATION_VERSION_CODE(12),
    /**
     * Sentinel for numbers forNumber cannot map; its -1 is stored but getNumber never returns it.
     */
    UNRECOGNIZED(-1);
    
    /**
     * Lookup adapter that only delegates to forNumber, so unknown numbers give null here too.
     */
    private static final Internal.EnumLiteMap<DeviceInfoType> internalValueMap = new Internal.EnumLiteMap<DeviceInfoType>() {
        @Override
        public DeviceInfoType findValueByNumber(int number) {
            return DeviceInfoType.forNumber(number);
        }
    };
    private final int value;

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    public static DeviceInfoType forNumber(int value) {
        switch (value) {
            case 0:
                return DEVICE_INFO_TYPE_UNSPECIFIED;
            case 1:
                return DEVICE_INFO_TYPE_APPLICATION_ID;
            case 2:
                return DEVICE_INFO_TYPE_LIBRARY_VERSION;
            case 3:
                return DEVICE_INFO_TYPE_OS_API_LEVEL;
            case 4:
                return DEVICE_INFO_TYPE_OS_VERSION;
            case 5:
                return DEVICE_INFO_TYPE_MANUFACTURER;
            case 6:
                return DEVICE_INFO_TYPE_MODEL_ID;
            case 7:
                return DEVICE_INFO_TYPE_DEVICE_ID;
            case 8:
                return DEVICE_INFO_TYPE_INITIAL_OS_API_LEVEL;
            case 9:
                return DEVICE_INFO_TYPE_APPLICATION_VERSION;
            case 10:
                return DEVICE_INFO_TYPE_IOS_APP_ATTEST_ENVIRONMENT;
            case 11:
                return DEVICE_INFO_TYPE_IOS_APPLE_TEAM_IDENTIFIER;
            case 12:
                return DEVICE_INFO_TYPE_APPLICATION_VERSION_CODE;
            default:
                // Null rather than UNRECOGNIZED lets callers spot unknown codes; for example,
                // type_ 13 makes getType return UNRECOGNIZED while getTypeValue still returns 13.
                return null;
        }
    }

    private DeviceInfoType(int value) {
        this.value = value;
    }
}
