/*
 * Defines an immutable Wire protobuf message with nine optional fields at tags 1 to 9 (four
 * strings and five int32 values), along with its binary adapter and a Builder. A null field means
 * the field is absent. encodedSize and encode both skip null fields, and decode leaves any tag it
 * never sees as null. Tags outside 1 to 9 are kept as unknown fields and written back after the
 * known ones. Because no field is required, build never rejects a message, so an empty input
 * decodes to an instance whose fields are all null.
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
 * 直播间-抽奖条件设置
 */
public final class RoomLotAttrs extends Message<RoomLotAttrs, RoomLotAttrs.Builder> {

    /**
     * Single adapter shared by every instance through the superclass constructor. It is used for
     * size computation, encoding and decoding.
     */
    public static final ProtoAdapter<RoomLotAttrs> ADAPTER = new RoomLotAttrsAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_COMMENTTYPE = 0;

    public static final String DEFAULT_WORD = "";

    public static final String DEFAULT_PRIZENAME = "";

    public static final Integer DEFAULT_PARTGIFTID = 0;

    public static final String DEFAULT_PARTGIFTNAME = "";

    public static final String DEFAULT_PARTGIFTICON = "";

    public static final Integer DEFAULT_PARTGIFTMINNUM = 0;

    public static final Integer DEFAULT_CHARGELIMIT = 0;

    public static final Integer DEFAULT_PARTGIFTGID = 0;

    /**
     * None of the nine fields carries a REQUIRED label, so each may be null on a built instance.
     * Every method below checks for null before using a field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String word;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer commentType;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String prizeName;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer partGiftId;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String partGiftName;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String partGiftIcon;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer partGiftMinNum;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer chargeLimit;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer partGiftGid;

    /**
     * This constructor supplies an empty unknown-field set, for messages built in code rather than
     * decoded.
     */
    public RoomLotAttrs(String word, Integer commentType, String prizeName, Integer partGiftId, String partGiftName, String partGiftIcon, Integer partGiftMinNum, Integer chargeLimit, Integer partGiftGid) {
        this(word, commentType, prizeName, partGiftId, partGiftName, partGiftIcon, partGiftMinNum, chargeLimit, partGiftGid, ByteString.EMPTY);
    }

    /**
     * Arguments are stored as given. A null is not replaced with the matching DEFAULT_ constant,
     * so it stays null and marks the field as absent on the wire.
     */
    public RoomLotAttrs(String word, Integer commentType, String prizeName, Integer partGiftId, String partGiftName, String partGiftIcon, Integer partGiftMinNum, Integer chargeLimit, Integer partGiftGid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.word = word;
        this.commentType = commentType;
        this.prizeName = prizeName;
        this.partGiftId = partGiftId;
        this.partGiftName = partGiftName;
        this.partGiftIcon = partGiftIcon;
        this.partGiftMinNum = partGiftMinNum;
        this.chargeLimit = chargeLimit;
        this.partGiftGid = partGiftGid;
    }

