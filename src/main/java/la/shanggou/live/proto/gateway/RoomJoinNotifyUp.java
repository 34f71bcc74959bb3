/*
 * Models a room-join notice with two optional int32 fields, roomId under tag 1 and playerType
 * under tag 2, as an immutable Wire protobuf message. The nested adapter turns it into bytes and
 * back. Decoding reads both tags into a Builder, keeps any other tags as unknown fields and calls
 * build, which goes through the three-argument constructor. Encoding writes roomId, then
 * playerType, then the kept unknown fields, so data this class does not declare is carried along.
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
 * 直播间-通知进入房间
 */
public final class RoomJoinNotifyUp extends Message<RoomJoinNotifyUp, RoomJoinNotifyUp.Builder> {
    /**
     * Every constructor passes this adapter to the base class, and callers encode and decode
     * RoomJoinNotifyUp through it.
     */
    public static final ProtoAdapter<RoomJoinNotifyUp> ADAPTER = new RoomJoinNotifyUpAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * A null roomId is not written out, and decoding bytes without tag 1 gives null back.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer roomId;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer playerType;

    /**
     * Uses an empty unknown-field set, so an instance made this way encodes only its two declared
     * fields.
     */
    public RoomJoinNotifyUp(Integer roomId, Integer playerType) {
        this(roomId, playerType, ByteString.EMPTY);
    }

    public RoomJoinNotifyUp(Integer roomId, Integer playerType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.playerType = playerType;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.roomId = roomId;
        builder.playerType = playerType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomJoinNotifyUp)) return false;
        RoomJoinNotifyUp o = (RoomJoinNotifyUp) other;
        // Unknown fields are compared too, so equal roomId and playerType alone do not make two
        // notices equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(roomId, o.roomId)
                && Internal.equals(playerType, o.playerType);
    }

    @Override
    public int hashCode() {
        // The inherited cache is 0 until first computed; a hash that really equals 0 is worked out
        // again on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
            result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (roomId != null) builder.append(", roomId=").append(roomId);
        if (playerType != null) builder.append(", playerType=").append(playerType);
        // Cuts the leading ", " from the first entry: roomId 5 and playerType 2 print
        // "RoomJoinNotifyUp{roomId=5, playerType=2}", and both null print "RoomJoinNotifyUp{}".
        return builder.replace(0, 2, "RoomJoinNotifyUp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomJoinNotifyUp, Builder> {
        public Integer roomId;
        public Integer playerType;

        public Builder() {
        }

        public Builder setRoomId(Integer roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        @Override
        public RoomJoinNotifyUp build() {
            return new RoomJoinNotifyUp(roomId, playerType, super.buildUnknownFields());
        }
    }

    private static final class RoomJoinNotifyUpAdapter extends ProtoAdapter<RoomJoinNotifyUp> {
        RoomJoinNotifyUpAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinNotifyUp.class);
        }

        @Override
        public int encodedSize(RoomJoinNotifyUp value) {
            // For roomId 300 and playerType 1, the size is 1+2 plus 1+1, so 5 bytes, because 300
            // needs two varint bytes; negative values take 10 varint bytes each.
            return (value.roomId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId) : 0)
                    + (value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.playerType) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomJoinNotifyUp value) throws IOException {
            // Order of output is tag 1, tag 2, then unknown fields; decode accepts the tags in any
            // order.
            if (value.roomId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
            if (value.playerType != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.playerType);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomJoinNotifyUp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must go back to endMessage after the loop so the reader
            // leaves this message's bounds correctly.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If a tag appears twice, the later value replaces the earlier one in the
                    // builder.
                    case 1: builder.setRoomId(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setPlayerType(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Any other tag is read raw by its wire type and kept, so encode can write
                        // it out again.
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
        public RoomJoinNotifyUp redact(RoomJoinNotifyUp value) {
            Builder builder = value.newBuilder();
            // Both declared fields are kept; only the unknown fields are cleared.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
