package no.obnelin.abt.core.exchange.pb.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SignedPayloads extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final SignedPayloads DEFAULT_INSTANCE = new SignedPayloads();
   private static volatile Parser PARSER;
   private int bitField0_;
   public static final int SIGNED_PAYLOADS_FIELD_NUMBER = 1;
   private ByteString signedPayloads_;
   public static final int SIGNATURE_FIELD_NUMBER = 2;
   private SignatureInfo signature_;

   private SignedPayloads() {
      this.signedPayloads_ = ByteString.EMPTY;
   }

   public ByteString getSignedPayloads() {
      return this.signedPayloads_;
   }

   private void setSignedPayloads(ByteString value) {
      value.getClass();
      this.signedPayloads_ = value;
   }

   private void clearSignedPayloads() {
      this.signedPayloads_ = getDefaultInstance().getSignedPayloads();
   }

   public SignatureInfo getSignature() {
      SignatureInfo signatureInfo = this.signature_;
      return signatureInfo == null ? SignatureInfo.getDefaultInstance() : signatureInfo;
   }

   private void setSignature(SignatureInfo value) {
      value.getClass();
      this.signature_ = value;
      this.bitField0_ |= 1;
   }

   private void mergeSignature(SignatureInfo value) {
      value.getClass();
      SignatureInfo signatureInfo = this.signature_;
      if (signatureInfo != null && signatureInfo != SignatureInfo.getDefaultInstance()) {
         this.signature_ = (SignatureInfo)((SignatureInfo.Builder)SignatureInfo.newBuilder(this.signature_).mergeFrom(value)).buildPartial();
      } else {
         this.signature_ = value;
      }

      this.bitField0_ |= 1;
   }

   private void clearSignature() {
      this.signature_ = null;
      this.bitField0_ &= -2;
   }

   public boolean hasSignature() {
      return (this.bitField0_ & 1) != 0;
   }

   public static SignedPayloads parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static SignedPayloads parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SignedPayloads parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static SignedPayloads parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SignedPayloads parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static SignedPayloads parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static SignedPayloads parseFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static SignedPayloads parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static SignedPayloads parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static SignedPayloads parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static SignedPayloads parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static SignedPayloads parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Builder newBuilder() {
      return (Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Builder newBuilder(SignedPayloads prototype) {
      return (Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static SignedPayloads getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new SignedPayloads();
         case NEW_BUILDER:
            return new Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"bitField0_", "signedPayloads_", "signature_"};
            // Encoded field layout read by the protobuf lite runtime
            return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\n\u0002\u1009\0", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(SignedPayloads.class) {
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
      GeneratedMessageLite.registerDefaultInstance(SignedPayloads.class, DEFAULT_INSTANCE);
   }

   public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private Builder() {
         super(SignedPayloads.DEFAULT_INSTANCE);
      }

      public Builder setSignedPayloads(ByteString value) {
         copyOnWrite();
         ((SignedPayloads) this.instance).setSignedPayloads(value);
         return this;
      }

      public Builder setSignature(SignatureInfo.Builder value) {
         copyOnWrite();
         ((SignedPayloads) this.instance).setSignature((SignatureInfo)value.build());
         return this;
      }
   }
}
