/*
 * Defines a protobuf message of six required int32 values, mapped to tags 1 to 6 as level,
 * progress, capacity, status, isCrit and bid, using the Wire library. The final fields are set
 * once by a constructor, and the nested builder refuses to build while any of the six is still
 * null. The adapter converts between instances and bytes. Decoding sends each tag into a fresh
 * builder and ends with build(), so input that lacks any of the six tags fails to decode. Tags
 * outside the schema are kept as unknown fields, written back after the known ones, and included
 * in equals and hashCode.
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

public final class BlessingbagInfo extends Message<BlessingbagInfo, BlessingbagInfo.BlessingbagInfoBuilder> {
    /**
     * Every instance passes this adapter to the Message constructor. Messages that embed this
     * type, such as BlessingbagNotify, also read and write it through this adapter.
     */
    public static final ProtoAdapter<BlessingbagInfo> ADAPTER = new BlessingbagInfoAdapter();
    /**
     * These zero defaults are not applied by the builder. An unset builder field stays null, and
     * build() rejects it.
     */
    public static final Integer DEFAULT_BID = Integer.valueOf(0);
    public static final Integer DEFAULT_CAPACITY = Integer.valueOf(0);
    public static final Integer DEFAULT_ISCRIT = Integer.valueOf(0);
    public static final Integer DEFAULT_LEVEL = Integer.valueOf(0);
    public static final Integer DEFAULT_PROGRESS = Integer.valueOf(0);
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    /**
     * Declaration order differs from tag order. The byte order is set by encode, which writes tags
     * in ascending order from level (1) to bid (6).
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 6)
    public final Integer bid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer capacity;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 5)
    public final Integer isCrit;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer level;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer progress;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 4)
    public final Integer status;

    /**
     * The builder is mutable and each setter returns this, so calls can be chained. Its fields are
     * public, so newBuilder and redact can assign them directly.
     */
    public static final class BlessingbagInfoBuilder extends Message.Builder<BlessingbagInfo, BlessingbagInfoBuilder> {
        public Integer bid;
        public Integer capacity;
        public Integer isCrit;
        public Integer level;
        public Integer progress;
        public Integer status;

        public BlessingbagInfoBuilder setBid(Integer bid) {
            this.bid = bid;
            return this;
        }

        public BlessingbagInfoBuilder setCapacity(Integer capacity) {
            this.capacity = capacity;
            return this;
        }

        public BlessingbagInfoBuilder setIsCrit(Integer isCrit) {
            this.isCrit = isCrit;
            return this;
        }

        public BlessingbagInfoBuilder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public BlessingbagInfoBuilder setProgress(Integer progress) {
            this.progress = progress;
            return this;
        }

        public BlessingbagInfoBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public BlessingbagInfo build() {
            // All six required fields are checked here. If any one is null, the Wire Internal
            // helper throws instead of a partly filled message being built.
            if (this.level == null || this.progress == null || this.capacity == null || this.status == null || this.isCrit == null || this.bid == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            // buildUnknownFields gathers whatever addUnknownField or addUnknownFields collected.
            // Unknown tags read during decode, or copied in by newBuilder, therefore carry over
            // into the new instance.
            return new BlessingbagInfo(this.level, this.progress, this.capacity, this.status, this.isCrit, this.bid, super.buildUnknownFields());
        }
    }

    private static final class BlessingbagInfoAdapter extends ProtoAdapter<BlessingbagInfo> {
        BlessingbagInfoAdapter() {
            // LENGTH_DELIMITED means that when this message is embedded in another one, it is
            // written as a single length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, BlessingbagInfo.class);
        }

        @Override
        public int encodedSize(BlessingbagInfo value) {
            // The size is the sum of each tagged varint plus the raw unknown bytes. For example,
            // level=5 costs one key byte plus one value byte, so 2. If all six values are between
            // 0 and 127, the total is 12 plus any unknown bytes. A negative int32 takes ten value
            // bytes, because protobuf sign-extends it to 64 bits.
            return (((((ProtoAdapter.INT32.encodedSizeWithTag(1, value.level) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.progress)) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.capacity)) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.status)) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.isCrit)) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.bid)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BlessingbagInfo value) throws IOException {
            // Writes each field with the same tag that encodedSize counts for it. If the two
            // methods disagree, the length prefix of an enclosing message will not match the bytes
            // written.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.level);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.progress);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.capacity);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.isCrit);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.bid);
            // Unknown fields are copied out as raw bytes after the known fields, in the form they
            // were read.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BlessingbagInfo decode(ProtoReader reader) throws IOException {
            BlessingbagInfoBuilder builder = new BlessingbagInfoBuilder();
            // The token from beginMessage is handed back to endMessage. This pairing keeps the
            // reader within this message's bytes when the message is nested inside another.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up. If a tag appears
                // twice, the setter overwrites the earlier value, so the last occurrence wins.
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            builder.setLevel(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setProgress(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.setCapacity(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.setStatus(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setIsCrit(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setBid(ProtoAdapter.INT32.decode(reader));
                            break;
                        default:
                            // For an unrecognised tag, the wire type is peeked first so the
                            // matching raw adapter can read the value. The value is then stored
                            // under its tag number so that encode can write it out again.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // build() applies the required-field check, so a stream missing any of tags 1
                    // to 6 throws here rather than returning an incomplete message.
                    return builder.build();
                }
            }
        }

        @Override
        public BlessingbagInfo redact(BlessingbagInfo value) {
            // No field here is marked as redacted, so redact keeps all six values and drops only
            // the unknown fields before building again.
            BlessingbagInfoBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Creates a message with no unknown fields.
     */
    public BlessingbagInfo(Integer level, Integer progress, Integer capacity, Integer status, Integer isCrit, Integer bid) {
        this(level, progress, capacity, status, isCrit, bid, ByteString.EMPTY);
    }

    /**
     * This constructor stores its arguments without a null check. Only the builder enforces the
     * required fields.
     */
    public BlessingbagInfo(Integer level, Integer progress, Integer capacity, Integer status, Integer isCrit, Integer bid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.level = level;
        this.progress = progress;
        this.capacity = capacity;
        this.status = status;
        this.isCrit = isCrit;
        this.bid = bid;
    }

    @Override
    public BlessingbagInfoBuilder newBuilder() {
        // Copies the current values and unknown fields into a builder, so a caller can change some
        // of them and build a new instance.
        BlessingbagInfoBuilder builder = new BlessingbagInfoBuilder();
        builder.level = this.level;
        builder.progress = this.progress;
        builder.capacity = this.capacity;
        builder.status = this.status;
        builder.isCrit = this.isCrit;
        builder.bid = this.bid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BlessingbagInfo)) {
            return false;
        }
        BlessingbagInfo o = (BlessingbagInfo) other;
        // Unknown fields are compared first, then each value with Integer.equals. The fields are
        // dereferenced directly, which relies on them being non-null, as build() guarantees.
        if (unknownFields().equals(o.unknownFields()) && this.level.equals(o.level) && this.progress.equals(o.progress) && this.capacity.equals(o.capacity) && this.status.equals(o.status) && this.isCrit.equals(o.isCrit) && this.bid.equals(o.bid)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hashCode field inherited from Message caches the result, and 0 means it has not been
        // computed yet. A message whose hash really is 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds the unknown fields and then each value, in tag order, into a running total that is
        // multiplied by 37 at each step.
        int hashCode = (((((((((((unknownFields().hashCode() * 37) + this.level.hashCode()) * 37) + this.progress.hashCode()) * 37) + this.capacity.hashCode()) * 37) + this.status.hashCode()) * 37) + this.isCrit.hashCode()) * 37) + this.bid.hashCode();
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", level=").append(this.level);
        builder.append(", progress=").append(this.progress);
        builder.append(", capacity=").append(this.capacity);
        builder.append(", status=").append(this.status);
        builder.append(", isCrit=").append(this.isCrit);
        builder.append("").append(this.bid);
        // The first fragment begins with ", ", so replacing characters 0 and 1 produces text
        // starting with "BlessingbagInfo{level=".
        StringBuilder replace = builder.replace(0, 2, "BlessingbagInfo{");
        replace.append('}');
        return replace.toString();
    }
}
