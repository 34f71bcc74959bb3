/*
 * Holds a user's per-room attributes as an immutable Wire protobuf message with three optional
 * int32 fields (guard, priv, medal) and a repeated int32 medalList. The nested adapter converts it
 * to and from bytes. The decoder fills a Builder, appending one list element per tag-4 entry, and
 * build freezes the list through the constructor. Encoding writes tags 1 to 3 when set, then each
 * medalList element, then any unknown fields captured during decoding.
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
 * 用户在直播间的属性
 */
public final class RoomAttr extends Message<RoomAttr, RoomAttr.Builder> {
    public static final ProtoAdapter<RoomAttr> ADAPTER = new RoomAttrAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer guard;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer priv;

    /**
     * Single medal value under tag 3, separate from medalList; nothing here ties the two together.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer medal;

    /**
     * Repeated int32 written unpacked: each element is its own tag-4 varint entry.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> medalList;

    public RoomAttr(Integer guard, Integer priv, Integer medal, List<Integer> medalList) {
        this(guard, priv, medal, medalList, ByteString.EMPTY);
    }

    public RoomAttr(Integer guard, Integer priv, Integer medal, List<Integer> medalList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.guard = guard;
        this.priv = priv;
        this.medal = medal;
        // Freezes a copy of the list, so the built message cannot be changed through the caller's
        // list; a null list is rejected.
        this.medalList = Internal.immutableCopyOf("medalList", medalList);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.guard = guard;
        builder.priv = priv;
        builder.medal = medal;
        // Gives the builder a mutable copy, so editing it leaves this message's list unchanged.
        builder.medalList = Internal.copyOf("medalList", medalList);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomAttr)) return false;
        RoomAttr o = (RoomAttr) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(guard, o.guard)
                && Internal.equals(priv, o.priv)
                && Internal.equals(medal, o.medal)
                && medalList.equals(o.medalList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // 0 marks the inherited cache as empty, so a real hash of 0 is recalculated on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (guard != null ? guard.hashCode() : 0);
            result = result * 37 + (priv != null ? priv.hashCode() : 0);
            result = result * 37 + (medal != null ? medal.hashCode() : 0);
            result = result * 37 + medalList.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (guard != null) builder.append(", guard=").append(guard);
        if (priv != null) builder.append(", priv=").append(priv);
        if (medal != null) builder.append(", medal=").append(medal);
        // An empty list is left out, so a message with only empty fields prints "RoomAttr{}".
        if (!medalList.isEmpty()) builder.append(", medalList=").append(medalList);
        return builder.replace(0, 2, "RoomAttr{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomAttr, Builder> {
        public Integer guard;
        public Integer priv;
        public Integer medal;
        public List<Integer> medalList;

        public Builder() {
            // Starts as an empty mutable list so the decoder can append to it without going
            // through setMedalList.
            medalList = Internal.newMutableList();
        }

        public Builder setGuard(Integer guard) {
            this.guard = guard;
            return this;
        }

        public Builder setPriv(Integer priv) {
            this.priv = priv;
            return this;
        }

        public Builder setMedal(Integer medal) {
            this.medal = medal;
            return this;
        }

        /**
         * Stores the caller's list without copying it; build makes the copy, so edits made before
         * build still take effect.
         */
        public Builder setMedalList(List<Integer> medalList) {
            // Rejects any null element, since a null Integer could not be encoded.
            Internal.checkElementsNotNull(medalList);
            this.medalList = medalList;
            return this;
        }

        @Override
        public RoomAttr build() {
            return new RoomAttr(guard, priv, medal, medalList, super.buildUnknownFields());
        }
    }

    private static final class RoomAttrAdapter extends ProtoAdapter<RoomAttr> {
        RoomAttrAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomAttr.class);
        }

        @Override
        public int encodedSize(RoomAttr value) {
            return (value.guard != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.guard) : 0)
                    + (value.priv != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.priv) : 0)
                    + (value.medal != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.medal) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.medalList)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomAttr value) throws IOException {
            if (value.guard != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.guard);
            if (value.priv != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.priv);
            if (value.medal != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.medal);
            // Emits the elements in list order, one tagged entry each.
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.medalList);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomAttr decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be returned to endMessage after the loop, so the
            // reader's outer bounds are restored.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setGuard(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setPriv(ProtoAdapter.INT32.decode(reader)); break;
                    // A repeated scalar tag keeps only the last value read.
                    case 3: builder.setMedal(ProtoAdapter.INT32.decode(reader)); break;
                    // Each tag-4 entry adds one element, so duplicates and input order are kept.
                    case 4: builder.medalList.add(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unknown tags are read raw by wire type and stored for a later re-encode.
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
        public RoomAttr redact(RoomAttr value) {
            Builder builder = value.newBuilder();
            // Redaction only drops unknown fields; all four declared fields, including the list,
            // are kept as they are.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
