package no.obnelin.abt.exchange.pb.common;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AttestationRequest extends
        GeneratedMessageLite<
            AttestationRequest, AttestationRequest.Builder> implements
        // @@protoc_insertion_point(message_implements:no.obnelin.abt.exchange.pb.common.AttestationRequest)
        MessageLiteOrBuilder {
  private AttestationRequest() {
    tokenId_ = "";
    nonce_ = com.google.protobuf.ByteString.EMPTY;
    attestationEncryptionPublicKey_ = com.google.protobuf.ByteString.EMPTY;
    customerAccountId_ = "";
  }
  private int bitField0_;
  public static final int TOKEN_ID_FIELD_NUMBER = 1;
  private String tokenId_;
  /**
   * <code>string token_id = 1;</code>
   * @return The tokenId.
   */
  public String getTokenId() {
    return tokenId_;
  }
  /**
   * <code>string token_id = 1;</code>
   * @return The bytes for tokenId.
   */
  public com.google.protobuf.ByteString
      getTokenIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(tokenId_);
  }
  /**
   * <code>string token_id = 1;</code>
   * @param value The tokenId to set.
   */
  private void setTokenId(
      String value) {
    value.getClass();
    tokenId_ = value;
  }
  /**
   * <code>string token_id = 1;</code>
   */
  private void clearTokenId() {

    tokenId_ = getDefaultInstance().getTokenId();
  }
  /**
   * <code>string token_id = 1;</code>
   * @param value The tokenId to set.
   */
  private void setTokenIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    tokenId_ = value.toStringUtf8();
  }

  public static final int NONCE_FIELD_NUMBER = 2;
  private com.google.protobuf.ByteString nonce_;
  /**
   * <code>bytes nonce = 2;</code>
   * @return The nonce.
   */
  public com.google.protobuf.ByteString getNonce() {
    return nonce_;
  }
  /**
   * <code>bytes nonce = 2;</code>
   * @param value The nonce to set.
   */
  private void setNonce(com.google.protobuf.ByteString value) {
    value.getClass();
    nonce_ = value;
  }
  /**
   * <code>bytes nonce = 2;</code>
   */
  private void clearNonce() {

    nonce_ = getDefaultInstance().getNonce();
  }

  public static final int NONCE_VALIDITY_END_FIELD_NUMBER = 3;
  private com.google.protobuf.Timestamp nonceValidityEnd_;
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 3;</code>
   */
  public boolean hasNonceValidityEnd() {
    return (bitField0_ & 0x00000001) != 0;
  }
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 3;</code>
   */
  public com.google.protobuf.Timestamp getNonceValidityEnd() {
    return nonceValidityEnd_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : nonceValidityEnd_;
  }
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 3;</code>
   */
  private void setNonceValidityEnd(com.google.protobuf.Timestamp value) {
    value.getClass();
    nonceValidityEnd_ = value;
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 3;</code>
   */
  private void clearNonceValidityEnd() {
    nonceValidityEnd_ = null;
    bitField0_ &= ~0x00000001;
  }
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 3;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeNonceValidityEnd(com.google.protobuf.Timestamp value) {
    value.getClass();
    if (nonceValidityEnd_ != null &&
        nonceValidityEnd_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
      nonceValidityEnd_ =
        com.google.protobuf.Timestamp.newBuilder(nonceValidityEnd_).mergeFrom(value).buildPartial();
    } else {
      nonceValidityEnd_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  public static final int ATTESTATION_ENCRYPTION_PUBLIC_KEY_FIELD_NUMBER = 4;
  private com.google.protobuf.ByteString attestationEncryptionPublicKey_;
  /**
   * <code>bytes attestation_encryption_public_key = 4;</code>
   * @return The attestationEncryptionPublicKey.
   */
  public com.google.protobuf.ByteString getAttestationEncryptionPublicKey() {
    return attestationEncryptionPublicKey_;
  }
  /**
   * <code>bytes attestation_encryption_public_key = 4;</code>
   * @param value The attestationEncryptionPublicKey to set.
   */
  private void setAttestationEncryptionPublicKey(com.google.protobuf.ByteString value) {
    value.getClass();
    attestationEncryptionPublicKey_ = value;
  }
  /**
   * <code>bytes attestation_encryption_public_key = 4;</code>
   */
  private void clearAttestationEncryptionPublicKey() {

    attestationEncryptionPublicKey_ = getDefaultInstance().getAttestationEncryptionPublicKey();
  }

  public static final int CUSTOMER_ACCOUNT_ID_FIELD_NUMBER = 5;
  private String customerAccountId_;
  /**
   * <code>string customer_account_id = 5;</code>
   * @return The customerAccountId.
   */
  public String getCustomerAccountId() {
    return customerAccountId_;
  }
  /**
   * <code>string customer_account_id = 5;</code>
   * @return The bytes for customerAccountId.
   */
  public com.google.protobuf.ByteString
      getCustomerAccountIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(customerAccountId_);
  }
  /**
   * <code>string customer_account_id = 5;</code>
   * @param value The customerAccountId to set.
   */
  private void setCustomerAccountId(
      String value) {
    value.getClass();
    customerAccountId_ = value;
  }
  /**
   * <code>string customer_account_id = 5;</code>
   */
  private void clearCustomerAccountId() {

    customerAccountId_ = getDefaultInstance().getCustomerAccountId();
  }
  /**
   * <code>string customer_account_id = 5;</code>
   * @param value The customerAccountId to set.
   */
  private void setCustomerAccountIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    customerAccountId_ = value.toStringUtf8();
  }

  public static final int GOOGLE_CLOUD_PROJECT_NUMBER_FIELD_NUMBER = 6;
  private long googleCloudProjectNumber_;
  /**
   * <code>int64 google_cloud_project_number = 6;</code>
   * @return The googleCloudProjectNumber.
   */
  public long getGoogleCloudProjectNumber() {
    return googleCloudProjectNumber_;
  }
  /**
   * <code>int64 google_cloud_project_number = 6;</code>
   * @param value The googleCloudProjectNumber to set.
   */
  private void setGoogleCloudProjectNumber(long value) {

    googleCloudProjectNumber_ = value;
  }
  /**
   * <code>int64 google_cloud_project_number = 6;</code>
   */
  private void clearGoogleCloudProjectNumber() {

    googleCloudProjectNumber_ = 0L;
  }

  public static final int REQUIRE_ATTESTATION_FIELD_NUMBER = 7;
  private boolean requireAttestation_;
  /**
   * <code>bool require_attestation = 7;</code>
   * @return The requireAttestation.
   */
  public boolean getRequireAttestation() {
    return requireAttestation_;
  }
  /**
   * <code>bool require_attestation = 7;</code>
   * @param value The requireAttestation to set.
   */
  private void setRequireAttestation(boolean value) {

    requireAttestation_ = value;
  }
  /**
   * <code>bool require_attestation = 7;</code>
   */
  private void clearRequireAttestation() {

    requireAttestation_ = false;
  }

  public static AttestationRequest parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AttestationRequest parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AttestationRequest parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AttestationRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AttestationRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AttestationRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AttestationRequest parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AttestationRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AttestationRequest parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AttestationRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AttestationRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AttestationRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AttestationRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        AttestationRequest, Builder> implements
      // @@protoc_insertion_point(builder_implements:no.obnelin.abt.exchange.pb.common.AttestationRequest)
      MessageLiteOrBuilder {
    // Construct using no.obnelin.abt.exchange.pb.common.AttestationRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AttestationRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "tokenId_",
            "nonce_",
            "nonceValidityEnd_",
            "attestationEncryptionPublicKey_",
            "customerAccountId_",
            "googleCloudProjectNumber_",
            "requireAttestation_",
          };
          // Encoded field layout read by the lite runtime together with the field names above.
          String info =
              "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\n" +
              "\u0003\u1009\u0000\u0004\n\u0005\u0208\u0006\u0002\u0007\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<AttestationRequest> parser = PARSER;
        if (parser == null) {
          synchronized (AttestationRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AttestationRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:no.obnelin.abt.exchange.pb.common.AttestationRequest)
  private static final AttestationRequest DEFAULT_INSTANCE;
  static {
    AttestationRequest defaultInstance = new AttestationRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      AttestationRequest.class, defaultInstance);
  }

  public static AttestationRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AttestationRequest> PARSER;

  public static com.google.protobuf.Parser<AttestationRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
