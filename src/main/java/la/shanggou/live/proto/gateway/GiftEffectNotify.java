/*
 * Immutable protobuf message with two optional int32 fields, owid at tag 1 and gid at tag 2, plus
 * any unrecognised wire bytes. Instances come from the constructors or from Builder.build(). The
 * nested adapter in ADAPTER converts them to and from bytes: decode fills a Builder tag by tag,
 * and encode writes each non-null field followed by the saved unknown bytes. A null field means
 * absent and is never written, so a decode-then-encode round trip keeps both known and unknown
 * fields.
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
 * 礼物特效
 */
public final class GiftEffectNotify extends Message<GiftEffectNotify, GiftEffectNotify.Builder> {
    /**
     * The adapter is created once at class load and passed to every instance's super constructor,
     * which is how each message knows how to serialize itself.
     */
    public static final ProtoAdapter<GiftEffectNotify> ADAPTER = new GiftEffectNotifyAdapter();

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
    public final Integer gid;

    public GiftEffectNotify(Integer owid, Integer gid) {
        // Passing ByteString.EMPTY as the unknown fields means a message built here carries only
        // owid and gid on the wire.
        this(owid, gid, ByteString.EMPTY);
    }

    public GiftEffectNotify(Integer owid, Integer gid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.gid = gid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.gid = gid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GiftEffectNotify)) return false;
        GiftEffectNotify o = (GiftEffectNotify) other;
        // Unknown bytes take part in equality, so two notifications with the same owid and gid but
        // different extra fields are not equal. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(gid, o.gid);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        // With unknown-field hash h, owid 2 and gid 3, the result is (37h + 2) * 37 + 3 = 1369h +
        // 77.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (gid != null ? gid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (gid != null) builder.append(", gid=").append(gid);
        // Each present field adds a leading ", ", which replace(0, 2, ...) swaps for the class
        // name. For example, owid 5 alone gives "GiftEffectNotify{owid=5}". With no fields set,
        // the builder is empty and the result is "GiftEffectNotify{}".
        return builder.replace(0, 2, "GiftEffectNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GiftEffectNotify, Builder> {
        public Integer owid;
        public Integer gid;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        @Override
        public GiftEffectNotify build() {
            // buildUnknownFields carries over the bytes collected through addUnknownField during
            // decode or copied in by newBuilder.
            return new GiftEffectNotify(owid, gid, super.buildUnknownFields());
        }
    }

    private static final class GiftEffectNotifyAdapter extends ProtoAdapter<GiftEffectNotify> {
        GiftEffectNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GiftEffectNotify.class);
        }

        @Override
        public int encodedSize(GiftEffectNotify value) {
            // This must count exactly what encode writes. An int32 at tag 1 costs one tag byte
            // plus its varint, so owid 300 takes 3 bytes. A negative owid takes 11 bytes, because
            // int32 negatives are sign-extended to ten varint bytes.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.gid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.gid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GiftEffectNotify value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.gid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.gid);
            // Unknown bytes are written after the known fields, already in wire form, so fields
            // from a newer schema survive re-encoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GiftEffectNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 when the bytes bounded by beginMessage run out. If a tag appears
            // twice, the last value wins, because the setter overwrites.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setGid(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // stored, so build() can keep it.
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
        public GiftEffectNotify redact(GiftEffectNotify value) {
            Builder builder = value.newBuilder();
            // With no nested messages, redacting only drops the unknown fields; owid and gid pass
            // through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
