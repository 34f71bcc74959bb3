/*
 * Defines an immutable Wire protobuf message with three required int32 fields at tags 1, 2 and 3,
 * along with its binary adapter and a Builder. Decoding fills a Builder tag by tag, and build()
 * throws if any of the three fields is missing. Encoding writes all three without null checks,
 * then the unknown fields kept from decoding. equals, hashCode and toString likewise treat the
 * three fields as always non-null.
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

public final class RoomLotChargeValue extends Message<RoomLotChargeValue, RoomLotChargeValue.Builder> {

    /**
     * Shared adapter passed to every instance via the superclass constructor. It is the entry
     * point for sizing, encoding and decoding this message.
     */
    public static final ProtoAdapter<RoomLotChargeValue> ADAPTER = new RoomLotChargeValueAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_LOTID = 0;

    public static final Integer DEFAULT_CHARGEVALUE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer lotId;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer chargeValue;

    public RoomLotChargeValue(Integer owid, Integer lotId, Integer chargeValue) {
        this(owid, lotId, chargeValue, ByteString.EMPTY);
    }

    /**
     * No null check is made here. Only Builder.build enforces the three required fields, and
     * equals and hashCode call methods on them, so direct callers must pass non-null values.
     */
    public RoomLotChargeValue(Integer owid, Integer lotId, Integer chargeValue, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.lotId = lotId;
        this.chargeValue = chargeValue;
    }

    private static final class RoomLotChargeValueAdapter extends ProtoAdapter<RoomLotChargeValue> {
        RoomLotChargeValueAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotChargeValue.class);
        }

        @Override
        public int encodedSize(RoomLotChargeValue value) {
            // The size is three tagged varints plus the unknown-field bytes. For example, 1, 2 and
            // 3 give 2 bytes each (1 key byte + 1 value byte), totalling 6 with no unknown fields.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.lotId)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.chargeValue)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotChargeValue value) throws IOException {
            // Fields are written in tag order with no null checks, relying on build having
            // rejected nulls.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.lotId);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.chargeValue);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotChargeValue decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reading stops when nextTag returns -1. A repeated tag overwrites the earlier value,
            // so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setLotId(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setChargeValue(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognized tag is read with the raw adapter for its wire encoding
                        // and kept for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // This throws if any of tags 1 to 3 was absent from the input.
            return builder.build();
        }

        @Override
        public RoomLotChargeValue redact(RoomLotChargeValue value) {
            Builder builder = value.newBuilder();
            // Redaction keeps all three fields and drops only unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.lotId = lotId;
        builder.chargeValue = chargeValue;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLotChargeValue)) return false;
        RoomLotChargeValue o = (RoomLotChargeValue) other;
        // Compares unknown fields first, then each required field with equals, which assumes the
        // fields are non-null.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && lotId.equals(o.lotId)
                && chargeValue.equals(o.chargeValue);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The cached value 0 means not yet computed. The hash folds the unknown-fields hash and
        // then the three fields, multiplying by 37 at each step.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + lotId.hashCode();
            result = result * 37 + chargeValue.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // For example, the values 7, 8 and 9 produce "RoomLotChargeValue{owid=7, lotId=8,
        // chargeValue=9}" once the leading ", " is replaced.
        builder.append(", owid=").append(owid).append(", lotId=").append(lotId).append(", chargeValue=").append(chargeValue);
        return builder.replace(0, 2, "RoomLotChargeValue{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RoomLotChargeValue, Builder> {
        public Integer owid;

        public Integer lotId;

        public Integer chargeValue;

        public Builder setLotId(Integer lotId) {
            this.lotId = lotId;
            return this;
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setChargeValue(Integer chargeValue) {
            this.chargeValue = chargeValue;
            return this;
        }

        @Override
        public RoomLotChargeValue build() {
            // The check is all-or-nothing: any single null among the three fields causes build to
            // throw instead of returning a message.
            if (owid == null
                    || lotId == null
                    || chargeValue == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new RoomLotChargeValue(owid, lotId, chargeValue, super.buildUnknownFields());
        }
    }
}
