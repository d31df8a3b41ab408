package no.obnelin.abt.core.exchange.grpc.traveller.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DeviceAttestationResult extends
    GeneratedMessageLite<
        DeviceAttestationResult, DeviceAttestationResult.Builder> implements
    MessageLiteOrBuilder {
  private DeviceAttestationResult() {
    jwtResult_ = "";
    deviceAttestationDataSerialized_ = ByteString.EMPTY;
  }
  public static final int JWT_RESULT_FIELD_NUMBER = 1;
  private String jwtResult_;
  
  public String getJwtResult() {
    return jwtResult_;
  }
  
  public ByteString
      getJwtResultBytes() {
    return ByteString.copyFromUtf8(
        jwtResult_);
  }
  /**
   * The JSON Web Token (JWT) attestation result.
   *
   * <code>string jwt_result = 1;</code>
   * @param value The jwtResult to set.
   */
  private void setJwtResult(
      String value) {
    value.getClass();
  
    jwtResult_ = value;
  }
  /**
   * The JSON Web Token (JWT) attestation result.
   *
   * <code>string jwt_result = 1;</code>
   */
  private void clearJwtResult() {
    
    jwtResult_ = getDefaultInstance().getJwtResult();
  }
  /**
   * The JSON Web Token (JWT) attestation result.
   *
   * <code>string jwt_result = 1;</code>
   * @param value The bytes for jwtResult to set.
   */
  private void setJwtResultBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    jwtResult_ = value.toStringUtf8();
    
  }
  
  public static final int DEVICE_ATTESTATION_DATA_SERIALIZED_FIELD_NUMBER = 2;
  private ByteString deviceAttestationDataSerialized_;
  /**
   * The serialized attestation data to be used for the exchange.
   *
   * <code>bytes device_attestation_data_serialized = 2;</code>
   * @return The deviceAttestationDataSerialized.
   */
  public ByteString getDeviceAttestationDataSerialized() {
    return deviceAttestationDataSerialized_;
  }
  /**
   * The serialized attestation data to be used for the exchange.
   *
   * <code>bytes device_attestation_data_serialized = 2;</code>
   * @param value The deviceAttestationDataSerialized to set.
   */
  private void setDeviceAttestationDataSerialized(ByteString value) {
    value.getClass();
  
    deviceAttestationDataSerialized_ = value;
  }
  /**
   * The serialized attestation data to be used for the exchange.
   *
   * <code>bytes device_attestation_data_serialized = 2;</code>
   */
  private void clearDeviceAttestationDataSerialized() {
    
    deviceAttestationDataSerialized_ = getDefaultInstance().getDeviceAttestationDataSerialized();
  }

  public static DeviceAttestationResult parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceAttestationResult parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceAttestationResult parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceAttestationResult parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceAttestationResult parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceAttestationResult parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceAttestationResult parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DeviceAttestationResult parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeviceAttestationResult parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DeviceAttestationResult parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeviceAttestationResult parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DeviceAttestationResult parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Creates a new {@link Builder}.
   */
  public static DeviceAttestationResult.Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  /**
   * Creates a new {@link Builder} with the given prototype.
   */
  public static DeviceAttestationResult.Builder newBuilder(DeviceAttestationResult prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }
  /**
   * A Protobuf for device attestation result.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          DeviceAttestationResult, Builder> implements
      MessageLiteOrBuilder {
    // Construct using no.obnelin.abt.core.exchange.grpc.traveller.v1.DeviceAttestationResult.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The JSON Web Token (JWT) attestation result.
     *
     * <code>string jwt_result = 1;</code>
     * @param value The jwtResult to set.
     * @return This builder for chaining.
     */
    public Builder setJwtResult(
        String value) {
      copyOnWrite();
      instance.setJwtResult(value);
      return this;
    }

    /**
     * The serialized attestation data to be used for the exchange.
     *
     * <code>bytes device_attestation_data_serialized = 2;</code>
     * @param value The deviceAttestationDataSerialized to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceAttestationDataSerialized(ByteString value) {
      copyOnWrite();
      instance.setDeviceAttestationDataSerialized(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeviceAttestationResult();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "jwtResult_",
            "deviceAttestationDataSerialized_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DeviceAttestationResult> parser = PARSER;
        if (parser == null) {
          synchronized (DeviceAttestationResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<DeviceAttestationResult>(DEFAULT_INSTANCE);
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


  private static final DeviceAttestationResult DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new DeviceAttestationResult();
    GeneratedMessageLite.registerDefaultInstance(
        DeviceAttestationResult.class, DEFAULT_INSTANCE);
  }

  public static DeviceAttestationResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DeviceAttestationResult> PARSER;

  public static Parser<DeviceAttestationResult> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
