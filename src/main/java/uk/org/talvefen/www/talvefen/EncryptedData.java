package uk.org.talvefen.www.talvefen;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class EncryptedData extends GeneratedMessageLite<EncryptedData, EncryptedData.Builder> implements MessageLiteOrBuilder {
    private static final EncryptedData DEFAULT_INSTANCE;
    public static final int ENCRYPTED_DATA_FIELD_NUMBER = 2;
    public static final int ENCRYPTION_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private int bitField0_;
    private ByteString encryptedData_;
    private EncryptionSpec encryption_;

    public static final class Builder extends GeneratedMessageLite.Builder<EncryptedData, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(EncryptedData.DEFAULT_INSTANCE);
        }
    }

    static {
        EncryptedData encryptedData = new EncryptedData();
        DEFAULT_INSTANCE = encryptedData;
        GeneratedMessageLite.registerDefaultInstance(EncryptedData.class, encryptedData);
    }

    private EncryptedData() {
        ByteString emptyData = ByteString.EMPTY;
        this.encryptedData_ = emptyData;
    }

    private void mergeEncryption(EncryptionSpec value) {
        value.getClass();
        EncryptionSpec encryptionSpec = this.encryption_;
        if (encryptionSpec == null || encryptionSpec == EncryptionSpec.getDefaultInstance()) {
            this.encryption_ = value;
        } else {
            this.encryption_ = (EncryptionSpec) ((EncryptionSpec.Builder) EncryptionSpec.newBuilder(this.encryption_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ = 1 | this.bitField0_;
    }

    private void setEncryption(EncryptionSpec value) {
        value.getClass();
        this.encryption_ = value;
        this.bitField0_ |= 1;
    }

    private void clearEncryption() {
        this.encryption_ = null;
        this.bitField0_ &= -2;
    }

    public boolean hasEncryption() {
        return (this.bitField0_ & 1) != 0;
    }

    public EncryptionSpec getEncryption() {
        EncryptionSpec encryptionSpec = this.encryption_;
        return encryptionSpec == null ? EncryptionSpec.getDefaultInstance() : encryptionSpec;
    }

    private void setEncryptedData(ByteString value) {
        value.getClass();
        this.encryptedData_ = value;
    }

    private void clearEncryptedData() {
        this.encryptedData_ = getDefaultInstance().getEncryptedData();
    }

    public ByteString getEncryptedData() {
        return this.encryptedData_;
    }

    public static EncryptedData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(EncryptedData prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EncryptedData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EncryptedData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EncryptedData parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EncryptedData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EncryptedData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static EncryptedData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static EncryptedData parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EncryptedData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EncryptedData parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static EncryptedData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static EncryptedData parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static EncryptedData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (EncryptedData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EncryptedData();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "encryption_", "encryptedData_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u1009\0\u0002\n", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (EncryptedData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
