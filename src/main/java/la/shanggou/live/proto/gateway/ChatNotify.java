/*
 * Defines the ChatNotify chat notification as an immutable protobuf message built on the Wire
 * runtime, along with its binary adapter and a mutable Builder. Decoding runs through
 * ChatNotifyAdapter.decode, which fills a Builder tag by tag and finishes with build(). build()
 * rejects the result unless owid, roomAttr, user, type and txt are all set. Encoding and size
 * calculation walk the same fields in tag order and skip null optional fields. Data can also go
 * the other way: newBuilder copies a message into a Builder for edits or redaction. Wire field 14
 * is stored as h on the message but as height on the Builder, and newBuilder, build and decode
 * translate between the two names.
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
 * Instances are immutable once built, so a message can be shared; to change one, call newBuilder,
 * edit the copy, and build it again.
 */
public final class ChatNotify extends Message<ChatNotify, ChatNotify.Builder> {
    /**
     * Single shared codec, used by encode, decode, encodedSize and redact; Message also uses it to
     * serialize itself.
     */
    public static final ProtoAdapter<ChatNotify> ADAPTER = new ChatNotifyAdapter();
    private static final long serialVersionUID = 0;
    /**
     * These default constants are never read by decode or build, so an optional field that is
     * absent on the wire stays null rather than taking its default.
     */
    public static final Integer DEFAULT_OWID = 0;
    public static final String DEFAULT_TXT = "";
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_COLOR = 0;
    public static final Boolean DEFAULT_ASNOBLEMAN = false;
    public static final String DEFAULT_VER = "";
    public static final String DEFAULT_PIC = "";
    public static final Integer DEFAULT_H = 0;
    public static final String DEFAULT_PLATFORM = "";
    public static final Long DEFAULT_SENDTIME = 0L;
    public static final String DEFAULT_ORIGINTXT = "";
    public static final Integer DEFAULT_PLAYERTYPE = 0;
    public static final Integer DEFAULT_RANDOMRESULT = 0;
    /**
     * Tags 1 to 5 are REQUIRED, and Builder.build refuses to create a message while any of them is
     * null. That is why equals and hashCode can call methods on them directly.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;
    @WireField(
            tag = 2,
            adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final RoomAttr roomAttr;
    @WireField(
            tag = 3,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final User user;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer type;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String txt;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer color;
    /**
     * REPEATED field: it holds an empty list when absent, never null, and each tag 7 record on the
     * wire adds one User to it.
     */
    @WireField(
            tag = 7,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<User> toUsers;
    @WireField(
            tag = 8,
            adapter = "la.shanggou.live.proto.gateway.RetetionAttr#ADAPTER"
    )
    public final RetetionAttr retetionAttr;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String platForm;
    @WireField(
            tag = 10,
            adapter = "la.shanggou.live.proto.gateway.TextAttribe#ADAPTER"
    )
    public final TextAttribe textAttr;
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean asNobleman;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ver;
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String pic;
    /**
     * Wire tag 14; on the Builder the same value lives in the field named height.
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer h;
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long sendTime;
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String originTxt;
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer playerType;
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer randomResult;

    /**
     * Convenience constructor for messages with no unknown fields; it passes ByteString.EMPTY to
     * the full constructor.
     */
    public ChatNotify(Integer owid, RoomAttr roomAttr, User user, Integer type, String txt, Integer color, List<User> toUsers, RetetionAttr retetionAttr, String platForm, TextAttribe textAttr, Boolean asNobleman, String ver, String pic, Integer h, Long sendTime, String originTxt, Integer playerType, Integer randomResult) {
        this(owid, roomAttr, user, type, txt, color, toUsers, retetionAttr, platForm, textAttr, asNobleman, ver, pic, h, sendTime, originTxt, playerType, randomResult, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of any tags this class does not recognize. It goes to the
     * base Message so that re-encoding writes those bytes back out.
     */
    public ChatNotify(Integer owid, RoomAttr roomAttr, User user, Integer type, String txt, Integer color, List<User> toUsers, RetetionAttr retetionAttr, String platForm, TextAttribe textAttr, Boolean asNobleman, String ver, String pic, Integer h, Long sendTime, String originTxt, Integer playerType, Integer randomResult, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.type = type;
        this.txt = txt;
        this.color = color;
        // An immutable copy keeps the message from changing later when the caller's or Builder's
        // list is edited.
        this.toUsers = Internal.immutableCopyOf("toUsers", toUsers);
        this.retetionAttr = retetionAttr;
        this.platForm = platForm;
        this.textAttr = textAttr;
        this.asNobleman = asNobleman;
        this.ver = ver;
        this.pic = pic;
        this.h = h;
        this.sendTime = sendTime;
        this.originTxt = originTxt;
        this.playerType = playerType;
        this.randomResult = randomResult;
    }

    /**
     * Copies every field into a fresh Builder so a modified message can be built without touching
     * this one.
     */
    @Override
    public ChatNotify.Builder newBuilder() {
        ChatNotify.Builder builder = new ChatNotify.Builder();
        builder.owid = this.owid;
        builder.roomAttr = this.roomAttr;
        builder.user = this.user;
        builder.type = this.type;
        builder.txt = this.txt;
        builder.color = this.color;
        // The Builder gets its own mutable copy of the list, so adding to it leaves this message's
        // immutable list alone.
        builder.toUsers = Internal.copyOf("toUsers", this.toUsers);
        builder.retetionAttr = this.retetionAttr;
        builder.platForm = this.platForm;
        builder.textAttr = this.textAttr;
        builder.asNobleman = this.asNobleman;
        builder.ver = this.ver;
        builder.pic = this.pic;
        // The message field h maps to the Builder's height field; build() maps it back.
        builder.height = this.h;
        builder.sendTime = this.sendTime;
        builder.originTxt = this.originTxt;
        builder.playerType = this.playerType;
        builder.randomResult = this.randomResult;
        // Carries unrecognized tags over, so a message rebuilt from this Builder still encodes
        // them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when every field and the unknown-field bytes match, which means
     * messages decoded from payloads with different unknown tags are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ChatNotify)) {
            return false;
        } else {
            ChatNotify o = (ChatNotify) other;
            // Required fields are compared with plain equals because build() guarantees they are
            // non-null. Optional fields go through the null-safe Internal.equals, so two null
            // values count as equal.
            return !(!this.unknownFields().equals(o.unknownFields()) || !this.owid.equals(o.owid) || !this.roomAttr.equals(o.roomAttr) || !this.user.equals(o.user) || !this.type.equals(o.type) || !this.txt.equals(o.txt) || !Internal.equals(this.color, o.color) || !this.toUsers.equals(o.toUsers) || !Internal.equals(this.retetionAttr, o.retetionAttr) || !Internal.equals(this.platForm, o.platForm) || !Internal.equals(this.textAttr, o.textAttr) || !Internal.equals(this.asNobleman, o.asNobleman) || !Internal.equals(this.ver, o.ver) || !Internal.equals(this.pic, o.pic) || !Internal.equals(this.h, o.h) || !Internal.equals(this.sendTime, o.sendTime) || !Internal.equals(this.originTxt, o.originTxt) || !Internal.equals(this.playerType, o.playerType) || !Internal.equals(this.randomResult, o.randomResult));
        }
    }

    /**
     * Builds the hash the same way it checks equality, multiplying by 37 per field, and stores it
     * in the inherited hashCode field.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero means not computed yet. Because the message is immutable, the stored value stays
        // valid, but a hash that actually works out to 0 is recomputed on every call.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.owid.hashCode();
            result = result * 37 + this.roomAttr.hashCode();
            result = result * 37 + this.user.hashCode();
            result = result * 37 + this.type.hashCode();
            result = result * 37 + this.txt.hashCode();
            // Null optional fields add 0, matching equals, which treats two nulls as equal.
            result = result * 37 + (this.color != null ? this.color.hashCode() : 0);
            result = result * 37 + this.toUsers.hashCode();
            result = result * 37 + (this.retetionAttr != null ? this.retetionAttr.hashCode() : 0);
            result = result * 37 + (this.platForm != null ? this.platForm.hashCode() : 0);
            result = result * 37 + (this.textAttr != null ? this.textAttr.hashCode() : 0);
            result = result * 37 + (this.asNobleman != null ? this.asNobleman.hashCode() : 0);
            result = result * 37 + (this.ver != null ? this.ver.hashCode() : 0);
            result = result * 37 + (this.pic != null ? this.pic.hashCode() : 0);
            result = result * 37 + (this.h != null ? this.h.hashCode() : 0);
            result = result * 37 + (this.sendTime != null ? this.sendTime.hashCode() : 0);
            result = result * 37 + (this.originTxt != null ? this.originTxt.hashCode() : 0);
            result = result * 37 + (this.playerType != null ? this.playerType.hashCode() : 0);
            result = result * 37 + (this.randomResult != null ? this.randomResult.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Every field is appended with a leading ", " separator, and the first separator is swapped
     * for the class name at the end.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // owid is always appended first, so the string always starts with ", " for the final
        // replace to overwrite.
        builder.append(", owid=");
        builder.append(this.owid);
        builder.append(", roomAttr=");
        builder.append(this.roomAttr);
        builder.append(", user=");
        builder.append(this.user);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", txt=");
        builder.append(this.txt);
        // Optional fields are printed only when set, which keeps unset ones out of the text.
        if (this.color != null) {
            builder.append(", color=").append(this.color);
        }

        // toUsers is never null, so it is omitted when empty rather than when null.
        if (!this.toUsers.isEmpty()) {
            builder.append(", toUsers=").append(this.toUsers);
        }

        if (this.retetionAttr != null) {
            builder.append(", retetionAttr=").append(this.retetionAttr);
        }

        if (this.platForm != null) {
            builder.append(", platForm=").append(this.platForm);
        }

        if (this.textAttr != null) {
            builder.append(", textAttr=").append(this.textAttr);
        }

        if (this.asNobleman != null) {
            builder.append(", asNobleman=").append(this.asNobleman);
        }

        if (this.ver != null) {
            builder.append(", ver=").append(this.ver);
        }

        if (this.pic != null) {
            builder.append(", pic=").append(this.pic);
        }

        if (this.h != null) {
            builder.append(", h=").append(this.h);
        }

        if (this.sendTime != null) {
            builder.append(", sendTime=").append(this.sendTime);
        }

        if (this.originTxt != null) {
            builder.append(", originTxt=").append(this.originTxt);
        }

        if (this.playerType != null) {
            builder.append(", playerType=").append(this.playerType);
        }

        if (this.randomResult != null) {
            builder.append(", randomResult=").append(this.randomResult);
        }

        // Replaces the first two characters with the prefix. Example: ", owid=5, roomAttr=..."
        // becomes "ChatNotify{owid=5, roomAttr=...}".
        return builder.replace(0, 2, "ChatNotify{").append('}').toString();
    }

    /**
     * Converts ChatNotify to and from protobuf wire bytes. encodedSize and encode must visit the
     * same fields so that the declared length matches the bytes written.
     */
    private static final class ChatNotifyAdapter extends ProtoAdapter<ChatNotify> {
        ChatNotifyAdapter() {
            // LENGTH_DELIMITED means that when a ChatNotify is nested inside another message, it
            // is written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, ChatNotify.class);
        }

        /**
         * Adds up the tagged size of each present field. Required fields are always counted, null
         * optional fields add 0, and the repeated adapter counts one tagged record per element in
         * toUsers.
         */
        @Override
        public int encodedSize(ChatNotify value) {
            int size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid) + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr) + User.ADAPTER.encodedSizeWithTag(3, value.user) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.type) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.txt) + (value.color != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.color) : 0) + User.ADAPTER.asRepeated().encodedSizeWithTag(7, value.toUsers) + (value.retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(8, value.retetionAttr) : 0) + (value.platForm != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.platForm) : 0) + (value.textAttr != null ? TextAttribe.ADAPTER.encodedSizeWithTag(10, value.textAttr) : 0) + (value.asNobleman != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.asNobleman) : 0) + (value.ver != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.ver) : 0) + (value.pic != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.pic) : 0) + (value.h != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.h) : 0) + (value.sendTime != null ? ProtoAdapter.INT64.encodedSizeWithTag(15, value.sendTime) : 0) + (value.originTxt != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.originTxt) : 0) + (value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(17, value.playerType) : 0) + (value.randomResult != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, value.randomResult) : 0);
            // Adds the raw unknown-field bytes, because encode writes them verbatim after the
            // known fields.
            return size + value.unknownFields().size();
        }

        /**
         * Writes the known fields in ascending tag order, then appends the unknown bytes. The set
         * of fields written matches exactly what encodedSize counts.
         */
        @Override
        public void encode(ProtoWriter writer, ChatNotify value) throws IOException {
            // The five required fields are written unconditionally; build() is what guarantees
            // they are non-null.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, value.user);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.txt);
            if (value.color != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.color);
            }

            // Writes one tag 7 record for each User in the list and nothing when the list is
            // empty, so no null check is needed.
            User.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.toUsers);
            if (value.retetionAttr != null) {
                RetetionAttr.ADAPTER.encodeWithTag(writer, 8, value.retetionAttr);
            }

            if (value.platForm != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.platForm);
            }

            if (value.textAttr != null) {
                TextAttribe.ADAPTER.encodeWithTag(writer, 10, value.textAttr);
            }

            if (value.asNobleman != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.asNobleman);
            }

            if (value.ver != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.ver);
            }

            if (value.pic != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.pic);
            }

            if (value.h != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, value.h);
            }

            if (value.sendTime != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 15, value.sendTime);
            }

            if (value.originTxt != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 16, value.originTxt);
            }

            if (value.playerType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 17, value.playerType);
            }

            if (value.randomResult != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 18, value.randomResult);
            }

            // Re-emits the tags that decode could not recognize, so data survives a decode and
            // encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until the end of this message, storing each value in a Builder. The final
         * build() throws if any required tag never appeared.
         */
        @Override
        public ChatNotify decode(ProtoReader reader) throws IOException {
            ChatNotify.Builder builder = new ChatNotify.Builder();
            // The token marks where this message's bytes end; endMessage must receive the same
            // token once nextTag reports the end.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up. Only then is the
                // Builder turned into a message, which is where missing required fields get
                // reported.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A scalar or single-message tag seen more than once is overwritten, so the last
                // value read wins.
                switch (tag) {
                    case 1:
                        builder.setOwid(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 2:
                        builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                        continue;
                    case 3:
                        builder.setUser(User.ADAPTER.decode(reader));
                        continue;
                    case 4:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 5:
                        builder.setTxt(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 6:
                        builder.setColor(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 7:
                        // Each tag 7 appends to the list the Builder created in its constructor,
                        // so three tag 7 records yield a list of three Users.
                        builder.toUsers.add(User.ADAPTER.decode(reader));
                        continue;
                    case 8:
                        builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                        continue;
                    case 9:
                        builder.setPlatForm(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 10:
                        builder.setTextAttr(TextAttribe.ADAPTER.decode(reader));
                        continue;
                    case 11:
                        builder.setAsNobleman(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    case 12:
                        builder.setVer(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 13:
                        builder.setPic(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 14:
                        // Tag 14 goes to the Builder's height field, which build() passes on as
                        // the message's h.
                        builder.setHeight(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 15:
                        builder.setSendTime(ProtoAdapter.INT64.decode(reader));
                        continue;
                    case 16:
                        builder.setOriginTxt(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 17:
                        builder.setPlayerType(ProtoAdapter.INT32.decode(reader));
                        continue;
                    case 18:
                        builder.setRandomResult(ProtoAdapter.INT32.decode(reader));
                        continue;
                    default:
                        // Unrecognized tags are kept as unknown fields.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The value is read with the raw adapter for its wire type and stored
                        // together with its tag and encoding, so encode can write it back
                        // unchanged.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                }
            }
        }

        /**
         * Produces a copy in which each nested message is replaced by its own adapter's redacted
         * form and every unknown field is dropped. Scalar fields keep their values.
         */
        @Override
        public ChatNotify redact(ChatNotify value) {
            ChatNotify.Builder builder = value.newBuilder();
            // roomAttr and user are redacted without a null check because build() guarantees that
            // required fields are present.
            builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
            builder.user = User.ADAPTER.redact(builder.user);
            // Replaces each element of the Builder's own list copy with its redacted form, which
            // leaves the original message's list untouched.
            Internal.redactElements(builder.toUsers, User.ADAPTER);
            // Optional nested messages are redacted only when present, since a null has nothing to
            // redact.
            if (builder.retetionAttr != null) {
                builder.retetionAttr = RetetionAttr.ADAPTER.redact(builder.retetionAttr);
            }

            if (builder.textAttr != null) {
                builder.textAttr = TextAttribe.ADAPTER.redact(builder.textAttr);
            }

            // Unknown fields are cleared because their contents cannot be inspected, so they
            // cannot be redacted selectively.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart used by decode, newBuilder and callers. Fields are public and every
     * setter returns this for chaining, and nothing is validated until build().
     */
    public static final class Builder extends Message.Builder<ChatNotify, ChatNotify.Builder> {
        public Integer owid;
        public RoomAttr roomAttr;
        public User user;
        public Integer type;
        public String txt;
        public Integer color;
        public List<User> toUsers;
        public RetetionAttr retetionAttr;
        public String platForm;
        public TextAttribe textAttr;
        public Boolean asNobleman;
        public String ver;
        public String pic;
        /**
         * Holds the value of wire tag 14, which is named h on the built message.
         */
        public Integer height;
        public Long sendTime;
        public String originTxt;
        public Integer playerType;
        public Integer randomResult;

        /**
         * Starts toUsers as an empty mutable list so that decode can append to it right away and
         * build() never sees a null list.
         */
        public Builder() {
            this.toUsers = Internal.newMutableList();
        }

        public ChatNotify.Builder setPic(String pic) {
            this.pic = pic;
            return this;
        }

        public ChatNotify.Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public ChatNotify.Builder setTxt(String txt) {
            this.txt = txt;
            return this;
        }

        public ChatNotify.Builder setVer(String ver) {
            this.ver = ver;
            return this;
        }

        public ChatNotify.Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public ChatNotify.Builder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public ChatNotify.Builder setHeight(Integer height) {
            this.height = height;
            return this;
        }

        public ChatNotify.Builder setPlatForm(String platForm) {
            this.platForm = platForm;
            return this;
        }

        public ChatNotify.Builder setPlayerType(Integer playerType) {
            this.playerType = playerType;
            return this;
        }

        public ChatNotify.Builder setRandomResult(Integer randomResult) {
            this.randomResult = randomResult;
            return this;
        }

        public ChatNotify.Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public ChatNotify.Builder setColor(Integer color) {
            this.color = color;
            return this;
        }

        /**
         * Rejects lists that contain null elements. The list is stored as given, and build() makes
         * the immutable copy later, so changes made to the list after this call still show up in
         * messages built afterward.
         */
        public ChatNotify.Builder setToUsers(List<User> toUsers) {
            Internal.checkElementsNotNull(toUsers);
            this.toUsers = toUsers;
            return this;
        }

        public ChatNotify.Builder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        public ChatNotify.Builder setTextAttr(TextAttribe textAttr) {
            this.textAttr = textAttr;
            return this;
        }

        public ChatNotify.Builder setAsNobleman(Boolean asNobleman) {
            this.asNobleman = asNobleman;
            return this;
        }

        public ChatNotify.Builder setSendTime(Long sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        public ChatNotify.Builder setOriginTxt(String originTxt) {
            this.originTxt = originTxt;
            return this;
        }

        /**
         * Returns a message only when all five required fields are set. Optional fields may be
         * null, and toUsers may be empty.
         */
        @Override
        public ChatNotify build() {
            if (this.owid != null && this.roomAttr != null && this.user != null && this.type != null && this.txt != null) {
                return new ChatNotify(this.owid, this.roomAttr, this.user, this.type, this.txt, this.color, this.toUsers, this.retetionAttr, this.platForm, this.textAttr, this.asNobleman, this.ver, this.pic, this.height, this.sendTime, this.originTxt, this.playerType, this.randomResult, this.buildUnknownFields());
            } else {
                // Raises an error naming the required fields that are still null; the array
                // alternates between each value and its name.
                throw Internal.missingRequiredFields(new Object[]{this.owid, "owid", this.roomAttr, "roomAttr", this.user, "user", this.type, "type", this.txt, "txt"});
            }
        }
    }
}
