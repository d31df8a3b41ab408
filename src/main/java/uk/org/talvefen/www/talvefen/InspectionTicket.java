package uk.org.talvefen.www.talvefen;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

public final class InspectionTicket extends
    GeneratedMessageLite<
        InspectionTicket, InspectionTicket.InspectionTicketBuilder>
    implements InspectionTicketOrBuilder {
  private InspectionTicket() {
    nonce_ = com.google.protobuf.ByteString.EMPTY;
  }
  // Presence bits: 1 = validFrom, 2 = validTo, 4 = visualTicketInspectionVersion
  private int bitField0_;
  public static final int NONCE_FIELD_NUMBER = 1;
  private com.google.protobuf.ByteString nonce_;

  public com.google.protobuf.ByteString getNonce() {
    return nonce_;
  }

  private void setNonce(com.google.protobuf.ByteString value) {
    value.getClass();
    nonce_ = value;
  }

  private void clearNonce() {

    nonce_ = getDefaultInstance().getNonce();
  }

  public static final int VALID_FROM_FIELD_NUMBER = 2;
  private Timestamp validFrom_;

  public boolean hasValidFrom() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  public Timestamp getValidFrom() {
    return validFrom_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : validFrom_;
  }

  private void setValidFrom(Timestamp value) {
    value.getClass();
  validFrom_ = value;
    bitField0_ |= 0x00000001;
    }

  private void mergeValidFrom(Timestamp value) {
    value.getClass();
  if (validFrom_ != null &&
        validFrom_ != Timestamp.getDefaultInstance()) {
      validFrom_ =
        (Timestamp) ((Timestamp.Builder) Timestamp.newBuilder(validFrom_).mergeFrom(value)).buildPartial();
    } else {
      validFrom_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  private void clearValidFrom() {  validFrom_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int VALID_TO_FIELD_NUMBER = 3;
  private Timestamp validTo_;

  public boolean hasValidTo() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  public Timestamp getValidTo() {
    return validTo_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : validTo_;
  }

  private void setValidTo(Timestamp value) {
    value.getClass();
  validTo_ = value;
    bitField0_ |= 0x00000002;
    }

  private void mergeValidTo(Timestamp value) {
    value.getClass();
  if (validTo_ != null &&
        validTo_ != Timestamp.getDefaultInstance()) {
      validTo_ =
        (Timestamp) ((Timestamp.Builder) Timestamp.newBuilder(validTo_).mergeFrom(value)).buildPartial();
    } else {
      validTo_ = value;
    }
    bitField0_ |= 0x00000002;
  }

  private void clearValidTo() {  validTo_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int VISUAL_TICKET_INSPECTION_VERSION_FIELD_NUMBER = 4;
  private InspectionVersion visualTicketInspectionVersion_;

  public boolean hasVisualTicketInspectionVersion() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  public InspectionVersion getVisualTicketInspectionVersion() {
    return visualTicketInspectionVersion_ == null ? InspectionVersion.getDefaultInstance() : visualTicketInspectionVersion_;
  }

  private void setVisualTicketInspectionVersion(InspectionVersion value) {
    value.getClass();
  visualTicketInspectionVersion_ = value;
    bitField0_ |= 0x00000004;
    }

  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeVisualTicketInspectionVersion(InspectionVersion value) {
    value.getClass();
  if (visualTicketInspectionVersion_ != null &&
        visualTicketInspectionVersion_ != InspectionVersion.getDefaultInstance()) {
      visualTicketInspectionVersion_ =
        (InspectionVersion) ((InspectionVersion.InspectionVersionBuilder) InspectionVersion.newBuilder(visualTicketInspectionVersion_).mergeFrom(value)).buildPartial();
    } else {
      visualTicketInspectionVersion_ = value;
    }
    bitField0_ |= 0x00000004;
  }

  private void clearVisualTicketInspectionVersion() {  visualTicketInspectionVersion_ = null;
    bitField0_ = (bitField0_ & ~0x00000004);
  }

  public static InspectionTicket parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static InspectionTicket parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InspectionTicket parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static InspectionTicket parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InspectionTicket parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static InspectionTicket parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static InspectionTicket parseFrom(java.io.InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static InspectionTicket parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static InspectionTicket parseDelimitedFrom(java.io.InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static InspectionTicket parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static InspectionTicket parseFrom(com.google.protobuf.CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static InspectionTicket parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static InspectionTicketBuilder newBuilder() {
    return (InspectionTicketBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static InspectionTicketBuilder newBuilder(InspectionTicket prototype) {
    return (InspectionTicketBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class InspectionTicketBuilder extends
      GeneratedMessageLite.Builder<
        InspectionTicket, InspectionTicketBuilder>
      implements
      InspectionTicketOrBuilder {
    private InspectionTicketBuilder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new InspectionTicket();
      }
      case NEW_BUILDER: {
        return new InspectionTicketBuilder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "nonce_",
            "validFrom_",
            "validTo_",
            "visualTicketInspectionVersion_",
          };
          // Field layout descriptor read by the protobuf runtime schema
          String info =
              "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\n\u0002\u1009\u0000" +
              "\u0003\u1009\u0001\u0004\u1009\u0002";
          return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<InspectionTicket> parser = PARSER;
        if (parser == null) {
          synchronized (InspectionTicket.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<InspectionTicket>(
                      DEFAULT_INSTANCE);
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


  private static final InspectionTicket DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new InspectionTicket();
    GeneratedMessageLite.registerDefaultInstance(
      InspectionTicket.class, DEFAULT_INSTANCE);
  }

  public static InspectionTicket getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<InspectionTicket> PARSER;

  public static Parser<InspectionTicket> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
