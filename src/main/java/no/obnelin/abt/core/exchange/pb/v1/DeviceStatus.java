package no.obnelin.abt.core.exchange.pb.v1;

import com.google.protobuf.Internal;

/**
 * Enumeration describing the current status of the device.
 */
public enum DeviceStatus
    implements Internal.EnumLite {
  /**
   * <pre>
   * Default value, used for unspecified values
   * </pre>
   *
   * <code>DEVICE_STATUS_UNSPECIFIED = 0;</code>
   */
  DEVICE_STATUS_UNSPECIFIED(0),
  /**
   * <pre>
   * Bluetooth statuses
   * </pre>
   *
   * <code>DEVICE_STATUS_BLUETOOTH_ENABLED = 1;</code>
   */
  DEVICE_STATUS_BLUETOOTH_ENABLED(1),
  /**
   * <code>DEVICE_STATUS_BLUETOOTH_DISABLED = 2;</code>
   */
  DEVICE_STATUS_BLUETOOTH_DISABLED(2),
  /**
   * <code>DEVICE_STATUS_BLUETOOTH_NO_PERMISSION = 3;</code>
   */
  DEVICE_STATUS_BLUETOOTH_NO_PERMISSION(3),
  /**
   * <code>DEVICE_STATUS_BLUETOOTH_UNSUPPORTED_ON_DEVICE = 4;</code>
   */
  DEVICE_STATUS_BLUETOOTH_UNSUPPORTED_ON_DEVICE(4),
  /**
   * <pre>
   * Network statuses
   * </pre>
   *
   * <code>DEVICE_STATUS_NETWORK_CONNECTED = 5;</code>
   */
  DEVICE_STATUS_NETWORK_CONNECTED(5),
  /**
   * <code>DEVICE_STATUS_NETWORK_DISCONNECTED = 6;</code>
   */
  DEVICE_STATUS_NETWORK_DISCONNECTED(6),
  /**
   * <code>DEVICE_STATUS_NETWORK_NO_PERMISSION = 7;</code>
   */
  DEVICE_STATUS_NETWORK_NO_PERMISSION(7),
  /**
   * <pre>
   * NFC statuses
   * </pre>
   *
   * <code>DEVICE_STATUS_NFC_ENABLED = 8;</code>
   */
  DEVICE_STATUS_NFC_ENABLED(8),
  /**
   * <code>DEVICE_STATUS_NFC_DISABLED = 9;</code>
   */
  DEVICE_STATUS_NFC_DISABLED(9),
  /**
   * <code>DEVICE_STATUS_NFC_NO_PERMISSION = 10;</code>
   */
  DEVICE_STATUS_NFC_NO_PERMISSION(10),
  /**
   * <code>DEVICE_STATUS_NFC_UNSUPPORTED_ON_DEVICE = 11;</code>
   */
  DEVICE_STATUS_NFC_UNSUPPORTED_ON_DEVICE(11),
  /**
   * <pre>
   * Device attestation statuses
   * </pre>
   *
   * <code>DEVICE_STATUS_ATTESTATION_OK = 12;</code>
   */
  DEVICE_STATUS_ATTESTATION_OK(12),
  /**
   * <pre>
   * Failed to attest
   * </pre>
   *
   * <code>DEVICE_STATUS_ATTESTATION_FAILED = 13;</code>
   */
  DEVICE_STATUS_ATTESTATION_FAILED(13),
  /**
   * <pre>
   * No data to attest
   * </pre>
   *
   * <code>DEVICE_STATUS_ATTESTATION_NO_DATA = 14;</code>
   */
  DEVICE_STATUS_ATTESTATION_NO_DATA(14),
  /**
   * Stands for a wire number that has no constant in this build. Its -1 is a placeholder, not a
   * value to send.
   */
  UNRECOGNIZED(-1),
  ;


  @Override
  public final int getNumber() {
    // UNRECOGNIZED has no wire number of its own, so asking for it throws rather than writing -1.
    // Callers holding an unknown status must use the raw numeric value (as DeviceReport keeps it)
    // instead.
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static DeviceStatus forNumber(int value) {
    // Returns null for any number outside 0 to 14, including -1, so UNRECOGNIZED is never returned
    // here. DeviceReport maps that null to UNRECOGNIZED when reading.
    switch (value) {
      case 0: return DEVICE_STATUS_UNSPECIFIED;
      case 1: return DEVICE_STATUS_BLUETOOTH_ENABLED;
      case 2: return DEVICE_STATUS_BLUETOOTH_DISABLED;
      case 3: return DEVICE_STATUS_BLUETOOTH_NO_PERMISSION;
      case 4: return DEVICE_STATUS_BLUETOOTH_UNSUPPORTED_ON_DEVICE;
      case 5: return DEVICE_STATUS_NETWORK_CONNECTED;
      case 6: return DEVICE_STATUS_NETWORK_DISCONNECTED;
      case 7: return DEVICE_STATUS_NETWORK_NO_PERMISSION;
      case 8: return DEVICE_STATUS_NFC_ENABLED;
      case 9: return DEVICE_STATUS_NFC_DISABLED;
      case 10: return DEVICE_STATUS_NFC_NO_PERMISSION;
      case 11: return DEVICE_STATUS_NFC_UNSUPPORTED_ON_DEVICE;
      case 12: return DEVICE_STATUS_ATTESTATION_OK;
      case 13: return DEVICE_STATUS_ATTESTATION_FAILED;
      case 14: return DEVICE_STATUS_ATTESTATION_NO_DATA;
      default: return null;
    }
  }

  /**
   * Resolves numbers through forNumber, so unknown numbers give null here too.
   */
  private static final Internal.EnumLiteMap<
      DeviceStatus> internalValueMap =
        new Internal.EnumLiteMap<DeviceStatus>() {
          @Override
          public DeviceStatus findValueByNumber(int number) {
            return DeviceStatus.forNumber(number);
          }
        };


  /**
   * The number written on the wire. Each constant's number must match its case in forNumber.
   */
  private final int value;

  private DeviceStatus(int value) {
    this.value = value;
  }
}
