/*
 * Holds an immutable protobuf message of four required int32 fields (owid, remainingTime, like,
 * unlike) and converts it to and from the Wire wire format. The nested adapter decodes tags into
 * the builder and then calls build(), which rejects a message missing any of the four, so decoded
 * and hand-built instances meet the same rule. Encoding writes tags 1 to 4 in order followed by
 * any unknown fields kept from decoding, so unrecognized tags survive a round trip. newBuilder()
 * copies an instance back into a builder for edits and for redaction.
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

public final class OfficialLiveLikeNotify extends Message<OfficialLiveLikeNotify, OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder> {
    /**
     * Shared codec, passed to the Message superclass by the constructor and used to encode, decode
     * and redact this type.
     */
    public static final ProtoAdapter<OfficialLiveLikeNotify> ADAPTER = new OfficialLiveLikeNotifyAdapter();
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_REMAININGTIME = 0;
    public static final Integer DEFAULT_LIKE = 0;
    public static final Integer DEFAULT_UNLIKE = 0;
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
    public final Integer remainingTime;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Integer like;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final Integer unlike;

    /**
     * Starts with no unknown fields. Neither constructor checks for null, while equals, hashCode
     * and encode call into all four fields directly, so callers that skip the builder must supply
     * every value.
     */
    public OfficialLiveLikeNotify(Integer owid, Integer remainingTime, Integer like, Integer unlike) {
        this(owid, remainingTime, like, unlike, ByteString.EMPTY);
    }

    public OfficialLiveLikeNotify(Integer owid, Integer remainingTime, Integer like, Integer unlike, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.remainingTime = remainingTime;
        this.like = like;
        this.unlike = unlike;
    }

    @Override
    public OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder newBuilder() {
        // Copies all four values and the unknown fields, so an unchanged rebuild is equal to this
        // message.
        OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder builder = new OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder();
        builder.owid = owid;
        builder.remainingTime = remainingTime;
        builder.like = like;
        builder.unlike = unlike;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OfficialLiveLikeNotify)) return false;
        OfficialLiveLikeNotify o = (OfficialLiveLikeNotify) other;
        // Unknown fields count toward equality; the four required fields are compared with plain
        // equals.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && remainingTime.equals(o.remainingTime)
                && like.equals(o.like)
                && unlike.equals(o.unlike);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Cached in the inherited hashCode field, 0 meaning not computed yet. With u as the
        // unknown fields' hash, the result is (((u*37+owid)*37+remainingTime)*37+like)*37+unlike,
        // each term being the Integer's own hash, which is its int value.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + remainingTime.hashCode();
            result = result * 37 + like.hashCode();
            result = result * 37 + unlike.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", remainingTime=").append(remainingTime);
        builder.append(", like=").append(like);
        builder.append(", unlike=").append(unlike);
        // Each part begins with ", ", which the replace turns into the class prefix: owid=1,
        // remainingTime=30, like=5, unlike=2 prints OfficialLiveLikeNotify{owid=1,
        // remainingTime=30, like=5, unlike=2}.
        return builder.replace(0, 2, "OfficialLiveLikeNotify{").append('}').toString();
    }

    private static final class OfficialLiveLikeNotifyAdapter extends ProtoAdapter<OfficialLiveLikeNotify> {
        OfficialLiveLikeNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, OfficialLiveLikeNotify.class);
        }

        @Override
        public OfficialLiveLikeNotify decode(ProtoReader reader) throws IOException {
            OfficialLiveLikeNotifyBuilder builder = new OfficialLiveLikeNotifyBuilder();
            // The token from beginMessage must be passed to endMessage after nextTag returns -1;
            // tags may come in any order, and a repeated tag keeps its last value.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setRemainingTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setLike(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setUnlike(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags beyond 1 to 4 are read with the raw adapter for their wire type and
                        // stored on the builder, to be written back by encode().
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build() throws if any of tags 1 to 4 never appeared, so a partial message is never
            // returned.
            return builder.build();
        }

        @Override
        public int encodedSize(OfficialLiveLikeNotify value) {
            // Must equal what encode() writes: all four tagged ints, which are always written,
            // plus the raw length of the unknown fields.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) +
                    ProtoAdapter.INT32.encodedSizeWithTag(2, value.remainingTime) +
                    ProtoAdapter.INT32.encodedSizeWithTag(3, value.like) +
                    ProtoAdapter.INT32.encodedSizeWithTag(4, value.unlike) +
                    value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OfficialLiveLikeNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.remainingTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.like);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.unlike);
            // Unknown fields are appended after the known tags as raw wire bytes.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OfficialLiveLikeNotify redact(OfficialLiveLikeNotify value) {
            // No field here is passed through another redactor, so redaction only drops the
            // unknown fields; build() still requires all four values.
            OfficialLiveLikeNotifyBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

    }

    /**
     * Mutable builder with public fields, filled by the decoder or by newBuilder(); setters return
     * this for chaining.
     */
    public static final class OfficialLiveLikeNotifyBuilder extends Message.Builder<OfficialLiveLikeNotify, OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder> {
        public Integer owid;
        public Integer remainingTime;
        public Integer like;
        public Integer unlike;

        public OfficialLiveLikeNotifyBuilder() {
        }

        public OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder setRemainingTime(Integer remainingTime) {
            this.remainingTime = remainingTime;
            return this;
        }

        public OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder setLike(Integer like) {
            this.like = like;
            return this;
        }

        public OfficialLiveLikeNotify.OfficialLiveLikeNotifyBuilder setUnlike(Integer unlike) {
            this.unlike = unlike;
            return this;
        }

        @Override
        public OfficialLiveLikeNotify build() {
            // All four fields are required, so leaving any one null makes build() throw.
            if (owid == null
                    || remainingTime == null
                    || like == null
                    || unlike == null
                    ) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new OfficialLiveLikeNotify(owid, remainingTime, like, unlike, super.buildUnknownFields());
        }
    }
}
