/*
 * Defines a protobuf message on the Wire runtime with an int32 owid on tag 1 and a repeated list
 * of User messages on tag 2. The adapter decodes by appending one User for each tag 2 entry to a
 * Builder's list. It encodes each User as its own length-delimited tag 2 entry after owid. It
 * redacts by passing every User through User.ADAPTER and dropping unknown fields. User's own
 * adapter does all the work for each element, so this type only frames the list.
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
 * 直播间在线列表
 */
public final class RoomOnlineList extends Message<RoomOnlineList, RoomOnlineList.Builder> {
    public static final ProtoAdapter<RoomOnlineList> ADAPTER = new RoomOnlineListAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    /**
     * List order is the order of the tag 2 entries on the wire.
     */
    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> users;

    public RoomOnlineList(Integer owid, List<User> users) {
        this(owid, users, ByteString.EMPTY);
    }

    public RoomOnlineList(Integer owid, List<User> users, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        // equals, hashCode and toString call methods on this list without a null check, so they
        // depend on Internal.immutableCopyOf putting a list here.
        this.users = Internal.immutableCopyOf("users", users);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        // Decode and setUsers change builder lists, so the builder gets a list from
        // Internal.copyOf rather than this message's list.
        builder.users = Internal.copyOf("users", users);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomOnlineList)) return false;
        RoomOnlineList o = (RoomOnlineList) other;
        // The lists are compared with List.equals, so the same users in another order are not
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && users.equals(o.users);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. For
        // unknown-field hash h and owid = 2 the result is (h*37+2)*37 plus the list hash.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + users.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        // Users are listed only when the list is non-empty. With owid = 2 and no users the text is
        // "RoomOnlineList{owid=2}".
        if (!users.isEmpty()) builder.append(", users=").append(users);
        return builder.replace(0, 2, "RoomOnlineList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomOnlineList, Builder> {
        public Integer owid;
        public List<User> users;

        public Builder() {
            // Starts empty and mutable so decode can append users directly.
            users = Internal.newMutableList();
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUsers(List<User> users) {
            // Rejects null elements, then keeps the caller's list itself rather than a copy.
            Internal.checkElementsNotNull(users);
            this.users = users;
            return this;
        }

        @Override
        public RoomOnlineList build() {
            return new RoomOnlineList(owid, users, super.buildUnknownFields());
        }
    }

    private static final class RoomOnlineListAdapter extends ProtoAdapter<RoomOnlineList> {
        RoomOnlineListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomOnlineList.class);
        }

        @Override
        public int encodedSize(RoomOnlineList value) {
            // Each user adds its key byte, a varint length and its own encoded size. An empty list
            // adds 0, so with owid = 2 and no users the total is 2 bytes plus the unknown bytes.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(2, value.users)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomOnlineList value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            // Writes one tag 2 entry for each user, in list order, then the unknown bytes.
            User.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.users);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomOnlineList decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must reach endMessage after nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    // Appends rather than replacing, so N tag 2 entries give N users.
                    case 2: builder.users.add(User.ADAPTER.decode(reader)); break;
                    default: {
                        // Other tags are kept raw as unknown fields so they are written back on
                        // re-encode.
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
        public RoomOnlineList redact(RoomOnlineList value) {
            Builder builder = value.newBuilder();
            // Every user in the builder's list is redacted through User.ADAPTER before unknown
            // fields are dropped.
            Internal.redactElements(builder.users, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
