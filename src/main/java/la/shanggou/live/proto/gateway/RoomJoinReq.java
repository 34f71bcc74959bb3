/*
 * Models a room-join request with two optional int32 fields, roomId under tag 1 and playType under
 * tag 2, as an immutable Wire protobuf message. The nested adapter converts it to and from bytes.
 * Decoding loops over tags into a Builder, stores other tags as unknown fields, then builds
 * through the three-argument constructor. Encoding writes the set fields, then the stored unknown
 * fields, so the wire layout matches RoomJoinNotifyUp's tag for tag.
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
 * 直播间-进入房间
 */
public final class RoomJoinReq extends Message<RoomJoinReq, RoomJoinReq.Builder> {
    /**
     * Every constructor passes this adapter to the base class; encoding and decoding RoomJoinReq
     * go through it.
     */
    public static final ProtoAdapter<RoomJoinReq> ADAPTER = new RoomJoinReqAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Encoded only when non-null; absent bytes decode back to a null roomId.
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
    public final Integer playType;

    /**
     * Starts with no unknown fields, so only roomId and playType are written.
     */
    public RoomJoinReq(Integer roomId, Integer playType) {
        this(roomId, playType, ByteString.EMPTY);
    }

    public RoomJoinReq(Integer roomId, Integer playType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.playType = playType;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.roomId = roomId;
        builder.playType = playType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomJoinReq)) return false;
        RoomJoinReq o = (RoomJoinReq) other;
        // Unknown fields are part of equality alongside both declared fields.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(roomId, o.roomId)
                && Internal.equals(playType, o.playType);
    }

    @Override
    public int hashCode() {
        // 0 in the inherited cache means not yet computed, so a true hash of 0 is recomputed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
            result = result * 37 + (playType != null ? playType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (roomId != null) builder.append(", roomId=").append(roomId);
        if (playType != null) builder.append(", playType=").append(playType);
        // Strips the first ", ": roomId 5 and playType 1 print "RoomJoinReq{roomId=5,
        // playType=1}", and an empty request prints "RoomJoinReq{}".
        return builder.replace(0, 2, "RoomJoinReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomJoinReq, Builder> {
        public Integer roomId;
        public Integer playType;

        public Builder() {
        }

        public Builder setRoomId(Integer roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setPlayType(Integer playType) {
            this.playType = playType;
            return this;
        }

        @Override
        public RoomJoinReq build() {
            return new RoomJoinReq(roomId, playType, super.buildUnknownFields());
        }
    }

    private static final class RoomJoinReqAdapter extends ProtoAdapter<RoomJoinReq> {
        RoomJoinReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinReq.class);
        }

        @Override
        public int encodedSize(RoomJoinReq value) {
            // For roomId 5 and playType 1 this is 2 + 2 = 4 bytes; a value of 128 or more needs an
            // extra varint byte, and a negative value takes 10.
            return (value.roomId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId) : 0)
                    + (value.playType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.playType) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomJoinReq value) throws IOException {
            if (value.roomId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
            if (value.playType != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.playType);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomJoinReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage after the loop to
            // close this message's bounds.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // A duplicated tag leaves only its last value in the builder.
                    case 1: builder.setRoomId(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setPlayType(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Tags other than 1 and 2 are read raw by their wire type and kept for a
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
        public RoomJoinReq redact(RoomJoinReq value) {
            Builder builder = value.newBuilder();
            // Keeps roomId and playType and drops only the unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
