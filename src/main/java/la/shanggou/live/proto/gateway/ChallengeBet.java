/*
 * Wire protobuf message for a bet with five optional fields: int32 owid, taskId, combo and amount
 * at tags 1, 3, 4 and 5, and a nested User at tag 2. Instances are immutable and built through the
 * nested Builder, which decode fills and newBuilder copies into. ADAPTER writes the present fields
 * in tag order followed by the preserved unknown bytes, and reads fields back in any order.
 * Redaction hands the nested User to User.ADAPTER.redact and then drops this message's unknown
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
 * 挑战-下注
 */
public final class ChallengeBet extends Message<ChallengeBet, ChallengeBet.Builder> {
    public static final ProtoAdapter<ChallengeBet> ADAPTER = new ChallengeBetAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
    )
    public final User user;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer taskId;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer combo;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer amount;

    /**
     * Convenience form with no unknown fields. Any argument may be null, which leaves that field
     * out of the encoding.
     */
    public ChallengeBet(Integer owid, User user, Integer taskId, Integer combo, Integer amount) {
        this(owid, user, taskId, combo, amount, ByteString.EMPTY);
    }

    public ChallengeBet(Integer owid, User user, Integer taskId, Integer combo, Integer amount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.user = user;
        this.taskId = taskId;
        this.combo = combo;
        this.amount = amount;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.user = user;
        builder.taskId = taskId;
        builder.combo = combo;
        builder.amount = amount;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChallengeBet)) return false;
        ChallengeBet o = (ChallengeBet) other;
        // Every field and the unknown bytes must match. The user field is compared with User's own
        // equals, so nested equality rests on that class.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(user, o.user)
                && Internal.equals(taskId, o.taskId)
                && Internal.equals(combo, o.combo)
                && Internal.equals(amount, o.amount);
    }

    @Override
    public int hashCode() {
        // Caches in the inherited hashCode field, where 0 means not computed. Each step multiplies
        // by 37 before adding the next field's hash, so field order matters. With unknown-field
        // hash u, owid 1 and every other field null gives u*37^5 + 37^4, that is u*69343957 +
        // 1874161, wrapping on int overflow.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (taskId != null ? taskId.hashCode() : 0);
            result = result * 37 + (combo != null ? combo.hashCode() : 0);
            result = result * 37 + (amount != null ? amount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (user != null) builder.append(", user=").append(user);
        if (taskId != null) builder.append(", taskId=").append(taskId);
        if (combo != null) builder.append(", combo=").append(combo);
        if (amount != null) builder.append(", amount=").append(amount);
        // With owid 3 and amount 10 the output is ChallengeBet{owid=3, amount=10}. Null fields are
        // skipped, and the user part shows User's own toString.
        return builder.replace(0, 2, "ChallengeBet{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChallengeBet, Builder> {
        public Integer owid;
        public User user;
        public Integer taskId;
        public Integer combo;
        public Integer amount;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setTaskId(Integer taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setCombo(Integer combo) {
            this.combo = combo;
            return this;
        }

        public Builder setAmount(Integer amount) {
            this.amount = amount;
            return this;
        }

        @Override
        public ChallengeBet build() {
            return new ChallengeBet(owid, user, taskId, combo, amount, super.buildUnknownFields());
        }
    }

    private static final class ChallengeBetAdapter extends ProtoAdapter<ChallengeBet> {
        ChallengeBetAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChallengeBet.class);
        }

        @Override
        public int encodedSize(ChallengeBet value) {
            // Sums each present field's tagged size. An int32 field costs one key byte plus its
            // varint, so amount 10 is 2 bytes, while a negative int32 takes ten value bytes under
            // protobuf rules. The user field costs a key byte, a length varint and User's encoded
            // size, and unknown bytes add their raw length.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.user != null ? User.ADAPTER.encodedSizeWithTag(2, value.user) : 0)
                    + (value.taskId != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.taskId) : 0)
                    + (value.combo != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.combo) : 0)
                    + (value.amount != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.amount) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChallengeBet value) throws IOException {
            // Fields go out in ascending tag order, then the unknown bytes. A decode-then-encode
            // round trip therefore keeps tags this class does not know, though they move after the
            // known ones.
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user);
            if (value.taskId != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.taskId);
            if (value.combo != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.combo);
            if (value.amount != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.amount);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChallengeBet decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    // A repeated tag 2 replaces the earlier User rather than merging with it,
                    // because the setter overwrites the builder field.
                    case 2: builder.setUser(User.ADAPTER.decode(reader)); break;
                    case 3: builder.setTaskId(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setCombo(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.setAmount(ProtoAdapter.INT32.decode(reader)); break;
                    // Unrecognised tags are read with the raw adapter for their wire type and kept
                    // in the builder, so they survive into the built message and its equality.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // endMessage takes the token from beginMessage to close this message's
            // length-delimited span, returning the reader to the enclosing message when nested.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ChallengeBet redact(ChallengeBet value) {
            Builder builder = value.newBuilder();
            // The nested user is replaced by its redacted copy before build. A null user is left
            // as is.
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
