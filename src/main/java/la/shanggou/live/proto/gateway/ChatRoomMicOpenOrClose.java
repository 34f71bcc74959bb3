/*
 * Immutable Wire protobuf message with a required int32 owid (tag 1), optional nested User and
 * LiveInfo messages (tags 2 and 3) and an optional int32 toUid (tag 4). The nested Adapter
 * converts instances to and from wire bytes. encode and encodedSize visit the same non-null fields
 * in the same tag order. decode fills a Builder tag by tag and then calls build(), which rejects a
 * missing owid. Tags that are not recognised are kept as unknown fields, written back after the
 * known ones, and included in equals and hashCode.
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

public final class ChatRoomMicOpenOrClose extends Message<ChatRoomMicOpenOrClose, ChatRoomMicOpenOrClose.Builder> {
    /**
     * Shared codec that every constructor hands to the superclass; all encoding and decoding of
     * this type goes through it.
     */
    public static final ProtoAdapter<ChatRoomMicOpenOrClose> ADAPTER = new Adapter();

    /**
     * The shown decode and build paths never apply these defaults, so an absent toUid stays null
     * rather than becoming 0.
     */
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_TOUID = 0;
    private static final long serialVersionUID = 0L;
    /**
     * Required field: equals, hashCode, encodedSize and encode read it without a null check and
     * rely on Builder.build() refusing a null owid.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;
    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
    )
    public final User userInfo;
    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.LiveInfo#ADAPTER"
    )
    public final LiveInfo closeInfo;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer toUid;

    public ChatRoomMicOpenOrClose(Integer owid, User userInfo, LiveInfo closeInfo, Integer toUid) {
        this(owid, userInfo, closeInfo, toUid, ByteString.EMPTY);
    }

    public ChatRoomMicOpenOrClose(Integer owid, User userInfo, LiveInfo closeInfo, Integer toUid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.userInfo = userInfo;
        this.closeInfo = closeInfo;
        this.toUid = toUid;
    }

    /**
     * Copies the field references and the unknown fields into a fresh Builder, so a modified copy
     * can be built without touching this immutable instance; redact starts from this.
     */
    @Override
    public ChatRoomMicOpenOrClose.Builder newBuilder() {
        ChatRoomMicOpenOrClose.Builder builder = new ChatRoomMicOpenOrClose.Builder();
        builder.owid = this.owid;
        builder.userInfo = this.userInfo;
        builder.closeInfo = this.closeInfo;
        builder.toUid = this.toUid;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ChatRoomMicOpenOrClose)) {
            return false;
        } else {
            ChatRoomMicOpenOrClose o = (ChatRoomMicOpenOrClose)other;
            // Unknown fields are compared first, so two messages with equal known fields but
            // different extra tags are not equal. owid uses a plain equals because it is required,
            // while the optional fields go through the null-tolerant Internal.equals.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : (!Internal.equals(this.userInfo, o.userInfo) ? false : (!Internal.equals(this.closeInfo, o.closeInfo) ? false : Internal.equals(this.toUid, o.toUid))));
        }
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a hash that really comes out as 0 is recomputed on every call. Each step multiplies by
        // 37 and adds the next field's hash, and a null field adds 0.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + (this.userInfo != null? this.userInfo.hashCode(): 0);
            result = result * 37 + (this.closeInfo != null? this.closeInfo.hashCode(): 0);
            result = result * 37 + (this.toUid != null? this.toUid.hashCode(): 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part starts with a comma and a space, and the first two characters are later
        // replaced by the class name and a brace. For example, owid=5 with toUid=7 prints
        // ChatRoomMicOpenOrClose{owid=5, toUid=7}.
        builder.append(", owid=");
        builder.append(this.owid);
        if(this.userInfo != null) {
            builder.append(", userInfo=");
            builder.append(this.userInfo);
        }

        if(this.closeInfo != null) {
            builder.append(", closeInfo=");
            builder.append(this.closeInfo);
        }

        if(this.toUid != null) {
            builder.append(", toUid=");
            builder.append(this.toUid);
        }

        return builder.replace(0, 2, "ChatRoomMicOpenOrClose{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<ChatRoomMicOpenOrClose> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatRoomMicOpenOrClose.class);
        }

        @Override
        public int encodedSize(ChatRoomMicOpenOrClose value) {
            // Must match encode byte for byte. Each present field costs a tag key plus its value:
            // owid=5 is one key byte and one varint byte, 2 bytes in total. A negative int32 takes
            // a 10-byte varint plus the key.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + (value.userInfo != null?User.ADAPTER.encodedSizeWithTag(2, value.userInfo):0) + (value.closeInfo != null?LiveInfo.ADAPTER.encodedSizeWithTag(3, value.closeInfo):0) + (value.toUid != null?ProtoAdapter.INT32.encodedSizeWithTag(4, value.toUid):0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatRoomMicOpenOrClose value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if(value.userInfo != null) {
                User.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            }

            if(value.closeInfo != null) {
                LiveInfo.ADAPTER.encodeWithTag(writer, 3, value.closeInfo);
            }

            if(value.toUid != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.toUid);
            }

            // Unknown fields are written back unchanged after the known tags, so tags this class
            // does not know survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatRoomMicOpenOrClose decode(ProtoReader reader) throws IOException {
            ChatRoomMicOpenOrClose.Builder builder = new ChatRoomMicOpenOrClose.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // nextTag returns -1 at the end of this message. endMessage must then receive the
                // token from beginMessage before build runs, and build throws if tag 1 never
                // arrived.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // A repeated tag just overwrites the builder field, so the last occurrence
                        // wins, including for the nested messages.
                        builder.owid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.userInfo(User.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.closeInfo(LiveInfo.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.toUid(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // stored in the builder, so it reappears in the result's unknownFields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public ChatRoomMicOpenOrClose redact(ChatRoomMicOpenOrClose value) {
            ChatRoomMicOpenOrClose.Builder builder = value.newBuilder();
            // Nested messages are redacted by their own adapters and unknown fields are dropped;
            // owid and toUid pass through unchanged.
            if(builder.userInfo != null) {
                builder.userInfo = User.ADAPTER.redact(builder.userInfo);
            }

            if(builder.closeInfo != null) {
                builder.closeInfo = LiveInfo.ADAPTER.redact(builder.closeInfo);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ChatRoomMicOpenOrClose, ChatRoomMicOpenOrClose.Builder> {
        public Integer owid;
        public User userInfo;
        public LiveInfo closeInfo;
        public Integer toUid;

        public Builder() {
        }

        public ChatRoomMicOpenOrClose.Builder toUid(Integer toUid) {
            this.toUid = toUid;
            return this;
        }

        public ChatRoomMicOpenOrClose.Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public ChatRoomMicOpenOrClose.Builder userInfo(User userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public ChatRoomMicOpenOrClose.Builder closeInfo(LiveInfo closeInfo) {
            this.closeInfo = closeInfo;
            return this;
        }

        @Override
        public ChatRoomMicOpenOrClose build() {
            if(this.owid == null) {
                // Reached when owid was never set, either by a caller or because decoded input
                // lacked tag 1.
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                return new ChatRoomMicOpenOrClose(this.owid, this.userInfo, this.closeInfo, this.toUid, super.buildUnknownFields());
            }
        }
    }
}
