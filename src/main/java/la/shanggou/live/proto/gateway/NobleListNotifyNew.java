/*
 * Carries a notification with owid, ts, a count and a repeated list of User entries as an
 * immutable Wire protobuf message. The nested adapter converts it to and from bytes. The decoder
 * appends each tag-4 User to the Builder's mutable list, and build then freezes that list through
 * the constructor. Encoding writes the scalar tags 1 to 3, then every User under tag 4, then any
 * unknown fields kept from decoding. Redaction recurses into each User through its own adapter.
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
import java.util.List;

import okio.ByteString;

/**
 * 贵族列表
 */
public final class NobleListNotifyNew extends Message<NobleListNotifyNew, NobleListNotifyNew.Builder> {
    public static final ProtoAdapter<NobleListNotifyNew> ADAPTER = new NobleListNotifyNewAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer owid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long ts;

    /**
     * The count is a separate field from noblemanList, and nothing here checks that it matches the
     * list's size.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer noblemanCountNew;

    /**
     * Repeated field: each element is written as its own tag-4 entry holding a length-prefixed
     * User.
     */
    @WireField(
            tag = 4,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> noblemanList;

    public NobleListNotifyNew(Integer owid, Long ts, Integer noblemanCountNew, List<User> noblemanList) {
        this(owid, ts, noblemanCountNew, noblemanList, ByteString.EMPTY);
    }

    public NobleListNotifyNew(Integer owid, Long ts, Integer noblemanCountNew, List<User> noblemanList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.ts = ts;
        this.noblemanCountNew = noblemanCountNew;
        // Stores an immutable copy, so later changes to the caller's or the builder's list cannot
        // alter a built message; a null list is rejected here.
        this.noblemanList = Internal.immutableCopyOf("noblemanList", noblemanList);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        builder.ts = ts;
        builder.noblemanCountNew = noblemanCountNew;
        // Hands the builder a mutable copy, so editing it leaves this message's frozen list
        // unchanged.
        builder.noblemanList = Internal.copyOf("noblemanList", noblemanList);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof NobleListNotifyNew)) return false;
        NobleListNotifyNew o = (NobleListNotifyNew) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(owid, o.owid)
                && Internal.equals(ts, o.ts)
                && Internal.equals(noblemanCountNew, o.noblemanCountNew)
                && noblemanList.equals(o.noblemanList);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            result = result * 37 + (ts != null ? ts.hashCode() : 0);
            result = result * 37 + (noblemanCountNew != null ? noblemanCountNew.hashCode() : 0);
            // The list is never null after construction, so its hash is taken without a null
            // check, unlike the boxed scalars above.
            result = result * 37 + noblemanList.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        if (ts != null) builder.append(", ts=").append(ts);
        if (noblemanCountNew != null) builder.append(", noblemanCountNew=").append(noblemanCountNew);
        // An empty list is left out of the text, just as null scalars are.
        if (!noblemanList.isEmpty()) builder.append(", noblemanList=").append(noblemanList);
        return builder.replace(0, 2, "NobleListNotifyNew{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NobleListNotifyNew, Builder> {
        public Integer owid;
        public Long ts;
        public Integer noblemanCountNew;
        public List<User> noblemanList;

        public Builder() {
            // Starts with an empty mutable list so decode can append to it directly without
            // calling setNoblemanList.
            noblemanList = Internal.newMutableList();
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setTs(Long ts) {
            this.ts = ts;
            return this;
        }

        public Builder setNoblemanCountNew(Integer noblemanCountNew) {
            this.noblemanCountNew = noblemanCountNew;
            return this;
        }

        /**
         * Stores the caller's list itself rather than a copy; build copies it, so changes made
         * between this call and build still show up.
         */
        public Builder setNoblemanList(List<User> noblemanList) {
            // Rejects a list that contains a null element before it is stored.
            Internal.checkElementsNotNull(noblemanList);
            this.noblemanList = noblemanList;
            return this;
        }

        @Override
        public NobleListNotifyNew build() {
            return new NobleListNotifyNew(owid, ts, noblemanCountNew, noblemanList, super.buildUnknownFields());
        }
    }

    private static final class NobleListNotifyNewAdapter extends ProtoAdapter<NobleListNotifyNew> {
        NobleListNotifyNewAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, NobleListNotifyNew.class);
        }

        @Override
        public int encodedSize(NobleListNotifyNew value) {
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + (value.ts != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.ts) : 0)
                    + (value.noblemanCountNew != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.noblemanCountNew) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(4, value.noblemanList)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NobleListNotifyNew value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            if (value.ts != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.ts);
            if (value.noblemanCountNew != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.noblemanCountNew);
            // Writes the list in its stored order, one tag-4 entry per element.
            User.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.noblemanList);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NobleListNotifyNew decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage once the loop ends.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setTs(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.setNoblemanCountNew(ProtoAdapter.INT32.decode(reader)); break;
                    // Each tag-4 occurrence appends one User, so the input order is kept and
                    // repeats are all retained.
                    case 4: builder.noblemanList.add(User.ADAPTER.decode(reader)); break;
                    default: {
                        // Unrecognized tags are read raw by wire type and stored, so a re-encode
                        // writes them back.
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
        public NobleListNotifyNew redact(NobleListNotifyNew value) {
            Builder builder = value.newBuilder();
            // Replaces each User with its redacted form before the unknown fields are dropped.
            Internal.redactElements(builder.noblemanList, User.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
