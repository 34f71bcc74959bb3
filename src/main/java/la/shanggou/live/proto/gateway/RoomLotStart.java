/*
 * Represents a protobuf message of thirteen required fields: ten int32 values at tags 1 to 10, two
 * strings at tags 11 and 12, and a nested RoomLotAttrs message at tag 13, on Wire's Message base.
 * Instances are immutable; new ones come from the constructors or from a Builder whose build()
 * refuses to finish while any field is null. The nested Adapter, published as ADAPTER, encodes
 * fields in tag order followed by retained unknown fields. It decodes by filling a Builder tag by
 * tag and calling build(), and hands tag 13 to RoomLotAttrs.ADAPTER for sizing, encoding, decoding
 * and redaction. Unknown tags are kept from decode through newBuilder to encode.
 */
package la.shanggou.live.proto.gateway;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class RoomLotStart extends Message<RoomLotStart, RoomLotStart.Builder>
{
    public static final ProtoAdapter<RoomLotStart> ADAPTER;
    private static final long serialVersionUID = 0L;
    /**
     * Assigned in the static block; each later Integer default is chained from the one before it,
     * so all ten resolve to 0.
     */
    public static final Integer DEFAULT_LOTID;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer lotId;
    public static final Integer DEFAULT_LOTSTATUS;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer lotStatus;
    public static final Integer DEFAULT_OWID;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer owid;
    public static final Integer DEFAULT_UID;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer uid;
    public static final Integer DEFAULT_GIFTTYPE;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer giftType;
    public static final Integer DEFAULT_GIFTTOTALNUM;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer giftTotalNum;
    public static final Integer DEFAULT_PARTITIONNUM;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer partitionNum;
    public static final Integer DEFAULT_LOTTYPE;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer lotType;
    public static final Integer DEFAULT_SCOPE;
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer scope;
    public static final Integer DEFAULT_DURATION;
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED)
    public final Integer duration;
    public static final String DEFAULT_STARTTIME = "";
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    public final String startTime;
    public static final String DEFAULT_ENDTIME = "";
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    public final String endTime;
    /**
     * The only nested-message field; its bytes are sized, written and parsed by
     * RoomLotAttrs.ADAPTER rather than by a scalar adapter.
     */
    @WireField(tag = 13, adapter = "", label = WireField.Label.REQUIRED)
    public final RoomLotAttrs attrs;
    
    public RoomLotStart(final Integer lotId, final Integer lotStatus, final Integer owid, final Integer uid, final Integer giftType, final Integer giftTotalNum, final Integer partitionNum, final Integer lotType, final Integer scope, final Integer duration, final String startTime, final String endTime, final RoomLotAttrs roomLotAttrs) {
        this(lotId, lotStatus, owid, uid, giftType, giftTotalNum, partitionNum, lotType, scope, duration, startTime, endTime, roomLotAttrs, ByteString.EMPTY);
    }
    
    /**
     * Fields are stored as given with no null checks; the non-null rule for all thirteen is
     * applied only in Builder.build(). The unknown-field bytes passed here are what encode appends
     * after tag 13.
     */
    public RoomLotStart(final Integer lotId, final Integer lotStatus, final Integer owid, final Integer uid, final Integer giftType, final Integer giftTotalNum, final Integer partitionNum, final Integer lotType, final Integer scope, final Integer duration, final String startTime, final String endTime, final RoomLotAttrs attrs, final ByteString byteString) {
        super(RoomLotStart.ADAPTER, byteString);
        this.lotId = lotId;
        this.lotStatus = lotStatus;
        this.owid = owid;
        this.uid = uid;
        this.giftType = giftType;
        this.giftTotalNum = giftTotalNum;
        this.partitionNum = partitionNum;
        this.lotType = lotType;
        this.scope = scope;
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.attrs = attrs;
    }
    
    @Override
    public Builder newBuilder() {
        final Builder builder = new Builder();
        builder.lotId = this.lotId;
        builder.lotStatus = this.lotStatus;
        builder.owid = this.owid;
        builder.uid = this.uid;
        builder.giftType = this.giftType;
        builder.giftTotalNum = this.giftTotalNum;
        builder.partitionNum = this.partitionNum;
        builder.lotType = this.lotType;
        builder.scope = this.scope;
        builder.duration = this.duration;
        builder.startTime = this.startTime;
        builder.endTime = this.endTime;
        builder.attrs = this.attrs;
        // Carrying the unknown fields over means an edit made through the builder re-encodes tags
        // this class does not model instead of dropping them; attrs is handed over as the same
        // reference, not rebuilt.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RoomLotStart)) {
            return false;
        }
        final RoomLotStart roomLotStart = (RoomLotStart)o;
        // Unknown fields are compared first, then each of the thirteen fields in tag order. Every
        // field is dereferenced, which relies on the non-null state that build() guarantees; attrs
        // equality is whatever RoomLotAttrs defines.
        return this.unknownFields().equals(roomLotStart.unknownFields()) && this.lotId.equals(roomLotStart.lotId) && this.lotStatus.equals(roomLotStart.lotStatus) && this.owid.equals(roomLotStart.owid) && this.uid.equals(roomLotStart.uid) && this.giftType.equals(roomLotStart.giftType) && this.giftTotalNum.equals(roomLotStart.giftTotalNum) && this.partitionNum.equals(roomLotStart.partitionNum) && this.lotType.equals(roomLotStart.lotType) && this.scope.equals(roomLotStart.scope) && this.duration.equals(roomLotStart.duration) && this.startTime.equals(roomLotStart.startTime) && this.endTime.equals(roomLotStart.endTime) && this.attrs.equals(roomLotStart.attrs);
    }
    
    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // Zero in the inherited hashCode field means not yet computed. The fold starts from the
        // unknown-fields hash and, for each field in tag order, multiplies by 37 and adds that
        // field's hash; with unknown hash 0, lotId 1 and lotStatus 2 the first steps give 0*37+1 =
        // 1, then 1*37+2 = 39. Overflow wraps silently, which is harmless for a hash.
        if (hashCode == 0) {
            hashCode = (((((((((((((this.unknownFields().hashCode() * 37 + this.lotId.hashCode()) * 37 + this.lotStatus.hashCode()) * 37 + this.owid.hashCode()) * 37 + this.uid.hashCode()) * 37 + this.giftType.hashCode()) * 37 + this.giftTotalNum.hashCode()) * 37 + this.partitionNum.hashCode()) * 37 + this.lotType.hashCode()) * 37 + this.scope.hashCode()) * 37 + this.duration.hashCode()) * 37 + this.startTime.hashCode()) * 37 + this.endTime.hashCode()) * 37 + this.attrs.hashCode());
            this.hashCode = hashCode;
        }
        return hashCode;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(this.lotId);
        sb.append(", lotStatus=");
        sb.append(this.lotStatus);
        sb.append(", owid=");
        sb.append(this.owid);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", giftType=");
        sb.append(this.giftType);
        sb.append(", giftTotalNum=");
        sb.append(this.giftTotalNum);
        sb.append(", partitionNum=");
        sb.append(this.partitionNum);
        sb.append("");
        sb.append(this.lotType);
        sb.append(", scope=");
        sb.append(this.scope);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", attrs=");
        sb.append(this.attrs);
        return sb.replace(0, 2, "RoomLotStart{").append('}').toString();
    }
    
    static {
        // ADAPTER is created here, and every constructor passes it to the superclass.
        ADAPTER = new Adapter();
        DEFAULT_LOTID = 0;
        // Each line copies the default assigned just above it, so the order matters: read through
        // the qualified class name before its own assignment, a default would still be null.
        DEFAULT_LOTSTATUS = RoomLotStart.DEFAULT_LOTID;
        DEFAULT_OWID = RoomLotStart.DEFAULT_LOTSTATUS;
        DEFAULT_UID = RoomLotStart.DEFAULT_OWID;
        DEFAULT_GIFTTYPE = RoomLotStart.DEFAULT_UID;
        DEFAULT_GIFTTOTALNUM = RoomLotStart.DEFAULT_GIFTTYPE;
        DEFAULT_PARTITIONNUM = RoomLotStart.DEFAULT_GIFTTOTALNUM;
        DEFAULT_LOTTYPE = RoomLotStart.DEFAULT_PARTITIONNUM;
        DEFAULT_SCOPE = RoomLotStart.DEFAULT_LOTTYPE;
        DEFAULT_DURATION = RoomLotStart.DEFAULT_SCOPE;
    }
    
    /**
     * Mutable staging area filled by setters or by decode. Its fields are public, so newBuilder
     * and redact assign them directly, and nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<RoomLotStart, Builder>
    {
        public Integer lotId;
        public Integer lotStatus;
        public Integer owid;
        public Integer uid;
        public Integer giftType;
        public Integer giftTotalNum;
        public Integer partitionNum;
        public Integer lotType;
        public Integer scope;
        public Integer duration;
        public String startTime;
        public String endTime;
        public RoomLotAttrs attrs;
        
        public Builder setLotId(final Integer lotId) {
            this.lotId = lotId;
            return this;
        }
        
        public Builder setLotStatus(final Integer lotStatus) {
            this.lotStatus = lotStatus;
            return this;
        }
        
        public Builder setOwid(final Integer owid) {
            this.owid = owid;
            return this;
        }
        
        public Builder setUid(final Integer uid) {
            this.uid = uid;
            return this;
        }
        
        public Builder setGiftType(final Integer giftType) {
            this.giftType = giftType;
            return this;
        }
        
        public Builder setGiftTotalNum(final Integer giftTotalNum) {
            this.giftTotalNum = giftTotalNum;
            return this;
        }
        
        public Builder setPartitionNum(final Integer partitionNum) {
            this.partitionNum = partitionNum;
            return this;
        }
        
        public Builder setLotType(final Integer lotType) {
            this.lotType = lotType;
            return this;
        }
        
        public Builder setScope(final Integer scope) {
            this.scope = scope;
            return this;
        }
        
        public Builder setDuration(final Integer duration) {
            this.duration = duration;
            return this;
        }
        
        public Builder setStartTime(final String startTime) {
            this.startTime = startTime;
            return this;
        }
        
        public Builder setEndTime(final String endTime) {
            this.endTime = endTime;
            return this;
        }
        
        public Builder setAttrs(final RoomLotAttrs attrs) {
            this.attrs = attrs;
            return this;
        }
        
        @Override
        public RoomLotStart build() {
            // All thirteen fields must be non-null, attrs included; a decoded message lacking even
            // one tag, such as tag 13, makes build() throw instead of returning a partial
            // instance.
            if (this.lotId != null && this.lotStatus != null && this.owid != null && this.uid != null && this.giftType != null && this.giftTotalNum != null && this.partitionNum != null && this.lotType != null && this.scope != null && this.duration != null && this.startTime != null && this.endTime != null && this.attrs != null) {
                return new RoomLotStart(this.lotId, this.lotStatus, this.owid, this.uid, this.giftType, this.giftTotalNum, this.partitionNum, this.lotType, this.scope, this.duration, this.startTime, this.endTime, this.attrs, super.buildUnknownFields());
            }
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
        }
    }
    
    private static final class Adapter extends ProtoAdapter<RoomLotStart>
    {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomLotStart.class);
        }
        
        @Override
        public int encodedSize(final RoomLotStart roomLotStart) {
            // Must equal the bytes encode writes, since encodeWithTag uses it as the length prefix
            // when this message is nested. Each int32 costs one tag byte plus its varint: lotId 1
            // takes 2 bytes, a duration of 300 takes 1 + 2 = 3 bytes, and a negative int32 takes a
            // full 10-byte varint. Tag 13 adds its tag, a length prefix and the nested size from
            // RoomLotAttrs.ADAPTER.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, roomLotStart.lotId) + ProtoAdapter.INT32.encodedSizeWithTag(2, roomLotStart.lotStatus) + ProtoAdapter.INT32.encodedSizeWithTag(3, roomLotStart.owid) + ProtoAdapter.INT32.encodedSizeWithTag(4, roomLotStart.uid) + ProtoAdapter.INT32.encodedSizeWithTag(5, roomLotStart.giftType) + ProtoAdapter.INT32.encodedSizeWithTag(6, roomLotStart.giftTotalNum) + ProtoAdapter.INT32.encodedSizeWithTag(7, roomLotStart.partitionNum) + ProtoAdapter.INT32.encodedSizeWithTag(8, roomLotStart.lotType) + ProtoAdapter.INT32.encodedSizeWithTag(9, roomLotStart.scope) + ProtoAdapter.INT32.encodedSizeWithTag(10, roomLotStart.duration) + ProtoAdapter.STRING.encodedSizeWithTag(11, roomLotStart.startTime) + ProtoAdapter.STRING.encodedSizeWithTag(12, roomLotStart.endTime) + RoomLotAttrs.ADAPTER.encodedSizeWithTag(13, roomLotStart.attrs) + roomLotStart.unknownFields().size();
        }
        
        @Override
        public void encode(final ProtoWriter writer, final RoomLotStart roomLotStart) throws IOException {
            // Fields are written in ascending tag order, with the unknown bytes appended last as
            // already-encoded fields.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, roomLotStart.lotId);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, roomLotStart.lotStatus);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, roomLotStart.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, roomLotStart.uid);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, roomLotStart.giftType);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, roomLotStart.giftTotalNum);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, roomLotStart.partitionNum);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, roomLotStart.lotType);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, roomLotStart.scope);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, roomLotStart.duration);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, roomLotStart.startTime);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, roomLotStart.endTime);
            RoomLotAttrs.ADAPTER.encodeWithTag(writer, 13, roomLotStart.attrs);
            writer.writeBytes(roomLotStart.unknownFields());
        }
        
        @Override
        public RoomLotStart decode(final ProtoReader reader) throws IOException {
            final Builder builder = new Builder();
            final long token = reader.beginMessage();
            int tag;
            // Reads until nextTag returns -1 at the end of this message. Each known tag routes to
            // its setter, so fields may arrive in any order and a tag seen twice keeps the last
            // value.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    default: {
                        // Tags other than 1 through 13 are decoded with the raw adapter for their
                        // wire encoding and stored on the builder, so encode writes them back
                        // unchanged.
                        final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                    case 1: {
                        builder.setLotId(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 2: {
                        builder.setLotStatus(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 3: {
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 4: {
                        builder.setUid(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 5: {
                        builder.setGiftType(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 6: {
                        builder.setGiftTotalNum(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 7: {
                        builder.setPartitionNum(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 8: {
                        builder.setLotType(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 9: {
                        builder.setScope(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 10: {
                        builder.setDuration(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 11: {
                        builder.setStartTime(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 12: {
                        builder.setEndTime(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 13: {
                        // The nested message is parsed by RoomLotAttrs.ADAPTER; a repeated tag 13
                        // replaces the earlier attrs rather than merging with it.
                        builder.setAttrs(RoomLotAttrs.ADAPTER.decode(reader));
                        continue;
                    }
                }
            }
            // endMessage takes the token from beginMessage to close this message's bounds. build()
            // then rejects input that lacked any of the thirteen tags.
            reader.endMessage(token);
            return builder.build();
        }
        
        @Override
        public RoomLotStart redact(final RoomLotStart roomLotStart) {
            final Builder builder = roomLotStart.newBuilder();
            // The nested attrs is redacted with its own adapter, then this message's unknown
            // fields are cleared. The scalar and string fields pass through unchanged.
            builder.attrs = RoomLotAttrs.ADAPTER.redact(builder.attrs);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
