/*
 * Holds an immutable protobuf message of two required int32 fields, owid and action, and converts
 * it to and from the Wire wire format. Decoding reads tags into the builder and finishes with
 * build(), which rejects a message lacking either field. Encoding writes tag 1, tag 2, then any
 * unknown fields saved during decoding, so unrecognized tags survive a round trip.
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

public final class OfficialLiveLikeUp extends Message<OfficialLiveLikeUp, OfficialLiveLikeUp.OfficialLiveLikeUpBuilder> {
    /**
     * Shared codec, passed to the Message superclass by the constructor.
     */
    public static final ProtoAdapter<OfficialLiveLikeUp> ADAPTER = new OfficialLiveLikeUpAdapter();
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_ACTION = 0;
    private static final long serialVersionUID = 0;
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
    public final Integer action;

    /**
     * Starts with no unknown fields. Neither constructor checks for null, while equals, hashCode
     * and encode call into both fields directly.
     */
    public OfficialLiveLikeUp(Integer owid, Integer action) {
        this(owid, action, ByteString.EMPTY);
    }

    public OfficialLiveLikeUp(Integer owid, Integer action, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.action = action;
    }

    @Override
    public OfficialLiveLikeUp.OfficialLiveLikeUpBuilder newBuilder() {
        // Copies both values and the unknown fields, so an unchanged rebuild equals this message.
        OfficialLiveLikeUp.OfficialLiveLikeUpBuilder builder = new OfficialLiveLikeUp.OfficialLiveLikeUpBuilder();
        builder.owid = owid;
        builder.action = action;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OfficialLiveLikeUp)) return false;
        OfficialLiveLikeUp o = (OfficialLiveLikeUp) other;
        // Unknown fields take part in equality alongside owid and action.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && action.equals(o.action);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, 0 meaning not computed yet. With u as the
        // unknown fields' hash, the result is (u*37+owid)*37+action; for owid=2 and action=1 that
        // is u*1369+75.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + action.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", action=").append(action);
        // The leading ", " of the first part becomes the class prefix: owid=2 and action=1 print
        // OfficialLiveLikeUp{owid=2, action=1}.
        return builder.replace(0, 2, "OfficialLiveLikeUp{").append('}').toString();
    }

    private static final class OfficialLiveLikeUpAdapter extends ProtoAdapter<OfficialLiveLikeUp> {
        OfficialLiveLikeUpAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, OfficialLiveLikeUp.class);
        }

        @Override
        public OfficialLiveLikeUp decode(ProtoReader reader) throws IOException {
            OfficialLiveLikeUpBuilder builder = new OfficialLiveLikeUpBuilder();
            // The token from beginMessage goes back to endMessage once nextTag yields -1; a
            // repeated tag keeps its last value.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setAction(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags other than 1 and 2 are read raw by wire type and kept on the
                        // builder, so encode() can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build() throws if tag 1 or 2 never appeared.
            return builder.build();
        }

        @Override
        public int encodedSize(OfficialLiveLikeUp value) {
            // Must match the length of what encode() writes: both required ints plus the unknown
            // fields' raw size.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) +
                    ProtoAdapter.INT32.encodedSizeWithTag(2, value.action) +
                    value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OfficialLiveLikeUp value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.action);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OfficialLiveLikeUp redact(OfficialLiveLikeUp value) {
            // Redaction keeps owid and action and only drops the unknown fields.
            OfficialLiveLikeUpBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

    }

    /**
     * Mutable builder with public fields, filled by the decoder or by newBuilder(); setters return
     * this for chaining.
     */
    public static final class OfficialLiveLikeUpBuilder extends Message.Builder<OfficialLiveLikeUp, OfficialLiveLikeUp.OfficialLiveLikeUpBuilder> {
        public Integer owid;
        public Integer action;

        public OfficialLiveLikeUpBuilder() {
        }

        public OfficialLiveLikeUp.OfficialLiveLikeUpBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public OfficialLiveLikeUp.OfficialLiveLikeUpBuilder setAction(Integer action) {
            this.action = action;
            return this;
        }

        @Override
        public OfficialLiveLikeUp build() {
            // Both fields are required; leaving either one null makes build() throw.
            if (owid == null
                    || action == null
                    ) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new OfficialLiveLikeUp(owid, action, super.buildUnknownFields());
        }
    }
}
