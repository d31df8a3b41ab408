package no.obnelin.abt.core.exchange.pb.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import uk.org.talvefen.www.talvefen.DeviceInfo;
import uk.org.talvefen.www.talvefen.DeviceInfoOrBuilder;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DeviceReport extends
    GeneratedMessageLite<
        DeviceReport, DeviceReport.Builder> implements
    MessageLiteOrBuilder {
  private DeviceReport() {
    deviceStatuses_ = emptyIntList();
    deviceInfo_ = emptyProtobufList();
  }
  public static final int DEVICE_STATUSES_FIELD_NUMBER = 1;
  private Internal.IntList deviceStatuses_;
  private static final Internal.ListAdapter.Converter<
      Integer, DeviceStatus> deviceStatuses_converter_ =
          new Internal.ListAdapter.Converter<
      Integer, DeviceStatus>() {
    @Override
    public DeviceStatus convert(Integer from) {
      DeviceStatus result = DeviceStatus.forNumber(from);
      return result == null ? DeviceStatus.UNRECOGNIZED : result;
    }
  };
  /**
   * The set of status of the device
   *
   * @return A list containing the deviceStatuses.
   */
  public List<DeviceStatus> getDeviceStatusesList() {
    return new Internal.ListAdapter<Integer, DeviceStatus>(deviceStatuses_, deviceStatuses_converter_);
  }
  /**
   * The set of status of the device
   *
   * @return The count of deviceStatuses.
   */
  public int getDeviceStatusesCount() {
    return deviceStatuses_.size();
  }
  /**
   * The set of status of the device
   *
   * @param index The index of the element to return.
   * @return The deviceStatuses at the given index.
   */
  public DeviceStatus getDeviceStatuses(int index) {
    DeviceStatus result = DeviceStatus.forNumber(deviceStatuses_.getInt(index));
    return result == null ? DeviceStatus.UNRECOGNIZED : result;
  }
  private int deviceStatusesMemoizedSerializedSize;
  /**
   * The set of status of the device
   *
   * @return A list containing the enum numeric values on the wire for deviceStatuses.
   */
  public List<Integer>
  getDeviceStatusesValueList() {
    return deviceStatuses_;
  }
  /**
   * The set of status of the device
   *
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of deviceStatuses at the given index.
   */
  public int getDeviceStatusesValue(int index) {
    return deviceStatuses_.getInt(index);
  }
  private void ensureDeviceStatusesIsMutable() {
    Internal.IntList tmp = deviceStatuses_;
    if (!tmp.isModifiable()) {
      deviceStatuses_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  /**
   * The set of status of the device
   *
   * @param index The index to set the value at.
   * @param value The deviceStatuses to set.
   */
  private void setDeviceStatuses(
      int index, DeviceStatus value) {
    value.getClass();
    ensureDeviceStatusesIsMutable();
    deviceStatuses_.setInt(index, value.getNumber());
  }
  /**
   * The set of status of the device
   *
   * @param value The deviceStatuses to add.
   */
  private void addDeviceStatuses(DeviceStatus value) {
    value.getClass();
    ensureDeviceStatusesIsMutable();
    deviceStatuses_.addInt(value.getNumber());
  }
  /**
   * The set of status of the device
   *
   * @param values The deviceStatuses to add.
   */
  private void addAllDeviceStatuses(
      Iterable<? extends DeviceStatus> values) {
    ensureDeviceStatusesIsMutable();
    for (DeviceStatus value : values) {
      deviceStatuses_.addInt(value.getNumber());
    }
  }
  /**
   * The set of status of the device
   */
  private void clearDeviceStatuses() {
    deviceStatuses_ = emptyIntList();
  }
  /**
   * The set of status of the device
   *
   * @param index The index of the value to set.
   * @param value The enum numeric value on the wire of deviceStatuses at the given index.
   */
  private void setDeviceStatusesValue(
      int index, int value) {
    ensureDeviceStatusesIsMutable();
    deviceStatuses_.setInt(index, value);
  }
  /**
   * The set of status of the device
   *
   * @param value The enum numeric value on the wire for deviceStatuses to add.
   */
  private void addDeviceStatusesValue(int value) {
    ensureDeviceStatusesIsMutable();
    deviceStatuses_.addInt(value);
  }
  /**
   * The set of status of the device
   *
   * @param values The enum numeric values on the wire for deviceStatuses to add.
   */
  private void addAllDeviceStatusesValue(
      Iterable<Integer> values) {
    ensureDeviceStatusesIsMutable();
    for (int value : values) {
      deviceStatuses_.addInt(value);
    }
  }

  public static final int DEVICE_INFO_FIELD_NUMBER = 2;
  private Internal.ProtobufList<DeviceInfo> deviceInfo_;
  /**
   * The device information
   */
  public List<DeviceInfo> getDeviceInfoList() {
    return deviceInfo_;
  }
  /**
   * The device information
   */
  public List<? extends DeviceInfoOrBuilder>
  getDeviceInfoOrBuilderList() {
    return deviceInfo_;
  }
  /**
   * The device information
   */
  public int getDeviceInfoCount() {
    return deviceInfo_.size();
  }
  /**
   * The device information
   */
  public DeviceInfo getDeviceInfo(int index) {
    return deviceInfo_.get(index);
  }
  /**
   * The device information
   */
  public DeviceInfoOrBuilder getDeviceInfoOrBuilder(
      int index) {
    return deviceInfo_.get(index);
  }
  private void ensureDeviceInfoIsMutable() {
    Internal.ProtobufList<DeviceInfo> tmp = deviceInfo_;
    if (!tmp.isModifiable()) {
      deviceInfo_ = GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  /**
   * The device information
   */
  private void setDeviceInfo(
      int index, DeviceInfo value) {
    value.getClass();
    ensureDeviceInfoIsMutable();
    deviceInfo_.set(index, value);
  }
  /**
   * The device information
   */
  private void addDeviceInfo(DeviceInfo value) {
    value.getClass();
    ensureDeviceInfoIsMutable();
    deviceInfo_.add(value);
  }
  /**
   * The device information
   */
  private void addDeviceInfo(
      int index, DeviceInfo value) {
    value.getClass();
    ensureDeviceInfoIsMutable();
    deviceInfo_.add(index, value);
  }
  /**
   * The device information
   */
  private void addAllDeviceInfo(
      Iterable<? extends DeviceInfo> values) {
    ensureDeviceInfoIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, deviceInfo_);
  }
  /**
   * The device information
   */
  private void clearDeviceInfo() {
    deviceInfo_ = emptyProtobufList();
  }
  /**
   * The device information
   */
  private void removeDeviceInfo(int index) {
    ensureDeviceInfoIsMutable();
    deviceInfo_.remove(index);
  }

  public static DeviceReport parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceReport parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceReport parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceReport parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceReport parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeviceReport parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeviceReport parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DeviceReport parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeviceReport parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DeviceReport parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeviceReport parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DeviceReport parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Creates a new {@link Builder}.
   */
  public static DeviceReport.Builder newBuilder() {
    return (DeviceReport.Builder) DEFAULT_INSTANCE.createBuilder();
  }
  /**
   * Creates a new {@link Builder} with the given prototype.
   */
  public static DeviceReport.Builder newBuilder(DeviceReport prototype) {
    return (DeviceReport.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }
  /**
   * A Protobuffer for device status and information
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
          DeviceReport, DeviceReport.Builder> implements
      MessageLiteOrBuilder {
    // Construct using no.obnelin.abt.core.exchange.pb.v1.DeviceReport.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * The set of status of the device
     *
     * @param values The deviceStatuses to add.
     * @return This builder for chaining.
     */
    public DeviceReport.Builder addAllDeviceStatuses(
        Iterable<? extends DeviceStatus> values) {
      copyOnWrite();
      instance.addAllDeviceStatuses(values);
      return this;
    }

    /**
     * The device information
     */
    public Builder addAllDeviceInfo(
        Iterable<? extends DeviceInfo> values) {
      copyOnWrite();
      instance.addAllDeviceInfo(values);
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
        return new DeviceReport();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "deviceStatuses_",
            "deviceInfo_",
            DeviceInfo.class,
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001\u002c\u0002\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DeviceReport> parser = PARSER;
        if (parser == null) {
          synchronized (DeviceReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<DeviceReport>(DEFAULT_INSTANCE);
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


  private static final DeviceReport DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new DeviceReport();
    GeneratedMessageLite.registerDefaultInstance(
        DeviceReport.class, DEFAULT_INSTANCE);
  }

  public static DeviceReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DeviceReport> PARSER;

  public static Parser<DeviceReport> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
