package no.obnelin.abt.core.exchange.grpc.traveller.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import uk.org.talvefen.www.talvefen.DeviceInfo;
import uk.org.talvefen.www.talvefen.DeviceInfoOrBuilder;

public final class AttestationRequest extends
        GeneratedMessageLite<AttestationRequest, AttestationRequest.Builder> implements
        MessageLiteOrBuilder {
    private AttestationRequest() {
        nonce_ = ByteString.EMPTY;
        deviceInfo_ = emptyProtobufList();
        encryptionPublicKey_ = ByteString.EMPTY;
    }
    private int signatureKeyCase_ = 0;
    private Object signatureKey_;
    public enum SignatureKeyCase {
        SIGNATURE_PUBLIC_KEY(2),
        SIGNATURE_KEY_ID(5),
        SIGNATUREKEY_NOT_SET(0);
        private final int value;

        private SignatureKeyCase(int value) {
            this.value = value;
        }

        public static AttestationRequest.SignatureKeyCase forNumber(int value) {
            switch (value) {
                case 2:
                    return SIGNATURE_PUBLIC_KEY;
                case 5:
                    return SIGNATURE_KEY_ID;
                case 0:
                    return SIGNATUREKEY_NOT_SET;
                default:
                    return null;
            }
        }
    }

    ;

    public SignatureKeyCase
    getSignatureKeyCase() {
        return SignatureKeyCase.forNumber(
                signatureKeyCase_);
    }

    private void clearSignatureKey() {
        signatureKeyCase_ = 0;
        signatureKey_ = null;
    }

    public static final int NONCE_FIELD_NUMBER = 1;
    private ByteString nonce_;

    public ByteString getNonce() {
        return nonce_;
    }

    private void setNonce(ByteString value) {
        value.getClass();

        nonce_ = value;
    }

    private void clearNonce() {

        nonce_ = getDefaultInstance().getNonce();
    }

    public static final int SIGNATURE_PUBLIC_KEY_FIELD_NUMBER = 2;

    public boolean hasSignaturePublicKey() {
        return signatureKeyCase_ == 2;
    }

    public ByteString getSignaturePublicKey() {
        if (signatureKeyCase_ == 2) {
            return (ByteString) signatureKey_;
        }
        return ByteString.EMPTY;
    }

    private void setSignaturePublicKey(ByteString value) {
        value.getClass();

        signatureKeyCase_ = 2;
        signatureKey_ = value;
    }

    private void clearSignaturePublicKey() {
        if (signatureKeyCase_ == 2) {
            signatureKeyCase_ = 0;
            signatureKey_ = null;
        }
    }

    public static final int DEVICEINFO_FIELD_NUMBER = 3;
    private Internal.ProtobufList deviceInfo_;

    public List<uk.org.talvefen.www.talvefen.DeviceInfo> getDeviceInfoList() {
        return deviceInfo_;
    }

    public List<? extends DeviceInfoOrBuilder>
    getDeviceInfoOrBuilderList() {
        return deviceInfo_;
    }

    public int getDeviceInfoCount() {
        return deviceInfo_.size();
    }

    public uk.org.talvefen.www.talvefen.DeviceInfo getDeviceInfo(int index) {
        return (DeviceInfo) deviceInfo_.get(index);
    }

    public DeviceInfoOrBuilder getDeviceInfoOrBuilder(
            int index) {
        return (DeviceInfoOrBuilder) deviceInfo_.get(index);
    }

    private void ensureDeviceInfoIsMutable() {
        Internal.ProtobufList tmp = deviceInfo_;
        if (!tmp.isModifiable()) {
            deviceInfo_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setDeviceInfo(
            int index, DeviceInfo value) {
        value.getClass();
        ensureDeviceInfoIsMutable();
        deviceInfo_.set(index, value);
    }

    private void addDeviceInfo(DeviceInfo value) {
        value.getClass();
        ensureDeviceInfoIsMutable();
        deviceInfo_.add(value);
    }

    private void addDeviceInfo(
            int index, DeviceInfo value) {
        value.getClass();
        ensureDeviceInfoIsMutable();
        deviceInfo_.add(index, value);
    }

    private void addAllDeviceInfo(
            Iterable<? extends DeviceInfo> values) {
        ensureDeviceInfoIsMutable();
        AbstractMessageLite.addAll(values, deviceInfo_);
    }

    private void clearDeviceInfo() {
        deviceInfo_ = emptyProtobufList();
    }

    private void removeDeviceInfo(int index) {
        ensureDeviceInfoIsMutable();
        deviceInfo_.remove(index);
    }

    public static final int ENCRYPTION_PUBLIC_KEY_FIELD_NUMBER = 4;
    private ByteString encryptionPublicKey_;

    public ByteString getEncryptionPublicKey() {
        return encryptionPublicKey_;
    }

    private void setEncryptionPublicKey(ByteString value) {
        value.getClass();

        encryptionPublicKey_ = value;
    }

    private void clearEncryptionPublicKey() {

        encryptionPublicKey_ = getDefaultInstance().getEncryptionPublicKey();
    }

    public static final int SIGNATURE_KEY_ID_FIELD_NUMBER = 5;

    public boolean hasSignatureKeyId() {
        return signatureKeyCase_ == 5;
    }

    public String getSignatureKeyId() {
        if (signatureKeyCase_ == 5) {
            return (String) signatureKey_;
        }
        return "";
    }

    public ByteString
    getSignatureKeyIdBytes() {
        return ByteString.copyFromUtf8(
                signatureKeyCase_ == 5 ? (String) signatureKey_ : "");
    }

    private void setSignatureKeyId(
            String value) {
        value.getClass();
        signatureKeyCase_ = 5;
        signatureKey_ = value;
    }

    private void clearSignatureKeyId() {
        if (signatureKeyCase_ == 5) {
            signatureKeyCase_ = 0;
            signatureKey_ = null;
        }
    }

    private void setSignatureKeyIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        signatureKey_ = value.toStringUtf8();
        signatureKeyCase_ = 5;
    }

    public static AttestationRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AttestationRequest parseFrom(
            ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AttestationRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AttestationRequest parseFrom(
            byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AttestationRequest parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AttestationRequest parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AttestationRequest parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AttestationRequest parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AttestationRequest parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AttestationRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AttestationRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AttestationRequest parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(
            AttestationRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static AttestationRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AttestationRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
        public Builder setNonce(ByteString value) {
            copyOnWrite();
            ((AttestationRequest) instance).setNonce(value);
            return this;
        }

        public Builder setSignaturePublicKey(ByteString value) {
            copyOnWrite();
            ((AttestationRequest) instance).setSignaturePublicKey(value);
            return this;
        }

        public Builder addAllDeviceInfo(
                Iterable<? extends DeviceInfo> values) {
            copyOnWrite();
            ((AttestationRequest) instance).addAllDeviceInfo(values);
            return this;
        }
        public Builder setEncryptionPublicKey(ByteString value) {
            copyOnWrite();
            ((AttestationRequest) instance).setEncryptionPublicKey(value);
            return this;
        }
    }

    private static final AttestationRequest DEFAULT_INSTANCE;

    static {
        AttestationRequest defaultInstance = new AttestationRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AttestationRequest.class, defaultInstance);
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AttestationRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "signatureKey_",
                        "signatureKeyCase_",
                        "nonce_",
                        "deviceInfo_",
                        DeviceInfo.class,
                        "encryptionPublicKey_",
                };
                String info =
                        "\u0000\u0005\u0001\u0000\u0001\u0005\u0005\u0000\u0001\u0000\u0001\n" +
                                "\u0002=\u0000\u0003\u001b\u0004\n\u0005\u023b\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<AttestationRequest>
                        parser = PARSER;
                if (parser == null) {
                    synchronized (AttestationRequest.class) {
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

    private static volatile Parser<AttestationRequest> PARSER;
}
