/*
 * Defines an immutable protobuf message with three optional int32 fields, along with its Wire
 * Builder and adapter. Messages are made through the constructors or Builder.build. ADAPTER
 * measures them with encodedSize, writes them with encode, and restores them with decode, which
 * feeds each recognised tag into a Builder setter. Unrecognised tags survive the round trip as
 * unknown fields appended after the known ones.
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
 * 连麦-关闭
 */
public final class LinkClose extends Message<LinkClose, LinkClose.Builder> {
    /**
     * Given to Message by each constructor, tying every LinkClose to LinkCloseAdapter for
     * serialization.
     */
    public static final ProtoAdapter<LinkClose> ADAPTER = new LinkCloseAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * The tags 1 to 3 declared here are the same numbers written by encode and matched by decode's
     * switch, and they must stay in step.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer forbidUid;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer applyCount;

    public LinkClose(Integer owid, Integer forbidUid, Integer applyCount) {
        this(owid, forbidUid, applyCount, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, and a null one is treated as absent by every method below.
     */
    public LinkClose(Integer owid, Integer forbidUid, Integer applyCount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.forbidUid = forbidUid;
        this.applyCount = applyCount;
    }

    /**
     * Lets a caller change one field and build a new message, keeping the unknown fields of this
     * one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.forbidUid = forbidUid;
        builder.applyCount = applyCount;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields are compared first, so otherwise equal messages that carry different
     * unrecognised tags are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkClose)) return false;
        LinkClose o = (LinkClose) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(forbidUid, o.forbidUid)
                && Internal.equals(applyCount, o.applyCount);
    }

    /**
     * Cached in the inherited hashCode field with 0 meaning not yet computed. With u for the
     * unknown fields, owid = 2, forbidUid = 4 and applyCount = null, the result is ((u*37 + 2)*37
     * + 4)*37.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (forbidUid != null ? forbidUid.hashCode() : 0);
            result = result * 37 + (applyCount != null ? applyCount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * For example, forbidUid = 9 alone gives ", forbidUid=9", and replacing the first two
     * characters yields LinkClose{forbidUid=9}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (forbidUid != null) builder.append(", forbidUid=").append(forbidUid);
        if (applyCount != null) builder.append(", applyCount=").append(applyCount);
        return builder.replace(0, 2, "LinkClose{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkClose, Builder> {
        public Integer owid;
        public Integer forbidUid;
        public Integer applyCount;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setForbidUid(Integer forbidUid) {
            this.forbidUid = forbidUid;
            return this;
        }

        public Builder setApplyCount(Integer applyCount) {
            this.applyCount = applyCount;
            return this;
        }

        /**
         * Hands the builder's values and its collected unknown fields to the full constructor.
         */
        @Override
        public LinkClose build() {
            return new LinkClose(owid, forbidUid, applyCount, super.buildUnknownFields());
        }
    }

    private static final class LinkCloseAdapter extends ProtoAdapter<LinkClose> {
        LinkCloseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkClose.class);
        }

        /**
         * Each non-null int32 costs one tag byte plus its varint. For example, applyCount = 127
         * takes 2 bytes, 128 takes 3, and a negative value takes 11. Unknown fields add their raw
         * length.
         */
        @Override
        public int encodedSize(LinkClose value) {
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.forbidUid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.forbidUid) : 0)
                    + (value.applyCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.applyCount) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Field order and null checks mirror encodedSize, which the writer relies on for the
         * length prefix when this message is nested.
         */
        @Override
        public void encode(ProtoWriter writer, LinkClose value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.forbidUid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.forbidUid);
            if (value.applyCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.applyCount);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops until nextTag returns -1 at the message end. The last occurrence of a repeated tag
         * wins, and unrecognised tags are read with the raw adapter for their encoding and stored
         * on the builder.
         */
        @Override
        public LinkClose decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setForbidUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setApplyCount(ProtoAdapter.INT32.decode(reader)); break;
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
         * Only unknown fields are removed, because no field here is a nested message.
         */
        @Override
        public LinkClose redact(LinkClose value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
