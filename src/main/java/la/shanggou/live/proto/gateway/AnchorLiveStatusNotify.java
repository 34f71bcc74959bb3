/*
 * Immutable protocol-buffer message with two required int32 fields, owid under tag 1 and type
 * under tag 2, serialized with the Wire library. Since both are required, encode and encodedSize
 * write them unconditionally and build rejects a Builder missing either, which in turn makes
 * decode fail on input lacking tag 1 or tag 2. Unknown tags are preserved in unknownFields through
 * encode, equals and hashCode, and redact removes them.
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
 * 主播状态变更通知
 */
public final class AnchorLiveStatusNotify extends Message<AnchorLiveStatusNotify, AnchorLiveStatusNotify.Builder> {
    public static final ProtoAdapter<AnchorLiveStatusNotify> ADAPTER = new ProtoAdapter_AnchorLiveStatusNotify();

    private static final long serialVersionUID = 0L;

    /**
     * Declared defaults are not used by the constructors or Builder, so a missing owid or type is
     * never silently 0.
     */
    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_TYPE = 0;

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
    public final Integer type;

    /**
     * Convenience form with empty unknown fields; neither constructor checks for null, only
     * Builder.build does.
     */
    public AnchorLiveStatusNotify(Integer owid, Integer type) {
        this(owid, type, ByteString.EMPTY);
    }

    public AnchorLiveStatusNotify(Integer owid, Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.type = type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.type = type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnchorLiveStatusNotify)) return false;
        AnchorLiveStatusNotify o = (AnchorLiveStatusNotify) other;
        // Both fields are required, so both use plain equals rather than the null-tolerant
        // Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && owid.equals(o.owid)
                && type.equals(o.type);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field; e.g. owid 7 and type 1 give (u * 37 + 7) * 37 +
        // 1 where u is the unknown-fields hash, and a true result of 0 is recomputed on every
        // call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + type.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=").append(owid);
        builder.append(", type=").append(type);
        // Both fields always print, e.g. AnchorLiveStatusNotify{owid=7, type=1}.
        return builder.replace(0, 2, "AnchorLiveStatusNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AnchorLiveStatusNotify, Builder> {
        public Integer owid;

        public Integer type;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        @Override
        public AnchorLiveStatusNotify build() {
            // owid is checked before type, and either being null throws the same missing-fields
            // exception.
            if (owid == null) {
                throw Internal.missingRequiredFields();
            }
            if (type == null) {
                throw Internal.missingRequiredFields();
            }
            return new AnchorLiveStatusNotify(owid, type, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AnchorLiveStatusNotify extends ProtoAdapter<AnchorLiveStatusNotify> {
        ProtoAdapter_AnchorLiveStatusNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, AnchorLiveStatusNotify.class);
        }

        @Override
        public int encodedSize(AnchorLiveStatusNotify value) {
            // Must match encode exactly: e.g. owid 7 and type 1 with no unknown bytes take four
            // bytes, one tag byte and one varint byte each.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnchorLiveStatusNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AnchorLiveStatusNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // Loops until nextTag returns -1; later occurrences of a tag overwrite earlier ones
            // through the setters.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unrecognized tags are kept by decoding them with the raw adapter for
                        // their wire encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AnchorLiveStatusNotify redact(AnchorLiveStatusNotify value) {
            // Same owid and type without unknown fields, so the result encodes only tags 1 and 2.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
