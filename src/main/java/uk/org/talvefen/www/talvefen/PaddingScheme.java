package uk.org.talvefen.www.talvefen;

import com.google.protobuf.Internal;

/**
 * Padding scheme of a {@link CipherConfig}. Only the default that an unset field reads as, number 0,
 * is named.
 */
public enum PaddingScheme implements Internal.EnumLite {
  PADDING_SCHEME_UNSPECIFIED,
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
  public static PaddingScheme forNumber(int value) {
    return value == 0 ? PADDING_SCHEME_UNSPECIFIED : null;
  }
}
