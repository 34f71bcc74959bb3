/*
 * Defines an immutable Wire protobuf message whose three int32 fields, owid, type and boxid (tags
 * 1–3), are all required. GiftboxDoneBuilder collects values from callers or from the adapter's
 * decode loop, and its build() creates a message only when all three are set. ADAPTER computes
 * sizes, encodes and decodes, and keeps unrecognised tags as unknown fields. newBuilder turns a
 * message back into a builder, which redact uses to drop those unknown fields.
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

public final class GiftboxDone extends Message<GiftboxDone, GiftboxDone.GiftboxDoneBuilder> {
    /**
     * The one adapter handed to the superclass; all serialisation of this type goes through it.
     */
    public static final ProtoAdapter<GiftboxDone> ADAPTER = new GiftboxDoneAdapter();
    /**
     * Zero defaults. decode never applies them; a message built by decode holds values read from
     * the input.
     */
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_BOXID = 0;
    private static final long serialVersionUID = 0L;

    /**
     * Because all three fields are required, equals, hashCode, encodedSize and encode use them
     * without null checks.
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

    public GiftboxDone(Integer owid, Integer type, Integer boxid) {
        this(owid, type, boxid, ByteString.EMPTY);
    }

    /**
     * Values are stored as given. unknownFields holds raw bytes of unrecognised tags, which encode
     * writes back after the known fields.
     */
    public GiftboxDone(Integer owid, Integer type, Integer boxid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.type = type;
        this.boxid = boxid;
    }

    @Override
    public GiftboxDoneBuilder newBuilder() {
        GiftboxDoneBuilder builder = new GiftboxDoneBuilder();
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
        } else if (!(other instanceof GiftboxDone)) {
            return false;
        } else {
            GiftboxDone o = (GiftboxDone)other;
            // Unknown-field bytes are compared first, then owid, type and boxid with plain equals.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : (!this.type.equals(o.type) ? false : this.boxid.equals(o.boxid)));
        }
    }

    @Override
    public int hashCode() {
        // Caches the hash in the inherited field, where 0 means not yet computed, so a hash that
        // comes out as 0 is recomputed on each call.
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
        // Strips the leading ", " from the first append; owid=1, type=2, boxid=3 gives "owid=1,
        // type=2, boxid=3}".
        return builder.replace(0, 2, "").append('}').toString();
    }

    private static final class GiftboxDoneAdapter extends ProtoAdapter<GiftboxDone> {
        GiftboxDoneAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GiftboxDone.class);
        }

        @Override
        public GiftboxDone redact(GiftboxDone value) {
            GiftboxDone.GiftboxDoneBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(GiftboxDone value) {
            // Mirrors encode byte for byte. Each field costs a one-byte key plus its varint, so
            // owid=1, type=2, boxid=300 gives 2+2+3 = 7 bytes plus any unknown-field bytes; a
            // negative value costs 11.
            return INT32.encodedSizeWithTag(1, value.owid) + INT32.encodedSizeWithTag(2, value.type) + INT32.encodedSizeWithTag(3, value.boxid) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GiftboxDone value) throws IOException {
            // Fields go out in tag order with no presence check, followed by the stored
            // unknown-field bytes.
            INT32.encodeWithTag(writer, 1, value.owid);
            INT32.encodeWithTag(writer, 2, value.type);
            INT32.encodeWithTag(writer, 3, value.boxid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GiftboxDone decode(ProtoReader reader) throws IOException {
            // Loops until nextTag returns -1, then closes with the beginMessage token and builds.
            // If tag 1, 2 or 3 is missing, build() throws; a repeated tag keeps its last value.
            GiftboxDone.GiftboxDoneBuilder builder = new GiftboxDone.GiftboxDoneBuilder();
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
                        // An unrecognised tag is kept raw with its wire encoding, so it survives a
                        // decode–encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }

    /**
     * Mutable, chainable staging area filled by decode and newBuilder.
     */
    public static final class GiftboxDoneBuilder extends Message.Builder<GiftboxDone, GiftboxDone.GiftboxDoneBuilder> {
        public Integer owid;
        public Integer type;
        public Integer boxid;

        public GiftboxDoneBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GiftboxDoneBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public GiftboxDoneBuilder setBoxid(Integer boxid) {
            this.boxid = boxid;
            return this;
        }

        @Override
        public GiftboxDone build() {
            // Throws unless all three fields are non-null; otherwise it attaches the unknown
            // fields gathered so far.
            if (this.owid != null && this.type != null && this.boxid != null) {
                return new GiftboxDone(this.owid, this.type, this.boxid, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
