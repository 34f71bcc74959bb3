/*
 * Represents an immutable protobuf message of five int32 fields using the Wire runtime: tags 1 to
 * 3 are required and tags 4 and 5 are optional. Values are gathered in the mutable Builder, and
 * its build() refuses to produce an instance unless every required field is set. The nested
 * Adapter writes fields in ascending tag order and decodes them back through a Builder. It keeps
 * unrecognized tags as unknown-field bytes, so a decode followed by an encode carries them along.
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

public final class RetetionAttr extends Message<RetetionAttr, RetetionAttr.Builder> {
   /**
    * Shared codec for this type, also handed to the superclass constructor so each instance can
    * encode itself.
    */
   public static final ProtoAdapter<RetetionAttr> ADAPTER = new RetetionAttr.Adapter();
   private static final long serialVersionUID = 0L;
   /**
    * These zero defaults are never applied by build(), so an unset optional field stays null.
    */
   public static final Integer DEFAULT_ALIVETIME = Integer.valueOf(0);
   public static final Integer DEFAULT_NOWTIME = Integer.valueOf(0);
   public static final Integer DEFAULT_STARTTIME = Integer.valueOf(0);
   public static final Integer DEFAULT_ID = Integer.valueOf(0);
   public static final Integer DEFAULT_ISREISSUE = Integer.valueOf(0);
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer aliveTime;
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer nowTime;
   @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer startTime;
   /**
    * Optional and possibly null; encodedSize, encode, equals, hashCode and toString each guard for
    * that.
    */
   @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer id;
   @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
   )
   public final Integer isReissue;

   public RetetionAttr(Integer aliveTime, Integer nowTime, Integer startTime, Integer id, Integer isReissue) {
      this(aliveTime, nowTime, startTime, id, isReissue, ByteString.EMPTY);
   }

   /**
    * No checks here; required fields are non-null only because Builder.build() insists on it, and
    * equals and hashCode dereference them directly.
    */
   public RetetionAttr(Integer aliveTime, Integer nowTime, Integer startTime, Integer id, Integer isReissue, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.aliveTime = aliveTime;
      this.nowTime = nowTime;
      this.startTime = startTime;
      this.id = id;
      this.isReissue = isReissue;
   }

   @Override
   public RetetionAttr.Builder newBuilder() {
      // Copies every field plus the unknown-field bytes, so build() on the result yields a message
      // equal to this one.
      RetetionAttr.Builder builder = new RetetionAttr.Builder();
      builder.aliveTime = this.aliveTime;
      builder.nowTime = this.nowTime;
      builder.startTime = this.startTime;
      builder.id = this.id;
      builder.isReissue = this.isReissue;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof RetetionAttr)) {
         return false;
      } else {
         RetetionAttr o = (RetetionAttr)other;
         // Compares unknown fields first, then required fields by plain equals, then optional ones
         // via Internal.equals so two nulls match; the first mismatch returns false.
         return !this.unknownFields().equals(o.unknownFields())?false:(!this.aliveTime.equals(o.aliveTime)?false:(!this.nowTime.equals(o.nowTime)?false:(!this.startTime.equals(o.startTime)?false:(!com.squareup.wire.internal.Internal.equals(this.id, o.id)?false:com.squareup.wire.internal.Internal.equals(this.isReissue, o.isReissue)))));
      }
   }

   @Override
   public int hashCode() {
      // Cached in the inherited hashCode field, with zero meaning not yet computed; a hash that
      // really is zero gets recomputed on each call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Each step is result * 37 + fieldHash: a running 2 with aliveTime 5 gives 79, which is
         // multiplied by 37 again before nowTime is added.
         result = (result * 37 + this.aliveTime.hashCode()) * 37 + this.nowTime.hashCode();
         result = result * 37 + this.startTime.hashCode();
         result = result * 37 + (this.id != null?this.id.hashCode():0);
         result = result * 37 + (this.isReissue != null?this.isReissue.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(", aliveTime=");
      builder.append(this.aliveTime);
      builder.append(", nowTime=");
      builder.append(this.nowTime);
      builder.append(", startTime=");
      builder.append(this.startTime);
      if(this.id != null) {
         builder.append("");
         builder.append(this.id);
      }

      if(this.isReissue != null) {
         builder.append(", isReissue=");
         builder.append(this.isReissue);
      }

      // Each piece began with ", " so the first two characters can become the class name: ",
      // aliveTime=5, nowTime=6, startTime=7" turns into "RetetionAttr{aliveTime=5, nowTime=6,
      // startTime=7}".
      return builder.replace(0, 2, "RetetionAttr{").append('}').toString();
   }

   private static final class Adapter extends ProtoAdapter<RetetionAttr> {
      Adapter() {
         super(FieldEncoding.LENGTH_DELIMITED, RetetionAttr.class);
      }

      @Override
      public int encodedSize(RetetionAttr value) {
         // Each INT32 term is one key byte plus the varint value: aliveTime 300 on tag 1 takes 1 +
         // 2 = 3 bytes, and any negative value takes ten value bytes.
         int size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.aliveTime) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.nowTime) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.startTime);
         int fieldSize;
         // Absent optional fields are skipped here and in encode alike, because a nested message's
         // length prefix comes from this size and must match the bytes written.
         if(value.id != null) {
            fieldSize = ProtoAdapter.INT32.encodedSizeWithTag(4, value.id);
         } else {
            fieldSize = 0;
         }

         size = size + fieldSize;
         if(value.isReissue != null) {
            fieldSize = ProtoAdapter.INT32.encodedSizeWithTag(5, value.isReissue);
         } else {
            fieldSize = 0;
         }

         return size + fieldSize + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, RetetionAttr value) throws IOException {
         ProtoAdapter.INT32.encodeWithTag(writer, 1, value.aliveTime);
         ProtoAdapter.INT32.encodeWithTag(writer, 2, value.nowTime);
         ProtoAdapter.INT32.encodeWithTag(writer, 3, value.startTime);
         if(value.id != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.id);
         }

         if(value.isReissue != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.isReissue);
         }

         writer.writeBytes(value.unknownFields());
      }

      @Override
      public RetetionAttr decode(ProtoReader reader) throws IOException {
         RetetionAttr.Builder builder = new RetetionAttr.Builder();

         while(true) {
            int nextTag;
            // The token from beginMessage marks this message's bounds and goes back to endMessage
            // once nextTag returns -1.
            long l = reader.beginMessage();

            while(true) {
               nextTag = reader.nextTag();
               if(nextTag == -1) {
                  reader.endMessage(l);
                  // build() throws here if any of tags 1 to 3 never appeared.
                  return builder.build();
               }

               switch(nextTag) {
               // A repeated tag overwrites the earlier value, so the last occurrence wins.
               case 1:
                  builder.setAliveTime(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setNowTime(ProtoAdapter.INT32.decode(reader));
                  break;
               case 3:
                  builder.setStartTime(ProtoAdapter.INT32.decode(reader));
                  break;
               case 4:
                  builder.setId(ProtoAdapter.INT32.decode(reader));
                  break;
               case 5:
                  builder.setIsReissue(ProtoAdapter.INT32.decode(reader));
                  break;
               default:
                  // Undeclared tags are read with the raw adapter for their wire encoding and kept
                  // for re-encoding.
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
               }
            }
         }
      }

      @Override
      public RetetionAttr redact(RetetionAttr value) {
         // Keeps all declared fields, drops unknown ones, and re-runs the required-field check in
         // build().
         RetetionAttr.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends Message.Builder<RetetionAttr, RetetionAttr.Builder> {
      public Integer aliveTime;
      public Integer nowTime;
      public Integer startTime;
      public Integer id;
      public Integer isReissue;

      public RetetionAttr.Builder setId(Integer id) {
         this.id = id;
         return this;
      }

      public RetetionAttr.Builder setIsReissue(Integer isReissue) {
         this.isReissue = isReissue;
         return this;
      }

      public RetetionAttr.Builder setNowTime(Integer nowTime) {
         this.nowTime = nowTime;
         return this;
      }

      public RetetionAttr.Builder setStartTime(Integer startTime) {
         this.startTime = startTime;
         return this;
      }

      public RetetionAttr.Builder setAliveTime(Integer aliveTime) {
         this.aliveTime = aliveTime;
         return this;
      }

      @Override
      public RetetionAttr build() {
         // Optional fields may stay null, and unknown fields gathered through addUnknownField or
         // addUnknownFields are attached.
         if(this.aliveTime != null && this.nowTime != null && this.startTime != null) {
            return new RetetionAttr(this.aliveTime, this.nowTime, this.startTime, this.id, this.isReissue, super.buildUnknownFields());
         } else {
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[0]);
         }
      }
   }
}
