/*
 * Defines a Wire protocol-buffer message that holds four required int32 values: owid, drawNum,
 * diffProp and propNum, on tags 1 to 4. It comes with its binary adapter and its builder. Decoding
 * runs through the nested adapter, which reads tags into a builder and then calls build(), so
 * bytes missing any of the four fields are rejected there. Encoding writes the four fields in tag
 * order and then replays any unrecognised bytes kept from decoding. Instances never change; edits
 * go through newBuilder(), the setters and build().
 */
package la.shanggou.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class DoubleElevenLotterySendNotify extends Message<DoubleElevenLotterySendNotify, DoubleElevenLotterySendNotify.DoubleElevenLotterySendNotifyBuilder> {
    /**
     * Single shared adapter handed to every instance through the superclass constructor, which
     * Wire's Message uses when the message is encoded.
     */
    public static final ProtoAdapter<DoubleElevenLotterySendNotify> ADAPTER = new DoubleElevenLotterySendNotifyAdapter();

    public static final Integer DEFAULT_DIFFPROP = Integer.valueOf(0);

    public static final Integer DEFAULT_DRAWNUM = Integer.valueOf(0);

    public static final Integer DEFAULT_OWID = Integer.valueOf(0);

    public static final Integer DEFAULT_PROPNUM = Integer.valueOf(0);

    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers are the wire identifiers and are repeated as literals in the adapter's
     * encodedSize, encode and decode switch, so all of these must change together.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer diffProp;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer drawNum;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 4)
    public final Integer propNum;

    public DoubleElevenLotterySendNotify(Integer owid, Integer drawNum, Integer diffProp, Integer propNum) {
        this(owid, drawNum, diffProp, propNum, ByteString.EMPTY);
    }

    /**
     * Stores the given values as they are, with no null checks; only the builder enforces that all
     * four are present. unknownFields carries the bytes of unrecognised tags so they survive a
     * decode followed by a re-encode.
     */
    public DoubleElevenLotterySendNotify(Integer owid, Integer drawNum, Integer diffProp, Integer propNum, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.drawNum = drawNum;
        this.diffProp = diffProp;
        this.propNum = propNum;
    }

    /**
     * Copies every field and the unknown-field bytes into a fresh builder, so editing the builder
     * leaves this instance unchanged.
     */
    @Override
    public DoubleElevenLotterySendNotifyBuilder newBuilder() {
        DoubleElevenLotterySendNotifyBuilder builder = new DoubleElevenLotterySendNotifyBuilder();
        builder.owid = this.owid;
        builder.drawNum = this.drawNum;
        builder.diffProp = this.diffProp;
        builder.propNum = this.propNum;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DoubleElevenLotterySendNotify)) {
            return false;
        }
        DoubleElevenLotterySendNotify o = (DoubleElevenLotterySendNotify) other;
        // Fields are compared with equals directly, which relies on build() having rejected nulls.
        // Unknown fields also take part, so two messages with the same four values but different
        // extra tags are unequal.
        if (unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.drawNum.equals(o.drawNum) && this.diffProp.equals(o.diffProp) && this.propNum.equals(o.propNum)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash is cached in the hashCode field inherited from Message. Zero means not yet
        // computed, so a hash that really works out to zero is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the unknown-field hash h and each field in tag order with multiplier 37. For
        // example, owid 1 and the rest 0 give (((h*37+1)*37+0)*37+0)*37+0.
        result = (((((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.drawNum.hashCode()) * 37) + this.diffProp.hashCode()) * 37) + this.propNum.hashCode();
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(this.owid);
        builder.append(", drawNum=").append(this.drawNum);
        builder.append(", diffProp=").append(this.diffProp);
        builder.append(", propNum=").append(this.propNum);
        // Every field was appended with a leading ", ", so swapping the first two characters for
        // the class name and brace gives, for example, DoubleElevenLotterySendNotify{owid=1,
        // drawNum=2, diffProp=0, propNum=5}.
        return builder.replace(0, 2, "DoubleElevenLotterySendNotify{").append('}').toString();
    }

    private static final class DoubleElevenLotterySendNotifyAdapter extends ProtoAdapter<DoubleElevenLotterySendNotify> {
        DoubleElevenLotterySendNotifyAdapter() {
            // LENGTH_DELIMITED makes Wire write this message with a length prefix when it is
            // nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, DoubleElevenLotterySendNotify.class);
        }

        @Override
        public int encodedSize(DoubleElevenLotterySendNotify value) {
            // Must add up exactly what encode writes. Each small non-negative value costs two
            // bytes, one key byte and one varint byte, so owid=1, drawNum=2, diffProp=0 and
            // propNum=5 with no unknown fields come to 8 bytes. A negative int32 takes a ten-byte
            // varint.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.drawNum) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.diffProp) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.propNum) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DoubleElevenLotterySendNotify value) throws IOException {
            // Writes the fields in ascending tag order and then appends the preserved unknown
            // bytes untouched.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.drawNum);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.diffProp);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.propNum);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DoubleElevenLotterySendNotify decode(ProtoReader reader) throws IOException {
            DoubleElevenLotterySendNotifyBuilder builder = new DoubleElevenLotterySendNotifyBuilder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are exhausted, which ends the loop.
                // A repeated tag overwrites the earlier builder value, so the last occurrence
                // wins.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.owid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.drawNum(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.diffProp(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.propNum(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with its own wire encoding and kept in the
                        // builder, so its bytes are written back out on re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            // endMessage must receive the token from beginMessage so the reader returns to the
            // enclosing bounds. build() then throws if any of the four tags never appeared.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public DoubleElevenLotterySendNotify redact(DoubleElevenLotterySendNotify value) {
            // No field is marked for redaction, so all four values are kept and only the unknown
            // fields are dropped.
            DoubleElevenLotterySendNotifyBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Staging object with public fields, which may be set directly or through the chaining
     * setters; the setters do no validation.
     */
    public static final class DoubleElevenLotterySendNotifyBuilder extends Message.Builder<DoubleElevenLotterySendNotify, DoubleElevenLotterySendNotifyBuilder> {
        public Integer diffProp;

        public Integer drawNum;

        public Integer owid;

        public Integer propNum;

        public DoubleElevenLotterySendNotifyBuilder diffProp(Integer diffProp) {
            this.diffProp = diffProp;
            return this;
        }

        public DoubleElevenLotterySendNotifyBuilder drawNum(Integer drawNum) {
            this.drawNum = drawNum;
            return this;
        }

        public DoubleElevenLotterySendNotifyBuilder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public DoubleElevenLotterySendNotifyBuilder propNum(Integer propNum) {
            this.propNum = propNum;
            return this;
        }

        @Override
        public DoubleElevenLotterySendNotify build() {
            // A null in any required field fails here with the exception from
            // Internal.missingRequiredFields(). For example, a builder with only owid set cannot
            // build.
            if (this.owid == null || this.drawNum == null || this.diffProp == null || this.propNum == null) {
                throw Internal.missingRequiredFields();
            }
            return new DoubleElevenLotterySendNotify(this.owid, this.drawNum, this.diffProp, this.propNum, super.buildUnknownFields());
        }
    }
}
