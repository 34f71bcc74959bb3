/*
 * Wire protobuf message for a task status: one optional int32 owid at tag 1, plus unknown fields
 * kept from decoding. Its layout and methods match the other single-owid challenge messages, but
 * it is a separate type, so equals never matches one of them even with the same owid. ADAPTER
 * reads bytes into a Builder, build() yields the immutable message, and encode writes it back out.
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
 * 挑战-任务状态
 */
public final class ChallengeTaskStatus extends Message<ChallengeTaskStatus, ChallengeTaskStatus.Builder> {
    public static final ProtoAdapter<ChallengeTaskStatus> ADAPTER = new ChallengeTaskStatusAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    /**
     * Any Integer is accepted, including null, which marks owid as absent on the wire.
     */
    public ChallengeTaskStatus(Integer owid) {
        this(owid, ByteString.EMPTY);
    }

    public ChallengeTaskStatus(Integer owid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        // Copies the unknown bytes into the builder too, so building from it reproduces this
        // message exactly unless clearUnknownFields is called.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChallengeTaskStatus)) return false;
        ChallengeTaskStatus o = (ChallengeTaskStatus) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid);
    }

    @Override
    public int hashCode() {
        // Lazily fills the inherited hashCode cache. Equal messages produce equal hashes because
        // both equals and this method combine the unknown bytes and owid.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        // For owid 12 the result is ChallengeTaskStatus{owid=12}. replace(0, 2, ...) consumes the
        // ", " that the append placed first.
        return builder.replace(0, 2, "ChallengeTaskStatus{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChallengeTaskStatus, Builder> {
        public Integer owid;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        @Override
        public ChallengeTaskStatus build() {
            return new ChallengeTaskStatus(owid, super.buildUnknownFields());
        }
    }

    private static final class ChallengeTaskStatusAdapter extends ProtoAdapter<ChallengeTaskStatus> {
        ChallengeTaskStatusAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChallengeTaskStatus.class);
        }

        @Override
        public int encodedSize(ChallengeTaskStatus value) {
            // A present owid costs the key byte plus its varint, for example 2 bytes for owid 100
            // and 3 bytes for owid 200.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChallengeTaskStatus value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            // Unknown bytes follow owid verbatim, so tags this class does not define survive a
            // re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChallengeTaskStatus decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // peekFieldEncoding tells the raw adapter how to read the value for any
                        // tag other than 1, so the value can be stored instead of skipped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Must receive the token from beginMessage to close this message's span.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ChallengeTaskStatus redact(ChallengeTaskStatus value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
