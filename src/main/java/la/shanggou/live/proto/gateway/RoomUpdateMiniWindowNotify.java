/*
 * Carries a notification with two required int32 values, toOwid at tag 1 and status at tag 2, as a
 * Wire protobuf message that cannot be changed once built. The nested Adapter writes an instance
 * as two tagged varints followed by any unknown bytes it kept. Decoding goes the other way: the
 * Adapter fills a Builder, and build() throws if either value never arrived. newBuilder copies an
 * instance back into a Builder so it can be changed and rebuilt, and redact uses that route to
 * drop unknown fields.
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

public final class RoomUpdateMiniWindowNotify extends Message<RoomUpdateMiniWindowNotify, RoomUpdateMiniWindowNotify.Builder> {
    /**
     * One adapter is shared by every instance, since both constructors hand it to the Message
     * superclass; all encoding and decoding goes through it.
     */
    public static final ProtoAdapter<RoomUpdateMiniWindowNotify> ADAPTER = new Adapter();
    public static final Integer DEFAULT_TOOWID = 0;
    public static final Integer DEFAULT_STATUS = 0;

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final Integer toOwid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Integer status;

    public RoomUpdateMiniWindowNotify(Integer toOwid, Integer status) {
        // Used for messages created in code, so the message carries no unknown fields.
        this(toOwid, status, ByteString.EMPTY);
    }

    public RoomUpdateMiniWindowNotify(Integer toOwid, Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.toOwid = toOwid;
        this.status = status;
    }

    @Override
    public RoomUpdateMiniWindowNotify.Builder newBuilder() {
        Builder builder = new Builder();
        builder.toOwid = this.toOwid;
        builder.status = this.status;
        // Unknown fields are copied too, so tags this class does not know survive a
        // newBuilder().build() round trip.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RoomUpdateMiniWindowNotify)) {
            return false;
        } else {
            RoomUpdateMiniWindowNotify o = (RoomUpdateMiniWindowNotify)other;
            // Unknown fields count toward equality, so two messages with the same toOwid and
            // status but different extra tags are not equal.
            return this.unknownFields().equals(o.unknownFields()) && this.toOwid.equals(o.toOwid) && this.status.equals(o.status);
        }
    }

    @Override
    public int hashCode() {
        // The hashCode field is the cache inherited from Message, and 0 means not yet computed. A
        // hash that really is 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.toOwid.hashCode();
            // Example: with unknown-field hash h, toOwid 5 and status 1, the result is
            // (h*37+5)*37+1, because Integer.hashCode is the int value itself.
            result = result * 37 + this.status.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", toOwid=");
        builder.append(this.toOwid);
        builder.append(", status=");
        builder.append(this.status);
        // Every part starts with ", ", so swapping the first two characters for the class name and
        // a brace gives RoomUpdateMiniWindowNotify{toOwid=5, status=1}.
        return builder.replace(0, 2, "RoomUpdateMiniWindowNotify{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<RoomUpdateMiniWindowNotify> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomUpdateMiniWindowNotify.class);
        }

        @Override
        public int encodedSize(RoomUpdateMiniWindowNotify value) {
            // This must match the bytes encode writes, because a nested message's length prefix
            // comes from it. Example: toOwid 5 and status 1 each take one key byte and one value
            // byte, 4 bytes plus the unknown-field bytes. A negative int32 such as -1 takes 10
            // value bytes.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.toOwid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RoomUpdateMiniWindowNotify value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.toOwid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
            // Unknown fields are written back raw, after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RoomUpdateMiniWindowNotify decode(ProtoReader reader) throws IOException {
            RoomUpdateMiniWindowNotify.Builder builder = new RoomUpdateMiniWindowNotify.Builder();
            // The token from beginMessage must be passed to endMessage once nextTag returns -1,
            // which marks the end of this message's bytes.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // build() throws here if either required tag never appeared in the input.
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If a tag appears twice, the later value overwrites the earlier one.
                        builder.setToOwid(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setStatus(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read according to its wire encoding and kept as an
                        // unknown field rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public RoomUpdateMiniWindowNotify redact(RoomUpdateMiniWindowNotify value) {
            RoomUpdateMiniWindowNotify.Builder builder = value.newBuilder();
            // Both fields are plain ints with nothing to redact, so only the unknown fields are
            // removed; build() then checks the required values again.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<RoomUpdateMiniWindowNotify, RoomUpdateMiniWindowNotify.Builder> {
        /**
         * These fields are public so newBuilder can assign them directly; null means not set yet.
         */
        public Integer toOwid;
        public Integer status;

        public Builder() {
        }

        public RoomUpdateMiniWindowNotify.Builder setToOwid(Integer toOwid) {
            this.toOwid = toOwid;
            return this;
        }

        public RoomUpdateMiniWindowNotify.Builder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public RoomUpdateMiniWindowNotify build() {
            // Both values must be non-null. build() does not fill in DEFAULT_TOOWID or
            // DEFAULT_STATUS.
            if (this.toOwid != null && this.status != null) {
                return new RoomUpdateMiniWindowNotify(this.toOwid, this.status, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(new Object[]{});
            }
        }
    }
}
