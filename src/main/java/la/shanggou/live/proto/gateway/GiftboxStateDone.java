/*
 * Defines an immutable Wire protobuf message with three required int32 fields, owid, type and
 * boxid, on tags 1 to 3. The public constructors store values directly, while
 * GiftboxStateDoneBuilder.build() only creates an instance once every field is set. ADAPTER drives
 * serialisation: encodedSize and encode write the three tags in order followed by retained unknown
 * bytes, and decode reads tags into a builder, keeping unknown ones. redact goes through
 * newBuilder to make a copy without those unknown bytes.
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

public final class GiftboxStateDone extends Message<GiftboxStateDone, GiftboxStateDone.GiftboxStateDoneBuilder> {
    /**
     * Shared adapter instance given to the superclass; every size, encode and decode call for this
     * type uses it.
     */
    public static final ProtoAdapter<GiftboxStateDone> ADAPTER = new GiftboxStateDoneAdapter();
    /**
     * Zero defaults. decode never fills them in, since every field must come from the input for
     * build() to succeed.
     */
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_BOXID = 0;
    private static final long serialVersionUID = 0L;

    /**
     * All three fields are required, so the methods below dereference them directly; messages from
     * build() always have them set.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED,
        tag = 1
    )
    public final Integer owid;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED,
        tag = 2
    )
    public final Integer type;
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.REQUIRED,
        tag = 3
    )
    public final Integer boxid;

    public GiftboxStateDone(Integer owid, Integer type, Integer boxid) {
        this(owid, type, boxid, ByteString.EMPTY);
    }

    /**
     * Keeps the values and the raw unknown-field bytes exactly as passed; encode appends those
     * bytes after the known tags.
     */
    public GiftboxStateDone(Integer owid, Integer type, Integer boxid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.type = type;
        this.boxid = boxid;
    }

    @Override
    public GiftboxStateDoneBuilder newBuilder() {
        GiftboxStateDoneBuilder builder = new GiftboxStateDoneBuilder();
        builder.owid = this.owid;
        builder.type = this.type;
        builder.boxid = this.boxid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GiftboxStateDone)) {
            return false;
        } else {
            GiftboxStateDone o = (GiftboxStateDone)other;
            // Equal only when the unknown-field bytes match and owid, type and boxid are each
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : (!this.type.equals(o.type) ? false : this.boxid.equals(o.boxid)));
        }
    }

    @Override
    public int hashCode() {
        // Lazily computes and caches the hash; a stored 0 means not yet computed, so a real hash
        // of 0 is recomputed each time.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.type.hashCode();
            result = result * 37 + this.boxid.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", boxid=");
        builder.append(this.boxid);
        // Removes the first two characters, the ", " before owid, so owid=4, type=0, boxid=9
        // renders as "owid=4, type=0, boxid=9}".
        return builder.replace(0, 2, "").append('}').toString();
    }

    private static final class GiftboxStateDoneAdapter extends ProtoAdapter<GiftboxStateDone> {
        GiftboxStateDoneAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GiftboxStateDone.class);
        }

        @Override
        public GiftboxStateDone redact(GiftboxStateDone value) {
            GiftboxStateDoneBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(GiftboxStateDone value) {
            // Has to equal the length encode produces. Each tag key is one byte and each small
            // varint one byte, so owid=7, type=1, boxid=2 is 6 bytes; 128 or more needs two value
            // bytes, and a negative int costs ten.
            return INT32.encodedSizeWithTag(1, value.owid) + INT32.encodedSizeWithTag(2, value.type) + INT32.encodedSizeWithTag(3, value.boxid) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GiftboxStateDone value) throws IOException {
            // Writes tags 1, 2 and 3 unconditionally, in order, then the unknown bytes unchanged.
            INT32.encodeWithTag(writer, 1, value.owid);
            INT32.encodeWithTag(writer, 2, value.type);
            INT32.encodeWithTag(writer, 3, value.boxid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GiftboxStateDone decode(ProtoReader reader) throws IOException {
            // Reads until nextTag reports -1, then finishes with endMessage and builds. If any of
            // the three tags is missing, build() throws; a repeated tag overwrites the earlier
            // value.
            GiftboxStateDoneBuilder builder = new GiftboxStateDoneBuilder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.setOwid(INT32.decode(reader));
                        break;
                    case 2:
                        builder.setType(INT32.decode(reader));
                        break;
                    case 3:
                        builder.setBoxid(INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw in its own encoding and kept, so re-encoding
                        // reproduces it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }

    /**
     * Mutable builder used by decode and newBuilder; its setters return the builder so calls can
     * be chained.
     */
    public static final class GiftboxStateDoneBuilder extends Message.Builder<GiftboxStateDone, GiftboxStateDone.GiftboxStateDoneBuilder> {
        public Integer owid;
        public Integer type;
        public Integer boxid;

        public GiftboxStateDoneBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GiftboxStateDoneBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public GiftboxStateDoneBuilder setBoxid(Integer boxid) {
            this.boxid = boxid;
            return this;
        }

        @Override
        public GiftboxStateDone build() {
            // Requires all three fields to be non-null before constructing, and attaches the
            // unknown fields collected so far.
            if (this.owid != null && this.type != null && this.boxid != null) {
                return new GiftboxStateDone(this.owid, this.type, this.boxid, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
