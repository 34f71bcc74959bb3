/*
 * Wire protobuf message pairing an optional int32 owid at tag 1 with an optional nested User,
 * userInfo, at tag 2. The nested Builder gathers fields for decode and newBuilder, and build()
 * pairs them with the collected unknown bytes into an immutable message. ADAPTER hands the
 * userInfo part of size, encode, decode and redact to User.ADAPTER and handles owid itself.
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
 * 聊天室-上麦
 */
public final class ChatRoomOpenMic extends Message<ChatRoomOpenMic, ChatRoomOpenMic.Builder> {
    public static final ProtoAdapter<ChatRoomOpenMic> ADAPTER = new ChatRoomOpenMicAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
    )
    public final User userInfo;

    public ChatRoomOpenMic(Integer owid, User userInfo) {
        this(owid, userInfo, ByteString.EMPTY);
    }

    /**
     * Either field may be null. A null userInfo leaves tag 2 out of the encoding entirely.
     */
    public ChatRoomOpenMic(Integer owid, User userInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.userInfo = userInfo;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.userInfo = userInfo;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomOpenMic)) return false;
        ChatRoomOpenMic o = (ChatRoomOpenMic) other;
        // Equality and hashing of userInfo defer to User's equals and hashCode, so this message is
        // only as consistent as that class.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(userInfo, o.userInfo);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 as the empty marker. With unknown-field
        // hash u, owid 2 and a null userInfo, the value is (u*37+2)*37, which wraps silently on
        // int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (userInfo != null) builder.append(", userInfo=").append(userInfo);
        // With owid 5 and a user set, the text is ChatRoomOpenMic{owid=5, userInfo=...}, where the
        // dots are User's own toString.
        return builder.replace(0, 2, "ChatRoomOpenMic{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatRoomOpenMic, Builder> {
        public Integer owid;
        public User userInfo;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUserInfo(User userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        @Override
        public ChatRoomOpenMic build() {
            return new ChatRoomOpenMic(owid, userInfo, super.buildUnknownFields());
        }
    }

    private static final class ChatRoomOpenMicAdapter extends ProtoAdapter<ChatRoomOpenMic> {
        ChatRoomOpenMicAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatRoomOpenMic.class);
        }

        @Override
        public int encodedSize(ChatRoomOpenMic value) {
            // userInfo is length-delimited: one key byte, a varint length, then User's encoded
            // size. A 20-byte user therefore costs 1 + 1 + 20 = 22 bytes.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.userInfo != null ? User.ADAPTER.encodedSizeWithTag(2, value.userInfo) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatRoomOpenMic value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.userInfo != null) User.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            // Unknown bytes are written last, after tags 1 and 2, regardless of where they sat in
            // the input.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatRoomOpenMic decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    // User.ADAPTER.decode reads the nested body. A second tag 2 replaces the first
                    // user rather than merging with it.
                    case 2: builder.setUserInfo(User.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the span opened by beginMessage using its token, so a nested read returns
            // control to the enclosing message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ChatRoomOpenMic redact(ChatRoomOpenMic value) {
            Builder builder = value.newBuilder();
            // Redacts the nested user through its own adapter before the unknown fields are
            // cleared. A null userInfo skips that step.
            if (builder.userInfo != null) builder.userInfo = User.ADAPTER.redact(builder.userInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
