/*
 * Represents an immutable protobuf message with an optional INT32 at tag 1 and optional STRINGs at
 * tags 2 and 3, and converts it to and from bytes through Wire. ADAPTER decodes into a Builder and
 * then builds the message, while encode and encodedSize visit the same fields in tag order. Tags
 * the adapter does not know are kept as unknown fields and re-emitted after the known ones, so a
 * decode followed by an encode does not lose them.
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
 * 通用消息
 */
public final class GeneralMessageNotify extends Message<GeneralMessageNotify, GeneralMessageNotify.Builder> {
    /**
     * The constructor passes this single shared adapter to the Message superclass, which uses it
     * for the inherited serialization methods.
     */
    public static final ProtoAdapter<GeneralMessageNotify> ADAPTER = new GeneralMessageNotifyAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String event;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String json;

    public GeneralMessageNotify(Integer type, String event, String json) {
        this(type, event, json, ByteString.EMPTY);
    }

    /**
     * A null field means the field is absent on the wire; the shorter constructor supplies
     * ByteString.EMPTY for unknown fields.
     */
    public GeneralMessageNotify(Integer type, String event, String json, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.event = event;
        this.json = json;
    }

    @Override
    public Builder newBuilder() {
        // Copies the values and unknown fields into a fresh Builder, so changes to the builder
        // leave this message as it is.
        Builder builder = new Builder();
        builder.type = type;
        builder.event = event;
        builder.json = json;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GeneralMessageNotify)) return false;
        GeneralMessageNotify o = (GeneralMessageNotify) other;
        // Unknown fields take part in equality, so messages with equal type, event and json but
        // different unrecognised tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(event, o.event)
                && Internal.equals(json, o.json);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not computed, so a
        // hash that really is 0 is recomputed each time. Example: unknown-field hash h with only
        // type = 1 gives ((h*37+1)*37)*37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (event != null ? event.hashCode() : 0);
            result = result * 37 + (json != null ? json.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field adds ", name=value", and replace turns the first ", " into the
        // prefix, so type = 1 alone prints "GeneralMessageNotify{type=1}" and an all-null message
        // prints "GeneralMessageNotify{}".
        if (type != null) builder.append(", type=").append(type);
        if (event != null) builder.append(", event=").append(event);
        if (json != null) builder.append(", json=").append(json);
        return builder.replace(0, 2, "GeneralMessageNotify{").append('}').toString();
    }

    /**
     * Mutable builder with public fields and setters that return this; build attaches the unknown
     * fields it has collected.
     */
    public static final class Builder extends Message.Builder<GeneralMessageNotify, Builder> {
        public Integer type;
        public String event;
        public String json;

        public Builder() {
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setEvent(String event) {
            this.event = event;
            return this;
        }

        public Builder setJson(String json) {
            this.json = json;
            return this;
        }

        @Override
        public GeneralMessageNotify build() {
            return new GeneralMessageNotify(type, event, json, super.buildUnknownFields());
        }
    }

    private static final class GeneralMessageNotifyAdapter extends ProtoAdapter<GeneralMessageNotify> {
        GeneralMessageNotifyAdapter() {
            // LENGTH_DELIMITED because the message is written with a length prefix when it is
            // nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, GeneralMessageNotify.class);
        }

        @Override
        public int encodedSize(GeneralMessageNotify value) {
            // Must equal the bytes encode writes, since an enclosing message's length prefix comes
            // from it. A STRING is counted in UTF-8 bytes, not characters: three characters of
            // three bytes each cost 1 + 1 + 9 = 11 bytes.
            return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
                    + (value.event != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.event) : 0)
                    + (value.json != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.json) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GeneralMessageNotify value) throws IOException {
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            if (value.event != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.event);
            if (value.json != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.json);
            // Unknown fields are written last, as the raw bytes they were read as.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GeneralMessageNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage's token must be handed to endMessage after nextTag returns -1; if a tag
            // repeats, the later value replaces the earlier one.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setEvent(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setJson(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // An unrecognised tag is decoded with the raw adapter for its wire
                        // encoding and kept on the builder instead of being discarded.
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
        public GeneralMessageNotify redact(GeneralMessageNotify value) {
            // Redaction only strips unknown fields; type, event and json come through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
