/*
 * Holds an immutable protobuf message of three optional int32 fields, owid, toUid and msgType, and
 * moves it between objects and bytes through the Wire adapter in ADAPTER. Builder collects values
 * for build(), and newBuilder copies a message back into a Builder. The adapter's encodedSize,
 * encode and decode handle tags 1 to 3 in order. Any other tag is kept as an unknown field and
 * written after the known ones. Each field may be null, which means absent, and a null field
 * writes no bytes.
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

/**
 * 聊天室-准备下麦
 */
public final class ChatRoomPrepareCloseMic extends Message<ChatRoomPrepareCloseMic, ChatRoomPrepareCloseMic.Builder> {
    /**
     * A single shared adapter is passed to the Message superclass by the constructor, and it
     * serialises, parses and redacts every instance.
     */
    public static final ProtoAdapter<ChatRoomPrepareCloseMic> ADAPTER = new ChatRoomPrepareCloseMicAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer toUid;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer msgType;

    /**
     * A message built in code through this constructor starts with ByteString.EMPTY, meaning no
     * unknown fields.
     */
    public ChatRoomPrepareCloseMic(Integer owid, Integer toUid, Integer msgType) {
        this(owid, toUid, msgType, ByteString.EMPTY);
    }

    /**
     * unknownFields holds raw bytes for tags outside 1 to 3, usually filled by decode through the
     * builder.
     */
    public ChatRoomPrepareCloseMic(Integer owid, Integer toUid, Integer msgType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.toUid = toUid;
        this.msgType = msgType;
    }

    @Override
    public Builder newBuilder() {
        // Copies the values and unknown fields into a new builder, so changes made there leave
        // this message untouched.
        Builder builder = new Builder();
        builder.owid = owid;
        builder.toUid = toUid;
        builder.msgType = msgType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomPrepareCloseMic)) return false;
        ChatRoomPrepareCloseMic o = (ChatRoomPrepareCloseMic) other;
        // Unknown fields take part in equality, and Internal.equals treats a pair of nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(toUid, o.toUid)
                && Internal.equals(msgType, o.msgType);
    }

    @Override
    public int hashCode() {
        // Uses the inherited hashCode cache, where 0 means not computed. A true hash of 0 is
        // simply recomputed each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (toUid != null ? toUid.hashCode() : 0);
            result = result * 37 + (msgType != null ? msgType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (toUid != null) builder.append(", toUid=").append(toUid);
        if (msgType != null) builder.append(", msgType=").append(msgType);
        // For toUid 7 and msgType 2, the buffer ", toUid=7, msgType=2" becomes
        // ChatRoomPrepareCloseMic{toUid=7, msgType=2} once the leading ", " is replaced.
        return builder.replace(0, 2, "ChatRoomPrepareCloseMic{").append('}').toString();
    }

    /**
     * Setters accept null, and a null value is later left out entirely when encoding.
     */
    public static final class Builder extends Message.Builder<ChatRoomPrepareCloseMic, Builder> {
        public Integer owid;
        public Integer toUid;
        public Integer msgType;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setToUid(Integer toUid) {
            this.toUid = toUid;
            return this;
        }

        public Builder setMsgType(Integer msgType) {
            this.msgType = msgType;
            return this;
        }

        @Override
        public ChatRoomPrepareCloseMic build() {
            // Attaches whatever unknown fields were gathered through addUnknownField during decode
            // or addUnknownFields in newBuilder.
            return new ChatRoomPrepareCloseMic(owid, toUid, msgType, super.buildUnknownFields());
        }
    }

    private static final class ChatRoomPrepareCloseMicAdapter extends ProtoAdapter<ChatRoomPrepareCloseMic> {
        ChatRoomPrepareCloseMicAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatRoomPrepareCloseMic.class);
        }

        @Override
        public int encodedSize(ChatRoomPrepareCloseMic value) {
            // Must match encode byte for byte. For example, owid 1, toUid 1000 and msgType 0 cost
            // 2, 3 and 2 bytes (one key byte plus a one- or two-byte varint each), so 7 bytes plus
            // any unknown fields. A zero is still counted because only null is skipped.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.toUid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.toUid) : 0)
                    + (value.msgType != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.msgType) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatRoomPrepareCloseMic value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.toUid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.toUid);
            if (value.msgType != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.msgType);
            // Unknown fields are written last, as raw bytes carrying their own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatRoomPrepareCloseMic decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag appears twice, the later
            // value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setToUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setMsgType(ProtoAdapter.INT32.decode(reader)); break;
                    // Other tags are read with the raw adapter for their wire type and kept, so a
                    // re-encode writes them back.
                    default: {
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
        public ChatRoomPrepareCloseMic redact(ChatRoomPrepareCloseMic value) {
            // No field here is marked for redaction, so redact keeps all three values and only
            // drops unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
