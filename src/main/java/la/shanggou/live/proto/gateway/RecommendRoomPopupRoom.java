/*
 * RecommendRoomPopupRoom is an immutable Wire protobuf message with five required fields (uid, no,
 * pic, title, btnText), each encoded as INT32 or STRING under tags 1 to 5. Instances come from the
 * builder, from a constructor, or from ADAPTER.decode, which fills a builder tag by tag and then
 * calls build. build rejects any missing field. Encoding goes through the nested adapter, which
 * writes the known tags in order and then appends the unknown-field bytes kept from decoding.
 * equals, hashCode and toString cover the five fields, and equals and hashCode also cover the
 * unknown fields.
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

public final class RecommendRoomPopupRoom extends Message<RecommendRoomPopupRoom, RecommendRoomPopupRoom.RecommendRoomPopupRoomBuilder> {
    /**
     * The single adapter instance is handed to the Message superclass in the constructor, so
     * Message serialization goes through it.
     */
    public static final ProtoAdapter<RecommendRoomPopupRoom> ADAPTER = new RecommendRoomPopupRoomAdapter();
    /**
     * None of the DEFAULT_ constants is read by build or decode in this class, so a missing field
     * is rejected rather than defaulted.
     */
    public static final String DEFAULT_BTNTEXT = "";
    public static final String DEFAULT_NO = "";
    public static final String DEFAULT_PIC = "";
    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_UID = 0;
    private static final long serialVersionUID = 0;
    /**
     * Each tag here must match the number used in encode, encodedSize and decode; on the wire uid
     * (tag 1) comes first, not btnText.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 5)
    public final String btnText;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 2)
    public final String no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 3)
    public final String pic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 4)
    public final String title;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer uid;

    /**
     * A builder field left null counts as unset, and build treats it as a missing required field.
     */
    public static final class RecommendRoomPopupRoomBuilder extends Message.Builder<RecommendRoomPopupRoom, RecommendRoomPopupRoomBuilder> {
        public String btnText;
        public String no;
        public String pic;
        public String title;
        public Integer uid;

        public RecommendRoomPopupRoomBuilder setNo(String str) {
            this.no = str;
            return this;
        }

        public RecommendRoomPopupRoomBuilder setPic(String str) {
            this.pic = str;
            return this;
        }

        public RecommendRoomPopupRoomBuilder setTitle(String str) {
            this.title = str;
            return this;
        }

        public RecommendRoomPopupRoomBuilder setUid(Integer num) {
            this.uid = num;
            return this;
        }

        public RecommendRoomPopupRoomBuilder setBtnText(String str) {
            this.btnText = str;
            return this;
        }

        @Override
        public RecommendRoomPopupRoom build() {
            Object[] objArr;
            // Every field is REQUIRED, so one null aborts with the exception that
            // Internal.missingRequiredFields returns; decode depends on this to reject input that
            // lacked a tag.
            if (this.uid == null || this.no == null || this.pic == null || this.title == null || this.btnText == null) {
                objArr = new Object[0];
                throw Internal.missingRequiredFields(objArr);
            }
            // buildUnknownFields carries the tags gathered by addUnknownField during decode or
            // copied in by newBuilder.
            return new RecommendRoomPopupRoom(this.uid, this.no, this.pic, this.title, this.btnText, super.buildUnknownFields());
        }
    }

    private static final class RecommendRoomPopupRoomAdapter extends ProtoAdapter<RecommendRoomPopupRoom> {
        RecommendRoomPopupRoomAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RecommendRoomPopupRoom.class);
        }

        /**
         * No field is marked redacted, so only the unknown fields are dropped; build runs again,
         * so the required-field check applies once more.
         */
        @Override
        public RecommendRoomPopupRoom redact(RecommendRoomPopupRoom recommendRoomPopupRoom) {
            RecommendRoomPopupRoomBuilder newBuilder = recommendRoomPopupRoom.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        /**
         * The size is the sum of each tagged field plus the raw unknown bytes. For example, uid=5
         * costs 2 bytes (tag byte and one varint byte) and no="ab" costs 4 (tag, length, two
         * bytes); this must agree with what encode writes.
         */
        @Override
        public int encodedSize(RecommendRoomPopupRoom recommendRoomPopupRoom) {
            return ((((INT32.encodedSizeWithTag(1, recommendRoomPopupRoom.uid) + STRING.encodedSizeWithTag(2, recommendRoomPopupRoom.no)) + STRING.encodedSizeWithTag(3, recommendRoomPopupRoom.pic)) + STRING.encodedSizeWithTag(4, recommendRoomPopupRoom.title)) + STRING.encodedSizeWithTag(5, recommendRoomPopupRoom.btnText)) + recommendRoomPopupRoom.unknownFields().size();
        }

        /**
         * The fields are written in tag order, and then the unknown bytes are copied unchanged, so
         * tags this class does not know survive a decode-encode round trip.
         */
        @Override
        public void encode(ProtoWriter writer, RecommendRoomPopupRoom recommendRoomPopupRoom) throws IOException {
            INT32.encodeWithTag(writer, 1, recommendRoomPopupRoom.uid);
            STRING.encodeWithTag(writer, 2, recommendRoomPopupRoom.no);
            STRING.encodeWithTag(writer, 3, recommendRoomPopupRoom.pic);
            STRING.encodeWithTag(writer, 4, recommendRoomPopupRoom.title);
            STRING.encodeWithTag(writer, 5, recommendRoomPopupRoom.btnText);
            writer.writeBytes(recommendRoomPopupRoom.unknownFields());
        }

        @Override
        public RecommendRoomPopupRoom decode(ProtoReader reader) throws IOException {
            RecommendRoomPopupRoomBuilder builder = new RecommendRoomPopupRoomBuilder();
            // The token from beginMessage must be passed back to endMessage; nextTag returns -1
            // once this message's bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // If a tag appears twice, the setter overwrites the value, so the last
                        // occurrence wins.
                        builder.setUid(INT32.decode(reader));
                        break;
                    case 2:
                        builder.setNo(STRING.decode(reader));
                        break;
                    case 3:
                        builder.setPic(STRING.decode(reader));
                        break;
                    case 4:
                        builder.setTitle(STRING.decode(reader));
                        break;
                    case 5:
                        builder.setBtnText(STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and stored, which keeps it for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // A tag that never appeared leaves its builder field null, and build then throws.
            return builder.build();
        }
    }

    /**
     * Creates the message with no unknown fields.
     */
    public RecommendRoomPopupRoom(Integer uid, String no, String pic, String title, String btnText) {
        this(uid, no, pic, title, btnText, ByteString.EMPTY);
    }

    /**
     * This constructor does no required-field check; only the builder does.
     */
    public RecommendRoomPopupRoom(Integer uid, String no, String pic, String title, String btnText, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.no = no;
        this.pic = pic;
        this.title = title;
        this.btnText = btnText;
    }

    @Override
    public RecommendRoomPopupRoomBuilder newBuilder() {
        RecommendRoomPopupRoomBuilder builder = new RecommendRoomPopupRoomBuilder();
        builder.uid = this.uid;
        builder.no = this.no;
        builder.pic = this.pic;
        builder.title = this.title;
        builder.btnText = this.btnText;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof RecommendRoomPopupRoom)) {
            return false;
        }
        RecommendRoomPopupRoom recommendRoomPopupRoom = (RecommendRoomPopupRoom) o;
        // The unknown fields are compared too, so two messages with equal known fields are unequal
        // if only one carried extra tags.
        if (!(unknownFields().equals(recommendRoomPopupRoom.unknownFields()) && this.uid.equals(recommendRoomPopupRoom.uid) && this.no.equals(recommendRoomPopupRoom.no) && this.pic.equals(recommendRoomPopupRoom.pic) && this.title.equals(recommendRoomPopupRoom.title) && this.btnText.equals(recommendRoomPopupRoom.btnText))) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // The cached value 0 means not yet computed; a message whose hash really is 0 is
        // recomputed on each call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // This is the usual multiply-by-37 chain in a fixed order: unknown fields first, then tags
        // 1 to 5.
        i = (((((((((unknownFields().hashCode() * 37) + this.uid.hashCode()) * 37) + this.no.hashCode()) * 37) + this.pic.hashCode()) * 37) + this.title.hashCode()) * 37) + this.btnText.hashCode();
        this.hashCode = i;
        return i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(", uid=").append(this.uid);
        stringBuilder.append("").append(this.no);
        stringBuilder.append("").append(this.pic);
        stringBuilder.append(", title=").append(this.title);
        stringBuilder.append(", btnText=").append(this.btnText);
        // Every segment begins with a two-character separator, and replace(0, 2, …) swaps the
        // first one for the class name; ", uid=7, title=t" becomes "RecommendRoomPopupRoom{uid=7,
        // title=t}".
        return stringBuilder.replace(0, 2, "RecommendRoomPopupRoom{").append('}').toString();
    }
}
