/*
 * Holds an immutable protobuf message of nine fields under tags 1 to 9: int32 type, color,
 * playerType and randomResult, string txt and pic, boolean asNobleman, a nested TextAttribe, and a
 * repeated list of User in toUsers. The Wire adapter in ADAPTER converts it to and from bytes.
 * encodedSize and encode walk the fields in tag order and skip nulls, and decode fills a fresh
 * Builder before build(). Unknown tags are kept and written back last. redact returns a copy with
 * the nested messages redacted and unknown fields removed.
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
import java.util.List;

import okio.ByteString;

/**
 * 发送弹幕
 */
public final class ChatUp extends Message<ChatUp, ChatUp.Builder> {
    /**
     * A shared adapter that the constructors pass to the Message superclass, used for every
     * serialisation, parse and redaction of this type.
     */
    public static final ProtoAdapter<ChatUp> ADAPTER = new ChatUpAdapter();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String txt;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer color;

    /**
     * Each User is written as its own tag-4 entry, and decode appends the entries in arrival
     * order.
     */
    @WireField(
            tag = 4,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> toUsers;

    /**
     * A nested message, encoded as a key byte, a length prefix and the bytes produced by
     * TextAttribe.ADAPTER.
     */
    @WireField(
            tag = 5,
            adapter = "la.shanggou.live.proto.gateway.TextAttribe#ADAPTER"
    )
    public final TextAttribe textAttr;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean asNobleman;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pic;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer playerType;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer randomResult;

    public ChatUp(Integer type, String txt, Integer color, List<User> toUsers, TextAttribe textAttr, Boolean asNobleman, String pic, Integer playerType, Integer randomResult) {
        this(type, txt, color, toUsers, textAttr, asNobleman, pic, playerType, randomResult, ByteString.EMPTY);
    }

    /**
     * Every field except toUsers is stored as given, and null means absent. toUsers goes through
     * Internal.immutableCopyOf, so the message keeps a read-only list that later edits to the
     * passed-in list do not reach.
     */
    public ChatUp(Integer type, String txt, Integer color, List<User> toUsers, TextAttribe textAttr, Boolean asNobleman, String pic, Integer playerType, Integer randomResult, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.txt = txt;
        this.color = color;
        this.toUsers = Internal.immutableCopyOf("toUsers", toUsers);
        this.textAttr = textAttr;
        this.asNobleman = asNobleman;
        this.pic = pic;
        this.playerType = playerType;
        this.randomResult = randomResult;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = type;
        builder.txt = txt;
        builder.color = color;
        // The builder gets a mutable copy of toUsers, so adding to it during decode or redact
        // never alters this message.
        builder.toUsers = Internal.copyOf("toUsers", toUsers);
        builder.textAttr = textAttr;
        builder.asNobleman = asNobleman;
        builder.pic = pic;
        builder.playerType = playerType;
        builder.randomResult = randomResult;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatUp)) return false;
        ChatUp o = (ChatUp) other;
        // All nine fields and the unknown fields must match for equality. The list is compared
        // element by element in order, and Internal.equals counts two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(txt, o.txt)
                && Internal.equals(color, o.color)
                && toUsers.equals(o.toUsers)
                && Internal.equals(textAttr, o.textAttr)
                && Internal.equals(asNobleman, o.asNobleman)
                && Internal.equals(pic, o.pic)
                && Internal.equals(playerType, o.playerType)
                && Internal.equals(randomResult, o.randomResult);
    }

    @Override
    public int hashCode() {
        // Uses the inherited hashCode cache, where 0 means unset. Each field multiplies the total
        // by 37 before adding its own hash (0 when null), so the term order matters, and a real
        // hash of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (txt != null ? txt.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + toUsers.hashCode();
            result = result * 37 + (textAttr != null ? textAttr.hashCode() : 0);
            result = result * 37 + (asNobleman != null ? asNobleman.hashCode() : 0);
            result = result * 37 + (pic != null ? pic.hashCode() : 0);
            result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
            result = result * 37 + (randomResult != null ? randomResult.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (txt != null) builder.append(", txt=").append(txt);
        if (color != null) builder.append(", color=").append(color);
        if (!toUsers.isEmpty()) builder.append(", toUsers=").append(toUsers);
        if (textAttr != null) builder.append(", textAttr=").append(textAttr);
        if (asNobleman != null) builder.append(", asNobleman=").append(asNobleman);
        if (pic != null) builder.append(", pic=").append(pic);
        if (playerType != null) builder.append(", playerType=").append(playerType);
        if (randomResult != null) builder.append(", randomResult=").append(randomResult);
        // Only non-null fields, and toUsers when it is not empty, are printed. For type 1 and txt
        // "hi", the buffer ", type=1, txt=hi" becomes ChatUp{type=1, txt=hi}.
        return builder.replace(0, 2, "ChatUp{").append('}').toString();
    }

    /**
     * The fields are public, and decode adds straight to toUsers, bypassing setToUsers and its
     * null-element check.
     */
    public static final class Builder extends Message.Builder<ChatUp, Builder> {
        public Integer type;
        public String txt;
        public Integer color;
        public List<User> toUsers;
        public TextAttribe textAttr;
        public Boolean asNobleman;
        public String pic;
        public Integer playerType;
        public Integer randomResult;

        public Builder() {
            toUsers = Internal.newMutableList();
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public Builder setColor(Integer color) {
            this.color = color;
            return this;
        }

        /**
         * After the null-element check the caller's list itself is kept, so changing it before
         * build() changes the built message. build() copies it.
         */
        public Builder setToUsers(List<User> toUsers) {
            Internal.checkElementsNotNull(toUsers);
            this.toUsers = toUsers;
            return this;
        }

        public Builder setTextAttr(TextAttribe textAttr) {
            this.textAttr = textAttr;
            return this;
        }

        public Builder setAsNobleman(Boolean asNobleman) {
            this.asNobleman = asNobleman;
            return this;
        }

        public Builder setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public Builder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder setRandomResult(Integer randomResult) {
            this.randomResult = randomResult;
            return this;
        }

        @Override
        public ChatUp build() {
            return new ChatUp(type, txt, color, toUsers, textAttr, asNobleman, pic, playerType, randomResult, super.buildUnknownFields());
        }
    }

    private static final class ChatUpAdapter extends ProtoAdapter<ChatUp> {
        ChatUpAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatUp.class);
        }

        @Override
        public int encodedSize(ChatUp value) {
            // Must equal what encode writes. For example, type 1 is 2 bytes; txt "hi" is a key
            // byte, a length byte and 2 UTF-8 bytes, so 4; asNobleman true is 2; an empty toUsers
            // adds 0. That makes 8 bytes before any other fields or unknown fields.
            return (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) : 0)
                    + (value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.txt) : 0)
                    + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.color) : 0)
                    + User.ADAPTER.asRepeated().encodedSizeWithTag(4, value.toUsers)
                    + (value.textAttr != null ? TextAttribe.ADAPTER.encodedSizeWithTag(5, value.textAttr) : 0)
                    + (value.asNobleman != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.asNobleman) : 0)
                    + (value.pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.pic) : 0)
                    + (value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.playerType) : 0)
                    + (value.randomResult != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.randomResult) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ChatUp value) throws IOException {
            // Fields are written in tag order, and null ones are left out. toUsers writes nothing
            // when it is empty.
            if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            if (value.txt != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.txt);
            if (value.color != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.color);
            User.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.toUsers);
            if (value.textAttr != null) TextAttribe.ADAPTER.encodeWithTag(writer, 5, value.textAttr);
            if (value.asNobleman != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.asNobleman);
            if (value.pic != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.pic);
            if (value.playerType != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.playerType);
            if (value.randomResult != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.randomResult);
            // Unknown fields come last, as raw bytes that already hold their tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ChatUp decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the loop. The token lets endMessage check that
            // the reader finished exactly at this message's end.
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up. A repeated single-valued
            // tag keeps only its last value, while tag 4 appends.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setTxt(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setColor(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.toUsers.add(User.ADAPTER.decode(reader)); break;
                    case 5: builder.setTextAttr(TextAttribe.ADAPTER.decode(reader)); break;
                    case 6: builder.setAsNobleman(ProtoAdapter.BOOL.decode(reader)); break;
                    case 7: builder.setPic(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.setPlayerType(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.setRandomResult(ProtoAdapter.INT32.decode(reader)); break;
                    // Tags outside 1 to 9 are read with the raw adapter for their wire type and
                    // stored on the builder, so they are encoded again later.
                    default: {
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
        public ChatUp redact(ChatUp value) {
            // Redacts each User in toUsers and the nested textAttr, then drops unknown fields. The
            // plain scalar and string fields carry no redaction flag and stay unchanged.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.toUsers, User.ADAPTER);
            if (builder.textAttr != null) builder.textAttr = TextAttribe.ADAPTER.redact(builder.textAttr);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
