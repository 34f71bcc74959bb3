/*
 * Immutable protobuf message with 23 nullable fields (scalars, strings, two nested messages and
 * one repeated INT32 list), plus a mutable UserBuilder and a Wire adapter that converts it to and
 * from wire bytes. Decoding goes through UserAdapter.decode, which fills a fresh UserBuilder tag
 * by tag and calls build, which hands everything to the full constructor. Encoding goes the other
 * way: each non-null field is written under its tag, then any unknown bytes kept from decoding.
 * newBuilder copies an instance back into a builder; redact uses that path, and hashCode caches
 * its result in the inherited hashCode field.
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
 * 用户信息
 */
public final class User extends Message<User, User.UserBuilder> {
    /**
     * Single adapter instance used by the constructor (handed to super), by callers that encode or
     * decode, and by messages that embed User and name it as "User#ADAPTER" in their annotations,
     * as ZanNotify does for its tag 2.
     */
    public static final ProtoAdapter<User> ADAPTER = new UserAdapter();

    /**
     * Kept explicit so Java serialization does not derive a class version from the member list,
     * which would change whenever a member is edited.
     */
    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String portrait;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer level;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer verified;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer gender;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer authed;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer exp;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer no;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer noType;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rider;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickColor;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer paymentMedal;

    /**
     * Nested message with its own adapter. It is encoded as a length-prefixed block inside User
     * and is passed through VipInfo.ADAPTER.redact when User is redacted.
     */
    @WireField(
            tag = 15,
            adapter = "la.shanggou.live.proto.gateway.VipInfo#ADAPTER"
    )
    public final VipInfo vipInfo;

    @WireField(
            tag = 16,
            adapter = "la.shanggou.live.proto.gateway.NoblemanExt#ADAPTER"
    )
    public final NoblemanExt nobleInfo;

