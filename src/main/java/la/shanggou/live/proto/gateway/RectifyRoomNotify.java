/*
 * RectifyRoomNotify is an immutable Wire protobuf message with two required INT32 fields, owid
 * under tag 1 and op under tag 2. decode reads tags into a builder, whose build throws if either
 * field is absent. encode writes both tags and then any unknown-field bytes kept from decoding.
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

public final class RectifyRoomNotify extends Message<RectifyRoomNotify, RectifyRoomNotify.RectifyRoomNotifyBuilder> {
    public static final ProtoAdapter<RectifyRoomNotify> ADAPTER = new RectifyRoomNotifyAdapter();
    /**
     * build and decode never read these defaults; a missing field is rejected, not filled in.
     */
    public static final Integer DEFAULT_OP = 0;
    public static final Integer DEFAULT_OWID = 0;
    private static final long serialVersionUID = 0;
    /**
     * op uses tag 2 while owid uses tag 1, and both constructors take owid first.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer op;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;

    public static final class RectifyRoomNotifyBuilder extends Message.Builder<RectifyRoomNotify, RectifyRoomNotifyBuilder> {
        public Integer op;
        public Integer owid;

        public RectifyRoomNotifyBuilder setOwid(Integer num) {
            this.owid = num;
            return this;
        }

        public RectifyRoomNotifyBuilder setOp(Integer num) {
            this.op = num;
            return this;
        }

        @Override
        public RectifyRoomNotify build() {
            Object[] objArr;
            // Both fields are required, so either one being null makes build throw.
            if (this.owid == null || this.op == null) {
                objArr = new Object[0];
                throw Internal.missingRequiredFields(objArr);
            }
            return new RectifyRoomNotify(this.owid, this.op, super.buildUnknownFields());
        }
    }

    private static final class RectifyRoomNotifyAdapter extends ProtoAdapter<RectifyRoomNotify> {
        RectifyRoomNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RectifyRoomNotify.class);
        }

        /**
         * The only change is dropping the unknown fields; build re-checks that both values are
         * present.
         */
        @Override
        public RectifyRoomNotify redact(RectifyRoomNotify rectifyRoomNotify) {
            RectifyRoomNotifyBuilder newBuilder = rectifyRoomNotify.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        /**
         * For example, owid=3 and op=1 each take a tag byte plus a one-byte varint, for 4 bytes
         * plus the unknown bytes; this must match encode.
         */
        @Override
        public int encodedSize(RectifyRoomNotify rectifyRoomNotify) {
            return (INT32.encodedSizeWithTag(1, rectifyRoomNotify.owid) + INT32.encodedSizeWithTag(2, rectifyRoomNotify.op)) + rectifyRoomNotify.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RectifyRoomNotify rectifyRoomNotify) throws IOException {
            INT32.encodeWithTag(writer, 1, rectifyRoomNotify.owid);
            INT32.encodeWithTag(writer, 2, rectifyRoomNotify.op);
            writer.writeBytes(rectifyRoomNotify.unknownFields());
        }

        @Override
        public RectifyRoomNotify decode(ProtoReader reader) throws IOException {
            RectifyRoomNotifyBuilder rectifyRoomNotifyBuilder = new RectifyRoomNotifyBuilder();
            long token = reader.beginMessage();
            while (true) {
                // Tag 1 sets owid, tag 2 sets op, -1 ends the loop, and any other tag is stored as
                // an unknown field.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    FieldEncoding fieldEncoding;
                    if (tag != 2) {
                        fieldEncoding = reader.peekFieldEncoding();
                        rectifyRoomNotifyBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        rectifyRoomNotifyBuilder.setOp(INT32.decode(reader));
                    }
                } else {
                    // A repeated tag 1 overwrites the earlier owid, so the last one wins.
                    rectifyRoomNotifyBuilder.setOwid(INT32.decode(reader));
                }
            }
            reader.endMessage(token);
            // Input with no tag 1 or no tag 2 fails here with the missing-field exception.
            return rectifyRoomNotifyBuilder.build();
        }
    }

    /**
     * Creates the message with no unknown fields.
     */
    public RectifyRoomNotify(Integer owid, Integer op) {
        this(owid, op, ByteString.EMPTY);
    }

    /**
     * No required-field check happens here; only the builder does one.
     */
    public RectifyRoomNotify(Integer owid, Integer op, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.op = op;
    }

    /**
     * The builder gets copies of both values and the unknown fields, so rebuilding gives an equal
     * message.
     */
    @Override
    public RectifyRoomNotifyBuilder newBuilder() {
        RectifyRoomNotifyBuilder builder = new RectifyRoomNotifyBuilder();
        builder.owid = this.owid;
        builder.op = this.op;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof RectifyRoomNotify)) {
            return false;
        }
        RectifyRoomNotify rectifyRoomNotify = (RectifyRoomNotify) o;
        // The unknown fields take part in equality, so extra tags make otherwise equal messages
        // unequal.
        if (!(unknownFields().equals(rectifyRoomNotify.unknownFields()) && this.owid.equals(rectifyRoomNotify.owid) && this.op.equals(rectifyRoomNotify.op))) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        i = (((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.op.hashCode();
        this.hashCode = i;
        return i;
    }

    @Override
    public String toString() {
        // The leading two characters are replaced by "RectifyRoomNotify{" to open the output.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", owid=").append(this.owid);
        stringBuilder.append("").append(this.op);
        return stringBuilder.replace(0, 2, "RectifyRoomNotify{").append('}').toString();
    }
}
