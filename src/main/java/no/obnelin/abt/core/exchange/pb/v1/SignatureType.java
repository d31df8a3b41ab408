package no.obnelin.abt.core.exchange.pb.v1;

import com.google.protobuf.Internal;

/**
 * Signature type of a {@link SignatureInfo}. Only the default that an unset field reads as, number 0,
 * is named.
 */
public enum SignatureType implements Internal.EnumLite {
  SIGNATURE_TYPE_UNSPECIFIED,
  UNRECOGNIZED,
  ;

  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }
    return 0;
  }

  /**
   * @return the constant for a wire number, or null for a number this enum doesn't name.
   */
  public static SignatureType forNumber(int value) {
    return value == 0 ? SIGNATURE_TYPE_UNSPECIFIED : null;
  }
}