    /**
     * Repeated field. Because the label is REPEATED and the adapter is INT32.asRepeated, each
     * element is written as its own tag-17 record, and decode appends one element per record it
     * meets. equals, hashCode and toString call methods on this list with no null check, so the
     * rest of the class relies on it being set.
     */
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REPEATED
    )
    public final List<Integer> guardList;

    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer honorOwid;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer honorLevel;

    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String honorName;

    /**
     * The only BOOL field. Like the others it is boxed, so null (absent) is distinct from false.
     */
    @WireField(
            tag = 21,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean honorOwIsGray;

    @WireField(
            tag = 22,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rank;

    @WireField(
            tag = 23,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String streamSid;

    /**
     * Convenience constructor for messages built in code: it supplies ByteString.EMPTY, so the
     * message carries no unknown fields.
     */
    public User(Integer uid, String nickname, String portrait, Integer level, Integer verified, Integer gender, Integer authed, Integer status, Integer exp, Integer no, Integer noType, Integer rider, String nickColor, Integer paymentMedal, VipInfo vipInfo, NoblemanExt nobleInfo, List<Integer> guardList, Integer honorOwid, Integer honorLevel, String honorName, Boolean honorOwIsGray, Integer rank, String streamSid) {
        this(uid, nickname, portrait, level, verified, gender, authed, status, exp, no, noType, rider, nickColor, paymentMedal, vipInfo, nobleInfo, guardList, honorOwid, honorLevel, honorName, honorOwIsGray, rank, streamSid, ByteString.EMPTY);
    }

    /**
     * Every field except guardList is stored exactly as passed. Nested messages and strings are
     * shared with the caller, which is harmless because they are immutable values.
     */
    public User(Integer uid, String nickname, String portrait, Integer level, Integer verified, Integer gender, Integer authed, Integer status, Integer exp, Integer no, Integer noType, Integer rider, String nickColor, Integer paymentMedal, VipInfo vipInfo, NoblemanExt nobleInfo, List<Integer> guardList, Integer honorOwid, Integer honorLevel, String honorName, Boolean honorOwIsGray, Integer rank, String streamSid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
        this.level = level;
        this.verified = verified;
        this.gender = gender;
        this.authed = authed;
        this.status = status;
        this.exp = exp;
        this.no = no;
        this.noType = noType;
        this.rider = rider;
        this.nickColor = nickColor;
        this.paymentMedal = paymentMedal;
        this.vipInfo = vipInfo;
        this.nobleInfo = nobleInfo;
        // Only field not assigned as given. It goes through Internal.immutableCopyOf under the
        // name "guardList", so the message holds whatever list that helper returns rather than the
        // caller's list object.
        this.guardList = Internal.immutableCopyOf("guardList", guardList);
        this.honorOwid = honorOwid;
        this.honorLevel = honorLevel;
        this.honorName = honorName;
        this.honorOwIsGray = honorOwIsGray;
        this.rank = rank;
        this.streamSid = streamSid;
    }

    /**
     * Copies every field and the unknown bytes into a new builder, so calling build on it
     * unchanged yields a message equal to this one. guardList goes through Internal.copyOf, so
     * appends made through the builder act on the list that copyOf returns, not on this message's
     * list.
     */
    @Override
    public UserBuilder newBuilder() {
        UserBuilder builder = new UserBuilder();
        builder.uid = uid;
        builder.nickname = nickname;
        builder.portrait = portrait;
        builder.level = level;
        builder.verified = verified;
        builder.gender = gender;
        builder.authed = authed;
        builder.status = status;
        builder.exp = exp;
        builder.no = no;
        builder.noType = noType;
        builder.rider = rider;
        builder.nickColor = nickColor;
        builder.paymentMedal = paymentMedal;
        builder.vipInfo = vipInfo;
        builder.nobleInfo = nobleInfo;
        builder.guardList = Internal.copyOf("guardList", guardList);
        builder.honorOwid = honorOwid;
        builder.honorLevel = honorLevel;
        builder.honorName = honorName;
        builder.honorOwIsGray = honorOwIsGray;
        builder.rank = rank;
        builder.streamSid = streamSid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when the unknown bytes and all 23 fields match. A message that
     * kept extra unknown data from decoding therefore differs from one with the same known fields.
     * The final class makes the instanceof check exact, and guardList is compared with
     * List.equals, so element order matters.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof User)) return false;
        User o = (User) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(uid, o.uid)
                && Internal.equals(nickname, o.nickname)
                && Internal.equals(portrait, o.portrait)
                && Internal.equals(level, o.level)
                && Internal.equals(verified, o.verified)
                && Internal.equals(gender, o.gender)
                && Internal.equals(authed, o.authed)
                && Internal.equals(status, o.status)
                && Internal.equals(exp, o.exp)
                && Internal.equals(no, o.no)
                && Internal.equals(noType, o.noType)
                && Internal.equals(rider, o.rider)
                && Internal.equals(nickColor, o.nickColor)
                && Internal.equals(paymentMedal, o.paymentMedal)
                && Internal.equals(vipInfo, o.vipInfo)
                && Internal.equals(nobleInfo, o.nobleInfo)
                && guardList.equals(o.guardList)
                && Internal.equals(honorOwid, o.honorOwid)
                && Internal.equals(honorLevel, o.honorLevel)
                && Internal.equals(honorName, o.honorName)
                && Internal.equals(honorOwIsGray, o.honorOwIsGray)
                && Internal.equals(rank, o.rank)
                && Internal.equals(streamSid, o.streamSid);
    }

    /**
     * Computed lazily and cached in the inherited hashCode field, with 0 meaning "not yet
     * computed". A message whose hash really is 0 is simply recomputed on each call. The result
     * starts from the unknown-bytes hash u and folds in each field with multiplier 37, using 0 for
     * null. For example, uid 5 gives u*37+5 after the first field, and every later null field then
     * multiplies by 37 and adds 0.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (portrait != null ? portrait.hashCode() : 0);
            result = result * 37 + (level != null ? level.hashCode() : 0);
            result = result * 37 + (verified != null ? verified.hashCode() : 0);
            result = result * 37 + (gender != null ? gender.hashCode() : 0);
            result = result * 37 + (authed != null ? authed.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (exp != null ? exp.hashCode() : 0);
            result = result * 37 + (no != null ? no.hashCode() : 0);
            result = result * 37 + (noType != null ? noType.hashCode() : 0);
            result = result * 37 + (rider != null ? rider.hashCode() : 0);
            result = result * 37 + (nickColor != null ? nickColor.hashCode() : 0);
            result = result * 37 + (paymentMedal != null ? paymentMedal.hashCode() : 0);
            result = result * 37 + (vipInfo != null ? vipInfo.hashCode() : 0);
            result = result * 37 + (nobleInfo != null ? nobleInfo.hashCode() : 0);
            result = result * 37 + guardList.hashCode();
            result = result * 37 + (honorOwid != null ? honorOwid.hashCode() : 0);
            result = result * 37 + (honorLevel != null ? honorLevel.hashCode() : 0);
            result = result * 37 + (honorName != null ? honorName.hashCode() : 0);
            result = result * 37 + (honorOwIsGray != null ? honorOwIsGray.hashCode() : 0);
            result = result * 37 + (rank != null ? rank.hashCode() : 0);
            result = result * 37 + (streamSid != null ? streamSid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Appends ", name=value" for each non-null field, and for guardList only when it is non-empty.
     * replace(0, 2, ...) then swaps the leading ", " for "User{". With only uid 7 and level 3 set,
     * ", uid=7, level=3" becomes "User{uid=7, level=3}". When nothing is set, the StringBuilder is
     * empty, replace clamps its end to length 0, and the result is "User{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (uid != null) builder.append(", uid=").append(uid);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (portrait != null) builder.append(", portrait=").append(portrait);
        if (level != null) builder.append(", level=").append(level);
        if (verified != null) builder.append(", verified=").append(verified);
        if (gender != null) builder.append(", gender=").append(gender);
        if (authed != null) builder.append(", authed=").append(authed);
        if (status != null) builder.append(", status=").append(status);
        if (exp != null) builder.append(", exp=").append(exp);
        if (no != null) builder.append(", no=").append(no);
        if (noType != null) builder.append(", noType=").append(noType);
        if (rider != null) builder.append(", rider=").append(rider);
        if (nickColor != null) builder.append(", nickColor=").append(nickColor);
        if (paymentMedal != null) builder.append(", paymentMedal=").append(paymentMedal);
        if (vipInfo != null) builder.append(", vipInfo=").append(vipInfo);
        if (nobleInfo != null) builder.append(", nobleInfo=").append(nobleInfo);
        if (!guardList.isEmpty()) builder.append(", guardList=").append(guardList);
        if (honorOwid != null) builder.append(", honorOwid=").append(honorOwid);
        if (honorLevel != null) builder.append(", honorLevel=").append(honorLevel);
        if (honorName != null) builder.append(", honorName=").append(honorName);
        if (honorOwIsGray != null) builder.append(", honorOwIsGray=").append(honorOwIsGray);
        if (rank != null) builder.append(", rank=").append(rank);
        if (streamSid != null) builder.append(", streamSid=").append(streamSid);
        return builder.replace(0, 2, "User{").append('}').toString();
    }

    /**
     * Mutable counterpart of User. Its fields are public, so code may assign them directly and
     * bypass the setters, as decode does for guardList and redact does for the nested messages.
     * Setters return this so calls can be chained.
     */
    public static final class UserBuilder extends Message.Builder<User, UserBuilder> {
        public Integer uid;
        public String nickname;
        public String portrait;
        public Integer level;
        public Integer verified;
        public Integer gender;
        public Integer authed;
        public Integer status;
        public Integer exp;
        public Integer no;
        public Integer noType;
        public Integer rider;
        public String nickColor;
        public Integer paymentMedal;
        public VipInfo vipInfo;
        public NoblemanExt nobleInfo;
        public List<Integer> guardList;
        public Integer honorOwid;
        public Integer honorLevel;
        public String honorName;
        public Boolean honorOwIsGray;
        public Integer rank;
        public String streamSid;

        /**
         * Starts guardList as an empty mutable list, so decode can add to it without a null check
         * and a fresh builder never hands build a null list.
         */
        public UserBuilder() {
            guardList = Internal.newMutableList();
        }

        public UserBuilder setUid(Integer uid) {
            this.uid = uid;
            return this;
        }

        public UserBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public UserBuilder setPortrait(String portrait) {
            this.portrait = portrait;
            return this;
        }

        public UserBuilder setLevel(Integer level) {
            this.level = level;
            return this;
        }

        public UserBuilder setVerified(Integer verified) {
            this.verified = verified;
            return this;
        }

        public UserBuilder setGender(Integer gender) {
            this.gender = gender;
            return this;
        }

        public UserBuilder setAuthed(Integer authed) {
            this.authed = authed;
            return this;
        }

        public UserBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public UserBuilder setExp(Integer exp) {
            this.exp = exp;
            return this;
        }

        public UserBuilder setNo(Integer no) {
            this.no = no;
            return this;
        }

        public UserBuilder setNoType(Integer noType) {
            this.noType = noType;
            return this;
        }

        public UserBuilder setRider(Integer rider) {
            this.rider = rider;
            return this;
        }

        public UserBuilder setNickColor(String nickColor) {
            this.nickColor = nickColor;
            return this;
        }

        public UserBuilder setPaymentMedal(Integer paymentMedal) {
            this.paymentMedal = paymentMedal;
            return this;
        }

        public UserBuilder setVipInfo(VipInfo vipInfo) {
            this.vipInfo = vipInfo;
            return this;
        }

        public UserBuilder setNobleInfo(NoblemanExt nobleInfo) {
            this.nobleInfo = nobleInfo;
            return this;
        }

        /**
         * Runs the list through Internal.checkElementsNotNull, then keeps the caller's list object
         * itself. Later changes the caller makes to that list show up in the next build.
         */
        public UserBuilder setGuardList(List<Integer> guardList) {
            Internal.checkElementsNotNull(guardList);
            this.guardList = guardList;
            return this;
        }

        public UserBuilder setHonorOwid(Integer honorOwid) {
            this.honorOwid = honorOwid;
            return this;
        }

        public UserBuilder setHonorLevel(Integer honorLevel) {
            this.honorLevel = honorLevel;
            return this;
        }

        public UserBuilder setHonorName(String honorName) {
            this.honorName = honorName;
            return this;
        }

        public UserBuilder setHonorOwIsGray(Boolean honorOwIsGray) {
            this.honorOwIsGray = honorOwIsGray;
            return this;
        }

        public UserBuilder setRank(Integer rank) {
            this.rank = rank;
            return this;
        }

        public UserBuilder setStreamSid(String streamSid) {
            this.streamSid = streamSid;
            return this;
        }

        /**
         * Hands the builder's current values and the collected unknown fields to the full
         * constructor. The builder is not reset, so it can be edited and built again.
         */
        @Override
        public User build() {
            return new User(uid, nickname, portrait, level, verified, gender, authed, status, exp, no, noType, rider, nickColor, paymentMedal, vipInfo, nobleInfo, guardList, honorOwid, honorLevel, honorName, honorOwIsGray, rank, streamSid, super.buildUnknownFields());
        }
    }

    /**
     * Declared LENGTH_DELIMITED because a User nested in another message, such as ZanNotify tag 2,
     * is written as a length prefix followed by its bytes.
     */
    private static final class UserAdapter extends ProtoAdapter<User> {
        UserAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, User.class);
        }

        /**
         * Must count exactly the bytes that encode writes, because the length prefix for a nested
         * User is taken from this sum. Each term includes the field's key. For example, uid 1
         * alone costs 1 key byte ((1<<3)|0 = 8) plus a 1-byte varint, 2 bytes in total. Tags 16 to
         * 23 need 2-byte keys because 16<<3 = 128, and a negative INT32 varint takes 10 bytes.
         */
        @Override
        public int encodedSize(User value) {
            return (value.uid != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid) : 0)
                    + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
                    + (value.portrait != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.portrait) : 0)
                    + (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.level) : 0)
                    + (value.verified != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.verified) : 0)
                    + (value.gender != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.gender) : 0)
                    + (value.authed != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.authed) : 0)
                    + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.status) : 0)
                    + (value.exp != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.exp) : 0)
                    + (value.no != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.no) : 0)
                    + (value.noType != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.noType) : 0)
                    + (value.rider != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.rider) : 0)
                    + (value.nickColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.nickColor) : 0)
                    + (value.paymentMedal != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.paymentMedal) : 0)
                    + (value.vipInfo != null ? VipInfo.ADAPTER.encodedSizeWithTag(15, value.vipInfo) : 0)
                    + (value.nobleInfo != null ? NoblemanExt.ADAPTER.encodedSizeWithTag(16, value.nobleInfo) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(17, value.guardList)
                    + (value.honorOwid != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, value.honorOwid) : 0)
                    + (value.honorLevel != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, value.honorLevel) : 0)
                    + (value.honorName != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.honorName) : 0)
                    + (value.honorOwIsGray != null ? ProtoAdapter.BOOL.encodedSizeWithTag(21, value.honorOwIsGray) : 0)
                    + (value.rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(22, value.rank) : 0)
                    + (value.streamSid != null ? ProtoAdapter.STRING.encodedSizeWithTag(23, value.streamSid) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and skips null ones. The repeated call for
         * guardList always runs; with an empty list it writes nothing. Unknown bytes are appended
         * last, unchanged, so tags this class does not know survive a decode and re-encode.
         */
        @Override
        public void encode(ProtoWriter writer, User value) throws IOException {
            if (value.uid != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
            if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
            if (value.portrait != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.portrait);
            if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.level);
            if (value.verified != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.verified);
            if (value.gender != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.gender);
            if (value.authed != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.authed);
            if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.status);
            if (value.exp != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.exp);
            if (value.no != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.no);
            if (value.noType != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.noType);
            if (value.rider != null) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.rider);
            if (value.nickColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.nickColor);
            if (value.paymentMedal != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.paymentMedal);
            if (value.vipInfo != null) VipInfo.ADAPTER.encodeWithTag(writer, 15, value.vipInfo);
            if (value.nobleInfo != null) NoblemanExt.ADAPTER.encodeWithTag(writer, 16, value.nobleInfo);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 17, value.guardList);
            if (value.honorOwid != null) ProtoAdapter.INT32.encodeWithTag(writer, 18, value.honorOwid);
            if (value.honorLevel != null) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.honorLevel);
            if (value.honorName != null) ProtoAdapter.STRING.encodeWithTag(writer, 20, value.honorName);
            if (value.honorOwIsGray != null) ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.honorOwIsGray);
            if (value.rank != null) ProtoAdapter.INT32.encodeWithTag(writer, 22, value.rank);
            if (value.streamSid != null) ProtoAdapter.STRING.encodeWithTag(writer, 23, value.streamSid);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * beginMessage and endMessage bracket the read, and nextTag returns -1 once this message's
         * bytes are used up. For single-valued tags, including the nested messages, a later
         * occurrence overwrites an earlier one because each setter replaces its value.
         */
        @Override
        public User decode(ProtoReader reader) throws IOException {
            UserBuilder builder = new UserBuilder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
                    case 2: builder.setNickname(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setPortrait(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.setLevel(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.setVerified(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.setGender(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.setAuthed(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
                    case 9: builder.setExp(ProtoAdapter.INT32.decode(reader)); break;
                    case 10: builder.setNo(ProtoAdapter.INT32.decode(reader)); break;
                    case 11: builder.setNoType(ProtoAdapter.INT32.decode(reader)); break;
                    case 12: builder.setRider(ProtoAdapter.INT32.decode(reader)); break;
                    case 13: builder.setNickColor(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.setPaymentMedal(ProtoAdapter.INT32.decode(reader)); break;
                    case 15: builder.setVipInfo(VipInfo.ADAPTER.decode(reader)); break;
                    case 16: builder.setNobleInfo(NoblemanExt.ADAPTER.decode(reader)); break;
                    // Appends instead of setting, so each tag-17 record adds one element in the
                    // order received.
                    case 17: builder.guardList.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 18: builder.setHonorOwid(ProtoAdapter.INT32.decode(reader)); break;
                    case 19: builder.setHonorLevel(ProtoAdapter.INT32.decode(reader)); break;
                    case 20: builder.setHonorName(ProtoAdapter.STRING.decode(reader)); break;
                    case 21: builder.setHonorOwIsGray(ProtoAdapter.BOOL.decode(reader)); break;
                    case 22: builder.setRank(ProtoAdapter.INT32.decode(reader)); break;
                    case 23: builder.setStreamSid(ProtoAdapter.STRING.decode(reader)); break;
                    // Unrecognized tag: the reader reports the wire encoding of the next value,
                    // the matching raw adapter consumes it, and the builder keeps it so encode can
                    // write it back.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the message opened with this token, returning the reader to the enclosing
            // message when User is nested. build then turns the collected values into an immutable
            // User.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Starts from a builder copy and runs both nested messages through their adapters' redact.
         * It then drops the unknown bytes. None of User's own fields carries a redacted marker, so
         * all of them are kept as they are.
         */
        @Override
        public User redact(User value) {
            UserBuilder builder = value.newBuilder();
            if (builder.vipInfo != null) builder.vipInfo = VipInfo.ADAPTER.redact(builder.vipInfo);
            if (builder.nobleInfo != null) builder.nobleInfo = NoblemanExt.ADAPTER.redact(builder.nobleInfo);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
