/*
 * Immutable protobuf message carrying one optional string, msg at tag 1, plus any unrecognised
 * wire bytes. The nested adapter in ADAPTER writes msg as a length-delimited UTF-8 string when it
 * is non-null, and reads it back through a Builder. On the wire, a null msg and an absent field
 * are therefore the same thing.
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
 * 被踢下线
 */
public final class KickoutNotify extends Message<KickoutNotify, KickoutNotify.Builder> {
    public static final ProtoAdapter<KickoutNotify> ADAPTER = new KickoutNotifyAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg;

    public KickoutNotify(String msg) {
        // No unknown fields are attached to a message built this way.
        this(msg, ByteString.EMPTY);
    }

    public KickoutNotify(String msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg = msg;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.msg = msg;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof KickoutNotify)) return false;
        KickoutNotify o = (KickoutNotify) other;
        // An empty msg and a null msg are not equal here. Encoding an empty string still writes
        // the field with length 0, so the difference survives a round trip.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(msg, o.msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The hash is cached in the inherited field after the first call. It mixes the
            // unknown-field hash with msg's String hash, with null counting as 0.
            result = result * 37 + (msg != null ? msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (msg != null) builder.append(", msg=").append(msg);
        // With msg null the result is "KickoutNotify{}"; msg "bye" gives "KickoutNotify{msg=bye}".
        return builder.replace(0, 2, "KickoutNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<KickoutNotify, Builder> {
        public String msg;

        public Builder() {
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        @Override
        public KickoutNotify build() {
            return new KickoutNotify(msg, super.buildUnknownFields());
        }
    }

    private static final class KickoutNotifyAdapter extends ProtoAdapter<KickoutNotify> {
        KickoutNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, KickoutNotify.class);
        }

        @Override
        public int encodedSize(KickoutNotify value) {
            // A string field costs a tag byte, a varint byte count and the UTF-8 bytes, so msg
            // "bye" takes 1 + 1 + 3 = 5 bytes.
            return (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, KickoutNotify value) throws IOException {
            if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg);
            // The saved unknown bytes follow msg, so fields this class does not know are written
            // back unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public KickoutNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If tag 1 appears more than once, the last string read is kept.
                    case 1: builder.setMsg(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Fields this class does not define are read by wire type and kept rather
                        // than skipped.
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
        public KickoutNotify redact(KickoutNotify value) {
            Builder builder = value.newBuilder();
            // Only the unknown fields are removed; msg is kept as it is.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
