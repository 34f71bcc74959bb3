/*
 * Wire protobuf message pairing an optional owid with a repeated list of BlessingbagExt entries
 * under tag 2. The message keeps an immutable copy of the list. newBuilder gives out a separate
 * mutable copy, so editing a builder never changes an existing message. Decoding appends each
 * tag-2 element in order. Encoding and sizing hand the whole list to the repeated form of
 * BlessingbagExt.ADAPTER, which handles each element.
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

public final class BlessingbagGlobalMsgNotify extends Message<BlessingbagGlobalMsgNotify, BlessingbagGlobalMsgNotify.Builder> {
    public static final ProtoAdapter<BlessingbagGlobalMsgNotify> ADAPTER = new GlobalMsgNotifyAdapter();

    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    private static final long serialVersionUID = 0L;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer owid;
    @WireField(tag = 2, adapter = "", label = WireField.Label.REPEATED)
    public final List<BlessingbagExt> ext;

    /**
     * Neither constructor needs the caller to copy the list first, because the full constructor
     * stores an immutable copy.
     */
    public BlessingbagGlobalMsgNotify(Integer owid, List<BlessingbagExt> ext) {
        this(owid, ext, ByteString.EMPTY);
    }

    public BlessingbagGlobalMsgNotify(Integer owid, List<BlessingbagExt> ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.ext = Internal.immutableCopyOf("", ext);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BlessingbagGlobalMsgNotify)) return false;
        BlessingbagGlobalMsgNotify that = (BlessingbagGlobalMsgNotify) other;
        return unknownFields().equals(that.unknownFields())
                && Internal.equals(owid, that.owid)
                && ext.equals(that.ext);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (owid != null ? owid.hashCode() : 0);
            // ext needs no null check here, because the constructor always gives it a list.
            result = result * 37 + ext.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.owid = owid;
        // The builder gets its own mutable copy. Adding to builder.ext therefore leaves this
        // message's immutable list untouched.
        builder.ext = Internal.copyOf("", ext);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (owid != null) builder.append(", owid=").append(owid);
        // The list part is appended only when it has elements, so an empty message prints as
        // "BlessingbagGlobalMsgNotify{}".
        if (!ext.isEmpty()) builder.append("").append(ext);
        return builder.replace(0, 2, "BlessingbagGlobalMsgNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BlessingbagGlobalMsgNotify, Builder> {
        public Integer owid;

        public List<BlessingbagExt> ext;

        public Builder() {
            // The builder starts with an empty mutable list so that decode can append to it right
            // away without a null check.
            ext = Internal.newMutableList();
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setExt(List<BlessingbagExt> ext) {
            // Null elements are rejected here. The list itself is then stored as given, and build
            // later copies it into the message.
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        @Override
        public BlessingbagGlobalMsgNotify build() {
            return new BlessingbagGlobalMsgNotify(owid, ext, super.buildUnknownFields());
        }
    }

    private static final class GlobalMsgNotifyAdapter extends ProtoAdapter<BlessingbagGlobalMsgNotify> {
        GlobalMsgNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BlessingbagGlobalMsgNotify.class);
        }

        @Override
        public int encodedSize(BlessingbagGlobalMsgNotify value) {
            // In the repeated form each element is sized with its own tag-2 prefix and length. An
            // empty list adds 0 bytes.
            return (value.owid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) : 0)
                    + BlessingbagExt.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ext)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BlessingbagGlobalMsgNotify value) throws IOException {
            if (value.owid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            // Each element is written as its own tag-2 record, in list order. An empty list writes
            // nothing.
            BlessingbagExt.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ext);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BlessingbagGlobalMsgNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 record adds one element instead of replacing the last one, so
                        // the order of the elements follows their order in the input.
                        builder.ext.add(BlessingbagExt.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BlessingbagGlobalMsgNotify redact(BlessingbagGlobalMsgNotify value) {
            Builder builder = value.newBuilder();
            // Each element is redacted with BlessingbagExt's rules, which redact its User and drop
            // its unknown fields. This message's own unknown fields are then dropped too. owid is
            // kept.
            Internal.redactElements(builder.ext, BlessingbagExt.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
