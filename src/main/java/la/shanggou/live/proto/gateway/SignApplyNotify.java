/*
 * Carries three required int32 values, owid, apply and contract, at tags 1, 2 and 3 of a Wire
 * protobuf message that cannot be changed once built. The nested Adapter converts instances to and
 * from tagged varints plus any unknown bytes it kept. Decoding fills a Builder whose build()
 * throws unless all three values were seen. newBuilder turns an instance back into a Builder
 * together with its unknown fields, and redact uses it to produce a copy without them.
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

public final class SignApplyNotify extends Message<SignApplyNotify, SignApplyNotify.Builder> {
    public static final ProtoAdapter<SignApplyNotify> ADAPTER = new Adapter();
    /**
     * build() does not fill in these zero defaults, so an unset field still fails.
     */
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_APPLY = 0;
    public static final Integer DEFAULT_CONTRACT = 0;

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer apply;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final Integer contract;

    public SignApplyNotify(Integer owid, Integer apply, Integer contract) {
        // Used for messages created in code, so the message carries no unknown fields.
        this(owid, apply, contract, ByteString.EMPTY);
    }

    public SignApplyNotify(Integer owid, Integer apply, Integer contract, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.apply = apply;
        this.contract = contract;
    }

    @Override
    public SignApplyNotify.Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = this.owid;
        builder.apply = this.apply;
        builder.contract = this.contract;
        // Unknown fields are copied so extra tags survive a newBuilder().build() round trip.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SignApplyNotify)) {
            return false;
        } else {
            SignApplyNotify o = (SignApplyNotify)other;
            // The unknown fields and all three values must match for two messages to be equal.
            return this.unknownFields().equals(o.unknownFields()) && this.owid.equals(o.owid) && this.apply.equals(o.apply) && this.contract.equals(o.contract);
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.apply.hashCode();
            // Example: with unknown hash h, owid 1, apply 2 and contract 3, the result is
            // ((h*37+1)*37+2)*37+3. The result is cached unless it comes out as 0.
            result = result * 37 + this.contract.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        builder.append(", apply=");
        builder.append(this.apply);
        builder.append(", contract=");
        builder.append(this.contract);
        // The first two characters, ", ", are replaced, giving SignApplyNotify{owid=1, apply=2,
        // contract=3}.
        return builder.replace(0, 2, "SignApplyNotify{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<SignApplyNotify> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SignApplyNotify.class);
        }

        @Override
        public int encodedSize(SignApplyNotify value) {
            // Each field takes one key byte. A value from 0 to 127 takes one more byte, 128 to
            // 16383 takes two, and a negative value takes ten. Example: owid 1, apply 0 and
            // contract 300 give 2+2+3 = 7 bytes plus the unknown-field bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.apply) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.contract) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SignApplyNotify value) throws IOException {
            // A value of 0 is still written with its tag, so the decoder sees all three fields and
            // build() succeeds.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.apply);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.contract);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SignApplyNotify decode(ProtoReader reader) throws IOException {
            SignApplyNotify.Builder builder = new SignApplyNotify.Builder();
            // The token from beginMessage must be passed to endMessage when nextTag returns -1.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // build() throws here if any of the three tags was absent.
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If a tag appears twice, the later value overwrites the earlier one.
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setApply(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.setContract(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read according to its wire encoding and kept as an
                        // unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public SignApplyNotify redact(SignApplyNotify value) {
            SignApplyNotify.Builder builder = value.newBuilder();
            // All three fields are plain ints, so redaction only removes the unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SignApplyNotify, SignApplyNotify.Builder> {
        /**
         * These fields are public so newBuilder can assign them directly; null means not set.
         */
        public Integer owid;
        public Integer apply;
        public Integer contract;

        public Builder() {
        }

        public SignApplyNotify.Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public SignApplyNotify.Builder setApply(Integer apply) {
            this.apply = apply;
            return this;
        }

        public SignApplyNotify.Builder setContract(Integer contract) {
            this.contract = contract;
            return this;
        }

        @Override
        public SignApplyNotify build() {
            // All three values must be non-null; 0 counts as set.
            if (this.owid != null && this.apply != null && this.contract != null) {
                return new SignApplyNotify(this.owid, this.apply, this.contract, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
