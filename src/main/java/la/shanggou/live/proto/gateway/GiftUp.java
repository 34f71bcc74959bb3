/*
 * Defines an immutable protobuf message on the Square Wire runtime. It has two required int32
 * fields, owid and gid (tags 1 and 2), and five optional fields: attrId, count and playerType as
 * int32, and txt and ext as strings (tags 3–7). GiftUpBuilder.build() refuses to create a message
 * without owid and gid. ADAPTER turns messages into bytes and back: it skips null optional fields
 * on output and keeps unrecognised tags as unknown fields on input. newBuilder copies a message
 * back into a builder, which is how redact makes a copy without the unknown fields.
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

public final class GiftUp extends Message<GiftUp, GiftUp.GiftUpBuilder> {
    /**
     * The one adapter passed to the superclass constructor; every size computation, encode and
     * decode of GiftUp goes through it.
     */
    public static final ProtoAdapter<GiftUp> ADAPTER = new GiftUpAdapter();

    /**
     * Zero and empty-string defaults. decode below never substitutes them, so an optional field
     * missing from the input stays null.
     */
    public static final Integer DEFAULT_OWID  = 0;
    public static final Integer DEFAULT_GID  = 0;
    public static final Integer DEFAULT_ATTRID  = 0;
    public static final Integer DEFAULT_COUNT  = 0;
    public static final String DEFAULT_TXT  = "";
    public static final String DEFAULT_EXT  = "";
    public static final Integer DEFAULT_PLAYERTYPE  = 0;

    private static final long serialVersionUID = 0L;

    /**
     * owid and gid are read with plain equals, hashCode and encode below, so a message needs both
     * set; build() only returns a message when they are.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer owid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer gid;

    /**
     * For the optional fields, null means absent, and both encodedSize and encode skip a null
     * field rather than writing a default.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer attrId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer count;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String txt;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String ext;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 7
    )
    public final Integer playerType;

    public GiftUp(Integer owid, Integer gid, Integer attrId, Integer count, String txt, String ext, Integer playerType) {
        this(owid, gid, attrId, count, txt, ext, playerType, ByteString.EMPTY);
    }

    /**
     * Stores the values as given. unknownFields holds the raw bytes of tags this class does not
     * know, and the adapter appends them after the known fields.
     */
    public GiftUp(Integer owid, Integer gid, Integer attrId, Integer count, String txt, String ext, Integer playerType, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.gid = gid;
        this.attrId = attrId;
        this.count = count;
        this.txt = txt;
        this.ext = ext;
        this.playerType = playerType;
    }

    @Override
    public GiftUp.GiftUpBuilder newBuilder() {
        GiftUp.GiftUpBuilder builder = new GiftUp.GiftUpBuilder();
        builder.owid = this.owid;
        builder.gid = this.gid;
        builder.attrId = this.attrId;
        builder.count = this.count;
        builder.txt = this.txt;
        builder.ext = this.ext;
        builder.playerType = this.playerType;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof GiftUp)) {
            return false;
        } else {
            GiftUp o = (GiftUp)other;
            // Unknown fields are compared first, so two messages with the same known fields but
            // different unrecognised tags are unequal. Required fields use plain equals; optional
            // ones use the null-tolerant Internal.equals.
            return !this.unknownFields().equals(o.unknownFields())?false:(!this.owid.equals(o.owid)?false:(!this.gid.equals(o.gid)?false:(!Internal.equals(this.attrId, o.attrId)?false:(!Internal.equals(this.count, o.count)?false:(!Internal.equals(this.txt, o.txt)?false:(!Internal.equals(this.ext, o.ext)?false:Internal.equals(this.playerType, o.playerType)))))));
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that works out to 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.gid.hashCode();
            result = result * 37 + (this.attrId != null?this.attrId.hashCode():0);
            result = result * 37 + (this.count != null?this.count.hashCode():0);
            result = result * 37 + (this.txt != null?this.txt.hashCode():0);
            result = result * 37 + (this.ext != null?this.ext.hashCode():0);
            result = result * 37 + (this.playerType != null?this.playerType.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", owid=");
        builder.append(this.owid);
        builder.append("");
        builder.append(this.gid);
        if(this.attrId != null) {
            builder.append(", attrId=");
            builder.append(this.attrId);
        }

        if(this.count != null) {
            builder.append(", count=");
            builder.append(this.count);
        }

        if(this.txt != null) {
            builder.append(", txt=");
            builder.append(this.txt);
        }

        if(this.ext != null) {
            builder.append("");
            builder.append(this.ext);
        }

        if(this.playerType != null) {
            builder.append(", playerType=");
            builder.append(this.playerType);
        }

        // Swaps the leading ", " of the first append for "GiftUp{", so ", owid=5…" becomes
        // "GiftUp{owid=5…" before the closing brace is added.
        return builder.replace(0, 2, "GiftUp{").append('}').toString();
    }

    private static final class GiftUpAdapter extends ProtoAdapter<GiftUp> {
        GiftUpAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GiftUp.class);
        }

        @Override
        public GiftUp redact(GiftUp value) {
            GiftUp.GiftUpBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        @Override
        public int encodedSize(GiftUp value) {
            // Must match the bytes that encode writes. Each present field costs its tag key plus
            // its value: owid=5 takes 2 bytes, owid=300 takes 3, and a negative int32 takes 11
            // because it is written as a ten-byte varint. Null optional fields add nothing.
            return INT32.encodedSizeWithTag(1, value.owid) +
                    INT32.encodedSizeWithTag(2, value.gid) +
                    (value.attrId != null?INT32.encodedSizeWithTag(3, value.attrId):0) +
                    (value.count != null?INT32.encodedSizeWithTag(4, value.count):0) +
                    (value.txt != null?STRING.encodedSizeWithTag(5, value.txt):0) +
                    (value.ext != null?STRING.encodedSizeWithTag(6, value.ext):0) +
                    (value.playerType != null?INT32.encodedSizeWithTag(7, value.playerType):0) +
                    value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GiftUp value) throws IOException {
            // Required fields are written unconditionally, then each optional field only when
            // non-null, in tag order. The stored unknown-field bytes go last, unchanged.
            INT32.encodeWithTag(writer, 1, value.owid);
            INT32.encodeWithTag(writer, 2, value.gid);
            if(value.attrId != null) {
                INT32.encodeWithTag(writer, 3, value.attrId);
            }

            if(value.count != null) {
                INT32.encodeWithTag(writer, 4, value.count);
            }

            if(value.txt != null) {
                STRING.encodeWithTag(writer, 5, value.txt);
            }

            if(value.ext != null) {
                STRING.encodeWithTag(writer, 6, value.ext);
            }

            if(value.playerType != null) {
                INT32.encodeWithTag(writer, 7, value.playerType);
            }

            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GiftUp decode(ProtoReader reader) throws IOException {
            // Reads tag by tag into a builder until nextTag returns -1, then closes with the
            // beginMessage token and builds. build() throws if tag 1 or 2 never appeared. A
            // repeated tag overwrites the earlier value, so the last occurrence wins.
            GiftUp.GiftUpBuilder builder = new GiftUp.GiftUpBuilder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.setOwid(INT32.decode(reader));
                        break;
                    case 2:
                        builder.setGid(INT32.decode(reader));
                        break;
                    case 3:
                        builder.setAttrId(INT32.decode(reader));
                        break;
                    case 4:
                        builder.setCount(INT32.decode(reader));
                        break;
                    case 5:
                        builder.setTxt(STRING.decode(reader));
                        break;
                    case 6:
                        builder.setExt(STRING.decode(reader));
                        break;
                    case 7:
                        builder.setPlayerType(INT32.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is decoded raw with its own wire encoding and kept
                        // as an unknown field, so re-encoding preserves it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }

    /**
     * Mutable staging area filled by decode and newBuilder; its fields are public and the setters
     * return the builder for chaining.
     */
    public static final class GiftUpBuilder extends Message.Builder<GiftUp, GiftUp.GiftUpBuilder> {
        public Integer owid;
        public Integer gid;
        public Integer attrId;
        public Integer count;
        public String txt;
        public String ext;
        public Integer playerType;

        public GiftUp.GiftUpBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public GiftUp.GiftUpBuilder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        public GiftUp.GiftUpBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GiftUp.GiftUpBuilder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        public GiftUp.GiftUpBuilder setAttrId(Integer attrId) {
            this.attrId = attrId;
            return this;
        }

        public GiftUp.GiftUpBuilder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public GiftUp.GiftUpBuilder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        @Override
        public GiftUp build() {
            // Only owid and gid are checked; the optional fields may stay null, and the unknown
            // fields collected so far are attached.
            if(this.owid != null && this.gid != null) {
                return new GiftUp(this.owid, this.gid, this.attrId, this.count, this.txt, this.ext, this.playerType, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
