/*
 * Wire protobuf message for one blessing-bag entry, holding a nested User, a text, a colour and an
 * attribute id, all optional. Instances are immutable; changes go through newBuilder, the setters
 * and build. ADAPTER turns instances into bytes and back, and redacts them. Decoding fills a
 * Builder tag by tag and keeps any tag it does not know as unknown fields, so those bytes survive
 * a decode and re-encode. equals, hashCode, the size, encode and redact all treat a null field as
 * absent.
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

public final class BlessingbagExt extends Message<BlessingbagExt, BlessingbagExt.Builder> {
    /**
     * Single shared codec that this message and its Builder hand to the Message base.
     * BlessingbagGlobalMsgNotify also uses it for each element of its repeated list.
     */
    public static final ProtoAdapter<BlessingbagExt> ADAPTER = new ExtAdapter();

    /**
     * Proto default values. build and decode never put them into a field, so a field missing from
     * the input reads as null, not as these values.
     */
    public static final Integer DEFAULT_COLOR = Integer.valueOf(0);

    public static final String DEFAULT_TXT = "";

    public static final Integer DEFAULT_ATTRID = Integer.valueOf(0);

    private static final long serialVersionUID = 0L;

    /**
     * Tags run user=1, txt=2, color=3, attrId=4. The order the fields are declared in does not
     * matter, because encode writes in tag order.
     */
    @WireField(tag = 1, adapter = "la.shanggou.live.proto.gateway.User#ADAPTER")
    public final User user;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer color;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String txt;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer attrId;

    public BlessingbagExt(User user, String txt, Integer color, Integer attrId) {
        this(user, txt, color, attrId, ByteString.EMPTY);
    }

    public BlessingbagExt(User user, String txt, Integer color, Integer attrId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user = user;
        this.txt = txt;
        this.color = color;
        this.attrId = attrId;
    }

    @Override
    public boolean equals(Object other) {
        // The unknown fields count too, so two messages with the same known fields but different
        // extra bytes are not equal.
        if (other == this) return true;
        if (!(other instanceof BlessingbagExt)) return false;
        BlessingbagExt that = (BlessingbagExt) other;
        return unknownFields().equals(that.unknownFields())
                && Internal.equals(user, that.user)
                && Internal.equals(txt, that.txt)
                && Internal.equals(color, that.color)
                && Internal.equals(attrId, that.attrId);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". If
        // the computed value happens to be 0, it is worked out again on every call, which still
        // gives the same answer.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each null field adds 0 before the next multiply by 37. This keeps the hash
            // consistent with equals, which treats two nulls as equal.
            result = result * 37 + (user != null ? user.hashCode() : 0);
            result = result * 37 + (txt != null ? txt.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (attrId != null ? attrId.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user = user;
        builder.txt = txt;
        builder.color = color;
        builder.attrId = attrId;
        // Carrying the unknown fields over means an unchanged builder rebuilds a message that is
        // equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every part starts with ", ". The replace below swaps the first two characters for the
        // class name. With only txt="hi" set, ", txt=hi" becomes "BlessingbagExt{txt=hi}". With
        // nothing set, the result is "BlessingbagExt{}".
        if (user != null) builder.append(", user=").append(user);
        if (txt != null) builder.append(", txt=").append(txt);
        if (color != null) builder.append(", color=").append(color);
        if (attrId != null) builder.append(", attrId=").append(attrId);
        return builder.replace(0, 2, "BlessingbagExt{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BlessingbagExt, Builder> {
        public User user;

        public Integer color;

        public String txt;

        public Integer attrId;

        public Builder() {
        }

        public Builder setColor(Integer color) {
            this.color = color;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public Builder setAttrId(Integer attrId) {
            this.attrId = attrId;
            return this;
        }

        @Override
        public BlessingbagExt build() {
            // No field is required, so build never throws. Any field that was not set stays null.
            return new BlessingbagExt(user, txt, color, attrId, super.buildUnknownFields());
        }
    }

    private static final class ExtAdapter extends ProtoAdapter<BlessingbagExt> {
        ExtAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BlessingbagExt.class);
        }

        @Override
        public int encodedSize(BlessingbagExt value) {
            // This must equal the number of bytes encode writes, so each term uses the same null
            // check and tag as encode. Swapping the tags here and in encode would break the
            // framing for readers.
            return (value.user != null ? User.ADAPTER.encodedSizeWithTag(1, value.user) : 0)
                    + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.color) : 0)
                    + (value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.txt) : 0)
                    + (value.attrId != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.attrId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BlessingbagExt value) throws IOException {
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 1, value.user);
            if (value.txt != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txt);
            if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.color);
            if (value.attrId != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.attrId);
            // Unknown fields are written back unchanged after the known tags, so tags this class
            // does not know still round-trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BlessingbagExt decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message's bytes. If a tag appears twice, its
            // setter runs twice and the last value wins.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setTxt(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setColor(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setAttrId(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // An unrecognised tag is read as raw data of its wire type and kept in the
                        // builder. Without this step its bytes would not be consumed and the loop
                        // would lose its place.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            // Closes the length-delimited scope opened by beginMessage. The token must be the one
            // returned for this same message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BlessingbagExt redact(BlessingbagExt value) {
            Builder builder = value.newBuilder();
            // Only the nested User is passed to its own redactor. txt, color and attrId are copied
            // as they are, and the unknown fields are dropped below.
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
