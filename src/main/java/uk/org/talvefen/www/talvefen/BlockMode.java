package uk.org.talvefen.www.talvefen;

import com.google.protobuf.Internal;

/**
 * Block mode of a {@link CipherConfig}. Only the default that an unset field reads as, number 0,
 * is named.
 */
public enum BlockMode implements Internal.EnumLite {
  BLOCK_MODE_UNSPECIFIED,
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
  public static BlockMode forNumber(int value) {
    return value == 0 ? BLOCK_MODE_UNSPECIFIED : null;
  }
}
