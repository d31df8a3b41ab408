package uk.org.talvefen.www.talvefen;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CipherConfig extends
        GeneratedMessageLite<
        CipherConfig,
        CipherConfig.CipherConfigBuilder> implements
        MessageLiteOrBuilder {
  private CipherConfig() {
  }

  private int algorithm_;
  public static final int ALGORITHM_FIELD_NUMBER = 1;
  /**
   * @return The enum numeric value on the wire for algorithm.
   */
  public int getAlgorithmValue() {
    return algorithm_;
  }
  /**
   * @return The algorithm.
   */
  public EncryptionAlgorithm getAlgorithm() {
    EncryptionAlgorithm result = EncryptionAlgorithm.forNumber(algorithm_);
    return result == null ? EncryptionAlgorithm.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for algorithm to set.
   */
  private void setAlgorithmValue(int value) {
      algorithm_ = value;
  }
  /**
   * @param value The algorithm to set.
   */
  private void setAlgorithm(EncryptionAlgorithm value) {
    algorithm_ = value.getNumber();
      
  }
  private void clearAlgorithm() {
    algorithm_ = 0;
  }

  private int blockMode_;
  public static final int BLOCK_MODE_FIELD_NUMBER = 2;
  /**
   * @return The enum numeric value on the wire for blockMode.
   */
  public int getBlockModeValue() {
    return blockMode_;
  }
  /**
   * @return The blockMode.
   */
  public BlockMode getBlockMode() {
    BlockMode result = BlockMode.forNumber(blockMode_);
    return result == null ? BlockMode.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for blockMode to set.
   */
  private void setBlockModeValue(int value) {
      blockMode_ = value;
  }
  /**
   * @param value The blockMode to set.
   */
  private void setBlockMode(BlockMode value) {
    blockMode_ = value.getNumber();
      
  }
  private void clearBlockMode() {
    blockMode_ = 0;
  }

  private int paddingScheme_;
  public static final int PADDING_SCHEME_FIELD_NUMBER = 3;
  /**
   * @return The enum numeric value on the wire for paddingScheme.
   */
  public int getPaddingSchemeValue() {
    return paddingScheme_;
  }
  /**
   * @return The paddingScheme.
   */
  public PaddingScheme getPaddingScheme() {
    PaddingScheme result = PaddingScheme.forNumber(paddingScheme_);
    return result == null ? PaddingScheme.UNRECOGNIZED : result;
  }
  /**
   * @param value The enum numeric value on the wire for paddingScheme to set.
   */
  private void setPaddingSchemeValue(int value) {
      paddingScheme_ = value;
  }
  /**
   * @param value The paddingScheme to set.
   */
  private void setPaddingScheme(PaddingScheme value) {
    paddingScheme_ = value.getNumber();
      
  }
  private void clearPaddingScheme() {
    paddingScheme_ = 0;
  }

  public static CipherConfig parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CipherConfig parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CipherConfig parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CipherConfig parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CipherConfig parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CipherConfig parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CipherConfig parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CipherConfig parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CipherConfig parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CipherConfig parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CipherConfig parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CipherConfig parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CipherConfigBuilder newBuilder() {
    return (CipherConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static CipherConfigBuilder newBuilder(CipherConfig prototype) {
    return (CipherConfigBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class CipherConfigBuilder extends
      GeneratedMessageLite.Builder<
        CipherConfig, CipherConfigBuilder> implements
      MessageLiteOrBuilder {
    // Construct using CipherConfig.newBuilder()
    private CipherConfigBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CipherConfig();
      }
      case NEW_BUILDER: {
        return new CipherConfigBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "algorithm_",
            "blockMode_",
            "paddingScheme_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\f\u0002\f\u0003"
              + "\f";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<CipherConfig> parser = PARSER;
        if (parser == null) {
          synchronized (CipherConfig.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new DefaultInstanceBasedParser<
                          CipherConfig>(DEFAULT_INSTANCE);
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


  private static final CipherConfig DEFAULT_INSTANCE;
  static {
    CipherConfig defaultInstance = new CipherConfig();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(CipherConfig.class, defaultInstance);
  }

  public static CipherConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CipherConfig> PARSER;

  public static Parser<CipherConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
