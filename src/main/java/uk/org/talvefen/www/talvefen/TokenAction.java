/*
 * Maps each token action kind to a fixed integer from 0 to 7 for the protobuf lite runtime, with
 * UNRECOGNIZED held at -1 for values that have no named constant. forNumber turns an integer back
 * into a constant, and getNumber does the reverse.
 */
package uk.org.talvefen.www.talvefen;

import com.google.protobuf.Internal;

public enum TokenAction
        implements Internal.EnumLite {
  TOKEN_ACTION_UNSPECIFIED(0),
  TOKEN_ACTION_TICKET_TRANSFER(1),
  TOKEN_ACTION_ADD_REMOVE_TOKEN(2),
  TOKEN_ACTION_IDENTIFICATION(3),
  TOKEN_ACTION_TICKET_INSPECTION(4),
  TOKEN_ACTION_GET_FARECONTRACTS(5),
  TOKEN_ACTION_TRAVELCARD(6),
  TOKEN_ACTION_CONSUME_ACCESS_RIGHTS(7),
  UNRECOGNIZED(-1),
  ;


  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED has no real number, so asking for it throws instead of returning -1.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  public static TokenAction forNumber(int value) {
    switch (value) {
      case 0: return TOKEN_ACTION_UNSPECIFIED;
      case 1: return TOKEN_ACTION_TICKET_TRANSFER;
      case 2: return TOKEN_ACTION_ADD_REMOVE_TOKEN;
      case 3: return TOKEN_ACTION_IDENTIFICATION;
      case 4: return TOKEN_ACTION_TICKET_INSPECTION;
      case 5: return TOKEN_ACTION_GET_FARECONTRACTS;
      case 6: return TOKEN_ACTION_TRAVELCARD;
      case 7: return TOKEN_ACTION_CONSUME_ACCESS_RIGHTS;
      // Any other number, including -1 and 8, gives null, so callers must check for it.
      default: return null;
    }
  }

  /**
   * Looks up values through forNumber, so an unknown id also gives null here.
   */
  private static final Internal.EnumLiteMap<
          TokenAction> internalValueMap =
            new Internal.EnumLiteMap<
                    TokenAction>() {
              @java.lang.Override
              public TokenAction findValueByNumber(int id) {
                return TokenAction.forNumber(id);
              }
            };

  private final int value;

  private TokenAction(int value) {
    this.value = value;
  }

}
