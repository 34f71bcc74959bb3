/*
 * Immutable protocol-buffer message with a required int32 action under tag 1 and an optional
 * string txt under tag 2, read and written with the Wire library. Messages come from Builder or
 * from the nested adapter, whose decode fills a Builder tag by tag and then calls build, so input
 * without tag 1 fails to decode. Bytes under unrecognized tags are kept in unknownFields, written
 * back on encode and counted by equals and hashCode, while redact drops them.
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

public final class AnchorIndicateNotify extends Message<AnchorIndicateNotify, AnchorIndicateNotify.Builder> {
    public static final ProtoAdapter<AnchorIndicateNotify> ADAPTER = new ProtoAdapter_AnchorIndicateNotify();

    private static final long serialVersionUID = 0L;

    /**
     * Declared defaults that neither the constructors nor Builder apply, so an unset txt stays
     * null rather than empty.
     */
    public static final Integer DEFAULT_ACTION = 0;

    public static final String DEFAULT_TXT = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer action;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String txt;

    /**
     * Starts with no unknown fields and, unlike Builder.build, does not check that action is
     * non-null.
     */
    public AnchorIndicateNotify(Integer action, String txt) {
        this(action, txt, ByteString.EMPTY);
    }

    public AnchorIndicateNotify(Integer action, String txt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.action = action;
        this.txt = txt;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.action = action;
        builder.txt = txt;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnchorIndicateNotify)) return false;
        AnchorIndicateNotify o = (AnchorIndicateNotify) other;
        // action is required, so it is compared with plain equals; txt may be null on either side
        // and goes through Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && action.equals(o.action)
                && Internal.equals(txt, o.txt);
    }

    @Override
    public int hashCode() {
        // Caches the result in the inherited hashCode field with 0 meaning not yet computed, so a
        // message whose hash really is 0 recomputes on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + action.hashCode();
            result = result * 37 + (txt != null ? txt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", action=").append(action);
        if (txt != null) builder.append(", txt=").append(txt);
        // Every appended part starts with a comma and space, so replacing the first two characters
        // yields e.g. AnchorIndicateNotify{action=3, txt=hi}.
        return builder.replace(0, 2, "AnchorIndicateNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AnchorIndicateNotify, Builder> {
        public Integer action;

        public String txt;

        public Builder() {
        }

        public Builder setAction(Integer action) {
            this.action = action;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        @Override
        public AnchorIndicateNotify build() {
            // A null action, including from decoded input that never held tag 1, makes build throw
            // instead of returning a message.
            if (action == null) {
                throw Internal.missingRequiredFields();
            }
            return new AnchorIndicateNotify(action, txt, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AnchorIndicateNotify extends ProtoAdapter<AnchorIndicateNotify> {
        ProtoAdapter_AnchorIndicateNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, AnchorIndicateNotify.class);
        }

        @Override
        public int encodedSize(AnchorIndicateNotify value) {
            // Must agree with encode: the action field is always counted, txt only when non-null,
            // then the unknown bytes at their raw length.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.action)
                    + (value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.txt) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AnchorIndicateNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.action);
            if (value.txt != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txt);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AnchorIndicateNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag gives -1 at the end of this message; a tag seen twice simply overwrites the
            // earlier value through its setter.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: builder.setAction(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setTxt(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognized tags are read with the raw adapter for their wire encoding
                        // and kept, so they survive a decode and re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AnchorIndicateNotify redact(AnchorIndicateNotify value) {
            // Keeps action and txt but clears unknown fields, so the copy encodes only the two
            // declared fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
