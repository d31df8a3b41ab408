package uk.org.talvefen.www.talvefen;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class EncryptedNonces extends
    GeneratedMessageLite<
    EncryptedNonces, EncryptedNonces.Builder> implements
    MessageLiteOrBuilder {
  private EncryptedNonces() {
    nonces_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int NONCES_FIELD_NUMBER = 1;
  private Internal.ProtobufList<InspectionTicket> nonces_;

  public List<InspectionTicket> getNoncesList() {
    return nonces_;
  }

  public List<? extends InspectionTicketOrBuilder>
      getNoncesOrBuilderList() {
    return nonces_;
  }

  public int getNoncesCount() {
    return nonces_.size();
  }

  public InspectionTicket getNonces(int index) {
    return nonces_.get(index);
  }

  public InspectionTicketOrBuilder getNoncesOrBuilder(
      int index) {
    return nonces_.get(index);
  }
  private void ensureNoncesIsMutable() {
    Internal.ProtobufList<InspectionTicket> tmp = nonces_;
    if (!tmp.isModifiable()) {
      nonces_ = 
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  private void setNonces(
      int index, InspectionTicket value) {
    value.getClass();
  ensureNoncesIsMutable();
    nonces_.set(index, value);
  }

  private void addNonces(InspectionTicket value) {
    value.getClass();
  ensureNoncesIsMutable();
    nonces_.add(value);
  }

  private void addNonces(
      int index, InspectionTicket value) {
    value.getClass();
  ensureNoncesIsMutable();
    nonces_.add(index, value);
  }

  private void addAllNonces(
      Iterable<? extends InspectionTicket> values) {
    ensureNoncesIsMutable();
    AbstractMessageLite.addAll(
        values, nonces_);
  }

  private void clearNonces() {
    nonces_ = emptyProtobufList();
  }

  private void removeNonces(int index) {
    ensureNoncesIsMutable();
    nonces_.remove(index);
  }

  public static final int ENCRYPTION_FIELD_NUMBER = 3;
  private EncryptionSpec encryption_;

  public boolean hasEncryption() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  public EncryptionSpec getEncryption() {
    return encryption_ == null ? EncryptionSpec.getDefaultInstance() : encryption_;
  }

  private void setEncryption(EncryptionSpec value) {
    value.getClass();
  encryption_ = value;
    bitField0_ |= 0x00000001;
    }

  @SuppressWarnings("ReferenceEquality")
  private void mergeEncryption(EncryptionSpec value) {
    value.getClass();
  if (encryption_ != null &&
        encryption_ != EncryptionSpec.getDefaultInstance()) {
      encryption_ =
        EncryptionSpec.newBuilder(encryption_).mergeFrom(value).buildPartial();
    } else {
      encryption_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  private void clearEncryption() {  encryption_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static EncryptedNonces parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EncryptedNonces parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EncryptedNonces parseFrom(com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EncryptedNonces parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EncryptedNonces parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static EncryptedNonces parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static EncryptedNonces parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static EncryptedNonces parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EncryptedNonces parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static EncryptedNonces parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static EncryptedNonces parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static EncryptedNonces parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(EncryptedNonces prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        EncryptedNonces, Builder> implements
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
        return new EncryptedNonces();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "nonces_",
            InspectionTicket.class,
            "encryption_",
          };
          // Encoded field layout read by the runtime schema.
          String info =
              "\u0000\u0002\u0000\u0001\u0001\u0003\u0002\u0000\u0001\u0000"
              + "\u0001\u001b\u0003\u1009\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<EncryptedNonces> parser = PARSER;
        if (parser == null) {
          synchronized (EncryptedNonces.class) {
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


  private static final EncryptedNonces DEFAULT_INSTANCE;
  static {
    EncryptedNonces defaultInstance = new EncryptedNonces();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        EncryptedNonces.class, defaultInstance);
  }

  public static EncryptedNonces getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<EncryptedNonces> PARSER;

  public static Parser<EncryptedNonces> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
