/*
 * Represents an immutable protobuf message of six int32 fields on tags 1 to 6, all required, using
 * the Wire runtime. A mutable Builder gathers the values, and build() returns an instance only
 * when all six are non-null. Encoding writes every field unconditionally in ascending tag order
 * and then appends any unknown-field bytes. Decoding fills a Builder tag by tag and keeps
 * unrecognized tags so they survive a round trip. Because every declared field is required,
 * equals, hashCode and toString dereference them without null checks.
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

public final class RoomAdAttr extends Message<RoomAdAttr, RoomAdAttr.Builder> {
   /**
    * Single codec instance for this type, passed to the superclass so each message can encode
    * itself.
    */
   public static final ProtoAdapter<RoomAdAttr> ADAPTER = new RoomAdAttr.Adapter();
   private static final long serialVersionUID = 0L;
   /**
    * These zero defaults are never substituted by build(); a missing field makes build() throw
    * instead.
    */
   public static final Integer DEFAULT_PCSLOTID = Integer.valueOf(0);
   public static final Integer DEFAULT_IOSSLOTID = Integer.valueOf(0);
   public static final Integer DEFAULT_ANDROIDSLOTID = Integer.valueOf(0);
   public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
   public static final Integer DEFAULT_DURATION = Integer.valueOf(0);
   public static final Integer DEFAULT_FREQUENCY = Integer.valueOf(0);
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer pcslotid;
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer iosslotid;
   @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer androidslotid;
   @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer type;
   @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer duration;
   @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
   )
   public final Integer frequency;

   /**
    * Sets no unknown fields, which suits messages created in code rather than decoded.
    */
   public RoomAdAttr(Integer pcslotid, Integer iosslotid, Integer androidslotid, Integer type, Integer duration, Integer frequency) {
      this(pcslotid, iosslotid, androidslotid, type, duration, frequency, ByteString.EMPTY);
   }

   /**
    * Stores values without validation; the non-null guarantee that equals and hashCode depend on
    * comes only from Builder.build().
    */
   public RoomAdAttr(Integer pcslotid, Integer iosslotid, Integer androidslotid, Integer type, Integer duration, Integer frequency, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.pcslotid = pcslotid;
      this.iosslotid = iosslotid;
      this.androidslotid = androidslotid;
      this.type = type;
      this.duration = duration;
      this.frequency = frequency;
   }

   @Override
   public RoomAdAttr.Builder newBuilder() {
      // Copies all six fields and the unknown bytes, so rebuilding gives an equal message.
      RoomAdAttr.Builder builder = new RoomAdAttr.Builder();
      builder.pcslotid = this.pcslotid;
      builder.iosslotid = this.iosslotid;
      builder.androidslotid = this.androidslotid;
      builder.type = this.type;
      builder.duration = this.duration;
      builder.frequency = this.frequency;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof RoomAdAttr)) {
         return false;
      } else {
         RoomAdAttr o = (RoomAdAttr)other;
         // Compares the unknown fields first, then the six fields in tag order with plain equals;
         // the first difference yields false.
         return !this.unknownFields().equals(o.unknownFields())?false:(!this.pcslotid.equals(o.pcslotid)?false:(!this.iosslotid.equals(o.iosslotid)?false:(!this.androidslotid.equals(o.androidslotid)?false:(!this.type.equals(o.type)?false:(!this.duration.equals(o.duration)?false:this.frequency.equals(o.frequency))))));
      }
   }

   @Override
   public int hashCode() {
      // The hash is memoised in the inherited hashCode field; zero means not yet computed, so a
      // true zero result is recomputed each time.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Fields fold in as result * 37 + value: a running 1 with pcslotid 4 gives 41, then 41 *
         // 37 plus iosslotid.
         result = (result * 37 + this.pcslotid.hashCode()) * 37 + this.iosslotid.hashCode();
         result = result * 37 + this.androidslotid.hashCode();
         result = result * 37 + this.type.hashCode();
         result = result * 37 + this.duration.hashCode();
         result = result * 37 + this.frequency.hashCode();
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Each label carries a leading ", " that is later replaced, so the first field needs no
      // special case.
      builder.append(", pcslotid=");
      builder.append(this.pcslotid);
      builder.append(", iosslotid=");
      builder.append(this.iosslotid);
      builder.append(", androidslotid=");
      builder.append(this.androidslotid);
      builder.append(", type=");
      builder.append(this.type);
      builder.append(", duration=");
      builder.append(this.duration);
      builder.append(", frequency=");
      builder.append(this.frequency);
      // For example, fields 1 to 6 with values 1 to 6 render as "RoomAdAttr{pcslotid=1,
      // iosslotid=2, androidslotid=3, type=4, duration=5, frequency=6}".
      return builder.replace(0, 2, "RoomAdAttr{").append('}').toString();
   }

   private static final class Adapter extends ProtoAdapter<RoomAdAttr> {
      Adapter() {
         // LENGTH_DELIMITED means that when nested this message is written as a length prefix
         // followed by its bytes, with the length taken from encodedSize.
         super(FieldEncoding.LENGTH_DELIMITED, RoomAdAttr.class);
      }

      @Override
      public int encodedSize(RoomAdAttr value) {
         // Each term is one key byte plus the varint value, so values 0 to 127 cost 2 bytes each
         // and six such fields total 12. Negative values take ten value bytes each. Unknown bytes
         // are counted raw.
         return ProtoAdapter.INT32.encodedSizeWithTag(1, value.pcslotid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.iosslotid) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.androidslotid) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.duration) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.frequency) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, RoomAdAttr value) throws IOException {
         // The write order must cover exactly the fields counted in encodedSize, or the length
         // prefix will disagree with the bytes written.
         ProtoAdapter.INT32.encodeWithTag(writer, 1, value.pcslotid);
         ProtoAdapter.INT32.encodeWithTag(writer, 2, value.iosslotid);
         ProtoAdapter.INT32.encodeWithTag(writer, 3, value.androidslotid);
         ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
         ProtoAdapter.INT32.encodeWithTag(writer, 5, value.duration);
         ProtoAdapter.INT32.encodeWithTag(writer, 6, value.frequency);
         // Unknown fields kept from decoding are re-emitted verbatim after the declared ones.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public RoomAdAttr decode(ProtoReader reader) throws IOException {
         RoomAdAttr.Builder builder = new RoomAdAttr.Builder();

         while(true) {
            int nextTag;
            // The token from beginMessage bounds this message; nextTag returns -1 at that bound,
            // and the token is then handed back to endMessage.
            long l = reader.beginMessage();

            while(true) {
               nextTag = reader.nextTag();
               if(nextTag == -1) {
                  reader.endMessage(l);
                  // Throws if any of the six tags was absent from the input.
                  return builder.build();
               }

               switch(nextTag) {
               // A tag seen twice just overwrites the builder field, so the last value wins.
               case 1:
                  builder.setPcslotid(ProtoAdapter.INT32.decode(reader));
                  break;
               case 2:
                  builder.setIosslotid(ProtoAdapter.INT32.decode(reader));
                  break;
               case 3:
                  builder.setAndroidslotid(ProtoAdapter.INT32.decode(reader));
                  break;
               case 4:
                  builder.setType(ProtoAdapter.INT32.decode(reader));
                  break;
               case 5:
                  builder.setDuration(ProtoAdapter.INT32.decode(reader));
                  break;
               case 6:
                  builder.setFrequency(ProtoAdapter.INT32.decode(reader));
                  break;
               default:
                  // Undeclared tags are decoded with the raw adapter for their wire type and
                  // stored, so re-encoding reproduces them.
                  FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                  builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
               }
            }
         }
      }

      @Override
      public RoomAdAttr redact(RoomAdAttr value) {
         // Drops the unknown fields but keeps all six declared ones, since none is marked for
         // redaction.
         RoomAdAttr.Builder builder = value.newBuilder();
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   /**
    * Public fields and chaining setters assign anything, null included; nothing is checked until
    * build().
    */
   public static final class Builder extends Message.Builder<RoomAdAttr, RoomAdAttr.Builder> {
      public Integer pcslotid;
      public Integer iosslotid;
      public Integer androidslotid;
      public Integer type;
      public Integer duration;
      public Integer frequency;

      public RoomAdAttr.Builder setDuration(Integer duration) {
         this.duration = duration;
         return this;
      }

      public RoomAdAttr.Builder setFrequency(Integer frequency) {
         this.frequency = frequency;
         return this;
      }

      public RoomAdAttr.Builder setIosslotid(Integer iosslotid) {
         this.iosslotid = iosslotid;
         return this;
      }

      public RoomAdAttr.Builder setPcslotid(Integer pcslotid) {
         this.pcslotid = pcslotid;
         return this;
      }

      public RoomAdAttr.Builder setType(Integer type) {
         this.type = type;
         return this;
      }

      public RoomAdAttr.Builder setAndroidslotid(Integer androidslotid) {
         this.androidslotid = androidslotid;
         return this;
      }

      @Override
      public RoomAdAttr build() {
         // Every one of the six fields must be non-null; otherwise the exception from
         // missingRequiredFields is thrown.
         if(this.pcslotid != null && this.iosslotid != null && this.androidslotid != null && this.type != null && this.duration != null && this.frequency != null) {
            return new RoomAdAttr(this.pcslotid, this.iosslotid, this.androidslotid, this.type, this.duration, this.frequency, super.buildUnknownFields());
         } else {
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[0]);
         }
      }
   }
}
