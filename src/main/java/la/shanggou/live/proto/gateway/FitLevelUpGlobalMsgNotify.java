/*
 * Defines an immutable protobuf message with nine required fields (tags 1 to 9) and one optional
 * nested User (tag 10), along with its Builder and its binary adapter. Instances come either from
 * the Builder, whose build() rejects any missing required field, or from ADAPTER.decode, which
 * feeds each tag it reads into a Builder and then calls build(). ADAPTER.encode writes the fields
 * in tag order, followed by any unknown fields kept from decoding, and encodedSize must count
 * exactly those bytes. newBuilder copies a message back into a Builder, and redact uses that copy
 * to drop unknown fields and redact the nested messages.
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

public final class FitLevelUpGlobalMsgNotify extends Message<FitLevelUpGlobalMsgNotify, FitLevelUpGlobalMsgNotify.Builder> {
    /**
     * This is the codec every constructor passes to the superclass, and encode, decode and redact
     * below all run through it.
     */
    public static final ProtoAdapter<FitLevelUpGlobalMsgNotify> ADAPTER = new ProtoAdapter_FitLevelUpGlobalMsgNotify();

    private static final long serialVersionUID = 0;

    /**
     * These defaults are declared but nothing in this class applies them, so an absent required
     * field makes build() throw rather than fall back to one of these values.
     */
    public static final Integer DEFAULT_UID = 0;

    public static final String DEFAULT_NICKNAME = "";

    public static final Integer DEFAULT_OWID = 0;

    public static final Integer DEFAULT_LEVEL = 0;

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_VALIDTIME = "";

    public static final Integer DEFAULT_NUMBER = 0;

    public static final String DEFAULT_OWNICKNAME = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String nickname;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer owid;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer level;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String name;

    /**
     * This nested message at tag 6 is sized, written, read and redacted through
     * ClientTypeMap.ADAPTER directly in the adapter below.
     */
    @WireField(
            tag = 6,
            adapter = "",
            label = WireField.Label.REQUIRED
    )
    public final ClientTypeMap targetMap;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String validTime;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer number;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String owNickName;

    /**
     * This is the only optional field and it may be null; every method below checks for that,
     * leaving it out of the encoding, adding 0 to the hash and omitting it from the string form.
     */
    @WireField(
            tag = 10,
            adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
    )
    public final User user;

    /**
     * This constructor creates a message with no unknown bytes, and it does not check for nulls,
     * so only build() enforces the required fields.
     */
    public FitLevelUpGlobalMsgNotify(Integer uid, String nickname, Integer owid, Integer level, String name, ClientTypeMap targetMap, String validTime, Integer number, String owNickName, User user) {
        this(uid, nickname, owid, level, name, targetMap, validTime, number, owNickName, user, ByteString.EMPTY);
    }

    /**
     * Field references are stored as given; unknownFields holds the raw bytes of tags this class
     * does not know, kept so that re-encoding does not lose them.
     */
    public FitLevelUpGlobalMsgNotify(Integer uid, String nickname, Integer owid, Integer level, String name, ClientTypeMap targetMap, String validTime, Integer number, String owNickName, User user, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.nickname = nickname;
        this.owid = owid;
        this.level = level;
        this.name = name;
        this.targetMap = targetMap;
        this.validTime = validTime;
        this.number = number;
        this.owNickName = owNickName;
        this.user = user;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uid = uid;
        builder.nickname = nickname;
        builder.owid = owid;
        builder.level = level;
        builder.name = name;
        builder.targetMap = targetMap;
        builder.validTime = validTime;
        builder.number = number;
        builder.owNickName = owNickName;
        builder.user = user;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FitLevelUpGlobalMsgNotify)) return false;
        FitLevelUpGlobalMsgNotify o = (FitLevelUpGlobalMsgNotify) other;
        // Unknown bytes are compared first, then each field; the required ones are dereferenced
        // directly, relying on the non-null values build() guarantees, while user goes through
        // Internal.equals so that null is allowed.
        return unknownFields().equals(o.unknownFields())
                && uid.equals(o.uid)
                && nickname.equals(o.nickname)
                && owid.equals(o.owid)
                && level.equals(o.level)
                && name.equals(o.name)
                && targetMap.equals(o.targetMap)
                && validTime.equals(o.validTime)
                && number.equals(o.number)
                && owNickName.equals(o.owNickName)
                && Internal.equals(user, o.user);
    }

    @Override
    public int hashCode() {
        // The hashCode cache field is inherited from Message, where 0 means not yet computed, so a
        // result that happens to be 0 is simply recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // Each field is folded in with multiplier 37 in tag order; for example, an
            // unknown-field hash of 0 and uid 7 give 0 * 37 + 7 = 7 before nickname is added.
            result = unknownFields().hashCode();
            result = result * 37 + uid.hashCode();
            result = result * 37 + nickname.hashCode();
            result = result * 37 + owid.hashCode();
            result = result * 37 + level.hashCode();
            result = result * 37 + name.hashCode();
            result = result * 37 + targetMap.hashCode();
            result = result * 37 + validTime.hashCode();
            result = result * 37 + number.hashCode();
            result = result * 37 + owNickName.hashCode();
            result = result * 37 + (user != null ? user.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every part starts with a comma and a space so the first two characters can be replaced
        // by the class name at the end; uid=1 yields "FitLevelUpGlobalMsgNotify{uid=1, ...}".
        builder.append(", uid=").append(uid);
        builder.append(", nickname=").append(nickname);
        builder.append(", owid=").append(owid);
        builder.append(", level=").append(level);
        builder.append(", name=").append(name);
        builder.append(", targetMap=").append(targetMap);
        builder.append(", validTime=").append(validTime);
        builder.append(", number=").append(number);
        builder.append(", owNickName=").append(owNickName);
        if (user != null) builder.append(", user=").append(user);
        return builder.replace(0, 2, "FitLevelUpGlobalMsgNotify{").append('}').toString();
    }

    /**
     * The Builder is a mutable holder with public fields; its setters just assign and return this
     * for chaining, accept null, and do no checking until build().
     */
    public static final class Builder extends Message.Builder<FitLevelUpGlobalMsgNotify, Builder> {
        public Integer uid;

        public String nickname;

        public Integer owid;

        public Integer level;

        public String name;

        public ClientTypeMap targetMap;

        public String validTime;

        public Integer number;

        public String owNickName;

        public User user;

        public Builder() {
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public Builder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public Builder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public Builder setNumber(Integer number) {
            this.number = number;
            return this;
        }

        public Builder setOwNickName(String owNickName) {
            this.owNickName = owNickName;
            return this;
        }

        public Builder setValidTime(String validTime) {
            this.validTime = validTime;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTargetMap(ClientTypeMap targetMap) {
            this.targetMap = targetMap;
            return this;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        @Override
        public FitLevelUpGlobalMsgNotify build() {
            // Each of the nine required fields must be set, with user exempt; a decoded input
            // missing, say, tag 9 fails here, so decode throws instead of returning a partial
            // message.
            if (uid == null || nickname == null || owid == null || level == null || name == null || targetMap == null || validTime == null || number == null || owNickName == null) {
                throw Internal.missingRequiredFields();
            }
            // super.buildUnknownFields() returns the bytes collected through addUnknownField or
            // addUnknownFields, so both decode and newBuilder carry them into the new message.
            return new FitLevelUpGlobalMsgNotify(uid, nickname, owid, level, name, targetMap, validTime, number, owNickName, user, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_FitLevelUpGlobalMsgNotify extends ProtoAdapter<FitLevelUpGlobalMsgNotify> {
        ProtoAdapter_FitLevelUpGlobalMsgNotify() {
            // The adapter uses LENGTH_DELIMITED because a message nested inside another is written
            // as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, FitLevelUpGlobalMsgNotify.class);
        }

        @Override
        public int encodedSize(FitLevelUpGlobalMsgNotify value) {
            // This must equal the byte count encode writes, each term being tag plus value; for
            // example, uid 5 at tag 1 takes 1 tag byte and 1 varint byte, and nickname "ab" at tag
            // 2 takes 1 tag byte, 1 length byte and 2 data bytes, 4 in all, while the unknown
            // bytes are added as they are.
            return INT32.encodedSizeWithTag(1, value.uid)
                    + STRING.encodedSizeWithTag(2, value.nickname)
                    + INT32.encodedSizeWithTag(3, value.owid)
                    + INT32.encodedSizeWithTag(4, value.level)
                    + STRING.encodedSizeWithTag(5, value.name)
                    + ClientTypeMap.ADAPTER.encodedSizeWithTag(6, value.targetMap)
                    + STRING.encodedSizeWithTag(7, value.validTime)
                    + INT32.encodedSizeWithTag(8, value.number)
                    + STRING.encodedSizeWithTag(9, value.owNickName)
                    + (value.user != null ? User.ADAPTER.encodedSizeWithTag(10, value.user) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FitLevelUpGlobalMsgNotify value) throws IOException {
            // Tags 1 to 10 are written in ascending order, then the unknown bytes are copied at
            // the end; decode dispatches on tag, so the order of the known fields does not matter
            // to it.
            INT32.encodeWithTag(writer, 1, value.uid);
            STRING.encodeWithTag(writer, 2, value.nickname);
            INT32.encodeWithTag(writer, 3, value.owid);
            INT32.encodeWithTag(writer, 4, value.level);
            STRING.encodeWithTag(writer, 5, value.name);
            ClientTypeMap.ADAPTER.encodeWithTag(writer, 6, value.targetMap);
            STRING.encodeWithTag(writer, 7, value.validTime);
            INT32.encodeWithTag(writer, 8, value.number);
            STRING.encodeWithTag(writer, 9, value.owNickName);
            if (value.user != null) User.ADAPTER.encodeWithTag(writer, 10, value.user);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FitLevelUpGlobalMsgNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token marking this message's byte limit; nextTag returns -1
            // once that limit is reached, and endMessage must receive the same token to restore
            // the outer reader state.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // Each setter simply assigns, so if a tag occurs twice the last occurrence
                        // wins.
                        builder.setUid(INT32.decode(reader));
                        break;
                    case 2:
                        builder.setNickname(STRING.decode(reader));
                        break;
                    case 3:
                        builder.setOwid(INT32.decode(reader));
                        break;
                    case 4:
                        builder.setLevel(INT32.decode(reader));
                        break;
                    case 5:
                        builder.setName(STRING.decode(reader));
                        break;
                    case 6:
                        builder.setTargetMap(ClientTypeMap.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.setValidTime(STRING.decode(reader));
                        break;
                    case 8:
                        builder.setNumber(INT32.decode(reader));
                        break;
                    case 9:
                        builder.setOwNickName(STRING.decode(reader));
                        break;
                    case 10:
                        builder.setUser(User.ADAPTER.decode(reader));
                        break;
                    default:
                        // An unknown tag is read with the raw adapter for its wire type and stored
                        // on the Builder, so it survives into unknownFields and is written back by
                        // encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
            reader.endMessage(token);
            // build() throws if any required tag never appeared in the input.
            return builder.build();
        }

        @Override
        public FitLevelUpGlobalMsgNotify redact(FitLevelUpGlobalMsgNotify value) {
            // Redaction starts from a copy so the input is untouched; the number and string fields
            // are kept as they are, nested messages pass through their own redact, and the unknown
            // bytes are dropped.
            Builder builder = value.newBuilder();
            builder.targetMap = ClientTypeMap.ADAPTER.redact(builder.targetMap);
            // Because user is optional, redaction of it is skipped when it is absent.
            if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
