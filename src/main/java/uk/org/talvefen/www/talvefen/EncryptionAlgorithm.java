/*
 * Maps the integer wire values 0 to 3 of an encryption algorithm field to enum constants and back,
 * with UNRECOGNIZED standing for any other number. forNumber is the single lookup: the value map
 * and the verifier both delegate to it, so they accept exactly the same numbers.
 */
package uk.org.talvefen.www.talvefen;

import com.google.protobuf.Internal;

public enum EncryptionAlgorithm
    implements Internal.EnumLite {
  ENCRYPTION_ALGORITHM_UNSPECIFIED(0),
  ENCRYPTION_ALGORITHM_AES(1),
  ENCRYPTION_ALGORITHM_RSA(2),
  ENCRYPTION_ALGORITHM_ECIES(3),
  /**
   * Holds -1 only as a marker; getNumber throws for this constant instead of returning -1.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int ENCRYPTION_ALGORITHM_UNSPECIFIED_VALUE = 0;
  public static final int ENCRYPTION_ALGORITHM_AES_VALUE = 1;
  public static final int ENCRYPTION_ALGORITHM_RSA_VALUE = 2;
  public static final int ENCRYPTION_ALGORITHM_ECIES_VALUE = 3;


  @Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static EncryptionAlgorithm valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static EncryptionAlgorithm forNumber(int value) {
    switch (value) {
      case 0: return ENCRYPTION_ALGORITHM_UNSPECIFIED;
      case 1: return ENCRYPTION_ALGORITHM_AES;
      case 2: return ENCRYPTION_ALGORITHM_RSA;
      case 3: return ENCRYPTION_ALGORITHM_ECIES;
      // Unknown numbers give null, not UNRECOGNIZED; for example forNumber(4) returns null, so
      // callers must check the result.
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<EncryptionAlgorithm>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      EncryptionAlgorithm> internalValueMap =
        new Internal.EnumLiteMap
      <EncryptionAlgorithm>() {
          @Override
          public EncryptionAlgorithm findValueByNumber(int number) {
            return EncryptionAlgorithm.forNumber(number);
          }
        };

  public static Internal.EnumVerifier 
      internalGetVerifier() {
    return AlgorithmVerifier.VERIFIER;
  }

  private static final class AlgorithmVerifier implements 
       Internal.EnumVerifier {
    static final Internal.EnumVerifier VERIFIER =
        new AlgorithmVerifier();
    @Override
    public boolean isInRange(int number) {
      // A number is in range exactly when forNumber finds a constant, so 3 passes while 4 or -1
      // fails.
      return EncryptionAlgorithm.forNumber(number) != null;
    }
  };

  /**
   * Set once per constant by the constructor; getNumber returns it for every constant except
   * UNRECOGNIZED.
   */
  private final int value;

  private EncryptionAlgorithm(int value) {
    this.value = value;
  }
}
