package no.obnelin.abt.core.exchange.pb.v1;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;
import com.google.protobuf.WireFormat;

import java.nio.ByteBuffer;
import java.util.Map;

import uk.org.talvefen.www.talvefen.TokenAction;

public final class ExchangeRequest extends
    GeneratedMessageLite<
        ExchangeRequest, ExchangeRequest.Builder> implements
    MessageLiteOrBuilder {
  // bit 0: deviceTimestamp_ is set, bit 1: deviceDetails_ is set
  private int bitField0_;
  // field number of the member of the id oneof that is set, 0 when none is
  private int idCase_ = 0;
  private Object id_;
  public static final int TOKEN_ID_FIELD_NUMBER = 1;

  private ExchangeRequest() {
  }

  public enum IdCase {
    TOKEN_ID(1),
    TOKEN_ID_BINARY(7),
    ID_NOT_SET(0);
    private final int value;
    private IdCase(int value) {
      this.value = value;
    }

    public static IdCase forNumber(int value) {
      switch (value) {
        case 1: return TOKEN_ID;
        case 7: return TOKEN_ID_BINARY;
        case 0: return ID_NOT_SET;
        default: return null;
      }
    }
  };

  public IdCase
  getIdCase() {
    return IdCase.forNumber(
        idCase_);
  }

  private void clearId() {
    idCase_ = 0;
    id_ = null;
  }

  public static final int TOKEN_ID_BINARY_FIELD_NUMBER = 7;
  /**
   * @return Whether the tokenId field is set.
   */
  public boolean hasTokenId() {
    return idCase_ == 1;
  }
  /**
   * @return The tokenId.
   */
  public String getTokenId() {
    if (idCase_ == 1) {
      return (String) id_;
    }
    return "";
  }
  /**
   * @return The bytes for tokenId.
   */
  public com.google.protobuf.ByteString
      getTokenIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(
        idCase_ == 1 ? (String) id_ : "");
  }
  /**
   * @param value The tokenId to set.
   */
  private void setTokenId(
      String value) {
    value.getClass();
    idCase_ = 1;
    id_ = value;
  }
  private void clearTokenId() {
    if (idCase_ == 1) {
      idCase_ = 0;
      id_ = null;
    }
  }
  /**
   * @param value The bytes for tokenId to set.
   */
  private void setTokenIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    id_ = value.toStringUtf8();
    idCase_ = 1;
  }

  /**
   * @return Whether the tokenIdBinary field is set.
   */
  public boolean hasTokenIdBinary() {
    return idCase_ == 7;
  }
  /**
   * @return The tokenIdBinary.
   */
  public com.google.protobuf.ByteString getTokenIdBinary() {
    if (idCase_ == 7) {
      return (com.google.protobuf.ByteString) id_;
    }
    return com.google.protobuf.ByteString.EMPTY;
  }
  /**
   * @param value The tokenIdBinary to set.
   */
  private void setTokenIdBinary(com.google.protobuf.ByteString value) {
    value.getClass();
    idCase_ = 7;
    id_ = value;
  }
  private void clearTokenIdBinary() {
    if (idCase_ == 7) {
      idCase_ = 0;
      id_ = null;
    }
  }

  public static final int DEVICE_TIMESTAMP_FIELD_NUMBER = 2;
  private Timestamp deviceTimestamp_;
  /**
   * @return Whether the deviceTimestamp field is set.
   */
  public boolean hasDeviceTimestamp() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The deviceTimestamp.
   */
  public Timestamp getDeviceTimestamp() {
    return deviceTimestamp_ == null ? Timestamp.getDefaultInstance() : deviceTimestamp_;
  }
  private void setDeviceTimestamp(Timestamp value) {
    value.getClass();
    deviceTimestamp_ = value;
    bitField0_ |= 0x00000001;
    }
  @SuppressWarnings("ReferenceEquality")
  private void mergeDeviceTimestamp(Timestamp value) {
    value.getClass();
    if (deviceTimestamp_ != null &&
        deviceTimestamp_ != Timestamp.getDefaultInstance()) {
      deviceTimestamp_ =
          Timestamp.newBuilder(deviceTimestamp_).mergeFrom(value).buildPartial();
    } else {
      deviceTimestamp_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  private void clearDeviceTimestamp() {
    deviceTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static final int DEVICE_DETAILS_FIELD_NUMBER = 3;
  private DeviceReport deviceDetails_;
  /**
   * @return Whether the deviceDetails field is set.
   */
  public boolean hasDeviceDetails() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The deviceDetails.
   */
  public DeviceReport getDeviceDetails() {
    return deviceDetails_ == null ? DeviceReport.getDefaultInstance() : deviceDetails_;
  }
  private void setDeviceDetails(DeviceReport value) {
    value.getClass();
    deviceDetails_ = value;
    bitField0_ |= 0x00000002;
    }
  @SuppressWarnings("ReferenceEquality")
  private void mergeDeviceDetails(DeviceReport value) {
    value.getClass();
    if (deviceDetails_ != null &&
        deviceDetails_ != DeviceReport.getDefaultInstance()) {
      deviceDetails_ =
          DeviceReport.newBuilder(deviceDetails_).mergeFrom(value).buildPartial();
    } else {
      deviceDetails_ = value;
    }
    bitField0_ |= 0x00000002;
  }
  private void clearDeviceDetails() {
    deviceDetails_ = null;
    bitField0_ = (bitField0_ & ~0x00000002);
  }

  public static final int ACTIONS_FIELD_NUMBER = 4;
  private Internal.IntList actions_ = emptyIntList();
  private static final Internal.ListAdapter.Converter<
      Integer, TokenAction> actions_converter_ =
          new Internal.ListAdapter.Converter<
              Integer, TokenAction>() {
            @Override
            public TokenAction convert(Integer from) {
              TokenAction result = TokenAction.forNumber(from);
              return result == null ? TokenAction.UNRECOGNIZED : result;
            }
          };
  /**
   * @return A list containing the actions.
   */
  public java.util.List<TokenAction> getActionsList() {
    return new Internal.ListAdapter<
        Integer, TokenAction>(actions_, actions_converter_);
  }
  /**
   * @return The count of actions.
   */
  public int getActionsCount() {
    return actions_.size();
  }
  /**
   * @param index The index of the element to return.
   * @return The actions at the given index.
   */
  public TokenAction getActions(int index) {
    TokenAction result = TokenAction.forNumber(actions_.getInt(index));
    return result == null ? TokenAction.UNRECOGNIZED : result;
  }
  /**
   * @return A list containing the enum numeric values on the wire for actions.
   */
  public java.util.List<Integer>
  getActionsValueList() {
    return actions_;
  }
  /**
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of actions at the given index.
   */
  public int getActionsValue(int index) {
    return actions_.getInt(index);
  }
  private void ensureActionsIsMutable() {
    Internal.IntList tmp = actions_;
    if (!tmp.isModifiable()) {
      actions_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  /**
   * @param value The actions to set.
   */
  private void setActions(
      int index, TokenAction value) {
    value.getClass();
    ensureActionsIsMutable();
    actions_.setInt(index, value.getNumber());
  }
  /**
   * @param value The actions to add.
   */
  private void addActions(TokenAction value) {
    value.getClass();
    ensureActionsIsMutable();
    actions_.addInt(value.getNumber());
  }
  /**
   * @param values The actions to add.
   */
  private void addAllActions(
      Iterable<? extends TokenAction> values) {
    ensureActionsIsMutable();
    for (TokenAction value : values) {
      actions_.addInt(value.getNumber());
    }
  }
  private void clearActions() {
    actions_ = GeneratedMessageLite.emptyIntList();
  }
  /**
   * @param index The index to set the value at.
   * @param value The enum numeric value on the wire for actions to set.
   */
  private void setActionsValue(
      int index, int value) {
    ensureActionsIsMutable();
      actions_.setInt(index, value);
  }
  /**
   * @param value The enum numeric value on the wire for actions to add.
   */
  private void addActionsValue(int value) {
    ensureActionsIsMutable();
    actions_.addInt(value);
  }
  /**
   * @param values The enum numeric values on the wire for actions to add.
   */
  private void addAllActionsValue(
      Iterable<Integer> values) {
    ensureActionsIsMutable();
    for (int value : values) {
      actions_.addInt(value);
    }
  }

  private int actionsMemoizedSerializedSize;

  public static final int RECEIVED_NONCES_FIELD_NUMBER = 5;
  private Internal.ProtobufList<com.google.protobuf.ByteString> receivedNonces_ = emptyProtobufList();
  /**
   * @return A list containing the receivedNonces.
   */
  public java.util.List<com.google.protobuf.ByteString>
      getReceivedNoncesList() {
    return receivedNonces_;
  }
  /**
   * @return The count of receivedNonces.
   */
  public int getReceivedNoncesCount() {
    return receivedNonces_.size();
  }
  /**
   * @param index The index of the element to return.
   * @return The receivedNonces at the given index.
   */
  public com.google.protobuf.ByteString getReceivedNonces(int index) {
    return receivedNonces_.get(index);
  }
  /**
   * @param index The index to set the value at.
   * @param value The receivedNonces to set.
   */
  private void setReceivedNonces(
      int index, com.google.protobuf.ByteString value) {
    value.getClass();
    ensureReceivedNoncesIsMutable();
    receivedNonces_.set(index, value);
  }
  /**
   * @param value The receivedNonces to add.
   */
  private void addReceivedNonces(com.google.protobuf.ByteString value) {
    value.getClass();
    ensureReceivedNoncesIsMutable();
    receivedNonces_.add(value);
  }
  /**
   * @param values The receivedNonces to add.
   */
  private void addAllReceivedNonces(
      Iterable<? extends com.google.protobuf.ByteString> values) {
    ensureReceivedNoncesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, receivedNonces_);
  }
  private void clearReceivedNonces() {
    receivedNonces_ = emptyProtobufList();
  }
  private void ensureReceivedNoncesIsMutable() {
    Internal.ProtobufList tmp = receivedNonces_;
    if (!tmp.isModifiable()) {
      receivedNonces_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  public static final int ADDITIONAL_PAYLOAD_FIELD_NUMBER = 6;
  private abstract static class AdditionalPayloadDefaultEntryHolder {
    static final MapEntryLite<
        String, com.google.protobuf.ByteString> defaultEntry =
            MapEntryLite
            .newDefaultInstance(
                WireFormat.FieldType.STRING,
                "",
                WireFormat.FieldType.BYTES,
                com.google.protobuf.ByteString.EMPTY);
  }
  private MapFieldLite<
      String, com.google.protobuf.ByteString> additionalPayload_ = MapFieldLite.emptyMapField();
  private MapFieldLite<String, com.google.protobuf.ByteString>
  internalGetAdditionalPayload() {
    return additionalPayload_;
  }
  private MapFieldLite<String, com.google.protobuf.ByteString>
  internalGetMutableAdditionalPayload() {
    if (!additionalPayload_.isMutable()) {
      additionalPayload_ = additionalPayload_.mutableCopy();
    }
    return additionalPayload_;
  }

  public int getAdditionalPayloadCount() {
    return internalGetAdditionalPayload().size();
  }
  public boolean containsAdditionalPayload(
      String key) {
    key.getClass();
    return internalGetAdditionalPayload().containsKey(key);
    }

  /**
   * Use {@link #getAdditionalPayloadMap()} instead.
   */
  @Deprecated
  public Map<String, com.google.protobuf.ByteString> getAdditionalPayload() {
    return getAdditionalPayloadMap();
  }
  public Map<String, com.google.protobuf.ByteString> getAdditionalPayloadMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetAdditionalPayload());
  }
  public com.google.protobuf.ByteString getAdditionalPayloadOrDefault(
      String key,
      com.google.protobuf.ByteString defaultValue) {
    key.getClass();
    Map<String, com.google.protobuf.ByteString> map =
        internalGetAdditionalPayload();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  public com.google.protobuf.ByteString getAdditionalPayloadOrThrow(
      String key) {
    key.getClass();
    Map<String, com.google.protobuf.ByteString> map =
        internalGetAdditionalPayload();
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }

  private Map<String, com.google.protobuf.ByteString>
  getMutableAdditionalPayloadMap() {
    return internalGetMutableAdditionalPayload();
  }

  public static ExchangeRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ExchangeRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ExchangeRequest parseFrom(com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ExchangeRequest parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ExchangeRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ExchangeRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ExchangeRequest parseFrom(java.io.InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ExchangeRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ExchangeRequest parseDelimitedFrom(java.io.InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ExchangeRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ExchangeRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static ExchangeRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(ExchangeRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ExchangeRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using no.obnelin.abt.core.exchange.pb.v1.ExchangeRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @param value The tokenIdBinary to set.
     * @return This builder for chaining.
     */
    public Builder setTokenIdBinary(com.google.protobuf.ByteString value) {
      copyOnWrite();
      ((ExchangeRequest) instance).setTokenIdBinary(value);
      return this;
    }

    /**
     * @return This builder for chaining.
     */
    public Builder setDeviceTimestamp(Timestamp value) {
      copyOnWrite();
      ((ExchangeRequest) instance).setDeviceTimestamp(value);
      return this;
    }

    /**
     * @return This builder for chaining.
     */
    public Builder setDeviceDetails(DeviceReport value) {
      copyOnWrite();
      ((ExchangeRequest) instance).setDeviceDetails(value);
      return this;
    }

    /**
     * @param value The actions to add.
     * @return This builder for chaining.
     */
    public Builder addActions(TokenAction value) {
      copyOnWrite();
      ((ExchangeRequest) instance).addActions(value);
      return this;
    }

    /**
     * @param value The receivedNonces to add.
     * @return This builder for chaining.
     */
    public Builder addReceivedNonces(com.google.protobuf.ByteString value) {
      copyOnWrite();
      ((ExchangeRequest) instance).addReceivedNonces(value);
      return this;
    }
  }
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ExchangeRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "id_",
            "idCase_",
            "bitField0_",
            "deviceTimestamp_",
            "deviceDetails_",
            "actions_",
            "receivedNonces_",
            "additionalPayload_",
            AdditionalPayloadDefaultEntryHolder.defaultEntry,
          };
          String info =
              "\u0000\u0007\u0001\u0001\u0001\u0007\u0007\u0001\u0002\u0000\u0001\u023b\u0000\u0002"
              + "\u1009\u0000\u0003\u1009\u0001\u0004,\u0005\u001c\u00062\u0007=\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // lazily created parser, double-checked under the class lock
        Parser<ExchangeRequest> parser = PARSER;
        if (parser == null) {
          synchronized (ExchangeRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<ExchangeRequest>(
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


  private static final ExchangeRequest DEFAULT_INSTANCE;
  static {
    ExchangeRequest defaultInstance = new ExchangeRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ExchangeRequest.class, defaultInstance);
  }

  public static ExchangeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ExchangeRequest> PARSER;

  public static Parser<ExchangeRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
