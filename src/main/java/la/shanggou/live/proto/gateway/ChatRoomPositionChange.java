/*
 * Holds an immutable protobuf message with an int32 owid, one User in userInfo and a repeated list
 * of User in positions, and turns it into bytes and back through the Wire runtime. Callers create
 * instances with the constructors or with Builder. The nested adapter in ADAPTER does the
 * conversion: encodedSize and encode walk the fields in tag order, and decode fills a fresh
 * Builder tag by tag and then calls build. Tags the class does not know are kept in unknownFields
 * and written back after the known fields, so they survive a decode and re-encode.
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
import java.util.List;

import okio.ByteString;

/**
 * 聊天室-麦位变化
 */
public final class ChatRoomPositionChange extends Message<ChatRoomPositionChange, ChatRoomPositionChange.Builder> {
    /**
     * One shared adapter serialises, parses and redacts every instance, and the constructors hand
     * it to the Message superclass.
     */
    public static final ProtoAdapter<ChatRoomPositionChange> ADAPTER = new ChatRoomPositionChangeAdapter();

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

    /**
     * On the wire each element is its own tag-3 entry, and decode appends them as they arrive, so
     * list order follows arrival order.
     */
    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> positions;

    public ChatRoomPositionChange(Integer owid, User userInfo, List<User> positions) {
        this(owid, userInfo, positions, ByteString.EMPTY);
    }

    /**
     * Keeps positions through Internal.immutableCopyOf, so the message holds a read-only list that
     * later edits to the passed-in list cannot reach.
     */
    public ChatRoomPositionChange(Integer owid, User userInfo, List<User> positions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.userInfo = userInfo;
        this.positions = Internal.immutableCopyOf("positions", positions);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.userInfo = userInfo;
        // Gives the builder a mutable copy, so adding to builder.positions, as decode and redact
        // do, never changes this message's list.
        builder.positions = Internal.copyOf("positions", positions);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatRoomPositionChange)) return false;
        ChatRoomPositionChange o = (ChatRoomPositionChange) other;
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different unrecognised tags are not equal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(userInfo, o.userInfo)
                && positions.equals(o.positions);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field is a cache where 0 means not yet computed. A message whose
        // real hash is 0 is recomputed on every call, and it yields the same value each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for a null field,
            // so the order of these terms fixes the result.
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
            result = result * 37 + positions.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (userInfo != null) builder.append(", userInfo=").append(userInfo);
        if (!positions.isEmpty()) builder.append(", positions=").append(positions);
        // Every part starts with ", ", so replacing the first two characters drops the leading
        // separator. With only owid 5 set, this gives ChatRoomPositionChange{owid=5}, and with
        // nothing set, the empty buffer becomes ChatRoomPositionChange{}.
        return builder.replace(0, 2, "ChatRoomPositionChange{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatRoomPositionChange, Builder> {
        public Integer owid;
        public User userInfo;
        public List<User> positions;

        public Builder() {
            positions = Internal.newMutableList();
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUserInfo(User userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        /**
         * After the null-element check the caller's list is kept as is, not copied, so changing it
         * before build() changes what gets built.
         */
        public Builder setPositions(List<User> positions) {
            Internal.checkElementsNotNull(positions);
            this.positions = positions;
            return this;
        }

        @Override
        public ChatRoomPositionChange build() {
            return new ChatRoomPositionChange(owid, userInfo, positions, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED means that when this message sits inside another one, it is written as a
     * length prefix followed by these bytes.
     */
    private static final class ChatRoomPositionChangeAdapter extends ProtoAdapter<ChatRoomPositionChange> {
        ChatRoomPositionChangeAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatRoomPositionChange.class);
        }

        @Override
        public int encodedSize(ChatRoomPositionChange value) {
            // Must equal exactly what encode writes. For example, owid 5 costs one key byte plus
            // one varint byte, so 2 bytes; owid 300 costs 3; a negative owid costs 11, because
            // negative int32 values use ten-byte varints. An empty positions list adds 0.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.userInfo != null ? User.ADAPTER.encodedSizeWithTag(2, value.userInfo) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(3, value.positions)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatRoomPositionChange value) throws IOException {
            // Null fields are skipped, so an absent value writes no bytes. The unknown fields go
            // last as raw bytes that already carry their own tags.
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.userInfo != null) User.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.positions);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatRoomPositionChange decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must bracket the loop. The token lets endMessage confirm
            // the reader stopped at this message's end.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. A repeated tag 1 or 2
            // overwrites the earlier value, while each tag 3 appends.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setUserInfo(User.ADAPTER.decode(reader)); break;
                    case 3: builder.positions.add(User.ADAPTER.decode(reader)); break;
                    // An unrecognised tag is read with the raw adapter for its wire type and
                    // stored on the builder, so build() keeps it.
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
        public ChatRoomPositionChange redact(ChatRoomPositionChange value) {
            // Starts from a copy, replaces the nested User values with their redacted forms and
            // drops unknown fields. owid has no redaction flag, so it stays unchanged.
            Builder builder = value.newBuilder();
            if (builder.userInfo != null) builder.userInfo = User.ADAPTER.redact(builder.userInfo);
            Internal.redactElements(builder.positions, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
