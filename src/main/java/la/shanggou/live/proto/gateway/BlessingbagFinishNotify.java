/*
 * Wire protobuf message that carries two required int32 ids, owid and bid. Every path that creates
 * an instance through Builder.build, which includes decode and redact, throws when either id is
 * null. Both are therefore always present on the wire, and encode writes them without null checks.
 * Tags the adapter does not know are kept as unknown fields, so they survive a round trip.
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

public final class BlessingbagFinishNotify extends Message<BlessingbagFinishNotify, BlessingbagFinishNotify.Builder> {
    public static final ProtoAdapter<BlessingbagFinishNotify> ADAPTER = new FinishNotifyAdapter();

    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final Integer DEFAULT_BID = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    /**
     * Tag 1 and tag 2 are both marked REQUIRED. Builder.build enforces this, and the adapter
     * methods and equals rely on it.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer owid;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer bid;

    public BlessingbagFinishNotify(Integer owid, Integer bid) {
        this(owid, bid, ByteString.EMPTY);
    }

    public BlessingbagFinishNotify(Integer owid, Integer bid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.bid = bid;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BlessingbagFinishNotify)) return false;
        BlessingbagFinishNotify that = (BlessingbagFinishNotify) other;
        // The ids are compared with equals directly, with no null handling. This rests on the
        // non-null ids that build guarantees.
        return unknownFields().equals(that.unknownFields())
                && owid.equals(that.owid)
                && bid.equals(that.bid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The cached hash starts from the unknown fields, then mixes in each id with a
            // multiplier of 37. A result of 0 is not cached and is worked out again on the next
            // call.
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + bid.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.bid = bid;
        // The unknown fields are copied so that rebuilding without changes gives an equal message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append("").append(bid);
        return builder.replace(0, 2, "BlessingbagFinishNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BlessingbagFinishNotify, Builder> {
        public Integer owid;

        public Integer bid;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setBid(Integer bid) {
            this.bid = bid;
            return this;
        }

        @Override
        public BlessingbagFinishNotify build() {
            // If either id is unset, build throws the missing-required-fields error instead of
            // building. A decode whose input lacks tag 1 or tag 2 fails here.
            if (owid == null || bid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new BlessingbagFinishNotify(owid, bid, super.buildUnknownFields());
        }
    }

    private static final class FinishNotifyAdapter extends ProtoAdapter<BlessingbagFinishNotify> {
        FinishNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BlessingbagFinishNotify.class);
        }

        @Override
        public int encodedSize(BlessingbagFinishNotify value) {
            // Both ids are always counted, because build guarantees they are non-null. For
            // example, owid=1 and bid=2 take 2 bytes each (tag byte plus value byte), so the total
            // is 4 bytes plus the unknown bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.bid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BlessingbagFinishNotify value) throws IOException {
            // These writes have no null check, unlike the optional fields of BlessingbagExt. This
            // must match encodedSize exactly.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.bid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BlessingbagFinishNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Each known tag overwrites the builder field, so when a tag repeats the last value
            // wins. Any other tag is read raw and kept, so the reader stays aligned.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setBid(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // Building here is where the required-field check happens, so input missing an id ends
            // in that exception rather than returning a partial message.
            return builder.build();
        }

        @Override
        public BlessingbagFinishNotify redact(BlessingbagFinishNotify value) {
            // Redacting keeps both ids and drops only the unknown fields. build checks the ids
            // again, and they are still set because they came from a valid message.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
