/*
 * Defines an immutable protobuf message on the Wire runtime with six fields on tags 1 to 6: the
 * int32 values code, owid and banMode, the nested LiveData and RoomAttr messages, and a repeated
 * int32 list, optionalTextColors. Messages come either from Builder or from
 * RoomJoinRespAdapter.decode, which fills a Builder tag by tag and then calls build. newBuilder
 * goes the other way, so a changed copy is made with newBuilder, the setters, then build. The
 * adapter's encodedSize and encode walk the same tags with the same null checks, and both add the
 * raw unknown-field bytes last, so the two must be changed together.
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
 * 直播间-进入房间结果
 */
public final class RoomJoinResp extends Message<RoomJoinResp, RoomJoinResp.Builder> {
    /**
     * Single adapter that sizes, encodes, decodes and redacts this type. It is set when the class
     * is initialized, before any instance exists, which matters because the constructor hands it
     * to the superclass.
     */
    public static final ProtoAdapter<RoomJoinResp> ADAPTER = new RoomJoinRespAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer code;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.LiveData#ADAPTER"
    )
    public final LiveData liveData;

    @WireField(
            tag = 4,
            adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER"
    )
    public final RoomAttr roomAttr;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer banMode;

    /**
     * Repeated field: INT32.asRepeated() writes each element under its own tag 6. Decode appends
     * one element for each tag 6 it reads, so the list keeps wire order.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> optionalTextColors;

    /**
     * Used when there are no unrecognized fields to carry, passing ByteString.EMPTY for them.
     */
    public RoomJoinResp(Integer code, Integer owid, LiveData liveData, RoomAttr roomAttr, Integer banMode, List<Integer> optionalTextColors) {
        this(code, owid, liveData, roomAttr, banMode, optionalTextColors, ByteString.EMPTY);
    }

    public RoomJoinResp(Integer code, Integer owid, LiveData liveData, RoomAttr roomAttr, Integer banMode, List<Integer> optionalTextColors, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.owid = owid;
        this.liveData = liveData;
        this.roomAttr = roomAttr;
        this.banMode = banMode;
        // equals, hashCode and toString call methods on this list with no null check, so they
        // depend on Internal.immutableCopyOf putting a list here.
        this.optionalTextColors = Internal.immutableCopyOf("optionalTextColors", optionalTextColors);
    }

    @Override
    public Builder newBuilder() {
        // Unknown fields are carried over as well, so newBuilder().build() gives a message equal
        // to this one.
        Builder builder = new Builder();
        builder.code = code;
        builder.owid = owid;
        builder.liveData = liveData;
        builder.roomAttr = roomAttr;
        builder.banMode = banMode;
        // The builder's setters and decode change builder lists, so the builder gets a list from
        // Internal.copyOf instead of this message's own list.
        builder.optionalTextColors = Internal.copyOf("optionalTextColors", optionalTextColors);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomJoinResp)) return false;
        RoomJoinResp o = (RoomJoinResp) other;
        // Unknown fields count, so two messages with the same known fields but different
        // unrecognized tags are not equal. The boxed and nested fields are compared allowing null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(code, o.code)
                && Internal.equals(owid, o.owid)
                && Internal.equals(liveData, o.liveData)
                && Internal.equals(roomAttr, o.roomAttr)
                && Internal.equals(banMode, o.banMode)
                && optionalTextColors.equals(o.optionalTextColors);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a
        // message whose hash really is 0 is rehashed on every call. Each step multiplies by 37 and
        // adds the next field, with 0 for null. With unknown-field hash h, code = 1 and the rest
        // null, the result goes from h to h*37+1 and is then multiplied by 37 five more times,
        // with the list hash added at the last step.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (liveData != null ? liveData.hashCode() : 0);
            result = result * 37 + (roomAttr != null ? roomAttr.hashCode() : 0);
            result = result * 37 + (banMode != null ? banMode.hashCode() : 0);
            result = result * 37 + optionalTextColors.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is added with a leading ", ", and the replace at the end swaps the
        // first two characters for the class prefix. With only code = 0 set, ", code=0" becomes
        // "RoomJoinResp{code=0}". With nothing set, the replace works on an empty buffer and gives
        // "RoomJoinResp{}".
        if (code != null) builder.append(", code=").append(code);
        if (owid != null) builder.append(", owid=").append(owid);
        if (liveData != null) builder.append(", liveData=").append(liveData);
        if (roomAttr != null) builder.append(", roomAttr=").append(roomAttr);
        if (banMode != null) builder.append(", banMode=").append(banMode);
        // An empty list is left out of the text, the same as a null scalar.
        if (!optionalTextColors.isEmpty()) builder.append(", optionalTextColors=").append(optionalTextColors);
        return builder.replace(0, 2, "RoomJoinResp{").append('}').toString();
    }

    /**
     * Mutable holder whose public fields can be set directly or through the chaining setters.
     * build passes them and the collected unknown fields to the full constructor.
     */
    public static final class Builder extends Message.Builder<RoomJoinResp, Builder> {
        public Integer code;
        public Integer owid;
        public LiveData liveData;
        public RoomAttr roomAttr;
        public Integer banMode;
        public List<Integer> optionalTextColors;

        public Builder() {
            // Starts with an empty mutable list so decode can add tag 6 values without a null
            // check.
            optionalTextColors = Internal.newMutableList();
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setLiveData(LiveData liveData) {
            this.liveData = liveData;
            return this;
        }

        public Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public Builder setBanMode(Integer banMode) {
            this.banMode = banMode;
            return this;
        }

        public Builder setOptionalTextColors(List<Integer> optionalTextColors) {
            // Rejects null elements up front, then keeps the caller's list itself rather than a
            // copy, so changes made to that list before build still reach the message.
            Internal.checkElementsNotNull(optionalTextColors);
            this.optionalTextColors = optionalTextColors;
            return this;
        }

        @Override
        public RoomJoinResp build() {
            // Fields gathered through addUnknownField or addUnknownFields become the message's
            // unknownFields.
            return new RoomJoinResp(code, owid, liveData, roomAttr, banMode, optionalTextColors, super.buildUnknownFields());
        }
    }

    private static final class RoomJoinRespAdapter extends ProtoAdapter<RoomJoinResp> {
        RoomJoinRespAdapter() {
            // LENGTH_DELIMITED is how this message is framed when it is a field of another
            // message: a key, a byte length, then the body that encode writes.
            super(FieldEncoding.LENGTH_DELIMITED, RoomJoinResp.class);
        }

        @Override
        public int encodedSize(RoomJoinResp value) {
            // Must add up to exactly the bytes encode writes, because an enclosing message takes
            // its length prefix from this. An INT32 field costs its key byte plus a varint:
            // banMode = 5 takes 2 bytes, while -1 is sign-extended to a 10-byte varint and takes
            // 11.
            return (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.code) : 0)
                    + (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.owid) : 0)
                    + (value.liveData != null ? LiveData.ADAPTER.encodedSizeWithTag(3, value.liveData) : 0)
                    + (value.roomAttr != null ? RoomAttr.ADAPTER.encodedSizeWithTag(4, value.roomAttr) : 0)
                    + (value.banMode != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.banMode) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(6, value.optionalTextColors)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomJoinResp value) throws IOException {
            // Fields go out in tag order and null ones are skipped. Unrecognized fields saved at
            // decode time are written after them, so re-encoding moves them to the end.
            if (value.code != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.owid);
            if (value.liveData != null) LiveData.ADAPTER.encodeWithTag(writer, 3, value.liveData);
            if (value.roomAttr != null) RoomAttr.ADAPTER.encodeWithTag(writer, 4, value.roomAttr);
            if (value.banMode != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.banMode);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 6, value.optionalTextColors);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomJoinResp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end. It must go back to endMessage once
            // nextTag returns -1, which signals that no tags are left.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // A scalar tag seen more than once overwrites the earlier value, so the last
                    // one wins.
                    case 1: builder.setCode(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setLiveData(LiveData.ADAPTER.decode(reader)); break;
                    case 4: builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader)); break;
                    case 5: builder.setBanMode(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.optionalTextColors.add(ProtoAdapter.INT32.decode(reader)); break;
                    // Any other tag is read raw by its wire type and kept as an unknown field, so
                    // it survives a decode followed by a re-encode.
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
        public RoomJoinResp redact(RoomJoinResp value) {
            // Nested messages are redacted through their own adapters and unknown fields are
            // dropped. The scalar fields and the color list are kept unchanged.
            Builder builder = value.newBuilder();
            if (builder.liveData != null) builder.liveData = LiveData.ADAPTER.redact(builder.liveData);
            if (builder.roomAttr != null) builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
