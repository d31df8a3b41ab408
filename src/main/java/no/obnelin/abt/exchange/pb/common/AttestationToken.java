package no.obnelin.abt.exchange.pb.common;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AttestationToken extends
        GeneratedMessageLite<
            AttestationToken, AttestationToken.Builder> implements
        // @@protoc_insertion_point(message_implements:no.obnelin.abt.exchange.pb.common.AttestationToken)
        MessageLiteOrBuilder {
  private AttestationToken() {
    tokenId_ = "";
    nonce_ = com.google.protobuf.ByteString.EMPTY;
    attestationEncryptionPublicKey_ = com.google.protobuf.ByteString.EMPTY;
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

  public static final int NONCE_VALIDITY_END_FIELD_NUMBER = 5;
  private com.google.protobuf.Timestamp nonceValidityEnd_;
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 5;</code>
   */
  public boolean hasNonceValidityEnd() {
    return (bitField0_ & 0x00000001) != 0;
  }
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 5;</code>
   */
  public com.google.protobuf.Timestamp getNonceValidityEnd() {
    return nonceValidityEnd_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : nonceValidityEnd_;
  }
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 5;</code>
   */
  private void setNonceValidityEnd(com.google.protobuf.Timestamp value) {
    value.getClass();
    nonceValidityEnd_ = value;
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 5;</code>
   */
  private void clearNonceValidityEnd() {
    nonceValidityEnd_ = null;
    bitField0_ &= ~0x00000001;
  }
  /**
   * <code>.google.protobuf.Timestamp nonce_validity_end = 5;</code>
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

  public static final int ATTESTATION_ENCRYPTION_PUBLIC_KEY_FIELD_NUMBER = 3;
  private com.google.protobuf.ByteString attestationEncryptionPublicKey_;
  /**
   * <code>bytes attestation_encryption_public_key = 3;</code>
   * @return The attestationEncryptionPublicKey.
   */
  public com.google.protobuf.ByteString getAttestationEncryptionPublicKey() {
    return attestationEncryptionPublicKey_;
  }
  /**
   * <code>bytes attestation_encryption_public_key = 3;</code>
   * @param value The attestationEncryptionPublicKey to set.
   */
  private void setAttestationEncryptionPublicKey(com.google.protobuf.ByteString value) {
    value.getClass();
    attestationEncryptionPublicKey_ = value;
  }
  /**
   * <code>bytes attestation_encryption_public_key = 3;</code>
   */
  private void clearAttestationEncryptionPublicKey() {

    attestationEncryptionPublicKey_ = getDefaultInstance().getAttestationEncryptionPublicKey();
  }

  public static final int GOOGLE_CLOUD_PROJECT_NUMBER_FIELD_NUMBER = 4;
  private long googleCloudProjectNumber_;
  /**
   * <code>int64 google_cloud_project_number = 4;</code>
   * @return The googleCloudProjectNumber.
   */
  public long getGoogleCloudProjectNumber() {
    return googleCloudProjectNumber_;
  }
  /**
   * <code>int64 google_cloud_project_number = 4;</code>
   * @param value The googleCloudProjectNumber to set.
   */
  private void setGoogleCloudProjectNumber(long value) {

    googleCloudProjectNumber_ = value;
  }
  /**
   * <code>int64 google_cloud_project_number = 4;</code>
   */
  private void clearGoogleCloudProjectNumber() {

    googleCloudProjectNumber_ = 0L;
  }

  public static final int REATTESTATION_REQUIRED_AFTER_FIELD_NUMBER = 6;
  private com.google.protobuf.Timestamp reattestationRequiredAfter_;
  /**
   * <code>.google.protobuf.Timestamp reattestation_required_after = 6;</code>
   */
  public boolean hasReattestationRequiredAfter() {
    return (bitField0_ & 0x00000002) != 0;
  }
  /**
   * <code>.google.protobuf.Timestamp reattestation_required_after = 6;</code>
   */
  public com.google.protobuf.Timestamp getReattestationRequiredAfter() {
    return reattestationRequiredAfter_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : reattestationRequiredAfter_;
  }
  /**
   * <code>.google.protobuf.Timestamp reattestation_required_after = 6;</code>
   */
  private void setReattestationRequiredAfter(com.google.protobuf.Timestamp value) {
    value.getClass();
    reattestationRequiredAfter_ = value;
    bitField0_ |= 0x00000002;
  }
  /**
   * <code>.google.protobuf.Timestamp reattestation_required_after = 6;</code>
   */
  private void clearReattestationRequiredAfter() {
    reattestationRequiredAfter_ = null;
    bitField0_ &= ~0x00000002;
  }
  /**
   * <code>.google.protobuf.Timestamp reattestation_required_after = 6;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeReattestationRequiredAfter(com.google.protobuf.Timestamp value) {
    value.getClass();
    if (reattestationRequiredAfter_ != null &&
        reattestationRequiredAfter_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
      reattestationRequiredAfter_ =
        com.google.protobuf.Timestamp.newBuilder(reattestationRequiredAfter_).mergeFrom(value).buildPartial();
    } else {
      reattestationRequiredAfter_ = value;
    }
    bitField0_ |= 0x00000002;
  }

  public static AttestationToken parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AttestationToken parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AttestationToken parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AttestationToken parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AttestationToken parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AttestationToken parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AttestationToken parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AttestationToken parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AttestationToken parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AttestationToken parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AttestationToken parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AttestationToken parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(AttestationToken prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        AttestationToken, Builder> implements
      // @@protoc_insertion_point(builder_implements:no.obnelin.abt.exchange.pb.common.AttestationToken)
      MessageLiteOrBuilder {
    // Construct using no.obnelin.abt.exchange.pb.common.AttestationToken.newBuilder()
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
        return new AttestationToken();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "tokenId_",
            "nonce_",
            "attestationEncryptionPublicKey_",
            "googleCloudProjectNumber_",
            "nonceValidityEnd_",
            "reattestationRequiredAfter_",
          };
          // Encoded field layout read by the lite runtime together with the field names above.
          String info =
              "\u0000\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\n" +
              "\u0003\n\u0004\u0002\u0005\u1009\u0000\u0006\u1009\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<AttestationToken> parser = PARSER;
        if (parser == null) {
          synchronized (AttestationToken.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AttestationToken>(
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


  // @@protoc_insertion_point(class_scope:no.obnelin.abt.exchange.pb.common.AttestationToken)
  private static final AttestationToken DEFAULT_INSTANCE;
  static {
    AttestationToken defaultInstance = new AttestationToken();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      AttestationToken.class, defaultInstance);
  }

  public static AttestationToken getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AttestationToken> PARSER;

  public static com.google.protobuf.Parser<AttestationToken> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
