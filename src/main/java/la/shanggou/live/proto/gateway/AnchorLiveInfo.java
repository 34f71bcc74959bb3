/*
 * Immutable protocol-buffer message holding a single required int32 catagory under tag 1,
 * serialized with the Wire library. The nested adapter decodes by filling a Builder and calling
 * build, so a payload missing tag 1 is rejected; any other tags ride along in unknownFields
 * through encode, equals and hashCode until redact clears them.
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

public final class AnchorLiveInfo extends Message<AnchorLiveInfo, AnchorLiveInfo.Builder> {
    public static final ProtoAdapter<AnchorLiveInfo> ADAPTER = new ProtoAdapter_AnchorLiveInfo();

    private static final long serialVersionUID = 0L;

    /**
     * Declared default that nothing in this class applies, so a missing catagory is never replaced
     * by 0.
     */
    public static final Integer DEFAULT_CATAGORY = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer catagory;

    /**
     * No null check happens here; only Builder.build rejects a missing catagory.
     */
    public AnchorLiveInfo(Integer catagory) {
        this(catagory, ByteString.EMPTY);
    }

    public AnchorLiveInfo(Integer catagory, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.catagory = catagory;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.catagory = catagory;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnchorLiveInfo)) return false;
        AnchorLiveInfo o = (AnchorLiveInfo) other;
        // With one required field, equality needs matching unknown bytes and equal catagory
        // values.
        return unknownFields().equals(o.unknownFields())
                && catagory.equals(o.catagory);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field with 0 marking not computed; e.g. catagory 2
        // gives unknownFields().hashCode() * 37 + 2.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + catagory.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", catagory=").append(catagory);
        // The leading comma and space are replaced by the class name, so catagory 4 prints
        // AnchorLiveInfo{catagory=4}.
        return builder.replace(0, 2, "AnchorLiveInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AnchorLiveInfo, Builder> {
        public Integer catagory;

        public Builder() {
        }

        public Builder setCatagory(Integer catagory) {
            this.catagory = catagory;
            return this;
        }

        @Override
        public AnchorLiveInfo build() {
            if (catagory == null) {
                throw Internal.missingRequiredFields();
            }
            return new AnchorLiveInfo(catagory, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AnchorLiveInfo extends ProtoAdapter<AnchorLiveInfo> {
        ProtoAdapter_AnchorLiveInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, AnchorLiveInfo.class);
        }

        @Override
        public int encodedSize(AnchorLiveInfo value) {
            // Must match encode: catagory is always counted with its tag, plus the raw unknown
            // bytes; e.g. catagory 1 with no unknown fields gives 2 bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.catagory)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnchorLiveInfo value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.catagory);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AnchorLiveInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of the message; a repeated tag 1 leaves the last
            // value.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setCatagory(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unknown tags are read with the raw adapter for their wire encoding and
                        // kept for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AnchorLiveInfo redact(AnchorLiveInfo value) {
            // Returns a copy with unknown fields removed, keeping catagory.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
