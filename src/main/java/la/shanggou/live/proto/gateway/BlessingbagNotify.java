/*
 * Defines a protobuf message, using the Wire library, with five required fields. These are two
 * BlessingbagInfo values (liveBag at tag 1 and showBag at tag 2), two int32 values at tags 3 and
 * 4, and a string at tag 5. It follows the same pattern as BlessingbagInfo: final fields, a
 * builder that rejects nulls, and an adapter that decodes by filling a builder. Both bags are
 * encoded and decoded through BlessingbagInfo.ADAPTER as length-delimited sub-messages, so each
 * bag's own required-field check runs while the outer message is being read. Tags outside the
 * schema are kept as unknown fields and written back out.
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

public final class BlessingbagNotify extends Message<BlessingbagNotify, BlessingbagNotify.BlessingbagNotifyBuilder> {
    /**
     * Every instance passes this adapter to the Message constructor, and encoding and decoding
     * this message go through it.
     */
    public static final ProtoAdapter<BlessingbagNotify> ADAPTER = new BlessingbagNotifyAdapter();
    public static final Integer DEFAULT_OWID = Integer.valueOf(0);
    public static final Integer DEFAULT_UID = Integer.valueOf(0);
    /**
     * This empty-string default is not applied by the builder. A null message prevents build(),
     * but an empty string is accepted.
     */
    public static final String DEFAULT_MESSAGE = "";
    private static final long serialVersionUID = 0;
    /**
     * The bag fields are typed BlessingbagInfo, and the adapter below calls
     * BlessingbagInfo.ADAPTER for them explicitly.
     */
    @WireField(adapter = "", label = WireField.Label.REQUIRED, tag = 1)
    public final BlessingbagInfo liveBag;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 5)
    public final String message;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 3)
    public final Integer owid;
    @WireField(adapter = "", label = WireField.Label.REQUIRED, tag = 2)
    public final BlessingbagInfo showBag;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 4)
    public final Integer uid;

    public static final class BlessingbagNotifyBuilder extends Message.Builder<BlessingbagNotify, BlessingbagNotifyBuilder> {
        public BlessingbagInfo liveBag;
        public String message;
        public Integer owid;
        public BlessingbagInfo showBag;
        public Integer uid;

        public BlessingbagNotifyBuilder setShowBag(BlessingbagInfo showBag) {
            this.showBag = showBag;
            return this;
        }

        public BlessingbagNotifyBuilder setLiveBag(BlessingbagInfo liveBag) {
            this.liveBag = liveBag;
            return this;
        }

        public BlessingbagNotifyBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public BlessingbagNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public BlessingbagNotifyBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        public BlessingbagNotify build() {
            // All five fields are required. A bag that reaches this point through decode has
            // already passed its own build() check.
            if (this.liveBag == null || this.showBag == null || this.owid == null || this.uid == null || this.message == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new BlessingbagNotify(this.liveBag, this.showBag, this.owid, this.uid, this.message, super.buildUnknownFields());
        }
    }

    private static final class BlessingbagNotifyAdapter extends ProtoAdapter<BlessingbagNotify> {
        BlessingbagNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BlessingbagNotify.class);
        }

        @Override
        public int encodedSize(BlessingbagNotify value) {
            // For each bag, the size is one key byte, a length varint, and the bag's own
            // encodedSize. For example, a bag holding six values between 0 and 127 is 12 bytes, so
            // 1 + 1 + 12 = 14. The string costs its key, a length varint and its UTF-8 bytes, so
            // "hi" costs 4.
            return ((((BlessingbagInfo.ADAPTER.encodedSizeWithTag(1, value.liveBag) + BlessingbagInfo.ADAPTER.encodedSizeWithTag(2, value.showBag)) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.owid)) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.uid)) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.message)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BlessingbagNotify value) throws IOException {
            // The bags are written first, each as a length-prefixed sub-message, followed by the
            // two ints and the string. This is the same field set that encodedSize counts.
            BlessingbagInfo.ADAPTER.encodeWithTag(writer, 1, value.liveBag);
            BlessingbagInfo.ADAPTER.encodeWithTag(writer, 2, value.showBag);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.owid);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.uid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.message);
            // Raw unknown bytes are appended after all the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BlessingbagNotify decode(ProtoReader reader) throws IOException {
            BlessingbagNotifyBuilder builder = new BlessingbagNotifyBuilder();
            // The token marks this message's bounds, so the reads of the nested bags stop at the
            // end of their own length prefix.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            // Reads one length-prefixed bag. If the bag lacks any of its six tags,
                            // its build() throws and the outer decode is aborted. A repeated tag 1
                            // replaces the earlier bag completely; the two are not merged.
                            builder.setLiveBag(BlessingbagInfo.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.setShowBag(BlessingbagInfo.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.setUid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setMessage(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // For an unrecognised tag, the raw value is read using the peeked wire
                            // type and stored under its tag number, so it can be written out
                            // again.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // build() enforces all five required tags before the message is returned.
                    return builder.build();
                }
            }
        }

        @Override
        public BlessingbagNotify redact(BlessingbagNotify value) {
            BlessingbagNotifyBuilder builder = value.newBuilder();
            // Redaction recurses into both bags, so their unknown fields are dropped along with
            // this message's own.
            builder.liveBag = BlessingbagInfo.ADAPTER.redact(builder.liveBag);
            builder.showBag = BlessingbagInfo.ADAPTER.redact(builder.showBag);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Creates a message with no unknown fields.
     */
    public BlessingbagNotify(BlessingbagInfo liveBag, BlessingbagInfo showBag, Integer owid, Integer uid, String message) {
        this(liveBag, showBag, owid, uid, message, ByteString.EMPTY);
    }

    /**
     * This constructor stores its arguments without a null check. Only the builder enforces the
     * required fields.
     */
    public BlessingbagNotify(BlessingbagInfo liveBag, BlessingbagInfo showBag, Integer owid, Integer uid, String message, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.liveBag = liveBag;
        this.showBag = showBag;
        this.owid = owid;
        this.uid = uid;
        this.message = message;
    }

    @Override
    public BlessingbagNotifyBuilder newBuilder() {
        // The builder shares the existing bag instances rather than copying them, which works
        // because a BlessingbagInfo's fields cannot change after construction.
        BlessingbagNotifyBuilder builder = new BlessingbagNotifyBuilder();
        builder.liveBag = this.liveBag;
        builder.showBag = this.showBag;
        builder.owid = this.owid;
        builder.uid = this.uid;
        builder.message = this.message;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BlessingbagNotify)) {
            return false;
        }
        BlessingbagNotify o = (BlessingbagNotify) other;
        // Bag equality is delegated to BlessingbagInfo.equals. Two notifications are therefore
        // equal only when both bags match field by field, including the bags' own unknown fields.
        if (unknownFields().equals(o.unknownFields()) && this.liveBag.equals(o.liveBag) && this.showBag.equals(o.showBag) && this.owid.equals(o.owid) && this.uid.equals(o.uid) && this.message.equals(o.message)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A result of 0 in the cached field means the hash has not been computed yet, so it is
        // computed and stored below.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each bag contributes its own hashCode, which the bag also caches. The string contributes
        // String.hashCode. The running total is multiplied by 37 between terms.
        int hashCode = (((((((((unknownFields().hashCode() * 37) + this.liveBag.hashCode()) * 37) + this.showBag.hashCode()) * 37) + this.owid.hashCode()) * 37) + this.uid.hashCode()) * 37) + this.message.hashCode();
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("").append(this.liveBag);
        builder.append("").append(this.showBag);
        builder.append(", owid=").append(this.owid);
        builder.append(", uid=").append(this.uid);
        builder.append(", message=").append(this.message);
        // Replaces the first two characters of the accumulated text with the class name and an
        // opening brace, and a closing brace is appended afterwards.
        StringBuilder replace = builder.replace(0, 2, "BlessingbagNotify{");
        replace.append('}');
        return replace.toString();
    }
}
