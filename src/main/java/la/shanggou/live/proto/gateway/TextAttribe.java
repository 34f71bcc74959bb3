/*
 * Holds eight optional int32 fields (size, color, style, mode, paid, payMethod, hasWish,
 * availableWish) and converts them to and from protobuf bytes through Wire's ProtoAdapter. A
 * TextAttribe never changes after construction. newBuilder() copies its values and unknown fields
 * into a Builder, and build() makes a new instance. The nested adapter handles tags 1 to 8 in
 * order. Unrecognised tags are stored as unknown fields and written back after the known ones, so
 * they survive a decode and re-encode.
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
 * 弹幕文字属性
 */
public final class TextAttribe extends Message<TextAttribe, TextAttribe.Builder> {
    public static final ProtoAdapter<TextAttribe> ADAPTER = new TextAttribeAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * Every field here is a nullable int32. Null means the tag is absent, so it is skipped in
     * size, encoding and toString. A negative value is written as a ten-byte varint.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer size;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer color;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer style;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer mode;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer paid;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer payMethod;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer hasWish;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer availableWish;

    public TextAttribe(Integer size, Integer color, Integer style, Integer mode, Integer paid, Integer payMethod, Integer hasWish, Integer availableWish) {
        // Uses ByteString.EMPTY as unknown fields, so the message carries no extra tags into
        // equals, hashCode or encode.
        this(size, color, style, mode, paid, payMethod, hasWish, availableWish, ByteString.EMPTY);
    }

    public TextAttribe(Integer size, Integer color, Integer style, Integer mode, Integer paid, Integer payMethod, Integer hasWish, Integer availableWish, ByteString unknownFields) {
        // The superclass call comes first and records the adapter and unknown fields. The eight
        // final fields are then set once.
        super(ADAPTER, unknownFields);
        this.size = size;
        this.color = color;
        this.style = style;
        this.mode = mode;
        this.paid = paid;
        this.payMethod = payMethod;
        this.hasWish = hasWish;
        this.availableWish = availableWish;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.size = size;
        builder.color = color;
        builder.style = style;
        builder.mode = mode;
        builder.paid = paid;
        builder.payMethod = payMethod;
        builder.hasWish = hasWish;
        builder.availableWish = availableWish;
        // Unknown fields are copied too, so rebuilding without changes gives a message equal to
        // this one and encoding to the same bytes.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TextAttribe)) return false;
        TextAttribe o = (TextAttribe) other;
        // Unknown fields are compared first, then the eight values in tag order. Internal.equals
        // counts two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(size, o.size)
                && Internal.equals(color, o.color)
                && Internal.equals(style, o.style)
                && Internal.equals(mode, o.mode)
                && Internal.equals(paid, o.paid)
                && Internal.equals(payMethod, o.payMethod)
                && Internal.equals(hasWish, o.hasWish)
                && Internal.equals(availableWish, o.availableWish);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed.
        // Caching is valid because all fields are final. If the real hash is 0, it is recomputed
        // on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are folded in declaration order with multiplier 37, and null adds 0. Eight
            // rounds of multiplication overflow int freely, which just wraps.
            result = result * 37 + (size != null ? size.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (style != null ? style.hashCode() : 0);
            result = result * 37 + (mode != null ? mode.hashCode() : 0);
            result = result * 37 + (paid != null ? paid.hashCode() : 0);
            result = result * 37 + (payMethod != null ? payMethod.hashCode() : 0);
            result = result * 37 + (hasWish != null ? hasWish.hashCode() : 0);
            result = result * 37 + (availableWish != null ? availableWish.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (size != null) builder.append(", size=").append(size);
        if (color != null) builder.append(", color=").append(color);
        if (style != null) builder.append(", style=").append(style);
        if (mode != null) builder.append(", mode=").append(mode);
        if (paid != null) builder.append(", paid=").append(paid);
        if (payMethod != null) builder.append(", payMethod=").append(payMethod);
        if (hasWish != null) builder.append(", hasWish=").append(hasWish);
        if (availableWish != null) builder.append(", availableWish=").append(availableWish);
        // Every present field appends ", name=value", and replace(0, 2, ...) swaps the first ", "
        // for "TextAttribe{". For example, size=14 and mode=2 give "TextAttribe{size=14, mode=2}",
        // and with nothing set the text is "TextAttribe{}".
        return builder.replace(0, 2, "TextAttribe{").append('}').toString();
    }

    /**
     * Mutable counterpart with public fields. Its setters are named after the fields with no set
     * prefix, return this for chaining, and are what decode calls for each tag.
     */
    public static final class Builder extends Message.Builder<TextAttribe, Builder> {
        public Integer size;
        public Integer color;
        public Integer style;
        public Integer mode;
        public Integer paid;
        public Integer payMethod;
        public Integer hasWish;
        public Integer availableWish;

        public Builder() {
        }

        public Builder size(Integer size) {
            this.size = size;
            return this;
        }

        public Builder color(Integer color) {
            this.color = color;
            return this;
        }

        public Builder style(Integer style) {
            this.style = style;
            return this;
        }

        public Builder mode(Integer mode) {
            this.mode = mode;
            return this;
        }

        public Builder paid(Integer paid) {
            this.paid = paid;
            return this;
        }

        public Builder payMethod(Integer payMethod) {
            this.payMethod = payMethod;
            return this;
        }

        public Builder hasWish(Integer hasWish) {
            this.hasWish = hasWish;
            return this;
        }

        public Builder availableWish(Integer availableWish) {
            this.availableWish = availableWish;
            return this;
        }

        @Override
        public TextAttribe build() {
            // Passes all eight values in constructor order, plus the unknown fields gathered on
            // this builder.
            return new TextAttribe(size, color, style, mode, paid, payMethod, hasWish, availableWish, super.buildUnknownFields());
        }
    }

    private static final class TextAttribeAdapter extends ProtoAdapter<TextAttribe> {
        TextAttribeAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, TextAttribe.class);
        }

        @Override
        public int encodedSize(TextAttribe value) {
            // Must equal what encode writes, field for field. Each present int32 costs a one-byte
            // key plus its varint. For example, size=14 takes 1+1 = 2 bytes, color=200 takes 1+2 =
            // 3, together 5. paid=-1 would take 1+10 = 11.
            return (value.size != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.size) : 0)
                    + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.color) : 0)
                    + (value.style != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.style) : 0)
                    + (value.mode != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.mode) : 0)
                    + (value.paid != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.paid) : 0)
                    + (value.payMethod != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.payMethod) : 0)
                    + (value.hasWish != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.hasWish) : 0)
                    + (value.availableWish != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.availableWish) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TextAttribe value) throws IOException {
            // Known fields go out in tag order 1 to 8, and the preserved unknown bytes are
            // appended afterwards as they were read.
            if (value.size != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.size);
            if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.color);
            if (value.style != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.style);
            if (value.mode != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.mode);
            if (value.paid != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.paid);
            if (value.payMethod != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.payMethod);
            if (value.hasWish != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.hasWish);
            if (value.availableWish != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.availableWish);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TextAttribe decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads tags until nextTag returns -1 at the end of this message. A repeated tag
            // overwrites the earlier value, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.size(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.color(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.style(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.mode(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.paid(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.payMethod(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.hasWish(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.availableWish(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // A tag outside 1 to 8 is decoded by its wire type alone and kept on the
                        // builder, so build() attaches it and encode re-emits it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Pairs with beginMessage above. The token restores the reader's limit for any
            // enclosing message.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public TextAttribe redact(TextAttribe value) {
            // All eight values survive, since none is marked redacted. Only the unknown fields are
            // cleared.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
