/*
 * Defines a two-field protobuf message, room id and count, as an immutable Wire message with a
 * mutable Builder and a ProtoAdapter that sizes, writes and reads it. Both fields are optional
 * Integers, and a null field is left out of the encoding entirely. Decoding goes through the
 * adapter into a Builder. Tags other than 1 and 2 are kept as unknown fields, so a re-encode
 * writes them back. One static adapter instance is handed to the Message base by every constructor
 * call.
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
 * 点赞
 */
public final class ZanUp extends Message<ZanUp, ZanUp.Builder> {
    /**
     * The constructor passes ADAPTER to super, so it has to exist before any instance; as a static
     * initialised with the class, it does.
     */
    public static final ProtoAdapter<ZanUp> ADAPTER = new ZanUpAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 and INT32 must match the case in the adapter's decode and the calls in encode and
     * encodedSize, or the wire format breaks.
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
    public final Integer count;

    public ZanUp(Integer roomId, Integer count) {
        // A message built this way carries no unknown fields.
        this(roomId, count, ByteString.EMPTY);
    }

    public ZanUp(Integer roomId, Integer count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.roomId = roomId;
        this.count = count;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.roomId = roomId;
        builder.count = count;
        // Because the unknown fields are carried over, a message rebuilt from its builder still
        // re-encodes tags this class does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ZanUp)) return false;
        ZanUp o = (ZanUp) other;
        // Unknown fields take part in equality, so two messages with the same room and count but
        // different extra bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(roomId, o.roomId)
                && Internal.equals(count, o.count);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the Wire base's hashCode field, and 0 means not yet computed, so a
        // hash that really comes out 0 is recomputed on each call; caching is sound because every
        // field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (roomId != null ? roomId.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (roomId != null) builder.append(", roomId=").append(roomId);
        if (count != null) builder.append(", count=").append(count);
        // Each present field adds a leading ", ", and replace swaps those first two chars for the
        // prefix: roomId=5, count=3 gives ", roomId=5, count=3", then "ZanUp{roomId=5, count=3}".
        // With both fields null the builder is empty and the result is "ZanUp{}".
        return builder.replace(0, 2, "ZanUp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ZanUp, Builder> {
        public Integer roomId;
        public Integer count;

        public Builder() {
        }

        public Builder setRoomId(Integer roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder setCount(Integer count) {
            this.count = count;
            return this;
        }

        @Override
        public ZanUp build() {
            // buildUnknownFields returns the fields gathered by addUnknownField or
            // addUnknownFields.
            return new ZanUp(roomId, count, super.buildUnknownFields());
        }
    }

    private static final class ZanUpAdapter extends ProtoAdapter<ZanUp> {
        ZanUpAdapter() {
            // LENGTH_DELIMITED because this message, when nested, is written as a length-prefixed
            // byte string.
            super(FieldEncoding.LENGTH_DELIMITED, ZanUp.class);
        }

        @Override
        public int encodedSize(ZanUp value) {
            // Each set field costs one key byte plus its varint value: roomId 5 takes 2 bytes and
            // count 300 takes 3, so 5 in all plus the unknown bytes. A negative int32 takes 10
            // value bytes.
            return (value.roomId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.roomId) : 0)
                    + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.count) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ZanUp value) throws IOException {
            if (value.roomId != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.roomId);
            if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
            // Unknown fields are written raw after the known ones, since they already hold their
            // own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ZanUp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag gives -1 once the bytes of this message, as bounded by beginMessage, are
            // used up.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setRoomId(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setCount(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unknown value is read with the raw adapter for its wire type, so its
                        // bytes are consumed and kept rather than left in the stream.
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
        public ZanUp redact(ZanUp value) {
            // Neither field is marked redacted, so redaction only drops the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
