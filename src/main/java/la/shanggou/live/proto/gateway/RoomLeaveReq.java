/*
 * Defines an immutable Wire protobuf message that carries a single required int32 at tag 1, along
 * with its binary adapter and a Builder. Decoding reads tags into a Builder, and the Builder's
 * build() rejects a missing owid. Encoding writes owid first and then any unknown fields captured
 * during decoding, so unrecognized tags survive a decode-encode round trip.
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
 * 直播间-离开房间
 */
public final class RoomLeaveReq extends Message<RoomLeaveReq, RoomLeaveReq.Builder> {

    /**
     * Shared adapter handed to every instance through the superclass constructor. Sizing, encoding
     * and decoding of this message all go through it.
     */
    public static final ProtoAdapter<RoomLeaveReq> ADAPTER = new RoomLeaveReqAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public RoomLeaveReq(Integer owid) {
        this(owid, ByteString.EMPTY);
    }

    /**
     * This constructor does not check owid. Only Builder.build rejects null, and equals and
     * hashCode dereference owid directly, so direct callers must pass a non-null value.
     */
    public RoomLeaveReq(Integer owid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
    }

    private static final class RoomLeaveReqAdapter extends ProtoAdapter<RoomLeaveReq> {
        RoomLeaveReqAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLeaveReq.class);
        }

        @Override
        public int encodedSize(RoomLeaveReq value) {
            // No null check is made here, because owid is treated as always present. The size is
            // the tagged varint of owid plus the raw unknown-field bytes, which matches exactly
            // what encode writes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLeaveReq value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            // Unknown fields are appended after the known field, byte for byte as they were
            // captured during decode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLeaveReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A repeated tag 1 overwrites the
            // earlier value in the Builder, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognized tag is read with the raw adapter for its wire encoding
                        // and stored on the Builder, so encode can write it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // This throws if tag 1 never appeared in the input, because build enforces the
            // required field.
            return builder.build();
        }

        @Override
        public RoomLeaveReq redact(RoomLeaveReq value) {
            Builder builder = value.newBuilder();
            // Redaction only drops unknown fields; owid is kept as it is.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLeaveReq)) return false;
        RoomLeaveReq o = (RoomLeaveReq) other;
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed. A
        // real hash of 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        // The leading ", " is replaced with the class prefix. For example, owid 5 gives ",
        // owid=5", which becomes "RoomLeaveReq{owid=5}".
        return builder.replace(0, 2, "RoomLeaveReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLeaveReq, Builder> {
        public Integer owid;

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        @Override
        public RoomLeaveReq build() {
            // A null owid, whether never set or cleared by setOwid(null), makes build throw
            // instead of creating a message.
            if (owid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new RoomLeaveReq(owid, super.buildUnknownFields());
        }
    }
}
