/*
 * Immutable Wire protobuf message with a required int32 owid (tag 1), an optional nested User (tag
 * 2) and optional strings platform and actionType (tags 3 and 4). The Builder collects values set
 * by callers or by the Adapter's decode loop, and build() enforces owid. The Adapter's encodedSize
 * and encode walk the same present fields in tag order and then append the unknown bytes, so the
 * reported size matches what encode writes.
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

public final class ChatRoomOpenCamera extends Message<ChatRoomOpenCamera, ChatRoomOpenCamera.Builder> {
    public static final ProtoAdapter<ChatRoomOpenCamera> ADAPTER = new Adapter();

    public static final Integer DEFAULT_OWID = 0;

    /**
     * Neither decode nor build applies these string defaults; absent platform or actionType tags
     * leave the fields null.
     */
    public static final String DEFAULT_PLATFORM = "";

    public static final String DEFAULT_ACTIONTYPE = "";
    private static final long serialVersionUID = 0L;
    /**
     * Required field: equals, hashCode, encodedSize and encode read it directly, relying on
     * Builder.build() to reject a null.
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
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String platform;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String actionType;

    public ChatRoomOpenCamera(Integer owid, User userInfo, String platform, String actionType) {
        this(owid, userInfo, platform, actionType, ByteString.EMPTY);
    }

    public ChatRoomOpenCamera(Integer owid, User userInfo, String platform, String actionType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.userInfo = userInfo;
        this.platform = platform;
        this.actionType = actionType;
    }

    /**
     * Field references and unknown fields are copied into a new Builder. redact starts from this
     * copy so the original instance stays untouched.
     */
    @Override
    public ChatRoomOpenCamera.Builder newBuilder() {
        ChatRoomOpenCamera.Builder builder = new ChatRoomOpenCamera.Builder();
        builder.owid = this.owid;
        builder.userInfo = this.userInfo;
        builder.platform = this.platform;
        builder.actionType = this.actionType;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ChatRoomOpenCamera)) {
            return false;
        } else {
            ChatRoomOpenCamera o = (ChatRoomOpenCamera)other;
            // Unknown fields are checked before the known ones. owid is compared with a plain
            // equals, while the nullable fields use Internal.equals, which treats two nulls as
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.owid.equals(o.owid) ? false : (!Internal.equals(this.userInfo, o.userInfo) ? false : (!Internal.equals(this.platform, o.platform) ? false : Internal.equals(this.actionType, o.actionType))));
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // The value is computed once and cached in the inherited hashCode field, with 0 meaning
        // not yet computed. Each field is folded in as result*37 plus its hash, with 0 for null.
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + (this.userInfo != null?this.userInfo.hashCode():0);
            result = result * 37 + (this.platform != null?this.platform.hashCode():0);
            result = result * 37 + (this.actionType != null?this.actionType.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part is prefixed with a comma and space. The first two characters are replaced at
        // the end, so owid=2 and actionType=x render as ChatRoomOpenCamera{owid=2, actionType=x}.
        builder.append(", owid=");
        builder.append(this.owid);
        if(this.userInfo != null) {
            builder.append(", userInfo=");
            builder.append(this.userInfo);
        }

        if(this.platform != null) {
            builder.append(", platform=");
            builder.append(this.platform);
        }

        if(this.actionType != null) {
            builder.append(", actionType=");
            builder.append(this.actionType);
        }

        return builder.replace(0, 2, "ChatRoomOpenCamera{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<ChatRoomOpenCamera> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatRoomOpenCamera.class);
        }

        @Override
        public int encodedSize(ChatRoomOpenCamera value) {
            // Must agree with encode. For example, owid=1 costs 2 bytes, and platform "abc" costs
            // 1 key + 1 length + 3 bytes = 5, for 7 in total when the other fields are null and
            // there are no unknown fields.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + (value.userInfo != null?User.ADAPTER.encodedSizeWithTag(2, value.userInfo):0) + (value.platform != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.platform):0) + (value.actionType != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.actionType):0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatRoomOpenCamera value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if(value.userInfo != null) {
                User.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            }

            if(value.platform != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.platform);
            }

            if(value.actionType != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.actionType);
            }

            // Preserved unknown tags are written last, after all known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatRoomOpenCamera decode(ProtoReader reader) throws IOException {
            ChatRoomOpenCamera.Builder builder = new ChatRoomOpenCamera.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // A tag of -1 marks the end of this message. endMessage closes it with the
                // beginMessage token, and build then throws if owid never arrived.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.owid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.userInfo(User.ADAPTER.decode(reader));
                        break;
                    case 3:
                        // If a tag repeats, the later value replaces the earlier one through the
                        // builder setter.
                        builder.platform(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.actionType(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is decoded raw according to its wire type and kept,
                        // so it appears again when the message is re-encoded.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public ChatRoomOpenCamera redact(ChatRoomOpenCamera value) {
            // Only the nested User is redacted, by its own adapter. platform and actionType pass
            // through, and unknown fields are cleared.
            ChatRoomOpenCamera.Builder builder = value.newBuilder();
            if(builder.userInfo != null) {
                builder.userInfo = User.ADAPTER.redact(builder.userInfo);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<ChatRoomOpenCamera, ChatRoomOpenCamera.Builder> {
        public Integer owid;
        public User userInfo;
        public String platform;
        public String actionType;

        public Builder() {
        }

        public ChatRoomOpenCamera.Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public ChatRoomOpenCamera.Builder owid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public ChatRoomOpenCamera.Builder userInfo(User userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public ChatRoomOpenCamera.Builder actionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        @Override
        public ChatRoomOpenCamera build() {
            // Stops construction when owid is unset, whether a caller forgot it or the decoded
            // bytes lacked tag 1.
            if(this.owid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                return new ChatRoomOpenCamera(this.owid, this.userInfo, this.platform, this.actionType, super.buildUnknownFields());
            }
        }
    }
}
