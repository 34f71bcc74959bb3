/*
 * Carries three optional int32 values (owid, bradaDexRank, bradaDexScoreDiff) and converts them to
 * and from protobuf bytes through Wire's ProtoAdapter. Instances are immutable. To change one,
 * call newBuilder(), which copies the values and any unknown fields into a mutable Builder, then
 * build() a new instance. The nested adapter decodes by feeding each tag into a Builder and keeps
 * tags it does not recognise as unknown fields. Encode writes those back after the known fields,
 * so they survive a decode and re-encode.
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
 * 直播间排名
 */
public final class RoomSvrBradaDexNotify extends Message<RoomSvrBradaDexNotify, RoomSvrBradaDexNotify.Builder> {
    public static final ProtoAdapter<RoomSvrBradaDexNotify> ADAPTER = new RoomSvrBradaDexNotifyAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Tags 1 to 3 identify the fields on the wire. Renaming a field keeps old bytes readable, but
     * changing a tag or the INT32 type does not.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer bradaDexRank;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer bradaDexScoreDiff;

    public RoomSvrBradaDexNotify(Integer owid, Integer bradaDexRank, Integer bradaDexScoreDiff) {
        // With no unknown fields given, the message starts with ByteString.EMPTY, so equals,
        // hashCode and encode see no extra tags.
        this(owid, bradaDexRank, bradaDexScoreDiff, ByteString.EMPTY);
    }

    public RoomSvrBradaDexNotify(Integer owid, Integer bradaDexRank, Integer bradaDexScoreDiff, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.bradaDexRank = bradaDexRank;
        this.bradaDexScoreDiff = bradaDexScoreDiff;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.bradaDexRank = bradaDexRank;
        builder.bradaDexScoreDiff = bradaDexScoreDiff;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomSvrBradaDexNotify)) return false;
        RoomSvrBradaDexNotify o = (RoomSvrBradaDexNotify) other;
        // Unknown fields are compared first, so two messages with equal values still differ if
        // only one was decoded with extra tags. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(bradaDexRank, o.bradaDexRank)
                && Internal.equals(bradaDexScoreDiff, o.bradaDexScoreDiff);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        // Caching holds because every field is final. A message whose hash really is 0 is just
        // recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are folded in declaration order with multiplier 37, and a null field adds 0.
            // Int overflow simply wraps.
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (bradaDexRank != null ? bradaDexRank.hashCode() : 0);
            result = result * 37 + (bradaDexScoreDiff != null ? bradaDexScoreDiff.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (bradaDexRank != null) builder.append(", bradaDexRank=").append(bradaDexRank);
        if (bradaDexScoreDiff != null) builder.append(", bradaDexScoreDiff=").append(bradaDexScoreDiff);
        // Each present field adds a leading ", ", and replace(0, 2, ...) turns the first one into
        // the class prefix. For example, owid=5 alone gives ", owid=5" and then
        // "RoomSvrBradaDexNotify{owid=5}". With nothing set, the result is
        // "RoomSvrBradaDexNotify{}".
        return builder.replace(0, 2, "RoomSvrBradaDexNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomSvrBradaDexNotify, Builder> {
        public Integer owid;
        public Integer bradaDexRank;
        public Integer bradaDexScoreDiff;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setBradaDexRank(Integer bradaDexRank) {
            this.bradaDexRank = bradaDexRank;
            return this;
        }

        public Builder setBradaDexScoreDiff(Integer bradaDexScoreDiff) {
            this.bradaDexScoreDiff = bradaDexScoreDiff;
            return this;
        }

        @Override
        public RoomSvrBradaDexNotify build() {
            // Attaches whatever unknown fields were added through addUnknownField or
            // addUnknownFields.
            return new RoomSvrBradaDexNotify(owid, bradaDexRank, bradaDexScoreDiff, super.buildUnknownFields());
        }
    }

    private static final class RoomSvrBradaDexNotifyAdapter extends ProtoAdapter<RoomSvrBradaDexNotify> {
        RoomSvrBradaDexNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomSvrBradaDexNotify.class);
        }

        @Override
        public int encodedSize(RoomSvrBradaDexNotify value) {
            // This sum must equal exactly what encode writes, with the same null checks and tags.
            // For example, owid=300 costs one key byte plus a two-byte varint, 3 bytes. A negative
            // int32 such as -1 is sign-extended to a ten-byte varint, 11 bytes with its key.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.bradaDexRank != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.bradaDexRank) : 0)
                    + (value.bradaDexScoreDiff != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.bradaDexScoreDiff) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomSvrBradaDexNotify value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.bradaDexRank != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.bradaDexRank);
            if (value.bradaDexScoreDiff != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.bradaDexScoreDiff);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomSvrBradaDexNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1 at the end of this message. A tag seen twice
            // overwrites the earlier value in the builder, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setBradaDexRank(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setBradaDexScoreDiff(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // stored on the builder, so build() attaches it and encode writes it back
                        // unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Pairs with beginMessage above. The token restores the reader's outer limit when this
            // message is nested inside another.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public RoomSvrBradaDexNotify redact(RoomSvrBradaDexNotify value) {
            // All three values are kept, since none is marked redacted. Only the unknown fields
            // are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
