/*
 * Carries one red envelope notification as an immutable Wire protobuf message with seven required
 * fields and four optional ones, including the nested RoomAttr, User and RetetionAttr messages.
 * Values are gathered in the nested Builder, whose build call rejects any missing required field.
 * The private adapter turns messages into bytes and back; decode fills a Builder and then calls
 * build, so incoming data passes the same required-field check. Unrecognized tags are kept as
 * unknown fields and written back after the known ones, while redact drops them and redacts the
 * nested messages.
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

public final class RedEnvelopeNotify extends Message<RedEnvelopeNotify, RedEnvelopeNotify.Builder> {
    /**
     * Single adapter instance handed to the superclass by both constructors; its encode, decode
     * and redact methods below define the wire format of this message.
     */
    public static final ProtoAdapter<RedEnvelopeNotify> ADAPTER = new ProtoAdapter_RedEnvelopeNotify();

    private static final long serialVersionUID = 0;

    /**
     * Defaults for the scalar fields; neither the Builder nor the adapter applies them, so an
     * optional field that is never set stays null rather than taking these values.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_RID = 0;

    public static final Integer DEFAULT_TYPE = 0;

    public static final Integer DEFAULT_AMOUNT = 0;

    public static final String DEFAULT_TXT = "";

    public static final Integer DEFAULT_KEY = 0;

    public static final Integer DEFAULT_BOXTYPE = 0;

    public static final Integer DEFAULT_NEWVERTYPE = 0;

    /**
     * Tags 1 to 6 and 9 are required: Builder.build throws if any of them is null, and equals,
     * hashCode and the adapter use them without null checks.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final RoomAttr roomAttr;

    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer rid;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer type;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer amount;

    /**
     * Optional fields (tags 7, 8, 10 and 11) may be null; every method below tests them before
     * use, and the adapter leaves them out of the output when null.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String txt;

    @WireField(
            tag = 8,
            adapter = ""
    )
    public final RetetionAttr retetionAttr;

    /**
     * Written as UINT32 rather than INT32, so a negative Java value goes out as an unsigned 32-bit
     * varint of at most 5 bytes; for example -1 is sent as 4294967295, where INT32 would
     * sign-extend it to 10 bytes.
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer key;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer boxType;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer newVerType;

    public RedEnvelopeNotify(Integer owid, RoomAttr roomAttr, User user, Integer rid, Integer type, Integer amount, String txt, RetetionAttr retetionAttr, Integer key, Integer boxType, Integer newVerType) {
        this(owid, roomAttr, user, rid, type, amount, txt, retetionAttr, key, boxType, newVerType, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given without checking required fields; only Builder.build enforces
     * them, so passing null for a required field here yields a message whose equals and hashCode
     * throw NullPointerException.
     */
    public RedEnvelopeNotify(Integer owid, RoomAttr roomAttr, User user, Integer rid, Integer type, Integer amount, String txt, RetetionAttr retetionAttr, Integer key, Integer boxType, Integer newVerType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.rid = rid;
        this.type = type;
        this.amount = amount;
        this.txt = txt;
        this.retetionAttr = retetionAttr;
        this.key = key;
        this.boxType = boxType;
        this.newVerType = newVerType;
    }

    /**
     * Copies every field and the unknown-field bytes into a fresh Builder, so changes made through
     * the builder never alter this message; redact depends on working on this copy.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.roomAttr = roomAttr;
        builder.user = user;
        builder.rid = rid;
        builder.type = type;
        builder.amount = amount;
        builder.txt = txt;
        builder.retetionAttr = retetionAttr;
        builder.key = key;
        builder.boxType = boxType;
        builder.newVerType = newVerType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in equality, so two messages with the same known fields differ if
     * one was decoded with extra tags; required fields are compared directly and optional ones
     * through the null-tolerant Internal.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RedEnvelopeNotify)) return false;
        RedEnvelopeNotify o = (RedEnvelopeNotify) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && roomAttr.equals(o.roomAttr)
                && user.equals(o.user)
                && rid.equals(o.rid)
                && type.equals(o.type)
                && amount.equals(o.amount)
                && com.squareup.wire.internal.Internal.equals(txt, o.txt)
                && com.squareup.wire.internal.Internal.equals(retetionAttr, o.retetionAttr)
                && key.equals(o.key)
                && com.squareup.wire.internal.Internal.equals(boxType, o.boxType)
                && com.squareup.wire.internal.Internal.equals(newVerType, o.newVerType);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed;
        // each field is folded in with multiplier 37, so starting from unknown-field hash h, owid
        // 5 gives h*37+5, and a null optional field adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + roomAttr.hashCode();
            result = result * 37 + user.hashCode();
            result = result * 37 + rid.hashCode();
            result = result * 37 + type.hashCode();
            result = result * 37 + amount.hashCode();
            result = result * 37 + (txt != null ? txt.hashCode() : 0);
            result = result * 37 + (retetionAttr != null ? retetionAttr.hashCode() : 0);
            result = result * 37 + key.hashCode();
            result = result * 37 + (boxType != null ? boxType.hashCode() : 0);
            result = result * 37 + (newVerType != null ? newVerType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", roomAttr=").append(roomAttr);
        builder.append(", user=").append(user);
        builder.append("").append(rid);
        builder.append(", type=").append(type);
        builder.append(", amount=").append(amount);
        // Null optional fields are omitted from the text entirely.
        if (txt != null) builder.append(", txt=").append(txt);
        if (retetionAttr != null) builder.append(", retetionAttr=").append(retetionAttr);
        builder.append(", key=").append(key);
        if (boxType != null) builder.append(", boxType=").append(boxType);
        if (newVerType != null) builder.append(", newVerType=").append(newVerType);
        // Each part starts with a comma and a space; the replace swaps the first two characters
        // for the class name and brace, so owid 7 yields text starting RedEnvelopeNotify{owid=7.
        return builder.replace(0, 2, "RedEnvelopeNotify{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields are written directly by redact and through the chaining
     * setters by decode.
     */
    public static final class Builder extends Message.Builder<RedEnvelopeNotify, Builder> {
        public Integer owid;

        public RoomAttr roomAttr;

        public User user;

        public Integer rid;

        public Integer type;

        public Integer amount;

        public String txt;

        public RetetionAttr retetionAttr;

        public Integer key;

        public Integer boxType;

        public Integer newVerType;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setRid(Integer rid) {
            this.rid = rid;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setAmount(Integer amount) {
            this.amount = amount;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public Builder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        public Builder setKey(Integer key) {
            this.key = key;
            return this;
        }

        public Builder setBoxType(Integer boxType) {
            this.boxType = boxType;
            return this;
        }

        public Builder setNewVerType(Integer newVerType) {
            this.newVerType = newVerType;
            return this;
        }

        @Override
        public RedEnvelopeNotify build() {
            // Every required field must be set or build throws via Internal.missingRequiredFields;
            // optional fields and unknown fields gathered by addUnknownField pass through
            // unchanged.
            if (owid == null
                    || roomAttr == null
                    || user == null
                    || rid == null
                    || type == null
                    || amount == null
                    || key == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields();
            }
            return new RedEnvelopeNotify(owid, roomAttr, user, rid, type, amount, txt, retetionAttr, key, boxType, newVerType, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RedEnvelopeNotify extends ProtoAdapter<RedEnvelopeNotify> {
        ProtoAdapter_RedEnvelopeNotify() {
            // Length-delimited encoding means that when this message is nested inside another it
            // is written behind a byte-length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, RedEnvelopeNotify.class);
        }

        @Override
        public int encodedSize(RedEnvelopeNotify value) {
            // Must match encode exactly, skipping the same null optional fields and adding the raw
            // unknown-field bytes, because the writer takes the length prefix of a nested message
            // from this value.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
                    + User.ADAPTER.encodedSizeWithTag(3, value.user)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.rid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.amount)
                    + (value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.txt) : 0)
                    + (value.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(8, value.retetionAttr) : 0)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(9, value.key)
                    + (value.boxType != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.boxType) : 0)
                    + (value.newVerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.newVerType) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RedEnvelopeNotify value) throws IOException {
            // Fields go out in ascending tag order, with previously unknown fields appended last
            // so a decoded message re-encodes without losing them.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rid);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.type);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.amount);
            if (value.txt != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.txt);
            if (value.retetionAttr != null)
                RetetionAttr.ADAPTER.encodeWithTag(writer, 8, value.retetionAttr);
            ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.key);
            if (value.boxType != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.boxType);
            if (value.newVerType != null)
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.newVerType);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RedEnvelopeNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must bracket the loop; nextTag returns -1 once this
            // message's bytes are used up.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                // A repeated tag overwrites the earlier value through its setter, so the last
                // occurrence wins.
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.setRid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.setAmount(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.setTxt(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.setKey(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 10:
                        builder.setBoxType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        builder.setNewVerType(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire type and stored,
                        // so extra data survives a decode and re-encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // Building here makes decode throw on a payload that lacks a required tag instead of
            // returning a partial message.
            return builder.build();
        }

        @Override
        public RedEnvelopeNotify redact(RedEnvelopeNotify value) {
            Builder builder = value.newBuilder();
            builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.user = User.ADAPTER.redact(builder.user);
            if (builder.retetionAttr != null)
                builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
