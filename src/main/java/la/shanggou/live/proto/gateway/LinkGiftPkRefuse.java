/*
 * Defines an immutable protobuf message with an optional int32 field and an optional nested User,
 * along with its Wire Builder and adapter. ADAPTER writes the int32 as tag 1 and delegates the
 * User to User.ADAPTER under tag 2. decode rebuilds both through a Builder and keeps unrecognised
 * tags as unknown fields. redact is the one place that changes the nested User, passing it through
 * that adapter's redact.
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
 * 礼物PK-拒绝
 */
public final class LinkGiftPkRefuse extends Message<LinkGiftPkRefuse, LinkGiftPkRefuse.Builder> {
    /**
     * Passed to Message by the constructor, so every LinkGiftPkRefuse goes through
     * LinkGiftPkRefuseAdapter.
     */
    public static final ProtoAdapter<LinkGiftPkRefuse> ADAPTER = new LinkGiftPkRefuseAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    /**
     * A nested message field, so it is framed on the wire with a tag, a length and the User's own
     * bytes.
     */
    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
    )
    public final User rejecter;

    public LinkGiftPkRefuse(Integer owid, User rejecter) {
        this(owid, rejecter, ByteString.EMPTY);
    }

    /**
     * Either value may be null, which means absent. A null rejecter is skipped by encodedSize,
     * encode, toString and redact.
     */
    public LinkGiftPkRefuse(Integer owid, User rejecter, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.rejecter = rejecter;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.rejecter = rejecter;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkGiftPkRefuse)) return false;
        LinkGiftPkRefuse o = (LinkGiftPkRefuse) other;
        // Compares rejecter through Internal.equals, so two null rejecters count as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(rejecter, o.rejecter);
    }

    /**
     * Cached in the inherited hashCode field, with 0 meaning not computed. With u for the unknown
     * fields, owid = 3 and a null rejecter, the result is (u*37 + 3)*37.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (rejecter != null ? rejecter.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (rejecter != null) builder.append(", rejecter=").append(rejecter);
        return builder.replace(0, 2, "LinkGiftPkRefuse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkGiftPkRefuse, Builder> {
        public Integer owid;
        public User rejecter;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setRejecter(User rejecter) {
            this.rejecter = rejecter;
            return this;
        }

        @Override
        public LinkGiftPkRefuse build() {
            return new LinkGiftPkRefuse(owid, rejecter, super.buildUnknownFields());
        }
    }

    private static final class LinkGiftPkRefuseAdapter extends ProtoAdapter<LinkGiftPkRefuse> {
        LinkGiftPkRefuseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkRefuse.class);
        }

        /**
         * A present rejecter adds its tag byte, a varint length prefix and the User's encoded
         * size. For example, a 20-byte User costs 1 + 1 + 20 = 22 bytes.
         */
        @Override
        public int encodedSize(LinkGiftPkRefuse value) {
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.rejecter != null ? User.ADAPTER.encodedSizeWithTag(2, value.rejecter) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkGiftPkRefuse value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.rejecter != null) User.ADAPTER.encodeWithTag(writer, 2, value.rejecter);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * A second tag 2 replaces the first User rather than merging with it, and a second tag 1
         * overwrites owid. Unknown tags are kept, and the loop stops when nextTag returns -1.
         */
        @Override
        public LinkGiftPkRefuse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setRejecter(User.ADAPTER.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Redacts a present rejecter through User.ADAPTER and drops unknown fields, while owid
         * passes through unchanged.
         */
        @Override
        public LinkGiftPkRefuse redact(LinkGiftPkRefuse value) {
            Builder builder = value.newBuilder();
            if (builder.rejecter != null) builder.rejecter = User.ADAPTER.redact(builder.rejecter);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
