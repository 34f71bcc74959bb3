/*
 * Holds an immutable protobuf message with three required fields (owid, noble, endTime) and three
 * optional ones (id, retetionAttr, playerType), and converts it to and from the Wire wire format.
 * The nested adapter decodes tags into the mutable builder and then calls build(), so decoded
 * messages pass the same required-field check as hand-built ones. Encoding writes the required
 * fields, then the non-null optional ones, then any unknown fields kept from decoding, so tags
 * this class does not model survive a decode-encode round trip. newBuilder() copies an instance
 * back into a builder for edits and for redaction.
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

public final class NoblemanRecommendNotify extends Message<NoblemanRecommendNotify, NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder> {
    /**
     * Shared codec, passed to the Message superclass by the constructor and used to encode, decode
     * and redact this type.
     */
    public static final ProtoAdapter<NoblemanRecommendNotify> ADAPTER = new NoblemanRecommendNotifyAdapter();
    public static final Integer DEFAULT_OWID = 0;
    public static final String DEFAULT_ID = "";
    public static final Integer DEFAULT_ENDTIME = 0;
    public static final Integer DEFAULT_PLAYERTYPE = 0;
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
            tag = 3
    )
    public final Integer endTime;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String id;
    /**
     * Declared after tags 3 and 4, but wire order comes from encode(), which writes tags 1 through
     * 6 in ascending order.
     */
    @WireField(
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final User noble;
    @WireField(
            adapter = "",
            tag = 5
    )
    public final RetetionAttr retetionAttr;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 6
    )
    public final Integer playerType;

    /**
     * Starts with no unknown fields. Neither constructor checks for null, while equals and
     * hashCode call methods on owid, noble and endTime directly, so callers that skip the builder
     * must supply all three.
     */
    public NoblemanRecommendNotify(Integer owid, User noble, Integer endTime, String id, RetetionAttr retetionAttr, Integer playerType) {
        this(owid, noble, endTime, id, retetionAttr, playerType, ByteString.EMPTY);
    }

    public NoblemanRecommendNotify(Integer owid, User noble, Integer endTime, String id, RetetionAttr retetionAttr, Integer playerType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.noble = noble;
        this.endTime = endTime;
        this.id = id;
        this.retetionAttr = retetionAttr;
        this.playerType = playerType;
    }

    @Override
    public NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder newBuilder() {
        // Copies every field reference and the unknown fields, so building the returned builder
        // without changes yields a message equal to this one.
        NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder builder = new NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder();
        builder.owid = owid;
        builder.noble = noble;
        builder.endTime = endTime;
        builder.id = id;
        builder.retetionAttr = retetionAttr;
        builder.playerType = playerType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NoblemanRecommendNotify)) return false;
        NoblemanRecommendNotify o = (NoblemanRecommendNotify) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different extra tags are unequal; required fields use plain equals and optional ones the
        // null-tolerant Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && noble.equals(o.noble)
                && endTime.equals(o.endTime)
                && Internal.equals(id, o.id)
                && Internal.equals(retetionAttr, o.retetionAttr)
                && Internal.equals(playerType, o.playerType);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed.
        // With u as the unknown fields' hash, it folds as
        // ((((((u*37+owid)*37+noble)*37+endTime)*37+id)*37+retetionAttr)*37+playerType, each term
        // being that field's hash and a null optional field counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + noble.hashCode();
            result = result * 37 + endTime.hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (retetionAttr != null ? retetionAttr.hashCode() : 0);
            result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", noble=").append(noble);
        builder.append(", endTime=").append(endTime);
        // Optional fields appear only when set, while the required ones are always printed.
        if (id != null) builder.append(", id=").append(id);
        if (retetionAttr != null) builder.append(", retetionAttr=").append(retetionAttr);
        if (playerType != null) builder.append(", playerType=").append(playerType);
        // Every part starts with ", ", so replacing the first two characters with the class prefix
        // removes the leading separator: owid=7 and endTime=3 with no optionals prints
        // NoblemanRecommendNotify{owid=7, noble=..., endTime=3}.
        return builder.replace(0, 2, "NoblemanRecommendNotify{").append('}').toString();
    }

    private static final class NoblemanRecommendNotifyAdapter extends ProtoAdapter<NoblemanRecommendNotify> {
        NoblemanRecommendNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, NoblemanRecommendNotify.class);
        }

        @Override
        public NoblemanRecommendNotify decode(ProtoReader reader) throws IOException {
            NoblemanRecommendNotifyBuilder builder = new NoblemanRecommendNotifyBuilder();
            // The token from beginMessage must be handed back to endMessage once nextTag reports
            // the end of this message's bytes.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of the message; fields may arrive in any order, and a
            // repeated tag overwrites the earlier value through its setter.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setNoble(User.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setEndTime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.setPlayerType(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 6 are read with the raw adapter for their wire type
                        // and kept on the builder, so encode() can write them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build() applies the required-field check, so input lacking tag 1, 2 or 3 throws here
            // instead of returning a partial message; absent optional tags stay null.
            return builder.build();
        }

        @Override
        public int encodedSize(NoblemanRecommendNotify value) {
            // Must equal the byte count encode() writes, so it uses the same null guards for tags
            // 4 to 6 and adds the raw length of the unknown fields.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) +
                    User.ADAPTER.encodedSizeWithTag(2, value.noble) +
                    ProtoAdapter.INT32.encodedSizeWithTag(3, value.endTime) +
                    (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.id) : 0) +
                    (value.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(5, value.retetionAttr) : 0) +
                    (value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.playerType) : 0) +
                    value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NoblemanRecommendNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            User.ADAPTER.encodeWithTag(writer, 2, value.noble);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.endTime);
            // Optional fields are written only when non-null; a null id leaves tag 4 out of the
            // output entirely, and decode then leaves it null.
            if (value.id != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.id);
            if (value.retetionAttr != null)
                RetetionAttr.ADAPTER.encodeWithTag(writer, 5, value.retetionAttr);
            if (value.playerType != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.playerType);
            // Unknown fields go last, after all known tags, as bytes already in wire form.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NoblemanRecommendNotify redact(NoblemanRecommendNotify value) {
            NoblemanRecommendNotifyBuilder builder = value.newBuilder();
            // The nested user is redacted through its own adapter; retetionAttr is redacted only
            // when present because it is optional. Unknown fields are then dropped.
            builder.noble = User.ADAPTER.redact(builder.noble);
            if (builder.retetionAttr != null)
                builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
            builder.clearUnknownFields();
            return builder.build();
        }

    }

    /**
     * Mutable builder with public fields; the decoder fills it tag by tag and newBuilder() seeds
     * it from an existing message. Setters return this for chaining.
     */
    public static final class NoblemanRecommendNotifyBuilder extends Message.Builder<NoblemanRecommendNotify, NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder> {
        public Integer owid;
        public User noble;
        public Integer endTime;
        public String id;
        public RetetionAttr retetionAttr;
        public Integer playerType;

        public NoblemanRecommendNotifyBuilder() {
        }

        public NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        public NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder setNoble(User noble) {
            this.noble = noble;
            return this;
        }

        public NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder setEndTime(Integer endTime) {
            this.endTime = endTime;
            return this;
        }

        public NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public NoblemanRecommendNotify.NoblemanRecommendNotifyBuilder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        @Override
        public NoblemanRecommendNotify build() {
            // Only owid, noble and endTime are checked here; the three optional fields may stay
            // null.
            if (owid == null
                    || noble == null
                    || endTime == null
                    ) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new NoblemanRecommendNotify(owid, noble, endTime, id, retetionAttr, playerType, super.buildUnknownFields());
        }
    }
}
