package no.obnelin.abt.core.exchange.pb.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SignatureInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final SignatureInfo DEFAULT_INSTANCE = new SignatureInfo();
   private static volatile Parser PARSER;
   private int bitField0_;
   public static final int SIGNATURE_FIELD_NUMBER = 1;
   private ByteString signature_;
   public static final int CERTIFICATE_FIELD_NUMBER = 2;
   private ByteString certificate_;
   public static final int ISSUER_FIELD_NUMBER = 3;
   private String issuer_;
   public static final int ALGORITHM_FIELD_NUMBER = 4;
   private String algorithm_;
   public static final int TIMESTAMP_FIELD_NUMBER = 5;
   private Timestamp timestamp_;
   public static final int TYPE_FIELD_NUMBER = 6;
   private int type_;

   private SignatureInfo() {
      this.signature_ = this.certificate_ = ByteString.EMPTY;
      this.issuer_ = "";
      this.algorithm_ = "";
   }

   public ByteString getSignature() {
      return this.signature_;
   }

   private void setSignature(ByteString value) {
      value.getClass();
      this.signature_ = value;
   }

   private void clearSignature() {
      this.signature_ = getDefaultInstance().getSignature();
   }

   public ByteString getCertificate() {
      return this.certificate_;
   }

   private void setCertificate(ByteString value) {
      value.getClass();
      this.certificate_ = value;
   }

   private void clearCertificate() {
      this.certificate_ = getDefaultInstance().getCertificate();
   }

   public String getIssuer() {
      return this.issuer_;
   }

   public ByteString getIssuerBytes() {
      return ByteString.copyFromUtf8(this.issuer_);
   }

   private void setIssuer(String value) {
      value.getClass();
      this.issuer_ = value;
   }

   private void setIssuerBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.issuer_ = value.toStringUtf8();
   }

   private void clearIssuer() {
      this.issuer_ = getDefaultInstance().getIssuer();
   }

   @Deprecated
   public String getAlgorithm() {
      return this.algorithm_;
   }

   @Deprecated
   public ByteString getAlgorithmBytes() {
      return ByteString.copyFromUtf8(this.algorithm_);
   }

   private void setAlgorithm(String value) {
      value.getClass();
      this.algorithm_ = value;
   }

   private void setAlgorithmBytes(ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.algorithm_ = value.toStringUtf8();
   }

   private void clearAlgorithm() {
      this.algorithm_ = getDefaultInstance().getAlgorithm();
   }

   public Timestamp getTimestamp() {
      Timestamp timestampProto = this.timestamp_;
      return timestampProto == null ? Timestamp.getDefaultInstance() : timestampProto;
   }

   private void setTimestamp(Timestamp value) {
      value.getClass();
      this.timestamp_ = value;
      this.bitField0_ |= 1;
   }

   private void mergeTimestamp(Timestamp value) {
      value.getClass();
      Timestamp timestampProto = this.timestamp_;
      if (timestampProto != null && timestampProto != Timestamp.getDefaultInstance()) {
         this.timestamp_ = (Timestamp)((Timestamp.Builder)Timestamp.newBuilder(this.timestamp_).mergeFrom(value)).buildPartial();
      } else {
         this.timestamp_ = value;
      }

      this.bitField0_ |= 1;
   }

   private void clearTimestamp() {
      this.timestamp_ = null;
      this.bitField0_ &= -2;
   }

   public boolean hasTimestamp() {
      return (this.bitField0_ & 1) != 0;
   }

   public SignatureType getType() {
      SignatureType result = SignatureType.forNumber(this.type_);
      return result == null ? SignatureType.UNRECOGNIZED : result;
   }

   public int getTypeValue() {
      return this.type_;
   }

   private void setTypeValue(int value) {
      this.type_ = value;
   }

   private void setType(SignatureType value) {
      this.type_ = value.getNumber();
   }

   private void clearType() {
      this.type_ = 0;
   }

   public static SignatureInfo parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static SignatureInfo parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SignatureInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static SignatureInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SignatureInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static SignatureInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SignatureInfo parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static SignatureInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static SignatureInfo parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static SignatureInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static SignatureInfo parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static SignatureInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Builder newBuilder() {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Builder newBuilder(SignatureInfo prototype) {
      return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static SignatureInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new SignatureInfo();
         case NEW_BUILDER:
            return new Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"bitField0_", "signature_", "certificate_", "issuer_", "algorithm_", "timestamp_", "type_"};
            // Encoded field layout read by the protobuf lite runtime
            return newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\u0001\u0001\u0006\u0006\0\0\0\u0001\n\u0002\n\u0003\u0208\u0004\u0208\u0005\u1009\0\u0006\f", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(SignatureInfo.class) {
                  parser = PARSER;
                  if (parser == null) {
                     PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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

   static {
      GeneratedMessageLite.registerDefaultInstance(SignatureInfo.class, DEFAULT_INSTANCE);
   }

   public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private Builder() {
         super(SignatureInfo.DEFAULT_INSTANCE);
      }

      public Builder setCertificate(ByteString value) {
         copyOnWrite();
         ((SignatureInfo) this.instance).setCertificate(value);
         return this;
      }

      public Builder setIssuer(String value) {
         copyOnWrite();
         ((SignatureInfo) this.instance).setIssuer(value);
         return this;
      }

      public Builder setSignature(ByteString value) {
         copyOnWrite();
         ((SignatureInfo) this.instance).setSignature(value);
         return this;
      }

      public Builder setType(SignatureType value) {
         copyOnWrite();
         ((SignatureInfo) this.instance).setType(value);
         return this;
      }
   }
}
