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

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer color;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer payMethod;

    public TextAttribe(Integer color, Integer payMethod) {
        this(color, payMethod, ByteString.EMPTY);
    }

    public TextAttribe(Integer color, Integer payMethod, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.color = color;
        this.payMethod = payMethod;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.color = color;
        builder.payMethod = payMethod;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TextAttribe)) return false;
        TextAttribe o = (TextAttribe) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(color, o.color)
                && Internal.equals(payMethod, o.payMethod);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (payMethod != null ? payMethod.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (color != null) builder.append(", color=").append(color);
        if (payMethod != null) builder.append(", payMethod=").append(payMethod);
        return builder.replace(0, 2, "TextAttribe{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<TextAttribe, Builder> {
        public Integer color;
        public Integer payMethod;

        public Builder() {
        }

        public Builder setColor(Integer color) {
            this.color = color;
            return this;
        }

        public Builder setPayMethod(Integer payMethod) {
            this.payMethod = payMethod;
            return this;
        }

        @Override
        public TextAttribe build() {
            return new TextAttribe(color, payMethod, super.buildUnknownFields());
        }
    }

    private static final class TextAttribeAdapter extends ProtoAdapter<TextAttribe> {
        TextAttribeAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, TextAttribe.class);
        }

        @Override
        public int encodedSize(TextAttribe value) {
            return (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.color) : 0)
                    + (value.payMethod != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.payMethod) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TextAttribe value) throws IOException {
            if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.color);
            if (value.payMethod != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payMethod);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TextAttribe decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setColor(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setPayMethod(ProtoAdapter.INT32.decode(reader)); break;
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

        @Override
        public TextAttribe redact(TextAttribe value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