    private static final class RoomLotAttrsAdapter extends ProtoAdapter<RoomLotAttrs> {
        RoomLotAttrsAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotAttrs.class);
        }

        @Override
        public int encodedSize(RoomLotAttrs value) {
            // Each null field adds 0. For example, with only word "ab" set, the size is 1 key byte
            // + 1 length byte + 2 content bytes = 4. With commentType 300, the size is 1 key byte
            // + 2 varint bytes = 3. A negative int32 takes a 10-byte varint, so commentType -1
            // costs 11 bytes. This sum must stay in step with the null checks in encode.
            return (value.word != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.word) : 0)
                    + (value.commentType != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.commentType) : 0)
                    + (value.prizeName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.prizeName) : 0)
                    + (value.partGiftId != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.partGiftId) : 0)
                    + (value.partGiftName != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.partGiftName) : 0)
                    + (value.partGiftIcon != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.partGiftIcon) : 0)
                    + (value.partGiftMinNum != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.partGiftMinNum) : 0)
                    + (value.chargeLimit != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.chargeLimit) : 0)
                    + (value.partGiftGid != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.partGiftGid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomLotAttrs value) throws IOException {
            // Fields are written in ascending tag order, and each null field is skipped entirely
            // rather than written as a default.
            if (value.word != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.word);
            }
            if (value.commentType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.commentType);
            }
            if (value.prizeName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.prizeName);
            }
            if (value.partGiftId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.partGiftId);
            }
            if (value.partGiftName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.partGiftName);
            }
            if (value.partGiftIcon != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.partGiftIcon);
            }
            if (value.partGiftMinNum != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.partGiftMinNum);
            }
            if (value.chargeLimit != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.chargeLimit);
            }
            if (value.partGiftGid != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.partGiftGid);
            }
            // Unknown fields are written last, as captured during decode, so unrecognized tags are
            // preserved.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomLotAttrs decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop runs until nextTag returns -1 at the end of this message. A tag that
            // appears twice overwrites the earlier value in the Builder, so the last occurrence
            // wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setWord(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.setCommentType(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.setPrizeName(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setPartGiftId(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.setPartGiftName(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.setPartGiftIcon(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.setPartGiftMinNum(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.setChargeLimit(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.setPartGiftGid(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // For an unrecognized tag, the value is read with the raw adapter for its
                        // peeked wire encoding and stored, so it can be re-encoded unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Fields whose tag never appeared stay null, and build has no required-field check, so
            // this call does not fail on missing fields.
            return builder.build();
        }

        @Override
        public RoomLotAttrs redact(RoomLotAttrs value) {
            // Redaction copies all nine fields and only discards unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    @Override
    public Builder newBuilder() {
        // Every field must be copied here. A field left out would be silently lost by newBuilder
        // and by redact, which relies on this method.
        Builder builder = new Builder();
        builder.word = word;
        builder.commentType = commentType;
        builder.prizeName = prizeName;
        builder.partGiftId = partGiftId;
        builder.partGiftName = partGiftName;
        builder.partGiftIcon = partGiftIcon;
        builder.partGiftMinNum = partGiftMinNum;
        builder.chargeLimit = chargeLimit;
        builder.partGiftGid = partGiftGid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RoomLotAttrs)) return false;
        RoomLotAttrs o = (RoomLotAttrs) other;
        // Internal.equals compares null-tolerantly, so two absent fields count as equal. Unknown
        // fields take part in the comparison, which means two messages with the same known fields
        // but different extra tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(word, o.word)
                && Internal.equals(commentType, o.commentType)
                && Internal.equals(prizeName, o.prizeName)
                && Internal.equals(partGiftId, o.partGiftId)
                && Internal.equals(partGiftName, o.partGiftName)
                && Internal.equals(partGiftIcon, o.partGiftIcon)
                && Internal.equals(partGiftMinNum, o.partGiftMinNum)
                && Internal.equals(chargeLimit, o.chargeLimit)
                && Internal.equals(partGiftGid, o.partGiftGid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed. Each null
        // field contributes 0 before the next multiplication by 37, and int overflow simply wraps.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (word != null ? word.hashCode() : 0);
            result = result * 37 + (commentType != null ? commentType.hashCode() : 0);
            result = result * 37 + (prizeName != null ? prizeName.hashCode() : 0);
            result = result * 37 + (partGiftId != null ? partGiftId.hashCode() : 0);
            result = result * 37 + (partGiftName != null ? partGiftName.hashCode() : 0);
            result = result * 37 + (partGiftIcon != null ? partGiftIcon.hashCode() : 0);
            result = result * 37 + (partGiftMinNum != null ? partGiftMinNum.hashCode() : 0);
            result = result * 37 + (chargeLimit != null ? chargeLimit.hashCode() : 0);
            result = result * 37 + (partGiftGid != null ? partGiftGid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are listed, each prefixed with ", ".
        if (word != null) builder.append(", word=").append(word);
        if (commentType != null) builder.append(", commentType=").append(commentType);
        if (prizeName != null) builder.append(", prizeName=").append(prizeName);
        if (partGiftId != null) builder.append(", partGiftId=").append(partGiftId);
        if (partGiftName != null) builder.append(", partGiftName=").append(partGiftName);
        if (partGiftIcon != null) builder.append(", partGiftIcon=").append(partGiftIcon);
        if (partGiftMinNum != null) builder.append(", partGiftMinNum=").append(partGiftMinNum);
        if (chargeLimit != null) builder.append(", chargeLimit=").append(chargeLimit);
        if (partGiftGid != null) builder.append(", partGiftGid=").append(partGiftGid);
        // The first two characters are replaced with the class prefix. For example, prizeName "x"
        // gives ", prizeName=x", which becomes "RoomLotAttrs{prizeName=x}". When every field is
        // null, the builder is empty, replace clamps its end to length 0 and simply inserts the
        // prefix, and the result is "RoomLotAttrs{}".
        return builder.replace(0, 2, "RoomLotAttrs{").append('}').toString();
    }

    /**
     * Fields are public and start as null. newBuilder assigns them directly, while decode goes
     * through the fluent setters, which return this for chaining.
     */
    public static final class Builder extends Message.Builder<RoomLotAttrs, Builder> {
        public String word;

        public Integer commentType;

        public String prizeName;

        public Integer partGiftId;

        public String partGiftName;

        public String partGiftIcon;

        public Integer partGiftMinNum;

        public Integer chargeLimit;

        public Integer partGiftGid;

        public Builder setCommentType(Integer commentType) {
            this.commentType = commentType;
            return this;
        }

        public Builder setPrizeName(String prizeName) {
            this.prizeName = prizeName;
            return this;
        }

        public Builder setWord(String word) {
            this.word = word;
            return this;
        }

        public Builder setPartGiftMinNum(Integer partGiftMinNum) {
            this.partGiftMinNum = partGiftMinNum;
            return this;
        }

        public Builder setPartGiftIcon(String partGiftIcon) {
            this.partGiftIcon = partGiftIcon;
            return this;
        }

        public Builder setPartGiftName(String partGiftName) {
            this.partGiftName = partGiftName;
            return this;
        }

        public Builder setPartGiftGid(Integer partGiftGid) {
            this.partGiftGid = partGiftGid;
            return this;
        }

        public Builder setPartGiftId(Integer partGiftId) {
            this.partGiftId = partGiftId;
            return this;
        }

        public Builder setChargeLimit(Integer chargeLimit) {
            this.chargeLimit = chargeLimit;
            return this;
        }

        @Override
        public RoomLotAttrs build() {
            // Passes all fields through without validation, together with the unknown fields
            // gathered by addUnknownField or addUnknownFields.
            return new RoomLotAttrs(word, commentType, prizeName, partGiftId, partGiftName, partGiftIcon, partGiftMinNum, chargeLimit, partGiftGid, super.buildUnknownFields());
        }
    }
}
