/*
 * Immutable protobuf message with four nullable fields: an INT32 under tag 1, a nested User under
 * tag 2, a nested RoomAttr under tag 3 and an INT32 under tag 4. It comes with a Builder and a
 * Wire adapter. decode fills a Builder tag by tag, handing tag 2 to User.ADAPTER so User's whole
 * decode runs inside this one, then calls build. encode writes non-null fields in tag order, then
 * any unknown bytes kept from decoding. hashCode is cached after its first computation, and redact
 * redacts both nested messages and drops unknown fields.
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
 * 点赞通知
 */
public final class ZanNotify extends Message<ZanNotify, ZanNotify.Builder> {
    /**
     * Shared adapter instance: handed to super by the constructor and used by callers to encode,
     * decode and redact this message.
     */
    public static final ProtoAdapter<ZanNotify> ADAPTER = new ZanNotifyAdapter();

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
    public final User user;

    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER"
    )
    public final RoomAttr roomAttr;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer color;

    /**
     * Convenience constructor for messages made in code: no unknown fields are attached.
     */
    public ZanNotify(Integer owid, User user, RoomAttr roomAttr, Integer color) {
        this(owid, user, roomAttr, color, ByteString.EMPTY);
    }

    /**
     * All four values are stored as passed. There is no list field, so nothing is copied.
     */
    public ZanNotify(Integer owid, User user, RoomAttr roomAttr, Integer color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.user = user;
        this.roomAttr = roomAttr;
        this.color = color;
    }

    /**
     * Copies the four fields and the unknown bytes, so an unchanged build reproduces an equal
     * message.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.user = user;
        builder.roomAttr = roomAttr;
        builder.color = color;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * The nested user and roomAttr are compared with their own equals. For User, that includes its
     * unknown bytes and all of its fields, so a difference anywhere in the nested User makes two
     * ZanNotify messages unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ZanNotify)) return false;
        ZanNotify o = (ZanNotify) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(user, o.user)
                && Internal.equals(roomAttr, o.roomAttr)
                && Internal.equals(color, o.color);
    }

    /**
     * Same lazy scheme as User, with 0 meaning not yet computed. The nested user contributes its
     * own cached hashCode, so a deep User is hashed only once even when several notifications
     * share it.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (roomAttr != null ? roomAttr.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Nested messages print through their own toString. With owid 3 and color 2 set, the result is
     * "ZanNotify{owid=3, color=2}"; adding a user inserts "user=User{...}" between them.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (user != null) builder.append(", user=").append(user);
        if (roomAttr != null) builder.append(", roomAttr=").append(roomAttr);
        if (color != null) builder.append(", color=").append(color);
        return builder.replace(0, 2, "ZanNotify{").append('}').toString();
    }

    /**
     * Mutable builder whose fields are public, so redact can replace the nested messages directly.
     * Setters return this for chaining.
     */
    public static final class Builder extends Message.Builder<ZanNotify, Builder> {
        public Integer owid;
        public User user;
        public RoomAttr roomAttr;
        public Integer color;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public Builder setColor(Integer color) {
            this.color = color;
            return this;
        }

        /**
         * Builds from the current values and collected unknown fields. The builder is not cleared
         * afterwards.
         */
        @Override
        public ZanNotify build() {
            return new ZanNotify(owid, user, roomAttr, color, super.buildUnknownFields());
        }
    }

    private static final class ZanNotifyAdapter extends ProtoAdapter<ZanNotify> {
        ZanNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ZanNotify.class);
        }

        /**
         * Must match encode byte for byte. A nested User costs its 1-byte key, a varint length
         * prefix and User.ADAPTER's own encodedSize. For example, color 1 alone is 2 bytes: key
         * (4<<3)|0 = 32 plus a 1-byte varint.
         */
        @Override
        public int encodedSize(ZanNotify value) {
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.user != null ? User.ADAPTER.encodedSizeWithTag(2, value.user) : 0)
                    + (value.roomAttr != null ? RoomAttr.ADAPTER.encodedSizeWithTag(3, value.roomAttr) : 0)
                    + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.color) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Fields go out in tag order, with null ones skipped, and the unknown bytes are written
         * last, unchanged.
         */
        @Override
        public void encode(ProtoWriter writer, ZanNotify value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user);
            if (value.roomAttr != null) RoomAttr.ADAPTER.encodeWithTag(writer, 3, value.roomAttr);
            if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.color);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of this message. A repeated tag 2 or 3
         * replaces the earlier nested message rather than merging with it. Unrecognized tags are
         * kept as unknown fields for re-encoding.
         */
        @Override
        public ZanNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setUser(User.ADAPTER.decode(reader)); break;
                    case 3: builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader)); break;
                    case 4: builder.setColor(ProtoAdapter.INT32.decode(reader)); break;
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

        /**
         * Redacts user and roomAttr through their adapters, which for User also redacts its nested
         * messages and drops its unknown bytes. Both fields are skipped when null. The unknown
         * bytes are then cleared. owid and color pass through unchanged.
         */
        @Override
        public ZanNotify redact(ZanNotify value) {
            Builder builder = value.newBuilder();
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            if (builder.roomAttr != null) builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
