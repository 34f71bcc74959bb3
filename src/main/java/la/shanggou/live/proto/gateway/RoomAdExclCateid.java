/*
 * Represents a single required int32 protobuf field on tag 1 as an immutable Wire message. The
 * Builder collects the value, and build() rejects a missing one. The Adapter encodes the field
 * followed by any unknown-field bytes, and decodes by sending tag 1 to the setter and any other
 * tag into the unknown fields.
 */
package la.shanggou.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class RoomAdExclCateid extends Message<RoomAdExclCateid, RoomAdExclCateid.Builder> {
   /**
    * Shared codec, also handed to the superclass so each instance can encode itself.
    */
   public static final ProtoAdapter<RoomAdExclCateid> ADAPTER = new RoomAdExclCateid.Adapter();
   private static final long serialVersionUID = 0L;
   /**
    * This default is never applied; build() throws instead when cateid is unset.
    */
   public static final Integer DEFAULT_CATEID = Integer.valueOf(0);
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer cateid;

   public RoomAdExclCateid(Integer cateid) {
      this(cateid, ByteString.EMPTY);
   }

   /**
    * Performs no null check; only Builder.build() ensures cateid is set, and equals and hashCode
    * rely on that.
    */
   public RoomAdExclCateid(Integer cateid, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.cateid = cateid;
   }

   @Override
   public RoomAdExclCateid.Builder newBuilder() {
      RoomAdExclCateid.Builder builder = new RoomAdExclCateid.Builder();
      builder.cateid = this.cateid;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof RoomAdExclCateid)) {
         return false;
      } else {
         RoomAdExclCateid o = (RoomAdExclCateid)other;
         // Messages are equal only when both their unknown bytes and their cateid match.
         return !this.unknownFields().equals(o.unknownFields())?false:this.cateid.equals(o.cateid);
      }
   }

   @Override
   public int hashCode() {
      // Cached in the inherited hashCode field; zero means not yet computed.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + this.cateid.hashCode();
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(", cateid=");
      builder.append(this.cateid);
      // For example, cateid 12 gives "RoomAdExclCateid{cateid=12}" once the leading ", " is
      // replaced.
      return builder.replace(0, 2, "RoomAdExclCateid{").append('}').toString();
   }

   private static final class Adapter extends ProtoAdapter<RoomAdExclCateid> {
      Adapter() {
         super(FieldEncoding.LENGTH_DELIMITED, RoomAdExclCateid.class);
      }

      @Override
      public int encodedSize(RoomAdExclCateid value) {
         // Tag 1 needs one key byte plus the varint, so cateid 300 costs 3 bytes and a negative
         // value costs 11.
         return ProtoAdapter.INT32.encodedSizeWithTag(1, value.cateid) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, RoomAdExclCateid value) throws IOException {
         ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cateid);
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public RoomAdExclCateid decode(ProtoReader reader) throws IOException {
         RoomAdExclCateid.Builder builder = new RoomAdExclCateid.Builder();

         while(true) {
            long l = reader.beginMessage();

            while(true) {
               // nextTag returns -1 at the bound set by beginMessage, and that token is passed to
               // endMessage.
               int nextTag = reader.nextTag();
               if(nextTag == -1) {
                  reader.endMessage(l);
                  return builder.build();
               }

               // Other tags are kept as unknown fields so a later re-encode reproduces them. A
               // repeated tag 1 overwrites the earlier value.
               if(nextTag != 1) {
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
               } else {
                  builder.setCateid(ProtoAdapter.INT32.decode(reader));
               }
            }
         }
      }

      @Override
      public RoomAdExclCateid redact(RoomAdExclCateid value) {
         // Keeps cateid but strips the unknown fields.
         RoomAdExclCateid.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends Message.Builder<RoomAdExclCateid, RoomAdExclCateid.Builder> {
      public Integer cateid;

      public RoomAdExclCateid.Builder setCateid(Integer cateid) {
         this.cateid = cateid;
         return this;
      }

      @Override
      public RoomAdExclCateid build() {
         // A decode whose input lacked tag 1 also ends up here and fails.
         if(this.cateid == null) {
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[0]);
         } else {
            return new RoomAdExclCateid(this.cateid, super.buildUnknownFields());
         }
      }
   }
}
