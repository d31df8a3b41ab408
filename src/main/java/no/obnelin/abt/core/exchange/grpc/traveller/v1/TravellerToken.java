package no.obnelin.abt.core.exchange.grpc.traveller.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

import uk.org.talvefen.www.talvefen.TokenAction;

public final class TravellerToken extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int TOKEN_ID_FIELD_NUMBER = 1;
    public static final int SIGNATURE_CERTIFICATE_FIELD_NUMBER = 2;
    public static final int TOKEN_VALIDITY_START_FIELD_NUMBER = 3;
    public static final int TOKEN_VALIDITY_END_FIELD_NUMBER = 4;
    public static final int ALLOWED_ACTIONS_FIELD_NUMBER = 5;
    private static volatile Parser<TravellerToken> PARSER;
    // Maps stored enum numbers to actions; unknown numbers become UNRECOGNIZED.
    private static final Internal.ListAdapter.Converter<Integer, TokenAction> allowedActions_converter_ =
            new Internal.ListAdapter.Converter<Integer, TokenAction>() {
                @Override
                public TokenAction convert(Integer from) {
                    TokenAction result = TokenAction.forNumber(from);
                    return result == null ? TokenAction.UNRECOGNIZED : result;
                }
            };
    private static final TravellerToken DEFAULT_INSTANCE = new TravellerToken();
    private int allowedActionsMemoizedSerializedSize;
    private int bitField0_;
    private String tokenId_ = "";
    private ByteString signatureCertificate_ = ByteString.EMPTY;
    private Timestamp tokenValidityStart_;
    private Timestamp tokenValidityEnd_;
    private Internal.IntList allowedActions_ = emptyIntList();

    static {
        GeneratedMessageLite.registerDefaultInstance(TravellerToken.class, DEFAULT_INSTANCE);
    }

    private TravellerToken() {
    }

    private void addAllAllowedActions(Iterable<? extends TokenAction> iterable) {
        ensureAllowedActionsIsMutable();
        Iterator it = iterable.iterator();

        while(it.hasNext()) {
            TokenAction i = (TokenAction)it.next();
            this.allowedActions_.addInt(i.getNumber());
        }

    }

    private void addAllAllowedActionsValue(Iterable<Integer> iterator) {
        ensureAllowedActionsIsMutable();
        Iterator it = iterator.iterator();

        while(it.hasNext()) {
            int i = (Integer)it.next();
            this.allowedActions_.addInt(i);
        }

    }

    private void addAllowedActions(TokenAction value) {
        value.getClass();
        ensureAllowedActionsIsMutable();
        this.allowedActions_.addInt(value.getNumber());
    }

    private void addAllowedActionsValue(int i) {
        ensureAllowedActionsIsMutable();
        this.allowedActions_.addInt(i);
    }

    private void clearAllowedActions() {
        this.allowedActions_ = emptyIntList();
    }

    private void clearSignatureCertificate() {
        this.signatureCertificate_ = getDefaultInstance().getSignatureCertificate();
    }

    private void clearTokenId() {
        this.tokenId_ = getDefaultInstance().getTokenId();
    }

    private void clearTokenValidityEnd() {
        this.tokenValidityEnd_ = null;
        this.bitField0_ &= -3;
    }

    private void clearTokenValidityStart() {
        this.tokenValidityStart_ = null;
        this.bitField0_ &= -2;
    }

    private void ensureAllowedActionsIsMutable() {
        Internal.IntList tmp = this.allowedActions_;
        if (!tmp.isModifiable()) {
            this.allowedActions_ = mutableCopy(tmp);
        }

    }

    public static TravellerToken getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeTokenValidityEnd(Timestamp value) {
        value.getClass();
        if (this.tokenValidityEnd_ != null && this.tokenValidityEnd_ != Timestamp.getDefaultInstance()) {
            this.tokenValidityEnd_ = (Timestamp)((Timestamp.Builder)Timestamp.newBuilder(this.tokenValidityEnd_).mergeFrom(value)).buildPartial();
        } else {
            this.tokenValidityEnd_ = value;
        }

        this.bitField0_ |= 2;
    }

    private void mergeTokenValidityStart(Timestamp value) {
        value.getClass();
        if (this.tokenValidityStart_ != null && this.tokenValidityStart_ != Timestamp.getDefaultInstance()) {
            this.tokenValidityStart_ = (Timestamp)((Timestamp.Builder)Timestamp.newBuilder(this.tokenValidityStart_).mergeFrom(value)).buildPartial();
        } else {
            this.tokenValidityStart_ = value;
        }

        this.bitField0_ |= 1;
    }

    public static TravellerToken.Builder newBuilder() {
        return (TravellerToken.Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static TravellerToken parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return (TravellerToken)parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TravellerToken parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<TravellerToken> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAllowedActions(int i, TokenAction value) {
        value.getClass();
        this.ensureAllowedActionsIsMutable();
        this.allowedActions_.setInt(i, value.getNumber());
    }

    private void setAllowedActionsValue(int i, int value) {
        this.ensureAllowedActionsIsMutable();
        this.allowedActions_.setInt(i, value);
    }

    private void setSignatureCertificate(ByteString value) {
        value.getClass();
        this.signatureCertificate_ = value;
    }

    private void setTokenId(String value) {
        value.getClass();
        this.tokenId_ = value;
    }

    private void setTokenIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.tokenId_ = value.toStringUtf8();
    }

    private void setTokenValidityEnd(Timestamp value) {
        value.getClass();
        this.tokenValidityEnd_ = value;
        this.bitField0_ |= 2;
    }

    private void setTokenValidityStart(Timestamp value) {
        value.getClass();
        this.tokenValidityStart_ = value;
        this.bitField0_ |= 1;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TravellerToken();
            case NEW_BUILDER:
                return new TravellerToken.Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"bitField0_", "tokenId_", "signatureCertificate_", "tokenValidityStart_", "tokenValidityEnd_", "allowedActions_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\u0001\u0001\u0005\u0005\0\u0001\0\u0001\u0208\u0002\n\u0003\u1009\0\u0004\u1009\u0001\u0005,", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<TravellerToken> parser = PARSER;
                if (parser == null) {
                    synchronized(TravellerToken.class) {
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

    public TokenAction getAllowedActions(int i) {
        TokenAction tmp = TokenAction.forNumber(this.allowedActions_.getInt(i));
        return tmp == null ? TokenAction.UNRECOGNIZED : tmp;
    }

    public int getAllowedActionsCount() {
        return this.allowedActions_.size();
    }

    public List<TokenAction> getAllowedActionsList() {
        return new Internal.ListAdapter<Integer, TokenAction>(this.allowedActions_, allowedActions_converter_);
    }

    public int getAllowedActionsValue(int i) {
        return this.allowedActions_.getInt(i);
    }

    public List<Integer> getAllowedActionsValueList() {
        return this.allowedActions_;
    }

    public ByteString getSignatureCertificate() {
        return this.signatureCertificate_;
    }

    public String getTokenId() {
        return this.tokenId_;
    }

    public ByteString getTokenIdBytes() {
        return ByteString.copyFromUtf8(this.tokenId_);
    }

    public Timestamp getTokenValidityEnd() {
        return this.tokenValidityEnd_ == null ? Timestamp.getDefaultInstance() : this.tokenValidityEnd_;
    }

    public Timestamp getTokenValidityStart() {
        return this.tokenValidityStart_ == null ? Timestamp.getDefaultInstance() : this.tokenValidityStart_;
    }

    public boolean hasTokenValidityEnd() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasTokenValidityStart() {
        return (this.bitField0_ & 1) != 0;
    }

    public static TravellerToken.Builder newBuilder(TravellerToken prototype) {
        return (TravellerToken.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static TravellerToken parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TravellerToken)parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TravellerToken parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TravellerToken parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TravellerToken parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TravellerToken parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TravellerToken parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TravellerToken parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TravellerToken parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TravellerToken parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TravellerToken parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TravellerToken)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
