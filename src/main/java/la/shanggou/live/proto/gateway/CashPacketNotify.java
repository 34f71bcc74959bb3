/*
 * Holds one immutable protobuf message on the Wire runtime, with eight required fields and one
 * optional nested RetetionAttr, laid out with the same tags and types as CashPacketSend. Values
 * are staged in the nested Builder, whose build call rejects a missing required field, and the
 * shared ADAPTER turns instances into bytes and back. Decoding feeds each tag into a fresh Builder
 * and finishes through build, so input lacking a required tag fails rather than yielding a
 * half-filled object. Encoding writes the known fields in ascending tag order, then replays any
 * tags the decoder did not recognise.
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

public final class CashPacketNotify extends Message<CashPacketNotify, CashPacketNotify.Builder> {
    /**
     * Single adapter instance handed to the superclass by every constructor; encoding, decoding
     * and redaction of this type all run through it.
     */
    public static final ProtoAdapter<CashPacketNotify> ADAPTER = new Adapter();
    /**
     * Default values for the fields; nothing in this class applies them, so a Builder field left
     * unset still makes build fail instead of falling back to these.
     */
    public static final Integer DEFAULT_ID = 0;
    public static final Integer DEFAULT_OWID = 0;
    public static final String DEFAULT_CODE = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final Integer DEFAULT_LEVEL = 0;
    public static final String DEFAULT_PORTRAIT = "";
    public static final Integer DEFAULT_STARTTIME = 0;
    public static final Integer DEFAULT_MONEY = 0;
    private static final long serialVersionUID = 0;
    /**
     * The REQUIRED label on tags 1 to 7 and 9 is enforced only by Builder.build; the public
     * constructors accept whatever is passed.
     */
    @WireField(
            label = WireField.Label.REQUIRED,
            tag = 1,

            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer id;

    @WireField(
            label = WireField.Label.REQUIRED,
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            label = WireField.Label.REQUIRED,
            tag = 3,

            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String code;

    @WireField(
            label = WireField.Label.REQUIRED,
            tag = 4,

            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
            label = WireField.Label.REQUIRED,
            tag = 5,

            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer level;

    @WireField(
            label = WireField.Label.REQUIRED,
            tag = 6,

            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String portrait;

    @WireField(
            label = WireField.Label.REQUIRED,
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer starttime;

    /**
     * The only optional field, so it may be null; every method here checks it for null or compares
     * it null-tolerantly before use.
     */
    @WireField(
            tag = 8,
            adapter = ""
    )
    public final RetetionAttr retetionAttr;

    @WireField(
            label = WireField.Label.REQUIRED,
            tag = 9,

            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer money;

    public CashPacketNotify(Integer id, Integer owid, String code, String nickname, Integer level, String portrait, Integer starttime, RetetionAttr attr, Integer money) {
        this(id, owid, code, nickname, level, portrait, starttime, attr, money, ByteString.EMPTY);
    }

    /**
     * Stores the values as given without checks; equals and hashCode dereference the required
     * fields, so a null passed here surfaces there.
     */
    public CashPacketNotify(Integer id, Integer owid, String code, String nickname, Integer level, String portrait, Integer starttime, RetetionAttr attr, Integer money, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.owid = owid;
        this.code = code;
        this.nickname = nickname;
        this.level = level;
        this.portrait = portrait;
        this.starttime = starttime;
        this.retetionAttr = attr;
        this.money = money;
    }

    @Override

    public Builder newBuilder() {
        // Copies every field plus the unknown field bytes, so building an unchanged copy gives an
        // equal message; redact starts from this copy.
        Builder builder = new Builder();
        builder.id = this.id;
        builder.owid = this.owid;
        builder.code = this.code;
        builder.nickname = this.nickname;
        builder.level = this.level;
        builder.portrait = this.portrait;
        builder.starttime = this.starttime;
        builder.retetionAttr = this.retetionAttr;
        builder.money = this.money;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Required fields use plain equals, which assumes they are non-null as build guarantees, while
     * retetionAttr goes through a null-tolerant helper. Unknown fields are compared too, so
     * messages differing only in unrecognised tags are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CashPacketNotify)) return false;
        CashPacketNotify o = (CashPacketNotify) other;
        return unknownFields().equals(o.unknownFields())
                && id.equals(o.id)
                && owid.equals(o.owid)
                && code.equals(o.code)
                && nickname.equals(o.nickname)
                && level.equals(o.level)
                && portrait.equals(o.portrait)
                && starttime.equals(o.starttime)
                && com.squareup.wire.internal.Internal.equals(retetionAttr, o.retetionAttr)
                && money.equals(o.money);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that really comes out as 0 is recomputed on every call. Each step multiplies by 37
        // and adds the next field: a running value of 2 and an id of 5 give 2 * 37 + 5 = 79; a
        // null retetionAttr adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + id.hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + code.hashCode();
            result = result * 37 + nickname.hashCode();
            result = result * 37 + level.hashCode();
            result = result * 37 + portrait.hashCode();
            result = result * 37 + starttime.hashCode();
            result = result * 37 + (retetionAttr != null ? retetionAttr.hashCode() : 0);
            result = result * 37 + money.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        builder.append(id).append(", owid=");
        builder.append(owid).append(", code=");
        builder.append(code).append(", nickname=");
        builder.append(nickname).append(", level=");
        builder.append(level).append(", portrait=");
        builder.append(portrait).append(", starttime=");
        builder.append(starttime);
        if (retetionAttr != null) builder.append(", retetionAttr=").append(retetionAttr);
        builder.append(", money=").append(money);
        return builder.replace(0, 2, "CashPacketNotify{").append('}').toString();
    }

    /**
     * Mutable staging area with public fields; the setters return this for chaining, and nothing
     * is checked until build.
     */
    public static final class Builder extends Message.Builder<CashPacketNotify, Builder> {
        public Integer id;
        public Integer owid;
        public String code;
        public String nickname;
        public Integer level;
        public String portrait;
        public Integer starttime;
        public RetetionAttr retetionAttr;
        public Integer money;

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setPortrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setStarttime(Integer starttime) {
            this.starttime = starttime;
            return this;
        }

        public Builder setId(Integer id) {
            this.id = id;
            return this;
        }

        public Builder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public Builder setMoney(Integer money) {
            this.money = money;
            return this;
        }

        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        @Override
        public CashPacketNotify build() {
            // A null in any of the eight required fields makes build throw; retetionAttr may stay
            // null.
            if (id == null
                    || owid == null
                    || code == null
                    || nickname == null
                    || level == null
                    || portrait == null
                    || starttime == null
                    || money == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            // Unknown fields gathered by addUnknownField during decoding, or copied in by
            // newBuilder, are carried into the new message.
            return new CashPacketNotify(id, owid, code, nickname, level, portrait, starttime, retetionAttr, money, super.buildUnknownFields());
        }
    }

    private static final class Adapter extends ProtoAdapter<CashPacketNotify> {
        /**
         * LENGTH_DELIMITED is the wire type this message uses when nested inside another, written
         * behind a length prefix.
         */
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CashPacketNotify.class);
        }

        @Override

        public int encodedSize(CashPacketNotify value) {
            // Must count exactly the bytes encode writes, since that length is written as a prefix
            // when the message is nested. For example, tag 1 with id 5 takes one key byte plus one
            // varint byte, 2 bytes, while a negative int32 is sign-extended to a ten-byte varint.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.owid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.code)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.level)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.portrait)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.starttime)
                    + (value.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(8, value.retetionAttr) : 0)
                    + ProtoAdapter.INT32.encodedSizeWithTag(9, value.money)
                    + value.unknownFields().size();
        }

        @Override

        public void encode(ProtoWriter writer, CashPacketNotify value) throws IOException {
            // Fields go out in ascending tag order; tag 8 is skipped when null, matching the zero
            // it adds in encodedSize.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.owid);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.code);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.level);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.portrait);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.starttime);
            if (value.retetionAttr != null)
                RetetionAttr.ADAPTER.encodeWithTag(writer, 8, value.retetionAttr);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.money);
            // Bytes of unrecognised tags follow the known fields, so a decode and re-encode keeps
            // them.
            writer.writeBytes(value.unknownFields());
        }

        @Override

        public CashPacketNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must reach endMessage to close this message's bounds,
            // which matters when it is read as a nested field.
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up. Tags may arrive in any
            // order; a repeated tag overwrites the earlier value through its setter, so the last
            // one wins, and a second tag 8 replaces the nested message rather than merging it.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setId(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setCode(ProtoAdapter.STRING.decode(reader));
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
                    case 7:
                        builder.setStarttime(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.setMoney(ProtoAdapter.INT32.decode(reader));
                        break;
                    default: {
                        // An unknown tag is read with the raw adapter for its wire type and kept
                        // on the Builder, so it is neither lost nor rejected.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override

        public CashPacketNotify redact(CashPacketNotify value) {
            // Starts from a full copy; no scalar field is marked for redaction, so only the nested
            // message is passed through its own redact, and the unknown fields are then dropped
            // before rebuilding.
            Builder builder = value.newBuilder();
            if (builder.retetionAttr != null)
                builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
