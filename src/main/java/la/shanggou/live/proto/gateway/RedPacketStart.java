/*
 * Carries a red packet start event as an immutable Wire protobuf message of six required scalar
 * fields: id, owid and level as INT32 and redcode, nickname and portrait as strings. The nested
 * Builder collects values and its build call rejects any unset field. The private adapter encodes
 * all six in tag order and decodes by filling a Builder and calling build, so incomplete input
 * fails. Unrecognized tags are kept as unknown fields on decode and written back on encode, and
 * redact only removes those unknown fields.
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

public final class RedPacketStart extends Message<RedPacketStart, RedPacketStart.Builder> {
    /**
     * Single adapter instance handed to the superclass by both constructors and used for every
     * encode, decode and redact of this type.
     */
    public static final ProtoAdapter<RedPacketStart> ADAPTER = new ProtoAdapter_RedPacketStart();

    private static final long serialVersionUID = 0;

    /**
     * Defaults for each field; neither the Builder nor the adapter applies them, so a field is
     * never filled in with these values automatically.
     */
    public static final Integer DEFAULT_ID = 0;

    public static final Integer DEFAULT_OWID = 0;

    public static final String DEFAULT_REDCODE = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final Integer DEFAULT_LEVEL = 0;

    public static final String DEFAULT_PORTRAIT = "";

    /**
     * All six fields are required, so none of the methods below guards them against null.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String redcode;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String nickname;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer level;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String portrait;

    public RedPacketStart(Integer id, Integer owid, String redcode, String nickname, Integer level, String portrait) {
        this(id, owid, redcode, nickname, level, portrait, ByteString.EMPTY);
    }

    /**
     * Stores the arguments without checking them; only Builder.build rejects nulls, so a null
     * passed here surfaces later as a NullPointerException in equals or hashCode.
     */
    public RedPacketStart(Integer id, Integer owid, String redcode, String nickname, Integer level, String portrait, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.owid = owid;
        this.redcode = redcode;
        this.nickname = nickname;
        this.level = level;
        this.portrait = portrait;
    }

    /**
     * Copies all fields and the unknown-field bytes into a fresh Builder, leaving this message
     * untouched by later builder changes.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.owid = owid;
        builder.redcode = redcode;
        builder.nickname = nickname;
        builder.level = level;
        builder.portrait = portrait;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Every field is compared with equals directly, relying on build having rejected nulls;
     * unknown fields count too, so the same known values with extra decoded tags are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RedPacketStart)) return false;
        RedPacketStart o = (RedPacketStart) other;
        return unknownFields().equals(o.unknownFields())
                && id.equals(o.id)
                && owid.equals(o.owid)
                && redcode.equals(o.redcode)
                && nickname.equals(o.nickname)
                && level.equals(o.level)
                && portrait.equals(o.portrait);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not yet computed; starting from
        // unknown-field hash h, an id of 3 gives h*37+3, and each later field is folded in the
        // same way.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + id.hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + redcode.hashCode();
            result = result * 37 + nickname.hashCode();
            result = result * 37 + level.hashCode();
            result = result * 37 + portrait.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("").append(id);
        builder.append(", owid=").append(owid);
        builder.append(", redcode=").append(redcode);
        builder.append(", nickname=").append(nickname);
        builder.append(", level=").append(level);
        builder.append(", portrait=").append(portrait);
        // replace overwrites the first two characters of the accumulated text with the class name
        // and opening brace before the closing brace is appended.
        return builder.replace(0, 2, "RedPacketStart{").append('}').toString();
    }

    /**
     * Mutable holder; decode fills it through the chaining setters and newBuilder by assigning the
     * public fields directly.
     */
    public static final class Builder extends Message.Builder<RedPacketStart, Builder> {
        public Integer id;

        public Integer owid;

        public String redcode;

        public String nickname;

        public Integer level;

        public String portrait;

        public Builder() {
        }

        public Builder setId(Integer id) {
            this.id = id;
            return this;
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setRedcode(String redcode) {
            this.redcode = redcode;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public Builder setPortrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        @Override
        public RedPacketStart build() {
            // Each of the six fields must be set, otherwise build throws via
            // Internal.missingRequiredFields.
            if (id == null
                    || owid == null
                    || redcode == null
                    || nickname == null
                    || level == null
                    || portrait == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields();
            }
            return new RedPacketStart(id, owid, redcode, nickname, level, portrait, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RedPacketStart extends ProtoAdapter<RedPacketStart> {
        ProtoAdapter_RedPacketStart() {
            super(FieldEncoding.LENGTH_DELIMITED, RedPacketStart.class);
        }

        @Override
        public int encodedSize(RedPacketStart value) {
            // With no optional fields every tag always counts toward the size, and together with
            // the unknown bytes this must equal what encode writes, since the writer uses it for
            // the length prefix.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.owid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.redcode)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.level)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.portrait)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RedPacketStart value) throws IOException {
            // Fields are written in ascending tag order, followed by any unknown fields kept from
            // decoding.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.owid);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.redcode);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.level);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.portrait);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RedPacketStart decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must bracket the loop; nextTag returns -1 when the
            // message's bytes are exhausted.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // A tag seen twice overwrites the earlier value through its setter, so the last
                // occurrence wins.
                switch (tag) {
                    case 1:
                        builder.setId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setRedcode(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setNickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setLevel(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setPortrait(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Other tags are read with the raw adapter for their wire type and stored,
                        // so they survive a decode and re-encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Building here makes decode throw when any of the six tags is absent from the input.
            return builder.build();
        }

        @Override
        public RedPacketStart redact(RedPacketStart value) {
            // No field is marked for redaction, so the result keeps every known value and differs
            // from the input only by the dropped unknown fields; build re-checks the required
            // fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
