/*
 * Defines a protobuf message on the Wire runtime carrying owid and giftType as int32, a nested
 * RoomLotGiftAttr on tag 3 and a repeated list of RoomLotWinUser on tag 4. Decoding fills a
 * Builder tag by tag, appending one RoomLotWinUser for each tag 4 in wire order. Encoding writes
 * the fields back in tag order, followed by the unknown bytes. Each nested value is sized,
 * encoded, decoded and redacted by its own type's ADAPTER, so changes to those types flow through
 * here.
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
 * 抽奖-结果
 */
public final class RoomLotResult extends Message<RoomLotResult, RoomLotResult.Builder> {
    public static final ProtoAdapter<RoomLotResult> ADAPTER = new RoomLotResultAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer giftType;

    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.RoomLotGiftAttr#ADAPTER"
    )
    public final RoomLotGiftAttr giftAttr;

    /**
     * Each winner is its own tag 4 entry holding a length-delimited RoomLotWinUser, and the list
     * follows the order of those entries on the wire.
     */
    @WireField(
            tag = 4,
            adapter = "la.shanggou.live.proto.gateway.RoomLotWinUser#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<RoomLotWinUser> list;

    public RoomLotResult(Integer owid, Integer giftType, RoomLotGiftAttr giftAttr, List<RoomLotWinUser> list) {
        this(owid, giftType, giftAttr, list, ByteString.EMPTY);
    }

    public RoomLotResult(Integer owid, Integer giftType, RoomLotGiftAttr giftAttr, List<RoomLotWinUser> list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.giftType = giftType;
        this.giftAttr = giftAttr;
        // equals, hashCode and toString use this list without a null check, so they rely on
        // Internal.immutableCopyOf putting a list here.
        this.list = Internal.immutableCopyOf("list", list);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.giftType = giftType;
        builder.giftAttr = giftAttr;
        // Builder setters and decode change the builder's list, so the builder gets its own list
        // from Internal.copyOf instead of this one.
        builder.list = Internal.copyOf("list", list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLotResult)) return false;
        RoomLotResult o = (RoomLotResult) other;
        // The list is compared with List.equals, which depends on order, so the same winners in
        // another order make the messages unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(giftType, o.giftType)
                && Internal.equals(giftAttr, o.giftAttr)
                && list.equals(o.list);
    }

    @Override
    public int hashCode() {
        // The cached value is built as in the other messages: 37 times the running value plus each
        // field, 0 for null. The list hash comes last and also depends on order.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (giftType != null ? giftType.hashCode() : 0);
            result = result * 37 + (giftAttr != null ? giftAttr.hashCode() : 0);
            result = result * 37 + list.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (giftType != null) builder.append(", giftType=").append(giftType);
        if (giftAttr != null) builder.append(", giftAttr=").append(giftAttr);
        // Winners are listed only when the list is non-empty, and each one shows through
        // RoomLotWinUser.toString.
        if (!list.isEmpty()) builder.append(", list=").append(list);
        return builder.replace(0, 2, "RoomLotResult{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLotResult, Builder> {
        public Integer owid;
        public Integer giftType;
        public RoomLotGiftAttr giftAttr;
        public List<RoomLotWinUser> list;

        public Builder() {
            // Starts with an empty mutable list so decode can append winners directly.
            list = Internal.newMutableList();
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setGiftType(Integer giftType) {
            this.giftType = giftType;
            return this;
        }

        public Builder setGiftAttr(RoomLotGiftAttr giftAttr) {
            this.giftAttr = giftAttr;
            return this;
        }

        public Builder setList(List<RoomLotWinUser> list) {
            // Rejects null elements, then keeps the caller's list itself, not a copy.
            Internal.checkElementsNotNull(list);
            this.list = list;
            return this;
        }

        @Override
        public RoomLotResult build() {
            // Collected unknown fields become the message's unknownFields.
            return new RoomLotResult(owid, giftType, giftAttr, list, super.buildUnknownFields());
        }
    }

    private static final class RoomLotResultAdapter extends ProtoAdapter<RoomLotResult> {
        RoomLotResultAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotResult.class);
        }

        @Override
        public int encodedSize(RoomLotResult value) {
            // A nested value counts its key, its length varint and its body: giftAttr with gid = 7
            // adds 1 + 1 + 2 = 4 bytes. Each winner adds its size the same way, and an empty list
            // adds 0. This must match encode byte for byte.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.giftType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.giftType) : 0)
                    + (value.giftAttr != null ? RoomLotGiftAttr.ADAPTER.encodedSizeWithTag(3, value.giftAttr) : 0)
                    + RoomLotWinUser.ADAPTER.asRepeated().encodedSizeWithTag(4, value.list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotResult value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.giftType != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.giftType);
            if (value.giftAttr != null) RoomLotGiftAttr.ADAPTER.encodeWithTag(writer, 3, value.giftAttr);
            // Writes one tag 4 entry for each element, and nothing for an empty list.
            RoomLotWinUser.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.list);
            // Unknown fields read earlier are written after all known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage after nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setGiftType(ProtoAdapter.INT32.decode(reader)); break;
                    // A later tag 3 replaces an earlier giftAttr rather than merging with it.
                    case 3: builder.setGiftAttr(RoomLotGiftAttr.ADAPTER.decode(reader)); break;
                    // Each tag 4 holds one winner and is appended rather than replacing, so N
                    // entries give a list of N.
                    case 4: builder.list.add(RoomLotWinUser.ADAPTER.decode(reader)); break;
                    default: {
                        // Other tags are kept as unknown fields so they survive a re-encode.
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
        public RoomLotResult redact(RoomLotResult value) {
            Builder builder = value.newBuilder();
            if (builder.giftAttr != null) builder.giftAttr = RoomLotGiftAttr.ADAPTER.redact(builder.giftAttr);
            // Every winner in the builder's list goes through RoomLotWinUser.ADAPTER, whose redact
            // drops that winner's unknown fields.
            Internal.redactElements(builder.list, RoomLotWinUser.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
