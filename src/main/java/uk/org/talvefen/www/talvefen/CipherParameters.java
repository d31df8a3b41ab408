package uk.org.talvefen.www.talvefen;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class CipherParameters extends
        GeneratedMessageLite<
                CipherParameters,
                CipherParameters.CipherParametersBuilder> implements
        MessageLiteOrBuilder {
    private CipherParameters() {
    }

    private Object type_;
    private int typeCase_ = 0;
    public static final int INITIALIZATION_VECTOR_FIELD_NUMBER = 1;
    public boolean hasInitializationVector() {
        return typeCase_ == 1;
    }

    public enum TypeCase {
        INITIALIZATION_VECTOR(1),
        TYPE_NOT_SET(0);
        private final int number;

        TypeCase(int id) {
            this.number = id;
        }

    public static TypeCase forNumber(int value) {
        switch (value) {
            case 1:
                return INITIALIZATION_VECTOR;
            case 0:
                return TYPE_NOT_SET;
            default:
                return null;
        }
    }
      };

  public TypeCase
      getTypeCase() {
    return TypeCase.forNumber(
        typeCase_);
  }

  private void clearType() {
    typeCase_ = 0;
    type_ = null;
  }


  public InitializationVector getInitializationVector() {
    if (typeCase_ == 1) {
       return (InitializationVector) type_;
    }
    return InitializationVector.getDefaultInstance();
  }
  private void setInitializationVector(InitializationVector value) {
    value.getClass();
  type_ = value;
    typeCase_ = 1;
  }

  private void mergeInitializationVector(InitializationVector value) {
    value.getClass();
  if (typeCase_ == 1
        && type_ != InitializationVector.getDefaultInstance()) {
      type_ = InitializationVector.newBuilder((InitializationVector) type_)
          .mergeFrom((InitializationVector) value)
          .buildPartial();
    } else {
      type_ = value;
    }
    typeCase_ = 1;
  }
  private void clearInitializationVector() {
    if (typeCase_ == 1) {
      typeCase_ = 0;
      type_ = null;
    }
  }

  public static CipherParameters parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static CipherParameters parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CipherParameters parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static CipherParameters parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CipherParameters parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static CipherParameters parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CipherParameters parseFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static CipherParameters parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CipherParameters parseDelimitedFrom(java.io.InputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CipherParameters parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CipherParameters parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static CipherParameters parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CipherParametersBuilder newBuilder() {
    return (CipherParametersBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static CipherParametersBuilder newBuilder(CipherParameters prototype) {
    return (CipherParametersBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class CipherParametersBuilder extends
          GeneratedMessageLite.Builder<
                  CipherParameters, CipherParametersBuilder> implements
          MessageLiteOrBuilder {
    // Construct using CipherParameters.newBuilder()
    private CipherParametersBuilder() {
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
        return new CipherParameters();
      }
      case NEW_BUILDER: {
        return new CipherParametersBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "type_",
                "typeCase_",
                InitializationVector.class
        };
        String info =
                "\u0000\u0001\u0001\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001<\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<CipherParameters> parser = PARSER;
        if (parser == null) {
          synchronized (CipherParameters.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                      parser =
                              new DefaultInstanceBasedParser<
                                      CipherParameters>(DEFAULT_INSTANCE);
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
  private static final CipherParameters DEFAULT_INSTANCE;
  static {
    CipherParameters defaultInstance = new CipherParameters();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(CipherParameters.class, defaultInstance);
  }
  public static CipherParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CipherParameters> PARSER;
  public static Parser<CipherParameters> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
