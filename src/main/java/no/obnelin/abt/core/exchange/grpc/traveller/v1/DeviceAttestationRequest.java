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

public final class DeviceAttestationRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int DEVICE_ATTESTATION_DATA_FIELD_NUMBER = 1;
    private static volatile Parser<DeviceAttestationRequest> PARSER;
    private static final DeviceAttestationRequest DEFAULT_INSTANCE = new DeviceAttestationRequest();
    private int bitField0_;
    private AttestationRequest deviceAttestationData_;

    static {
        GeneratedMessageLite.registerDefaultInstance(DeviceAttestationRequest.class, DEFAULT_INSTANCE);
    }

    private DeviceAttestationRequest() {
    }

    private void clearDeviceAttestationData() {
        this.deviceAttestationData_ = null;
        this.bitField0_ &= -2;
    }

    public static DeviceAttestationRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeDeviceAttestationData(AttestationRequest value) {
        value.getClass();
        if (this.deviceAttestationData_ != null && this.deviceAttestationData_ != AttestationRequest.getDefaultInstance()) {
            this.deviceAttestationData_ = (AttestationRequest)((AttestationRequest.Builder)AttestationRequest.newBuilder(this.deviceAttestationData_).mergeFrom(value)).buildPartial();
        } else {
            this.deviceAttestationData_ = value;
        }

        this.bitField0_ |= 1;
    }

    public static DeviceAttestationRequest.Builder newBuilder() {
        return (DeviceAttestationRequest.Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static DeviceAttestationRequest parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceAttestationRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<DeviceAttestationRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setDeviceAttestationData(AttestationRequest value) {
        value.getClass();
        this.deviceAttestationData_ = value;
        this.bitField0_ |= 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DeviceAttestationRequest();
            case NEW_BUILDER:
                return new DeviceAttestationRequest.Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "deviceAttestationData_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1009\0", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<DeviceAttestationRequest> parser = PARSER;
                if (parser == null) {
                    synchronized(DeviceAttestationRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte)1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public AttestationRequest getDeviceAttestationData() {
        return this.deviceAttestationData_ == null ? AttestationRequest.getDefaultInstance() : this.deviceAttestationData_;
    }

    public boolean hasDeviceAttestationData() {
        return (this.bitField0_ & 1) != 0;
    }

    public static DeviceAttestationRequest.Builder newBuilder(DeviceAttestationRequest prototype) {
        return (DeviceAttestationRequest.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static DeviceAttestationRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceAttestationRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceAttestationRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceAttestationRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceAttestationRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DeviceAttestationRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DeviceAttestationRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceAttestationRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DeviceAttestationRequest parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DeviceAttestationRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DeviceAttestationRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public DeviceAttestationRequest.Builder setDeviceAttestationData(AttestationRequest value) {
            copyOnWrite();
            ((DeviceAttestationRequest) instance).setDeviceAttestationData(value);
            return this;
        }

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
