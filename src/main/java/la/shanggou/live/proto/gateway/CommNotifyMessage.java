/*
 * Represents a notification as an immutable Wire protobuf message, with a required title, content
 * and numeric type plus optional model, uid and ext. Builder gathers the fields, and build
 * succeeds only when the three required ones are present. Adapter writes title, content, type,
 * model, uid and ext under tags 1 to 6, skipping any optional field that is null. It decodes by
 * filling a Builder, so parsed messages meet the same requirement. Tags outside 1 to 6 survive
 * decoding as unknown fields and are written back after the known ones.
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

public final class CommNotifyMessage extends Message<CommNotifyMessage, CommNotifyMessage.Builder> {
    public static final ProtoAdapter<CommNotifyMessage> ADAPTER = new Adapter();
    /**
     * Schema defaults; build never falls back to them, so a null required field still fails.
     */
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_EXT = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    public static final Integer DEFAULT_UID = Integer.valueOf(0);
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2)
    public final String content;
    /**
     * Optional; null means absent, and the field is then left out of the encoding, the size and
     * the hash.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String ext;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String model;
    /**
     * Required, like title and content; build rejects a message without it.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 1)
    public final String title;
    /**
     * Optional; when null, it is neither encoded nor counted in the size.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer uid;
    private static final long serialVersionUID = 0;

    public static final class Builder extends Message.Builder<CommNotifyMessage, Builder> {
        public String content;
        public String ext;
        public String model;
        public Integer type;
        public String title;
        public Integer uid;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public CommNotifyMessage build() {
            // Required fields are checked in the order title, content, type; the optional model,
            // uid and ext may stay null.
            if (this.title == null) {
                throw Internal.missingRequiredFields();
            } else if (this.content == null) {
                throw Internal.missingRequiredFields();
            } else if (this.type != null) {
                // Argument order follows tag order 1 to 6, not the order of the field
                // declarations.
                return new CommNotifyMessage(this.title, this.content, this.type, this.model, this.uid, this.ext, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields();
            }
        }
    }

    private static final class Adapter extends ProtoAdapter<CommNotifyMessage> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, CommNotifyMessage.class);
        }

        @Override
        public int encodedSize(CommNotifyMessage value) {
            int i;
            // Required fields always count, while each optional field adds its tagged size only
            // when non-null, mirroring encode so Wire's length prefix is right. For example, title
            // "hi", content "ok" and type 1 with nothing else give 4 + 4 + 2 = 10 bytes, plus any
            // unknown bytes.
            int size = ((ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.type)) + (value.model != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.model) : 0);
            // The reused i holds uid's size and then ext's, each zero when that field is null.
            if (value.uid != null) {
                i = ProtoAdapter.INT32.encodedSizeWithTag(5, value.uid);
            } else {
                i = 0;
            }
            size += i;
            if (value.ext != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(6, value.ext);
            } else {
                i = 0;
            }
            return size + i + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CommNotifyMessage value) throws IOException {
            // Required fields are written unconditionally in tag order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.type);
            // A null optional field emits no tag at all, so a decoder sees it as absent rather
            // than as a default.
            if (value.model != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.model);
            }
            if (value.uid != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.uid);
            }
            if (value.ext != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ext);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CommNotifyMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be returned to endMessage when the tags are
            // exhausted.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // A value of -1 from nextTag marks the end of this message's bytes.
                if (tag != -1) {
                    FieldEncoding fieldEncoding;
                    switch (tag) {
                        case 1:
                            // Each setter overwrites, so if a tag repeats, the last value read
                            // wins.
                            builder.setTitle(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setContent(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setType(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.setModel(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 5:
                            builder.setUid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setExt(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Tags outside 1 to 6 are read raw with their wire encoding and kept
                            // for re-encoding.
                            fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // Fails in build if title, content or type never appeared in the input.
                    return builder.build();
                }
            }
        }

        @Override
        public CommNotifyMessage redact(CommNotifyMessage value) {
            // Redaction strips unknown fields only; all six declared fields are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public CommNotifyMessage(String title, String content, Integer type, String model, Integer uid, String ext) {
        // No unknown fields; only the set tags are encoded.
        this(title, content, type, model, uid, ext, ByteString.EMPTY);
    }

    public CommNotifyMessage(String title, String content, Integer type, String model, Integer uid, String ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.content = content;
        this.type = type;
        this.model = model;
        this.uid = uid;
        this.ext = ext;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.title = this.title;
        builder.content = this.content;
        builder.type = this.type;
        builder.model = this.model;
        builder.uid = this.uid;
        builder.ext = this.ext;
        // Unknown fields are copied so that a rebuilt message still carries them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof CommNotifyMessage)) {
            return false;
        }
        CommNotifyMessage o = (CommNotifyMessage) other;
        // title, content and type are compared directly, relying on build having made them
        // non-null. model, uid and ext go through the null-safe Internal.equals, so two nulls
        // count as equal.
        if (!(unknownFields().equals(o.unknownFields()) && this.title.equals(o.title) && this.content.equals(o.content) && this.type.equals(o.type) && Internal.equals(this.model, o.model) && Internal.equals(this.uid, o.uid))) {
            z = false;
        } else if (!Internal.equals(this.ext, o.ext)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero in the inherited hashCode field means not yet computed; a real zero result is
        // recomputed on every call.
        if (result != 0) {
            return result;
        }
        int i;
        // Fields fold in tag order with multiplier 37, and a null optional field contributes 0.
        result = ((((((((unknownFields().hashCode() * 37) + this.title.hashCode()) * 37) + this.content.hashCode()) * 37) + this.type.hashCode()) * 37) + (this.model != null ? this.model.hashCode() : 0)) * 37;
        if (this.uid != null) {
            i = this.uid.hashCode();
        } else {
            i = 0;
        }
        // i2 holds the running total through uid before ext's share is added.
        int i2 = (result + i) * 37;
        if (this.ext != null) {
            i = this.ext.hashCode();
        } else {
            i = 0;
        }
        result = i2 + i;
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", content=");
        builder.append(this.content);
        builder.append(", type=");
        builder.append(this.type);
        // Optional fields are printed only when set, so a null value leaves no label.
        if (this.model != null) {
            builder.append(", model=");
            builder.append(this.model);
        }
        if (this.uid != null) {
            builder.append(", uid=");
            builder.append(this.uid);
        }
        if (this.ext != null) {
            builder.append("");
            builder.append(this.ext);
        }
        // The text always begins with ", title=", and its first two characters are swapped for the
        // prefix, giving CommNotifyMessage{title=... closed by the brace appended next.
        builder.replace(0, 2, "CommNotifyMessage{");
        builder.append('}');
        return builder.toString();
    }
}
