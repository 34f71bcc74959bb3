/*
 * Immutable protobuf message with seven fields at tags 1 to 7, in this order: int32 owid, nested
 * User owidInfo, int32 type, strings roomName and token, a repeated StreamInfo list streamSids,
 * and int32 random. The scalar and nested fields are nullable and left off the wire when null.
 * streamSids is a list rather than null, and is empty when no element was sent. The nested adapter
 * in ADAPTER delegates owidInfo to User.ADAPTER and each list element to StreamInfo.ADAPTER.
 * Decoding accumulates into a Builder, and build() produces the message.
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
 * 连麦-接受
 */
public final class LinkAccept extends Message<LinkAccept, LinkAccept.Builder> {
    public static final ProtoAdapter<LinkAccept> ADAPTER = new LinkAcceptAdapter();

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
    public final User owidInfo;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String roomName;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    /**
     * Each element is its own tag-6 record on the wire, so element order is kept and an empty list
     * writes nothing.
     */
    @WireField(
            tag = 6,
            adapter = "la.shanggou.live.proto.gateway.StreamInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<StreamInfo> streamSids;

    /** 随机匹配的连麦: 非空时这次接受来自随机 PK 匹配. */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer random;

    public LinkAccept(Integer owid, User owidInfo, Integer type, String roomName, String token, List<StreamInfo> streamSids, Integer random) {
        // A null streamSids is rejected by the list handling in the main constructor; pass an
        // empty list instead.
        this(owid, owidInfo, type, roomName, token, streamSids, random, ByteString.EMPTY);
    }

    public LinkAccept(Integer owid, User owidInfo, Integer type, String roomName, String token, List<StreamInfo> streamSids, Integer random, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.owidInfo = owidInfo;
        this.type = type;
        this.roomName = roomName;
        this.token = token;
        // The list is stored through Internal.immutableCopyOf, which rejects a null list. That is
        // why equals, hashCode and toString use streamSids without a null check.
        this.streamSids = Internal.immutableCopyOf("streamSids", streamSids);
        this.random = random;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.owidInfo = owidInfo;
        builder.type = type;
        builder.roomName = roomName;
        builder.token = token;
        // The builder needs a list it can add to, because decode and redact both change
        // builder.streamSids in place.
        builder.streamSids = Internal.copyOf("streamSids", streamSids);
        builder.random = random;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkAccept)) return false;
        LinkAccept o = (LinkAccept) other;
        // streamSids is compared with List.equals, element by element and in order, so the same
        // StreamInfo entries in a different order make the messages unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(owidInfo, o.owidInfo)
                && Internal.equals(type, o.type)
                && Internal.equals(roomName, o.roomName)
                && Internal.equals(token, o.token)
                && streamSids.equals(o.streamSids)
                && Internal.equals(random, o.random);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (owidInfo != null ? owidInfo.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (roomName != null ? roomName.hashCode() : 0);
            result = result * 37 + (token != null ? token.hashCode() : 0);
            // List.hashCode depends on the elements and their order, so reordering streams changes
            // the cached hash.
            result = result * 37 + streamSids.hashCode();
            result = result * 37 + (random != null ? random.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (owidInfo != null) builder.append(", owidInfo=").append(owidInfo);
        if (type != null) builder.append(", type=").append(type);
        if (roomName != null) builder.append(", roomName=").append(roomName);
        if (token != null) builder.append(", token=").append(token);
        // An empty list is left out, just like a null scalar. With only type 1 and one stream set,
        // the output is "LinkAccept{type=1, streamSids=[...]}".
        if (!streamSids.isEmpty()) builder.append(", streamSids=").append(streamSids);
        if (random != null) builder.append(", random=").append(random);
        return builder.replace(0, 2, "LinkAccept{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkAccept, Builder> {
        public Integer owid;
        public User owidInfo;
        public Integer type;
        public String roomName;
        public String token;
        public List<StreamInfo> streamSids;
        public Integer random;

        public Builder() {
            // Starting with an empty list lets decode call streamSids.add directly for each tag-6
            // record.
            streamSids = Internal.newMutableList();
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setOwidInfo(User owidInfo) {
            this.owidInfo = owidInfo;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setRoomName(String roomName) {
            this.roomName = roomName;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setStreamSids(List<StreamInfo> streamSids) {
            // Null elements are rejected here. The list itself is kept by reference, so changes
            // the caller makes to it before build() show up in the message.
            Internal.checkElementsNotNull(streamSids);
            this.streamSids = streamSids;
            return this;
        }

        public Builder setRandom(Integer random) {
            this.random = random;
            return this;
        }

        @Override
        public LinkAccept build() {
            return new LinkAccept(owid, owidInfo, type, roomName, token, streamSids, random, super.buildUnknownFields());
        }
    }

    private static final class LinkAcceptAdapter extends ProtoAdapter<LinkAccept> {
        LinkAcceptAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkAccept.class);
        }

        @Override
        public int encodedSize(LinkAccept value) {
            // The repeated term adds, for every element, a tag-plus-length header and the
            // StreamInfo size, giving 0 for an empty list. The total must match encode byte for
            // byte.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.owidInfo != null ? User.ADAPTER.encodedSizeWithTag(2, value.owidInfo) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.type) : 0)
                    + (value.roomName != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.roomName) : 0)
                    + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.token) : 0)
                    + StreamInfo.ADAPTER.asRepeated().encodedSizeWithTag(6, value.streamSids)
                    + (value.random != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.random) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkAccept value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.owidInfo != null) User.ADAPTER.encodeWithTag(writer, 2, value.owidInfo);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
            if (value.roomName != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.roomName);
            if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.token);
            // No null check is needed because streamSids is never null; each element is written
            // with tag 6.
            StreamInfo.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.streamSids);
            if (value.random != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.random);
            // The unknown bytes are written after all seven known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkAccept decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // This token is the reader's nesting marker from beginMessage, not the message's token
            // field, and it must be handed back to endMessage.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setOwidInfo(User.ADAPTER.decode(reader)); break;
                    case 3: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setRoomName(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.setToken(ProtoAdapter.STRING.decode(reader)); break;
                    // Unlike the scalar cases, a repeated tag 6 appends instead of replacing.
                    // Three tag-6 records give a list of three StreamInfo in arrival order.
                    case 6: builder.streamSids.add(StreamInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.setRandom(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Tags outside 1 to 7 are read raw by wire type and kept for re-encoding.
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
        public LinkAccept redact(LinkAccept value) {
            Builder builder = value.newBuilder();
            // owidInfo and every StreamInfo element go through their own adapters' redact; the
            // scalar and string fields are left unchanged.
            if (builder.owidInfo != null) builder.owidInfo = User.ADAPTER.redact(builder.owidInfo);
            // redactElements replaces each list element in place, which depends on the mutable
            // list that newBuilder supplies.
            Internal.redactElements(builder.streamSids, StreamInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
