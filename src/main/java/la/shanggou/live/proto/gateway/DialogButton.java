/*
 * Represents an immutable protobuf message with two optional STRING fields at tags 1 and 2 and an
 * optional INT32 at tag 3, and converts it to and from bytes through Wire. ADAPTER decodes into a
 * Builder and then builds the message, while encode and encodedSize visit the same three fields in
 * tag order. Unrecognised tags are kept as unknown fields and written back after the known ones,
 * so they survive a round trip.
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
 * 弹窗按钮
 */
public final class DialogButton extends Message<DialogButton, DialogButton.Builder> {
    /**
     * The constructor passes this shared adapter to the Message superclass so that inherited
     * serialization methods can use it.
     */
    public static final ProtoAdapter<DialogButton> ADAPTER = new DialogButtonAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String button;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String url;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer action;

    public DialogButton(String button, String url, Integer action) {
        this(button, url, action, ByteString.EMPTY);
    }

    /**
     * A null field means absent on the wire; the shorter constructor supplies ByteString.EMPTY for
     * unknown fields.
     */
    public DialogButton(String button, String url, Integer action, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.button = button;
        this.url = url;
        this.action = action;
    }

    @Override
    public Builder newBuilder() {
        // Copies the values and unknown fields into a fresh Builder, so edits to the builder never
        // touch this message.
        Builder builder = new Builder();
        builder.button = button;
        builder.url = url;
        builder.action = action;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DialogButton)) return false;
        DialogButton o = (DialogButton) other;
        // Messages that match on button, url and action but differ in unknown fields are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(button, o.button)
                && Internal.equals(url, o.url)
                && Internal.equals(action, o.action);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not computed yet, so a
        // true hash of 0 is recomputed on every call. Example: unknown-field hash h with only
        // action = 1 gives ((h*37)*37)*37+1.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (button != null ? button.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field appends ", name=value", and replace swaps the first ", " for the
        // prefix, so button "OK" alone prints "DialogButton{button=OK}" and an all-null message
        // prints "DialogButton{}".
        if (button != null) builder.append(", button=").append(button);
        if (url != null) builder.append(", url=").append(url);
        if (action != null) builder.append(", action=").append(action);
        return builder.replace(0, 2, "DialogButton{").append('}').toString();
    }

    /**
     * Mutable builder with public fields and chaining setters; build passes the collected unknown
     * fields to the new message.
     */
    public static final class Builder extends Message.Builder<DialogButton, Builder> {
        public String button;
        public String url;
        public Integer action;

        public Builder() {
        }

        public Builder setButton(String button) {
            this.button = button;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setAction(Integer action) {
            this.action = action;
            return this;
        }

        @Override
        public DialogButton build() {
            return new DialogButton(button, url, action, super.buildUnknownFields());
        }
    }

    private static final class DialogButtonAdapter extends ProtoAdapter<DialogButton> {
        DialogButtonAdapter() {
            // LENGTH_DELIMITED because a DialogButton nested in another message is written with a
            // length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, DialogButton.class);
        }

        @Override
        public int encodedSize(DialogButton value) {
            // Has to equal the bytes that encode produces, because an enclosing message uses it
            // for its length prefix. Example: button "OK" costs 4 bytes (tag, length 2, two
            // bytes), and action = -1 costs 11 because a negative INT32 is written as a ten-byte
            // varint after its one-byte tag.
            return (value.button != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.button) : 0)
                    + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.url) : 0)
                    + (value.action != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.action) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DialogButton value) throws IOException {
            if (value.button != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.button);
            if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.url);
            if (value.action != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.action);
            // Unknown fields are appended after the known ones, exactly as they were read.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DialogButton decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage's token has to reach endMessage once nextTag returns -1; a tag that
            // appears twice keeps its later value.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setButton(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setAction(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // An unrecognised tag is decoded with the raw adapter for its wire
                        // encoding and kept on the builder so it is re-emitted later.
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
        public DialogButton redact(DialogButton value) {
            // Only unknown fields are removed; button, url and action keep their values.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
