package uk.org.talvefen.www.talvefen;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class InitializationVector extends
        GeneratedMessageLite<
                InitializationVector,
                        InitializationVector.InitializationVectorBuilder> implements
        MessageLiteOrBuilder {
  private InitializationVector() {
  }

  public static final int INITIALIZATION_VECTOR_FIELD_NUMBER = 1;
  private com.google.protobuf.ByteString initializationVector_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * @return The initializationVector.
   */
  public com.google.protobuf.ByteString getInitializationVector() {
    return initializationVector_;
  }
  /**
   * @param value The initializationVector to set.
   */
  private void setInitializationVector(com.google.protobuf.ByteString value) {
    value.getClass();
  
    initializationVector_ = value;
  }
  private void clearInitializationVector() {

    initializationVector_ = getDefaultInstance().getInitializationVector();
  }

  public static InitializationVector parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static InitializationVector parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InitializationVector parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static InitializationVector parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InitializationVector parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static InitializationVector parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InitializationVector parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static InitializationVector parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static InitializationVector parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static InitializationVector parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static InitializationVector parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static InitializationVector parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static InitializationVector.InitializationVectorBuilder newBuilder() {
    return (InitializationVector.InitializationVectorBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static InitializationVector.InitializationVectorBuilder newBuilder(InitializationVector prototype) {
    return (InitializationVector.InitializationVectorBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class InitializationVectorBuilder extends
          GeneratedMessageLite.Builder<
                  InitializationVector, InitializationVectorBuilder> implements
          MessageLiteOrBuilder {
    // Construct using InitializationVector.newBuilder()
    private InitializationVectorBuilder() {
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
        return new InitializationVector();
      }
      case NEW_BUILDER: {
        return new InitializationVectorBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "initializationVector_",
        };
        String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\n";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<InitializationVector> parser = PARSER;
        if (parser == null) {
          synchronized (InitializationVector.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                      parser =
                              new DefaultInstanceBasedParser<
                                      InitializationVector>(DEFAULT_INSTANCE);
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


  private static final InitializationVector DEFAULT_INSTANCE;
  static {
    InitializationVector defaultInstance = new InitializationVector();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(InitializationVector.class, defaultInstance);
  }

  public static InitializationVector getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<InitializationVector> PARSER;

  public static Parser<InitializationVector> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
