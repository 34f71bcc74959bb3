/*
 * Holds an immutable protobuf message, built with the Wire library, that has two required INT32
 * fields, owid and banMode, and one optional INT32 field, uid, under tags 1, 2 and 3. Instances
 * come either from the Builder or from ADAPTER.decode, and both routes end in Builder.build, which
 * refuses to create a message that lacks owid or banMode. ADAPTER writes the known fields in tag
 * order and then replays any unknown fields kept from decoding, so tags from a newer schema
 * survive a decode-then-encode round trip. newBuilder copies everything, unknown bytes included,
 * back into a Builder for making changed copies.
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

public final class RoomChatBanModeUpdateNotify extends Message<RoomChatBanModeUpdateNotify, RoomChatBanModeUpdateNotify.Builder> {

    /**
     * Required field at tag 1; build throws when it is null, so every message that comes from the
     * Builder or from decoding carries it.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer banMode;

    /**
     * Optional field at tag 3. Null means absent: encode, encodedSize and toString skip it, and
     * equals and hashCode treat two nulls as equal.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer uid;

    /**
     * Single shared codec for this type, handed to Message in the constructor so the inherited
     * encode methods go through it.
     */
    public static final ProtoAdapter<RoomChatBanModeUpdateNotify> ADAPTER = new ProtoAdapter_RoomChatBanModeUpdateNotify();

    private static final long serialVersionUID = 0L;

    /**
     * Decode and build leave an absent field null, and the code here does not substitute this
     * value.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_BANMODE = 0;

    public static final Integer DEFAULT_UID = 0;

    public RoomChatBanModeUpdateNotify(Integer owid, Integer banMode, Integer uid) {
        this(owid, banMode, uid, ByteString.EMPTY);
    }

    /**
     * Stores the arguments without any null check; only Builder.build enforces the required
     * fields. unknownFields holds raw tag and value bytes that encode appends after the known
     * fields.
     */
    public RoomChatBanModeUpdateNotify(Integer owid, Integer banMode, Integer uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.banMode = banMode;
        this.uid = uid;
    }

    @Override
    public Builder newBuilder() {
        // The unknown bytes are carried over as well, so a copy rebuilt from this Builder keeps
        // them unless clearUnknownFields is called.
        Builder builder = new Builder();
        builder.owid = owid;
        builder.banMode = banMode;
        builder.uid = uid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<RoomChatBanModeUpdateNotify, Builder> {

        public Integer owid;

        public Integer banMode;

        public Integer uid;

        public Builder() {
        }

        public Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder uid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder banMode(Integer banMode) {
            this.banMode = banMode;
            return this;
        }

        @Override
        public RoomChatBanModeUpdateNotify build() {
            // A missing owid or banMode makes build throw rather than return a partial message.
            // This happens when a Builder was never given the field, or when decoded bytes have no
            // tag 1 or 2.
            if (owid == null
                    || banMode == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields();
            }
            return new RoomChatBanModeUpdateNotify(owid, banMode, uid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RoomChatBanModeUpdateNotify extends ProtoAdapter<RoomChatBanModeUpdateNotify> {
        ProtoAdapter_RoomChatBanModeUpdateNotify() {
            // LENGTH_DELIMITED means that, when nested inside another message, this one is written
            // as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomChatBanModeUpdateNotify.class);
        }

        @Override
        public int encodedSize(RoomChatBanModeUpdateNotify value) {
            // Required fields are always counted, and uid only when it is set. For example, owid=5
            // and banMode=1 with uid null and no unknown fields give 2+2 = 4 bytes (one tag byte
            // plus one varint byte each). A negative INT32 takes a 10-byte varint, so owid=-1
            // alone costs 11.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.banMode)
                    + (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.uid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomChatBanModeUpdateNotify value) throws IOException {
            // Fields go out in tag order, and this must match encodedSize, which the writer relies
            // on for the length prefix when the message is nested.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.banMode);
            if (value.uid != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.uid);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomChatBanModeUpdateNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int i;
            // nextTag returns -1 at the end of this message's bytes. If a tag appears more than
            // once, the later value overwrites the earlier one through the setter.
            while ((i = reader.nextTag()) != -1) {
                switch (i) {
                    case 1: {
                        builder.owid(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.banMode(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.uid(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    default: {
                        // Unknown tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // rawProtoAdapter reads the value according to its wire type, and the tag
                        // and encoding are stored with it so encode can write it back unchanged.
                        builder.addUnknownField(i, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            // Must pair with the token from beginMessage so the reader returns to the enclosing
            // message's limit.
            reader.endMessage(token);
            // Throws here when the input lacked either required tag, so decoding never yields a
            // message missing owid or banMode.
            return builder.build();
        }

        @Override
        public RoomChatBanModeUpdateNotify redact(RoomChatBanModeUpdateNotify value) {
            // No field of this message is marked for redaction, so only the unknown fields are
            // dropped; the copy still passes build because the required fields come from an
            // already valid message.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomChatBanModeUpdateNotify)) return false;
        RoomChatBanModeUpdateNotify o = (RoomChatBanModeUpdateNotify) other;
        // Unknown fields take part in equality, so two messages with the same known values but
        // different extra tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && banMode.equals(o.banMode)
                && com.squareup.wire.internal.Internal.equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The result is cached in the inherited hashCode field. A computed value of 0 cannot be
        // told apart from "not yet computed", so it is recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + banMode.hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(owid);
        builder.append(", banMode=");
        builder.append(banMode);
        if (uid != null) {
            builder.append(", uid=");
            builder.append(uid);
        }
        // Every branch starts with a ", " prefix, so replacing the first two characters with the
        // class name and brace yields, for example, RoomChatBanModeUpdateNotify{owid=5,
        // banMode=1}.
        return builder.replace(0, 2, "RoomChatBanModeUpdateNotify{").append('}').toString();
    }
}
