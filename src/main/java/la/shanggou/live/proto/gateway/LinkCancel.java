/*
 * Defines an immutable protobuf message with three optional int32 fields, along with its Wire
 * Builder and adapter. Messages are created directly or through Builder.build. The shared ADAPTER
 * sizes, writes and reads them, and decode fills a Builder tag by tag. Unrecognised tags are kept
 * as unknown fields and written back out after the known ones.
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
 * 连麦-取消申请
 */
public final class LinkCancel extends Message<LinkCancel, LinkCancel.Builder> {
    /**
     * Passed to Message by every constructor, so all serialization of LinkCancel goes through
     * LinkCancelAdapter.
     */
    public static final ProtoAdapter<LinkCancel> ADAPTER = new LinkCancelAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer uid;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer applyCount;

    public LinkCancel(Integer owid, Integer uid, Integer applyCount) {
        this(owid, uid, applyCount, ByteString.EMPTY);
    }

    /**
     * Any of the three values may be null, which means the field is absent and is neither written
     * nor printed.
     */
    public LinkCancel(Integer owid, Integer uid, Integer applyCount, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.uid = uid;
        this.applyCount = applyCount;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.uid = uid;
        builder.applyCount = applyCount;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Null fields compare equal only to null, and differing unknown fields make two messages
     * unequal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkCancel)) return false;
        LinkCancel o = (LinkCancel) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(uid, o.uid)
                && Internal.equals(applyCount, o.applyCount);
    }

    /**
     * Computed once and cached in the inherited hashCode field, with 0 meaning not yet computed.
     * With u for the unknown fields, owid = 1, uid = null and applyCount = 2, the result is ((u*37
     * + 1)*37 + 0)*37 + 2.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (applyCount != null ? applyCount.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Builds ", "-prefixed pieces, then swaps the first two characters for the class prefix. For
     * example, owid = 7 and applyCount = 2 give LinkCancel{owid=7, applyCount=2}, and no fields
     * give LinkCancel{}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (uid != null) builder.append(", uid=").append(uid);
        if (applyCount != null) builder.append(", applyCount=").append(applyCount);
        return builder.replace(0, 2, "LinkCancel{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkCancel, Builder> {
        public Integer owid;
        public Integer uid;
        public Integer applyCount;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setApplyCount(Integer applyCount) {
            this.applyCount = applyCount;
            return this;
        }

        /**
         * Attaches the unknown fields gathered by addUnknownField during decode or copied in by
         * newBuilder.
         */
        @Override
        public LinkCancel build() {
            return new LinkCancel(owid, uid, applyCount, super.buildUnknownFields());
        }
    }

    private static final class LinkCancelAdapter extends ProtoAdapter<LinkCancel> {
        LinkCancelAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkCancel.class);
        }

        /**
         * Must match encode exactly. For example, uid = 100 adds 1 tag byte and 1 varint byte,
         * while a negative int32 adds 1 + 10 bytes.
         */
        @Override
        public int encodedSize(LinkCancel value) {
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.uid) : 0)
                    + (value.applyCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.applyCount) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkCancel value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.uid != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.uid);
            if (value.applyCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.applyCount);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads until nextTag returns -1. A repeated tag overwrites the earlier value, and unknown
         * tags are decoded with the raw adapter for their wire encoding and kept on the builder.
         */
        @Override
        public LinkCancel decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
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
         * There are no nested messages to redact here, so only the unknown fields are cleared and
         * the three values pass through.
         */
        @Override
        public LinkCancel redact(LinkCancel value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
