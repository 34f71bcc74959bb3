/*
 * Represents the ChatRoomAudioMessage protobuf message: a required int32 owid at tag 1, an
 * optional User at tag 2, and optional strings actionType and platform at tags 3 and 4. The nested
 * adapter sizes, writes and reads these fields in tag order and preserves unrecognised tags as
 * unknown fields. Instances are immutable; newBuilder copies all four fields and the unknown bytes
 * into a Builder, and build refuses a null owid. A null optional field is skipped in encoding,
 * equality-safe comparison, hashing and toString alike.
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

public final class ChatRoomAudioMessage extends Message<ChatRoomAudioMessage, ChatRoomAudioMessage.Builder> {
    /**
     * Declared default for actionType; build does not apply it, so an unset actionType stays null
     * and is not encoded.
     */
    public static final String DEFAULT_ACTIONTYPE = "";
    /**
     * Declared default for platform; like actionType, it is not filled in by the builder.
     */
    public static final String DEFAULT_PLATFORM = "";
    private static final long serialVersionUID = 0;
    /**
     * Static fields initialise top to bottom, so ADAPTER exists before any instance is built.
     */
    public static final ProtoAdapter<ChatRoomAudioMessage> ADAPTER = new ChatRoomAudioMessageAdapter();

    public static final Integer DEFAULT_OWID = 0;
    /**
     * Required: written on every encode, and build throws if it is null.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;
    /**
     * 用户信息
     */
    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
    )
    public final User userInfo;
    /**
     * Optional string; written only when non-null.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String actionType;
    /**
     * Optional string; written only when non-null.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String platform;

    public ChatRoomAudioMessage(Integer owid, User userInfo, String actionType, String platform) {
        this(owid, userInfo, actionType, platform, ByteString.EMPTY);
    }

    /**
     * Stores the preserved unknown bytes; the four-argument form passes ByteString.EMPTY.
     */
    public ChatRoomAudioMessage(Integer owid, User userInfo, String actionType, String platform, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.userInfo = userInfo;
        this.actionType = actionType;
        this.platform = platform;
    }

    @Override
    public Builder newBuilder() {
        // Reference copies of all four fields go into a fresh Builder, so editing it leaves this
        // message unchanged.
        Builder builder = new Builder();
        builder.owid = owid;
        builder.userInfo = userInfo;
        builder.actionType = actionType;
        builder.platform = platform;
        // Unknown fields carry over and are encoded again by the rebuilt message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomAudioMessage)) return false;
        ChatRoomAudioMessage o = (ChatRoomAudioMessage) other;
        // Compares unknown bytes, then owid, then the three optional fields, each of which may be
        // null on either side.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && com.squareup.wire.internal.Internal.equals(userInfo, o.userInfo)
                && com.squareup.wire.internal.Internal.equals(actionType, o.actionType)
                && com.squareup.wire.internal.Internal.equals(platform, o.platform);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result; 0 means not yet computed, so a true
        // result of 0 is recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Folds fields in declaration order, multiplying by 37 each step; a null field adds 0.
            result = result * 37 + owid.hashCode();
            result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
            result = result * 37 + (actionType != null ? actionType.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (userInfo != null) builder.append(", userInfo=").append(userInfo);
        if (actionType != null) builder.append(", actionType=").append(actionType);
        if (platform != null) builder.append(", platform=").append(platform);
        // Each appended part starts with ", ", and owid always comes first, so owid 3 with nothing
        // else set prints ChatRoomAudioMessage{owid=3}.
        return builder.replace(0, 2, "ChatRoomAudioMessage{").append('}').toString();
    }

    private static final class ChatRoomAudioMessageAdapter extends ProtoAdapter<ChatRoomAudioMessage> {
        ChatRoomAudioMessageAdapter() {
            // Length-delimited, so a nested instance is written as a length prefix and its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ChatRoomAudioMessage.class);
        }

        @Override
        public int encodedSize(ChatRoomAudioMessage value) {
            // Must match encode term for term. A string costs one key byte, a varint length and
            // its UTF-8 bytes, so a four-letter ASCII actionType adds 1 + 1 + 4 = 6 bytes.
            return INT32.encodedSizeWithTag(1, value.owid)
                    + (value.userInfo != null ? User.ADAPTER.encodedSizeWithTag(2, value.userInfo) : 0)
                    + (value.actionType != null ? STRING.encodedSizeWithTag(3, value.actionType) : 0)
                    + (value.platform != null ? STRING.encodedSizeWithTag(4, value.platform) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatRoomAudioMessage value) throws IOException {
            // Fields go out in tag order 1 to 4, each optional one only when non-null.
            INT32.encodeWithTag(writer, 1, value.owid);
            if (value.userInfo != null) User.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            if (value.actionType != null) STRING.encodeWithTag(writer, 3, value.actionType);
            if (value.platform != null) STRING.encodeWithTag(writer, 4, value.platform);
            // Unknown bytes are appended unchanged after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatRoomAudioMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token ties beginMessage to the matching endMessage call below.
            long token = reader.beginMessage();
            // Loops until nextTag returns -1; if a tag appears twice, the later value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(INT32.decode(reader)); break;
                    case 2: builder.setUserInfo(User.ADAPTER.decode(reader)); break;
                    case 3: builder.setActionType(STRING.decode(reader)); break;
                    case 4: builder.setPlatform(STRING.decode(reader)); break;
                    default: {
                        // Tags beyond 1 to 4 are read raw by wire type and kept as unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fails here if tag 1 was absent from the input.
            return builder.build();
        }

        @Override
        public ChatRoomAudioMessage redact(ChatRoomAudioMessage value) {
            // Redacts a copy; owid, actionType and platform are kept as they are.
            Builder builder = value.newBuilder();
            // Only the nested User is passed through its adapter's redact.
            if (builder.userInfo != null) builder.userInfo = User.ADAPTER.redact(builder.userInfo);
            // Unknown bytes are dropped from the redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder with public fields that newBuilder assigns directly and decode sets through
     * setters.
     */
    public static final class Builder extends Message.Builder<ChatRoomAudioMessage, Builder> {
        public Integer owid;

        public User userInfo;

        public String actionType;

        public String platform;

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUserInfo(User userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setActionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        @Override
        public ChatRoomAudioMessage build() {
            // owid is the only field checked; the other three may be null.
            if (owid == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            return new ChatRoomAudioMessage(owid, userInfo, actionType, platform, super.buildUnknownFields());
        }
    }
}
