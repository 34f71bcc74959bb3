/*
 * Holds an immutable protobuf message with three optional fields, an INT32 at tag 1, a FLOAT at
 * tag 2 and a STRING at tag 3, and converts it to and from bytes through the Wire library. Callers
 * make instances with the Builder or the constructors, and ADAPTER does all encoding and decoding.
 * decode fills a Builder one field at a time and then calls build, while encode and encodedSize
 * walk the same fields in tag order. Tags the adapter does not recognise are kept as unknown
 * fields, so a message that is read and written again still carries them.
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
 * 暴击礼物
 */
public final class CriticismGift extends Message<CriticismGift, CriticismGift.Builder> {
    /**
     * Every instance shares this adapter: the constructor hands it to the Message superclass, so
     * inherited methods such as encode can reach it.
     */
    public static final ProtoAdapter<CriticismGift> ADAPTER = new CriticismGiftAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer multiple;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float duration;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String desc;

    public CriticismGift(Integer multiple, Float duration, String desc) {
        this(multiple, duration, desc, ByteString.EMPTY);
    }

    /**
     * A null field means the field is absent on the wire; the shorter constructor passes
     * ByteString.EMPTY when there are no unknown fields.
     */
    public CriticismGift(Integer multiple, Float duration, String desc, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.multiple = multiple;
        this.duration = duration;
        this.desc = desc;
    }

    @Override
    public Builder newBuilder() {
        // Copies the current values and unknown fields into a fresh Builder, so changes to the
        // builder leave this message untouched.
        Builder builder = new Builder();
        builder.multiple = multiple;
        builder.duration = duration;
        builder.desc = desc;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CriticismGift)) return false;
        CriticismGift o = (CriticismGift) other;
        // Unknown fields count toward equality: two messages with the same three values but
        // different unrecognised tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(multiple, o.multiple)
                && Internal.equals(duration, o.duration)
                && Internal.equals(desc, o.desc);
    }

    @Override
    public int hashCode() {
        // The result is cached in the hashCode field inherited from Message, and 0 means not yet
        // computed, so a message whose hash really is 0 recomputes it on every call. Example: with
        // unknown-field hash h and only multiple = 2 set, the result is ((h*37+2)*37+0)*37+0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (multiple != null ? multiple.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (desc != null ? desc.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field adds a leading ", ", and replace(0, 2, ...) turns the first one into
        // the class prefix, so multiple = 3 alone gives "CriticismGift{multiple=3}". When every
        // field is null the buffer is empty, replace clamps its end to 0, and the result is
        // "CriticismGift{}".
        if (multiple != null) builder.append(", multiple=").append(multiple);
        if (duration != null) builder.append(", duration=").append(duration);
        if (desc != null) builder.append(", desc=").append(desc);
        return builder.replace(0, 2, "CriticismGift{").append('}').toString();
    }

    /**
     * Mutable counterpart of the message with public fields. Each setter returns this for
     * chaining, and build copies the values and any collected unknown fields into a new immutable
     * message.
     */
    public static final class Builder extends Message.Builder<CriticismGift, Builder> {
        public Integer multiple;
        public Float duration;
        public String desc;

        public Builder() {
        }

        public Builder setMultiple(Integer multiple) {
            this.multiple = multiple;
            return this;
        }

        public Builder setDuration(Float duration) {
            this.duration = duration;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        @Override
        public CriticismGift build() {
            return new CriticismGift(multiple, duration, desc, super.buildUnknownFields());
        }
    }

    private static final class CriticismGiftAdapter extends ProtoAdapter<CriticismGift> {
        CriticismGiftAdapter() {
            // LENGTH_DELIMITED because a message embedded in another one is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, CriticismGift.class);
        }

        @Override
        public int encodedSize(CriticismGift value) {
            // Must count exactly the bytes that encode writes, because the length prefix of an
            // enclosing message is taken from it. Example: multiple = 5 costs 2 bytes (tag and a
            // one-byte varint), any duration costs 5 (tag and four bytes), and desc "ab" costs 4
            // (tag, length 2, two bytes).
            return (value.multiple != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.multiple) : 0)
                    + (value.duration != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.duration) : 0)
                    + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.desc) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CriticismGift value) throws IOException {
            if (value.multiple != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.multiple);
            if (value.duration != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.duration);
            if (value.desc != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.desc);
            // Unknown fields go last, written back as the raw bytes they were read as.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CriticismGift decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage after the loop, and nextTag
            // returns -1 once this message's bytes are used up. If a tag appears twice, the later
            // value wins, because each case only calls the setter.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setMultiple(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setDuration(ProtoAdapter.FLOAT.decode(reader)); break;
                    case 3: builder.setDesc(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored in the builder instead of being dropped, so a later encode
                        // writes it back.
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
        public CriticismGift redact(CriticismGift value) {
            // Redaction only drops unknown fields; none of the three known fields is treated as
            // redacted, so their values survive.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
