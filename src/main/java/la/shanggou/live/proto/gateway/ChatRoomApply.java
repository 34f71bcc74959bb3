/*
 * Models the ChatRoomApply protobuf message: a required int32 owid at tag 1 and an optional nested
 * User at tag 2, read and written by a private Wire adapter. To change a value, callers take
 * newBuilder, set fields, and call build, which throws while owid is null. encodedSize and encode
 * follow the same field order and null checks. decode collects fields into a Builder and preserves
 * unknown tags, which encode then appends after the known fields.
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

public final class ChatRoomApply extends Message<ChatRoomApply, ChatRoomApply.Builder> {
    /**
     * Single adapter passed to each instance via super, used for encoding, decoding and redaction.
     */
    public static final ProtoAdapter<ChatRoomApply> ADAPTER = new ChatRoomApplyAdapter();
    /**
     * Default declared for owid; the builder never applies it, so leaving owid unset makes build
     * fail instead.
     */
    public static final Integer DEFAULT_OWID = 0;
    private static final long serialVersionUID = 0;
    /**
     * 必须给这个字段赋值
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;
    /**
     * Optional: omitted from the encoding and from toString when null.
     */
    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
    )
    public final User userInfo;

    public ChatRoomApply(Integer owid, User userInfo) {
        this(owid, userInfo, ByteString.EMPTY);
    }

    /**
     * Stores the preserved unknown bytes; the shorter constructor supplies ByteString.EMPTY.
     */
    public ChatRoomApply(Integer owid, User userInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.userInfo = userInfo;
    }

    @Override
    public Builder newBuilder() {
        // Copies references, not deep values: builder changes do not affect this message, but the
        // User instance is shared.
        Builder builder = new Builder();
        builder.owid = owid;
        builder.userInfo = userInfo;
        // Keeps unknown fields so a rebuilt message still encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomApply)) return false;
        ChatRoomApply o = (ChatRoomApply) other;
        // Equality includes the preserved unknown bytes as well as owid and a null-tolerant
        // userInfo comparison.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && com.squareup.wire.internal.Internal.equals(userInfo, o.userInfo);
    }

    @Override
    public int hashCode() {
        // A zero in the inherited hashCode field means not yet computed; a genuine result of 0 is
        // simply recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
            // Caching is possible only because every field is final.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        if (userInfo != null) builder.append(", userInfo=").append(userInfo);
        // The first two characters are always the ", " before owid, so owid 7 with no user becomes
        // ChatRoomApply{owid=7}.
        return builder.replace(0, 2, "ChatRoomApply{").append('}').toString();
    }

    private static final class ChatRoomApplyAdapter extends ProtoAdapter<ChatRoomApply> {
        /**
         * Length-delimited: when nested, this message is written as a length prefix followed by
         * its bytes.
         */
        ChatRoomApplyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatRoomApply.class);
        }

        @Override
        public int encodedSize(ChatRoomApply value) {
            // Kept in step with encode. Example: owid 1 gives 2 bytes for tag 1, one key byte plus
            // one varint byte; owid 300 gives 3, since 300 needs two varint bytes.
            return INT32.encodedSizeWithTag(1, value.owid)
                    + (value.userInfo != null ? User.ADAPTER.encodedSizeWithTag(2, value.userInfo) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatRoomApply value) throws IOException {
            // owid is written unconditionally, userInfo only when present, and unknown bytes last.
            INT32.encodeWithTag(writer, 1, value.owid);
            if (value.userInfo != null) User.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatRoomApply decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must be paired through this token so the reader returns
            // to the enclosing limit.
            long token = reader.beginMessage();
            // Reads until nextTag reports -1; a second tag 1 or 2 replaces the first value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(INT32.decode(reader)); break;
                    case 2: builder.setUserInfo(User.ADAPTER.decode(reader)); break;
                    default: {
                        // Tags other than 1 and 2 are decoded raw by wire type and stored, so they
                        // survive a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Throws when no tag 1 was read.
            return builder.build();
        }

        @Override
        public ChatRoomApply redact(ChatRoomApply value) {
            // Redacts a copy; owid passes through unchanged.
            Builder builder = value.newBuilder();
            // The nested User is redacted by its own adapter.
            if (builder.userInfo != null) builder.userInfo = User.ADAPTER.redact(builder.userInfo);
            // Unknown bytes are removed from the redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder filled by decode and newBuilder; setters return the builder for chaining.
     */
    public static final class Builder extends Message.Builder<ChatRoomApply, Builder> {
        public Integer owid;

        public User userInfo;

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUserInfo(User userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        @Override
        public ChatRoomApply build() {
            // Only owid is checked; userInfo may be null.
            if (owid == null) {
                throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
            }
            return new ChatRoomApply(owid, userInfo, super.buildUnknownFields());
        }
    }
}
