/*
 * Defines a one-field protobuf message on the Wire runtime: an optional int32 gid on tag 1, plus
 * any unrecognized fields read with it. RoomLotGiftAttrAdapter decodes bytes into a Builder and
 * builds the message, then sizes and encodes it with gid first and the raw unknown bytes after.
 * RoomLotResult nests it on its own tag 3 through ADAPTER.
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
 * 抽奖-奖品
 */
public final class RoomLotGiftAttr extends Message<RoomLotGiftAttr, RoomLotGiftAttr.Builder> {
    /**
     * Shared adapter, set at class initialization, before the constructor passes it to the
     * superclass.
     */
    public static final ProtoAdapter<RoomLotGiftAttr> ADAPTER = new RoomLotGiftAttrAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer gid;

    /**
     * Used when there are no unrecognized fields to keep.
     */
    public RoomLotGiftAttr(Integer gid) {
        this(gid, ByteString.EMPTY);
    }

    public RoomLotGiftAttr(Integer gid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.gid = gid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.gid = gid;
        // Carries unknown fields over, so newBuilder().build() equals this message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLotGiftAttr)) return false;
        RoomLotGiftAttr o = (RoomLotGiftAttr) other;
        // Unknown bytes count here too, so the same gid with different unrecognized fields is not
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(gid, o.gid);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed. For
        // unknown-field hash h and gid = 4 the value is h*37+4. A null gid adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (gid != null ? gid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (gid != null) builder.append(", gid=").append(gid);
        // With gid = 7 the buffer ", gid=7" becomes "RoomLotGiftAttr{gid=7}". A null gid leaves
        // the buffer empty and gives "RoomLotGiftAttr{}".
        return builder.replace(0, 2, "RoomLotGiftAttr{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLotGiftAttr, Builder> {
        public Integer gid;

        public Builder() {
        }

        public Builder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        @Override
        public RoomLotGiftAttr build() {
            return new RoomLotGiftAttr(gid, super.buildUnknownFields());
        }
    }

    private static final class RoomLotGiftAttrAdapter extends ProtoAdapter<RoomLotGiftAttr> {
        RoomLotGiftAttrAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotGiftAttr.class);
        }

        @Override
        public int encodedSize(RoomLotGiftAttr value) {
            // gid = 7 costs 2 bytes: one for the key of tag 1 and one for the varint. A null gid
            // costs nothing. Must stay in step with encode.
            return (value.gid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.gid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotGiftAttr value) throws IOException {
            if (value.gid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.gid);
            // Unrecognized fields from decoding are written back after gid.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotGiftAttr decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // A repeated tag 1 overwrites the earlier gid, so the last one read is kept.
                    case 1: builder.setGid(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unrecognized tags are read raw by wire type and kept, so a decode and
                        // re-encode does not lose them.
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
        public RoomLotGiftAttr redact(RoomLotGiftAttr value) {
            // With no nested messages, redacting only drops unknown fields. gid is kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
