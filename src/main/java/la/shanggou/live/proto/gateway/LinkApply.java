/*
 * Immutable protobuf message with four optional fields plus unrecognised wire bytes: int32 owid at
 * tag 1, nested User applyUser at tag 2, int32 applyCount at tag 3 and int32 type at tag 4. The
 * nested adapter in ADAPTER writes only the non-null fields, in tag order, then the unknown bytes.
 * Decoding reads tags into a Builder until the message ends. newBuilder and build() convert
 * between the two forms, and redact uses them to swap in User.ADAPTER's redacted form of
 * applyUser.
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
 * 连麦-申请
 */
public final class LinkApply extends Message<LinkApply, LinkApply.Builder> {
    public static final ProtoAdapter<LinkApply> ADAPTER = new LinkApplyAdapter();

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
    public final User applyUser;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer applyCount;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    public LinkApply(Integer owid, User applyUser, Integer applyCount, Integer type) {
        // Creates a message with no unknown fields.
        this(owid, applyUser, applyCount, type, ByteString.EMPTY);
    }

    public LinkApply(Integer owid, User applyUser, Integer applyCount, Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.applyUser = applyUser;
        this.applyCount = applyCount;
        this.type = type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.applyUser = applyUser;
        builder.applyCount = applyCount;
        builder.type = type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LinkApply)) return false;
        LinkApply o = (LinkApply) other;
        // The unknown bytes are compared first, then each field with the null-safe
        // Internal.equals; applyUser is compared through User's equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(applyUser, o.applyUser)
                && Internal.equals(applyCount, o.applyCount)
                && Internal.equals(type, o.type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash. With unknown-field hash
            // h, owid 1, applyUser null, applyCount 2 and type 0, the result is 1874161h + 50727.
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (applyUser != null ? applyUser.hashCode() : 0);
            result = result * 37 + (applyCount != null ? applyCount.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (applyUser != null) builder.append(", applyUser=").append(applyUser);
        if (applyCount != null) builder.append(", applyCount=").append(applyCount);
        if (type != null) builder.append(", type=").append(type);
        // Absent fields are skipped and the first ", " becomes "LinkApply{", so owid 9 with
        // applyCount 4 prints "LinkApply{owid=9, applyCount=4}".
        return builder.replace(0, 2, "LinkApply{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LinkApply, Builder> {
        public Integer owid;
        public User applyUser;
        public Integer applyCount;
        public Integer type;

        public Builder() {
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setApplyUser(User applyUser) {
            this.applyUser = applyUser;
            return this;
        }

        public Builder setApplyCount(Integer applyCount) {
            this.applyCount = applyCount;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        @Override
        public LinkApply build() {
            // Any field not set on the builder stays null and is not encoded.
            return new LinkApply(owid, applyUser, applyCount, type, super.buildUnknownFields());
        }
    }

    private static final class LinkApplyAdapter extends ProtoAdapter<LinkApply> {
        LinkApplyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkApply.class);
        }

        @Override
        public int encodedSize(LinkApply value) {
            // The sizes must agree with encode. A type of 0 still costs 2 bytes, because a
            // non-null field is written even when it holds the default value.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.applyUser != null ? User.ADAPTER.encodedSizeWithTag(2, value.applyUser) : 0)
                    + (value.applyCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.applyCount) : 0)
                    + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LinkApply value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.applyUser != null) User.ADAPTER.encodeWithTag(writer, 2, value.applyUser);
            if (value.applyCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.applyCount);
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
            // The unknown bytes trail the four known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LinkApply decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reading stops when nextTag returns -1 at the end of this message's bytes; for a
            // repeated scalar tag, the last value is kept.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setApplyUser(User.ADAPTER.decode(reader)); break;
                    case 3: builder.setApplyCount(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unrecognised tags are kept instead of dropped, so the message can be
                        // re-encoded without loss.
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
        public LinkApply redact(LinkApply value) {
            Builder builder = value.newBuilder();
            if (builder.applyUser != null) builder.applyUser = User.ADAPTER.redact(builder.applyUser);
            // owid, applyCount and type are kept; only the nested user is redacted, and the
            // unknown fields are removed.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
