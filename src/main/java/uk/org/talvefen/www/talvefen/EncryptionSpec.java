package uk.org.talvefen.www.talvefen;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class EncryptionSpec extends
    GeneratedMessageLite<
    EncryptionSpec, EncryptionSpec.Builder> implements
    MessageLiteOrBuilder {
  private EncryptionSpec() {
  }
  private int bitField0_;
  public static final int CIPHER_FIELD_NUMBER = 1;
  private CipherConfig cipher_;

  public boolean hasCipher() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  public CipherConfig getCipher() {
    return cipher_ == null ? CipherConfig.getDefaultInstance() : cipher_;
  }

  private void setCipher(CipherConfig value) {
    value.getClass();
  cipher_ = value;
    bitField0_ |= 0x00000001;
    }

  @SuppressWarnings("ReferenceEquality")
  private void mergeCipher(CipherConfig value) {
    value.getClass();
  if (cipher_ != null &&
        cipher_ != CipherConfig.getDefaultInstance()) {
      cipher_ =
        CipherConfig.newBuilder(cipher_).mergeFrom(value).buildPartial();
    } else {
      cipher_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  private void clearCipher() {  cipher_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int PARAMETER_SPEC_FIELD_NUMBER = 2;
  private CipherParameters parameterSpec_;

  public boolean hasParameterSpec() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  public CipherParameters getParameterSpec() {
    return parameterSpec_ == null ? CipherParameters.getDefaultInstance() : parameterSpec_;
  }

  private void setParameterSpec(CipherParameters value) {
    value.getClass();
  parameterSpec_ = value;
    bitField0_ |= 0x00000002;
    }

  @SuppressWarnings("ReferenceEquality")
  private void mergeParameterSpec(CipherParameters value) {
    value.getClass();
  if (parameterSpec_ != null &&
        parameterSpec_ != CipherParameters.getDefaultInstance()) {
      parameterSpec_ =
        CipherParameters.newBuilder(parameterSpec_).mergeFrom(value).buildPartial();
    } else {
      parameterSpec_ = value;
    }
    bitField0_ |= 0x00000002;
  }

  private void clearParameterSpec() {  parameterSpec_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int DERIVED_KEY_FIELD_NUMBER = 3;
  private EncryptedData derivedKey_;

  public boolean hasDerivedKey() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  public EncryptedData getDerivedKey() {
    return derivedKey_ == null ? EncryptedData.getDefaultInstance() : derivedKey_;
  }

  private void setDerivedKey(EncryptedData value) {
    value.getClass();
  derivedKey_ = value;
    bitField0_ |= 0x00000004;
    }

  @SuppressWarnings("ReferenceEquality")
  private void mergeDerivedKey(EncryptedData value) {
    value.getClass();
  if (derivedKey_ != null &&
        derivedKey_ != EncryptedData.getDefaultInstance()) {
      derivedKey_ =
        EncryptedData.newBuilder(derivedKey_).mergeFrom(value).buildPartial();
    } else {
      derivedKey_ = value;
    }
    bitField0_ |= 0x00000004;
  }

  private void clearDerivedKey() {  derivedKey_ = null;
    bitField0_ = (bitField0_ & ~0x00000004);
  }

  public static EncryptionSpec parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EncryptionSpec parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EncryptionSpec parseFrom(com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EncryptionSpec parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EncryptionSpec parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EncryptionSpec parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EncryptionSpec parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static EncryptionSpec parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EncryptionSpec parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EncryptionSpec parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EncryptionSpec parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static EncryptionSpec parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(EncryptionSpec prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EncryptionSpec, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EncryptionSpec();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "cipher_",
            "parameterSpec_",
            "derivedKey_",
          };
          // Encoded field layout read by the runtime schema.
          String info =
              "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000"
              + "\u0001\u1009\u0000\u0002\u1009\u0001\u0003\u1009\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<EncryptionSpec> parser = PARSER;
        if (parser == null) {
          synchronized (EncryptionSpec.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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


  private static final EncryptionSpec DEFAULT_INSTANCE;
  static {
    EncryptionSpec defaultInstance = new EncryptionSpec();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        EncryptionSpec.class, defaultInstance);
  }

  public static EncryptionSpec getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EncryptionSpec> PARSER;

  public static Parser<EncryptionSpec> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
