/*
 * Holds one gift notification as an immutable protobuf message on the Wire runtime, and converts
 * it to and from the wire format. Instances come from two places: GiftNotifyBuilder.build(), which
 * insists on six required fields, or the adapter's decode(), which fills a builder tag by tag and
 * then calls build(). The adapter's encodedSize() and encode() walk the same fields and must agree
 * byte for byte. equals(), hashCode() and toString() treat the six required fields as always
 * present and the other twenty-five as optional. Tags the decoder does not recognise are kept as
 * unknown fields, and encode() writes them back, so a decode-then-encode round trip keeps them.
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

/**
 * Immutable value type: every field is final, and a changed copy is made through newBuilder(), the
 * setters and build(). The inherited Message base keeps the unknown-field bytes and the cached
 * hash that hashCode() fills in.
 */
public final class GiftNotify extends Message<GiftNotify, GiftNotify.GiftNotifyBuilder> {
    /**
     * The one adapter instance for this type. The constructor hands it to the Message base, so
     * Message-level encoding of any GiftNotify goes through GiftNotifyAdapter below.
     */
    public static final ProtoAdapter<GiftNotify> ADAPTER = new GiftNotifyAdapter();
    /**
     * Per-field defaults: zero for the numeric fields, false for the boolean and an empty string
     * for giftGroup. Neither the builder nor the decoder in this class substitutes them, so an
     * optional field that is absent stays null in the built instance.
     */
    public static final String DEFAULT_GIFTGROUP = "";
    public static final Integer DEFAULT_OWID = 0;
    public static final Integer DEFAULT_COMBO = 0;
    public static final Integer DEFAULT_COMBOID = 0;
    public static final Integer DEFAULT_GID = 0;
    public static final Integer DEFAULT_ATTRID = 0;
    public static final Integer DEFAULT_COUNT = 0;
    public static final Integer DEFAULT_LUCKYMULTI = 0;
    public static final Integer DEFAULT_CONSUMETYPE = 0;
    public static final Integer DEFAULT_NEWCOUNT = 0;
    public static final Integer DEFAULT_NEWCOMBO = 0;
    public static final Integer DEFAULT_PCEXTENDDELAYTIME = 0;
    public static final Integer DEFAULT_APPEXTENDDELAYTIME = 0;
    public static final Integer DEFAULT_STARLIGHT = 0;
    public static final Long DEFAULT_MSGID = 0L;
    public static final Integer DEFAULT_GIFTTYPE = 0;
    public static final Integer DEFAULT_TIMESHOW = 0;
    public static final Integer DEFAULT_DIAMOND = 0;
    public static final Integer DEFAULT_SENDTIME = 0;
    public static final Integer DEFAULT_H = 0;
    public static final Integer DEFAULT_USERID = 0;
    public static final Long DEFAULT_USERINCOME = 0L;
    public static final Long DEFAULT_ROOMINCOME = 0L;
    public static final Long DEFAULT_NOWUSERINCOME = 0L;
    public static final Long DEFAULT_NOWROOMINCOME = 0L;
    public static final Boolean DEFAULT_ISFILTERCHATMESSAGE = false;
    private static final long serialVersionUID = 0;

    /**
     * Required, tag 2. It is declared before owid although owid has tag 1. Declaration order has
     * no effect on the bytes, because encode() fixes the write order itself.
     */
    @WireField(adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER", label = WireField.Label.REQUIRED, tag = 2)
    public final RoomAttr roomAttr;

    /**
     * Required, tag 3. It is encoded as a nested, length-prefixed User message. The same adapter
     * serves the optional receiver at tag 29.
     */
    @WireField(adapter = "la.shanggou.live.proto.gateway.User#ADAPTER", label = WireField.Label.REQUIRED, tag = 3)
    public final User user;

    /**
     * Required, tag 1, INT32. A negative value is sign-extended to 64 bits on the wire and takes
     * ten bytes, while 0 to 127 take one.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 1)
    public final Integer owid;

    /**
     * Required, tag 4, INT32. Together with comboId and gid it is one of the scalar fields that
     * build() refuses to leave null.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 4)
    public final Integer combo;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 5)
    public final Integer comboId;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 6)
    public final Integer gid;

    /**
     * Optional, tag 7. Null means absent: encode() writes nothing for it, and decode() leaves it
     * null unless tag 7 arrives.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer attrId;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 8)
    public final Integer count;

    /**
     * Optional nested message at tag 9. The adapter below sizes, writes, reads and redacts it with
     * RetetionAttr.ADAPTER.
     */
    @WireField(adapter = "", tag = 9)
    public final RetetionAttr retetionAttr;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public final Integer luckyMulti;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 11)
    public final Integer consumeType;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 12)
    public final Integer newCount;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 13)
    public final Integer newCombo;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 14)
    public final Integer pcExtendDelayTime;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 15)
    public final Integer appExtendDelayTime;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 16)
    public final Integer starlight;

    /**
     * Optional, tag 17, encoded as a signed INT64 varint. A negative value takes ten bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 17)
    public final Long msgId;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 18)
    public final Integer giftType;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 19)
    public final Integer timeShow;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 20)
    public final Integer diamond;

    /**
     * Optional nested message at tag 21. The field name differs from its type, and the adapter
     * handles it through CriticismGift.ADAPTER.
     */
    @WireField(adapter = "", tag = 21)
    public final CriticismGift criticismAttr;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 22)
    public final Integer sendTime;

    /**
     * Optional INT32 at tag 1024. Because the tag is 16 or above, its key needs two varint bytes:
     * (1024 << 3) | 0 = 8192, which lies between 128 and 16383. So h = 1 costs three bytes on the
     * wire.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1024)
    public final Integer h;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 23)
    public final Integer userid;

    /**
     * Optional, tag 24, UINT64 held in a signed Long. A value above Long.MAX_VALUE on the wire
     * reads back as a negative long with the same 64 bits. The same holds for roomIncome,
     * nowUserIncome and nowRoomIncome.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 24)
    public final Long userIncome;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 25)
    public final Long roomIncome;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 26)
    public final Long nowUserIncome;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 27)
    public final Long nowRoomIncome;
    /**
     * Optional STRING at tag 28, written as a length prefix followed by UTF-8 bytes.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 28)
    public final String giftGroup;
    @WireField(adapter = "la.shanggou.live.proto.gateway.User#ADAPTER", tag = 29)
    public final User receiver;
    /**
     * Optional BOOL at tag 30. It is the last field that encode(), encodedSize() and hashCode()
     * handle.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 30)
    public final Boolean isFilterChatMessage;

    /**
     * Convenience constructor for a message with no unknown fields. It passes ByteString.EMPTY to
     * the full constructor.
     */
    public GiftNotify(Integer owid, RoomAttr roomAttr, User user, Integer combo, Integer comboId, Integer gid, Integer attrId, Integer count, RetetionAttr retetionAttr, Integer luckyMulti, Integer consumeType, Integer newCount, Integer newCombo, Integer pcExtendDelayTime, Integer appExtendDelayTime, Integer starlight, Long msgId, Integer giftType, Integer timeShow, Integer diamond, CriticismGift criticismAttr, Integer sendTime, Integer h, Integer userid, Long userIncome, Long roomIncome, Long nowUserIncome, Long nowRoomIncome, String giftGroup, User receiver, Boolean isFilterChatMessage) {
        this(owid, roomAttr, user, combo, comboId, gid, attrId, count, retetionAttr, luckyMulti, consumeType, newCount, newCombo, pcExtendDelayTime, appExtendDelayTime, starlight, msgId, giftType, timeShow, diamond, criticismAttr, sendTime, h, userid, userIncome, roomIncome, nowUserIncome, nowRoomIncome, giftGroup, receiver, isFilterChatMessage, ByteString.EMPTY);
    }

    /**
     * Stores each argument as given. It checks no nulls, so the required-field guarantee comes
     * only from GiftNotifyBuilder.build(). equals(), hashCode() and encode() rely on that
     * guarantee for the six required fields.
     */
    public GiftNotify(Integer owid, RoomAttr roomAttr, User user, Integer combo, Integer comboId, Integer gid, Integer attrId, Integer count, RetetionAttr retetionAttr, Integer luckyMulti, Integer consumeType, Integer newCount, Integer newCombo, Integer pcExtendDelayTime, Integer appExtendDelayTime, Integer starlight, Long msgId, Integer giftType, Integer timeShow, Integer diamond, CriticismGift criticismAttr, Integer sendTime, Integer h, Integer userid, Long userIncome, Long roomIncome, Long nowUserIncome, Long nowRoomIncome, String giftGroup, User receiver, Boolean isFilterChatMessage, ByteString unknownFields) {
        // The base class keeps the adapter and the raw unknown-field bytes. unknownFields()
        // returns those bytes later for equality, hashing, sizing and re-encoding.
        super(ADAPTER, unknownFields);
        this.owid = owid;
        this.roomAttr = roomAttr;
        this.user = user;
        this.combo = combo;
        this.comboId = comboId;
        this.gid = gid;
        this.attrId = attrId;
        this.count = count;
        this.retetionAttr = retetionAttr;
        this.luckyMulti = luckyMulti;
        this.consumeType = consumeType;
        this.newCount = newCount;
        this.newCombo = newCombo;
        this.pcExtendDelayTime = pcExtendDelayTime;
        this.appExtendDelayTime = appExtendDelayTime;
        this.starlight = starlight;
        this.msgId = msgId;
        this.giftType = giftType;
        this.timeShow = timeShow;
        this.diamond = diamond;
        this.criticismAttr = criticismAttr;
        this.sendTime = sendTime;
        this.h = h;
        this.userid = userid;
        this.userIncome = userIncome;
        this.roomIncome = roomIncome;
        this.nowUserIncome = nowUserIncome;
        this.nowRoomIncome = nowRoomIncome;
        this.giftGroup = giftGroup;
        this.receiver = receiver;
        this.isFilterChatMessage = isFilterChatMessage;
    }

    /**
     * Returns a fresh builder that holds every field of this message, plus its unknown fields.
     * Nested messages are shared by reference, not copied. Calling build() on it unchanged yields
     * an instance equal to this one, and redact() starts from exactly this copy.
     */
    @Override
    public GiftNotifyBuilder newBuilder() {
        GiftNotifyBuilder builder = new GiftNotifyBuilder();
        builder.setOwid(this.owid);
        builder.setRoomAttr(this.roomAttr);
        builder.setUser(this.user);
        builder.setCombo(this.combo);
        builder.setComboId(this.comboId);
        builder.setGid(this.gid);
        builder.setAttrId(this.attrId);
        builder.setCount(this.count);
        builder.setRetetionAttr(this.retetionAttr);
        builder.setLuckyMulti(this.luckyMulti);
        builder.setConsumeType(this.consumeType);
        builder.setNewCount(this.newCount);
        builder.setNewCombo(this.newCombo);
        builder.setPcExtendDelayTime(this.pcExtendDelayTime);
        builder.setAppExtendDelayTime(this.appExtendDelayTime);
        builder.setStarlight(this.starlight);
        builder.setMsgId(this.msgId);
        builder.setGiftType(this.giftType);
        builder.setTimeShow(this.timeShow);
        builder.setDiamond(this.diamond);
        builder.setCriticismAttr(this.criticismAttr);
        builder.setSendTime(this.sendTime);
        builder.setH(this.h);
        builder.setUserid(this.userid);
        builder.setUserIncome(this.userIncome);
        builder.setRoomIncome(this.roomIncome);
        builder.setNowUserIncome(this.nowUserIncome);
        builder.setNowRoomIncome(this.nowRoomIncome);
        builder.setGiftGroup(this.giftGroup);
        builder.setReceiver(this.receiver);
        builder.setIsFilterChatMessage(this.isFilterChatMessage);
        // Carries the unknown-field bytes over, so that buildUnknownFields() in build() gives them
        // back and a rebuilt message still re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Equality covers every known field and the unknown-field bytes. Two messages with the same
     * known values but different unknown data are therefore not equal.
     */
    @Override
    public boolean equals(Object obj) {
        // An identity check skips the field-by-field comparison when a message is compared with
        // itself.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GiftNotify)) {
            return false;
        }
        GiftNotify giftNotify = (GiftNotify) obj;
        // The six required fields are compared through their own equals(), so they are expected to
        // be non-null. The optional fields go through Internal.equals, which treats two nulls as
        // equal and a null and a non-null value as different.
        return unknownFields().equals(giftNotify.unknownFields()) && this.owid.equals(giftNotify.owid) && this.roomAttr.equals(giftNotify.roomAttr) && this.user.equals(giftNotify.user) && this.combo.equals(giftNotify.combo) && this.comboId.equals(giftNotify.comboId) && this.gid.equals(giftNotify.gid) && com.squareup.wire.internal.Internal.equals(this.attrId, giftNotify.attrId) && com.squareup.wire.internal.Internal.equals(this.count, giftNotify.count) && com.squareup.wire.internal.Internal.equals(this.retetionAttr, giftNotify.retetionAttr) && com.squareup.wire.internal.Internal.equals(this.luckyMulti, giftNotify.luckyMulti) && com.squareup.wire.internal.Internal.equals(this.consumeType, giftNotify.consumeType) && com.squareup.wire.internal.Internal.equals(this.newCount, giftNotify.newCount) && com.squareup.wire.internal.Internal.equals(this.newCombo, giftNotify.newCombo) && com.squareup.wire.internal.Internal.equals(this.pcExtendDelayTime, giftNotify.pcExtendDelayTime) && com.squareup.wire.internal.Internal.equals(this.appExtendDelayTime, giftNotify.appExtendDelayTime) && com.squareup.wire.internal.Internal.equals(this.starlight, giftNotify.starlight) && com.squareup.wire.internal.Internal.equals(this.msgId, giftNotify.msgId) && com.squareup.wire.internal.Internal.equals(this.giftType, giftNotify.giftType) && com.squareup.wire.internal.Internal.equals(this.timeShow, giftNotify.timeShow) && com.squareup.wire.internal.Internal.equals(this.diamond, giftNotify.diamond) && com.squareup.wire.internal.Internal.equals(this.criticismAttr, giftNotify.criticismAttr) && com.squareup.wire.internal.Internal.equals(this.sendTime, giftNotify.sendTime) && com.squareup.wire.internal.Internal.equals(this.h, giftNotify.h) && com.squareup.wire.internal.Internal.equals(this.userid, giftNotify.userid) && com.squareup.wire.internal.Internal.equals(this.userIncome, giftNotify.userIncome) && com.squareup.wire.internal.Internal.equals(this.roomIncome, giftNotify.roomIncome) && com.squareup.wire.internal.Internal.equals(this.nowUserIncome, giftNotify.nowUserIncome) && com.squareup.wire.internal.Internal.equals(this.nowRoomIncome, giftNotify.nowRoomIncome) && com.squareup.wire.internal.Internal.equals(this.giftGroup, giftNotify.giftGroup) && com.squareup.wire.internal.Internal.equals(this.receiver, giftNotify.receiver) && com.squareup.wire.internal.Internal.equals(this.isFilterChatMessage, giftNotify.isFilterChatMessage);
    }

    /**
     * Computes the hash once and caches it in the hashCode field inherited from Message. A stored
     * 0 means "not yet computed". A message whose real hash is 0 is therefore recomputed on every
     * call, which gives the same answer.
     */
    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Horner-style fold with multiplier 37: each step multiplies the running value by 37 and
        // adds the next field's hash. For example, a running value of 2 and an owid of 5 give
        // (2*37 + 5) = 79, then 79*37 = 2923 before the roomAttr hash is added. The required
        // fields' hashCode() is called directly, with no null check.
        int hashCode2 = ((((((((((((unknownFields().hashCode() * 37) + this.owid.hashCode()) * 37) + this.roomAttr.hashCode()) * 37) + this.user.hashCode()) * 37) + this.combo.hashCode()) * 37) + this.comboId.hashCode()) * 37) + this.gid.hashCode()) * 37;
        Integer attrId = this.attrId;
        // i holds the last field's contribution. It stays 0 when isFilterChatMessage is null.
        int i = 0;
        // A null optional field contributes 0. A null and a value whose hash is 0 therefore hash
        // alike, but equals() still tells them apart.
        int hashCode3 = (hashCode2 + (attrId != null ? attrId.hashCode() : 0)) * 37;
        Integer count = this.count;
        int hashCode4 = (hashCode3 + (count != null ? count.hashCode() : 0)) * 37;
        RetetionAttr retetionAttr = this.retetionAttr;
        int hashCode5 = (hashCode4 + (retetionAttr != null ? retetionAttr.hashCode() : 0)) * 37;
        Integer luckyMulti = this.luckyMulti;
        int hashCode6 = (hashCode5 + (luckyMulti != null ? luckyMulti.hashCode() : 0)) * 37;
        Integer consumeType = this.consumeType;
        int hashCode7 = (hashCode6 + (consumeType != null ? consumeType.hashCode() : 0)) * 37;
        Integer newCount = this.newCount;
        int hashCode8 = (hashCode7 + (newCount != null ? newCount.hashCode() : 0)) * 37;
        Integer newCombo = this.newCombo;
        int hashCode9 = (hashCode8 + (newCombo != null ? newCombo.hashCode() : 0)) * 37;
        Integer pcExtendDelayTime = this.pcExtendDelayTime;
        int hashCode10 = (hashCode9 + (pcExtendDelayTime != null ? pcExtendDelayTime.hashCode() : 0)) * 37;
        Integer appExtendDelayTime = this.appExtendDelayTime;
        int hashCode11 = (hashCode10 + (appExtendDelayTime != null ? appExtendDelayTime.hashCode() : 0)) * 37;
        Integer starlight = this.starlight;
        int hashCode12 = (hashCode11 + (starlight != null ? starlight.hashCode() : 0)) * 37;
        Long msgId = this.msgId;
        int hashCode13 = (hashCode12 + (msgId != null ? msgId.hashCode() : 0)) * 37;
        Integer giftType = this.giftType;
        int hashCode14 = (hashCode13 + (giftType != null ? giftType.hashCode() : 0)) * 37;
        Integer timeShow = this.timeShow;
        int hashCode15 = (hashCode14 + (timeShow != null ? timeShow.hashCode() : 0)) * 37;
        Integer diamond = this.diamond;
        int hashCode16 = (hashCode15 + (diamond != null ? diamond.hashCode() : 0)) * 37;
        CriticismGift criticismAttr = this.criticismAttr;
        int hashCode17 = (hashCode16 + (criticismAttr != null ? criticismAttr.hashCode() : 0)) * 37;
        Integer sendTime = this.sendTime;
        int hashCode18 = (hashCode17 + (sendTime != null ? sendTime.hashCode() : 0)) * 37;
        Integer h = this.h;
        int hashCode19 = (hashCode18 + (h != null ? h.hashCode() : 0)) * 37;
        Integer userid = this.userid;
        int hashCode20 = (hashCode19 + (userid != null ? userid.hashCode() : 0)) * 37;
        Long userIncome = this.userIncome;
        int hashCode21 = (hashCode20 + (userIncome != null ? userIncome.hashCode() : 0)) * 37;
        Long roomIncome = this.roomIncome;
        int hashCode22 = (hashCode21 + (roomIncome != null ? roomIncome.hashCode() : 0)) * 37;
        Long nowUserIncome = this.nowUserIncome;
        int hashCode23 = (hashCode22 + (nowUserIncome != null ? nowUserIncome.hashCode() : 0)) * 37;
        Long nowRoomIncome = this.nowRoomIncome;
        int hashCode24 = (hashCode23 + (nowRoomIncome != null ? nowRoomIncome.hashCode() : 0)) * 37;
        String giftGroup = this.giftGroup;
        int hashCode25 = (hashCode24 + (giftGroup != null ? giftGroup.hashCode() : 0)) * 37;
        User receiver = this.receiver;
        int hashCode26 = (hashCode25 + (receiver != null ? receiver.hashCode() : 0)) * 37;
        Boolean isFilterChatMessage = this.isFilterChatMessage;
        // Boolean hashes are fixed by Java: TRUE gives 1231 and FALSE gives 1237.
        if (isFilterChatMessage != null) {
            i = isFilterChatMessage.hashCode();
        }
        // The final field is added without a trailing *37. int arithmetic wraps silently on
        // overflow, which is harmless for hashing.
        int result = hashCode26 + i;
        // The result is cached so later calls return at once. This is safe because every field is
        // final.
        this.hashCode = result;
        return result;
    }

    /**
     * Every entry is appended with a leading ", " separator, and the first two characters are
     * swapped for the type name at the end. Optional fields appear only when non-null, so unset
     * fields are left out instead of printed as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The first appended text must start with the two-character ", " prefix, because the
        // replace(0, 2, ...) below removes exactly those two characters.
        sb.append(", owid=");
        sb.append(this.owid);
        sb.append(", roomAttr=");
        sb.append(this.roomAttr);
        sb.append(", user=");
        sb.append(this.user);
        sb.append(", combo=");
        sb.append(this.combo);
        sb.append(", comboId=");
        sb.append(this.comboId);
        sb.append("");
        sb.append(this.gid);
        // From here on, each optional field is printed only when it holds a value.
        if (this.attrId != null) {
            sb.append(", attrId=");
            sb.append(this.attrId);
        }
        if (this.count != null) {
            sb.append(", count=");
            sb.append(this.count);
        }
        if (this.retetionAttr != null) {
            sb.append(", retetionAttr=");
            sb.append(this.retetionAttr);
        }
        if (this.luckyMulti != null) {
            sb.append(", luckyMulti=");
            sb.append(this.luckyMulti);
        }
        if (this.consumeType != null) {
            sb.append(", consumeType=");
            sb.append(this.consumeType);
        }
        if (this.newCount != null) {
            sb.append(", newCount=");
            sb.append(this.newCount);
        }
        if (this.newCombo != null) {
            sb.append(", newCombo=");
            sb.append(this.newCombo);
        }
        if (this.pcExtendDelayTime != null) {
            sb.append(", pcExtendDelayTime=");
            sb.append(this.pcExtendDelayTime);
        }
        if (this.appExtendDelayTime != null) {
            sb.append(", appExtendDelayTime=");
            sb.append(this.appExtendDelayTime);
        }
        if (this.starlight != null) {
            sb.append(", starlight=");
            sb.append(this.starlight);
        }
        if (this.msgId != null) {
            sb.append(", msgId=");
            sb.append(this.msgId);
        }
        if (this.giftType != null) {
            sb.append(", giftType=");
            sb.append(this.giftType);
        }
        if (this.timeShow != null) {
            sb.append(", timeShow=");
            sb.append(this.timeShow);
        }
        if (this.diamond != null) {
            sb.append(", diamond=");
            sb.append(this.diamond);
        }
        if (this.criticismAttr != null) {
            sb.append(", criticismAttr=");
            sb.append(this.criticismAttr);
        }
        if (this.sendTime != null) {
            sb.append(", sendTime=");
            sb.append(this.sendTime);
        }
        if (this.h != null) {
            sb.append("");
            sb.append(this.h);
        }
        if (this.userid != null) {
            sb.append(", userid=");
            sb.append(this.userid);
        }
        if (this.userIncome != null) {
            sb.append(", userIncome=");
            sb.append(this.userIncome);
        }
        if (this.roomIncome != null) {
            sb.append(", roomIncome=");
            sb.append(this.roomIncome);
        }
        if (this.nowUserIncome != null) {
            sb.append(", nowUserIncome=");
            sb.append(this.nowUserIncome);
        }
        if (this.nowRoomIncome != null) {
            sb.append(", nowRoomIncome=");
            sb.append(this.nowRoomIncome);
        }
        if (this.giftGroup != null) {
            sb.append(", giftGroup=");
            sb.append(this.giftGroup);
        }
        if (this.receiver != null) {
            sb.append(", receiver=");
            sb.append(this.receiver);
        }
        if (this.isFilterChatMessage != null) {
            sb.append(", isFilterChatMessage=");
            sb.append(this.isFilterChatMessage);
        }
        // Swaps the leading ", " for the type name. For example, ", owid=7, roomAttr=R" becomes
        // "GiftNotify{owid=7, roomAttr=R", and the next line closes it with '}'.
        StringBuilder replace = sb.replace(0, 2, "GiftNotify{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Mutable staging area for a GiftNotify. Its fields are public, and redact() assigns them
     * directly. Nothing is validated until build(), so the fields can be set in any order and
     * overwritten freely.
     */
    public static final class GiftNotifyBuilder extends Message.Builder<GiftNotify, GiftNotifyBuilder> {
        public Integer owid;
        public RoomAttr roomAttr;
        public User user;
        public Integer combo;
        public Integer comboId;
        public Integer gid;
        public Integer attrId;
        public Integer count;
        public RetetionAttr retetionAttr;
        public Integer luckyMulti;
        public Integer consumeType;
        public Integer newCount;
        public Integer newCombo;
        public Integer pcExtendDelayTime;
        public Integer appExtendDelayTime;
        public Integer starlight;
        public Long msgId;
        public Integer giftType;
        public Integer timeShow;
        public Integer diamond;
        public CriticismGift criticismAttr;
        public Integer sendTime;
        public Integer h;
        public Integer userid;
        public Long userIncome;
        public Long roomIncome;
        public Long nowUserIncome;
        public Long nowRoomIncome;
        public String giftGroup;
        public User receiver;
        public Boolean isFilterChatMessage;

        /**
         * Each setter stores its argument, including null, and returns this so that calls can be
         * chained. A later call on the same field replaces the earlier value.
         */
        public GiftNotifyBuilder setOwid(Integer owid) {
            this.owid = owid;
            return this;
        }

        public GiftNotifyBuilder setRoomAttr(RoomAttr roomAttr) {
            this.roomAttr = roomAttr;
            return this;
        }

        public GiftNotifyBuilder setUser(User user) {
            this.user = user;
            return this;
        }

        public GiftNotifyBuilder setCombo(Integer combo) {
            this.combo = combo;
            return this;
        }

        public GiftNotifyBuilder setComboId(Integer comboId) {
            this.comboId = comboId;
            return this;
        }

        public GiftNotifyBuilder setGid(Integer gid) {
            this.gid = gid;
            return this;
        }

        public GiftNotifyBuilder setAttrId(Integer attrId) {
            this.attrId = attrId;
            return this;
        }

        public GiftNotifyBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public GiftNotifyBuilder setRetetionAttr(RetetionAttr retetionAttr) {
            this.retetionAttr = retetionAttr;
            return this;
        }

        public GiftNotifyBuilder setLuckyMulti(Integer luckyMulti) {
            this.luckyMulti = luckyMulti;
            return this;
        }

        public GiftNotifyBuilder setConsumeType(Integer consumeType) {
            this.consumeType = consumeType;
            return this;
        }

        public GiftNotifyBuilder setNewCount(Integer newCount) {
            this.newCount = newCount;
            return this;
        }

        public GiftNotifyBuilder setNewCombo(Integer newCombo) {
            this.newCombo = newCombo;
            return this;
        }

        public GiftNotifyBuilder setPcExtendDelayTime(Integer pcExtendDelayTime) {
            this.pcExtendDelayTime = pcExtendDelayTime;
            return this;
        }

        public GiftNotifyBuilder setAppExtendDelayTime(Integer appExtendDelayTime) {
            this.appExtendDelayTime = appExtendDelayTime;
            return this;
        }

        public GiftNotifyBuilder setStarlight(Integer starlight) {
            this.starlight = starlight;
            return this;
        }

        public GiftNotifyBuilder setMsgId(Long msgId) {
            this.msgId = msgId;
            return this;
        }

        public GiftNotifyBuilder setGiftType(Integer giftType) {
            this.giftType = giftType;
            return this;
        }

        public GiftNotifyBuilder setTimeShow(Integer timeShow) {
            this.timeShow = timeShow;
            return this;
        }

        public GiftNotifyBuilder setDiamond(Integer diamond) {
            this.diamond = diamond;
            return this;
        }

        public GiftNotifyBuilder setCriticismAttr(CriticismGift criticismAttr) {
            this.criticismAttr = criticismAttr;
            return this;
        }

        public GiftNotifyBuilder setSendTime(Integer sendTime) {
            this.sendTime = sendTime;
            return this;
        }

        /**
         * Sets the field written at tag 1024. decode() calls this outside its switch, when that
         * tag arrives.
         */
        public GiftNotifyBuilder setH(Integer h) {
            this.h = h;
            return this;
        }

        public GiftNotifyBuilder setUserid(Integer userid) {
            this.userid = userid;
            return this;
        }

        public GiftNotifyBuilder setUserIncome(Long userIncome) {
            this.userIncome = userIncome;
            return this;
        }

        public GiftNotifyBuilder setRoomIncome(Long roomIncome) {
            this.roomIncome = roomIncome;
            return this;
        }

        public GiftNotifyBuilder setNowUserIncome(Long nowUserIncome) {
            this.nowUserIncome = nowUserIncome;
            return this;
        }

        public GiftNotifyBuilder setNowRoomIncome(Long nowRoomIncome) {
            this.nowRoomIncome = nowRoomIncome;
            return this;
        }

        public GiftNotifyBuilder setGiftGroup(String giftGroup) {
            this.giftGroup = giftGroup;
            return this;
        }

        public GiftNotifyBuilder setReceiver(User receiver) {
            this.receiver = receiver;
            return this;
        }

        public GiftNotifyBuilder setIsFilterChatMessage(Boolean isFilterChatMessage) {
            this.isFilterChatMessage = isFilterChatMessage;
            return this;
        }

        /**
         * Checks the required fields and then builds the immutable message together with any
         * collected unknown fields.
         */
        @Override
        public GiftNotify build() {
            Integer gid;
            RoomAttr roomAttr;
            User user;
            Integer combo;
            Integer comboId;
            Integer owid = this.owid;
            // The condition both tests and copies. It checks owid, gid, roomAttr, user, combo and
            // comboId in that order, assigns each to a local as it goes, and stops at the first
            // null.
            if (owid != null && (gid = this.gid) != null && (roomAttr = this.roomAttr) != null && (user = this.user) != null && (combo = this.combo) != null && (comboId = this.comboId) != null) {
                // The locals from the condition above supply the required values. The optional
                // fields are passed through as they are, null or not, and buildUnknownFields()
                // supplies the bytes gathered by addUnknownField or addUnknownFields.
                return new GiftNotify(owid, roomAttr, user, combo, comboId, gid, this.attrId, this.count, this.retetionAttr, this.luckyMulti, this.consumeType, this.newCount, this.newCombo, this.pcExtendDelayTime, this.appExtendDelayTime, this.starlight, this.msgId, this.giftType, this.timeShow, this.diamond, this.criticismAttr, this.sendTime, this.h, this.userid, this.userIncome, this.roomIncome, this.nowUserIncome, this.nowRoomIncome, this.giftGroup, this.receiver, this.isFilterChatMessage, super.buildUnknownFields());
            }
            // Reached when any required field is null. It throws the exception that
            // Internal.missingRequiredFields returns. A decoded payload that lacks, say, tag 6
            // ends here instead of producing a message.
            throw com.squareup.wire.internal.Internal.missingRequiredFields(new Object[]{});
        }
    }

    /**
     * Wire adapter that sizes, writes, reads and redacts GiftNotify. LENGTH_DELIMITED is the wire
     * type of an embedded message, so a GiftNotify nested in another message is written as a
     * length prefix followed by its bytes.
     */
    private static final class GiftNotifyAdapter extends ProtoAdapter<GiftNotify> {
        GiftNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, GiftNotify.class);
        }

        /**
         * Returns the exact byte count that encode() will write, unknown fields included. When
         * this message is nested, that count becomes its length prefix, so every field added to
         * encode() needs the matching term here.
         */
        @Override
        public int encodedSize(GiftNotify giftNotify) {
            // i holds the size of the last field and stays 0 when isFilterChatMessage is null.
            int i = 0;
            // The six required fields are sized unconditionally. For example, owid = 5 at tag 1
            // costs one key byte (0x08) plus one value byte, so 2 bytes. A nested RoomAttr or User
            // costs its key, a length varint and its own encoded body.
            int size2 = ProtoAdapter.INT32.encodedSizeWithTag(1, giftNotify.owid) + RoomAttr.ADAPTER.encodedSizeWithTag(2, giftNotify.roomAttr) + User.ADAPTER.encodedSizeWithTag(3, giftNotify.user) + ProtoAdapter.INT32.encodedSizeWithTag(4, giftNotify.combo) + ProtoAdapter.INT32.encodedSizeWithTag(5, giftNotify.comboId) + ProtoAdapter.INT32.encodedSizeWithTag(6, giftNotify.gid);
            Integer attrId = giftNotify.attrId;
            // Each optional field adds its tagged size only when non-null, which mirrors the null
            // checks in encode().
            int size3 = size2 + (attrId != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, attrId) : 0);
            Integer count = giftNotify.count;
            int size4 = size3 + (count != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, count) : 0);
            RetetionAttr retetionAttr = giftNotify.retetionAttr;
            int size5 = size4 + (retetionAttr != null ? RetetionAttr.ADAPTER.encodedSizeWithTag(9, retetionAttr) : 0);
            Integer luckyMulti = giftNotify.luckyMulti;
            int size6 = size5 + (luckyMulti != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, luckyMulti) : 0);
            Integer consumeType = giftNotify.consumeType;
            int size7 = size6 + (consumeType != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, consumeType) : 0);
            Integer newCount = giftNotify.newCount;
            int size8 = size7 + (newCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, newCount) : 0);
            Integer newCombo = giftNotify.newCombo;
            int size9 = size8 + (newCombo != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, newCombo) : 0);
            Integer pcExtendDelayTime = giftNotify.pcExtendDelayTime;
            int size10 = size9 + (pcExtendDelayTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, pcExtendDelayTime) : 0);
            Integer appExtendDelayTime = giftNotify.appExtendDelayTime;
            int size11 = size10 + (appExtendDelayTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, appExtendDelayTime) : 0);
            Integer starlight = giftNotify.starlight;
            int size12 = size11 + (starlight != null ? ProtoAdapter.INT32.encodedSizeWithTag(16, starlight) : 0);
            Long msgId = giftNotify.msgId;
            int size13 = size12 + (msgId != null ? ProtoAdapter.INT64.encodedSizeWithTag(17, msgId) : 0);
            Integer giftType = giftNotify.giftType;
            int size14 = size13 + (giftType != null ? ProtoAdapter.INT32.encodedSizeWithTag(18, giftType) : 0);
            Integer timeShow = giftNotify.timeShow;
            int size15 = size14 + (timeShow != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, timeShow) : 0);
            Integer diamond = giftNotify.diamond;
            int size16 = size15 + (diamond != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, diamond) : 0);
            CriticismGift criticismAttr = giftNotify.criticismAttr;
            int size17 = size16 + (criticismAttr != null ? CriticismGift.ADAPTER.encodedSizeWithTag(21, criticismAttr) : 0);
            Integer sendTime = giftNotify.sendTime;
            int size18 = size17 + (sendTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(22, sendTime) : 0);
            Integer h = giftNotify.h;
            // The tag 1024 key needs two bytes, so h = 1 adds 3 here, against 2 for a small value
            // under a tag below 16.
            int size19 = size18 + (h != null ? ProtoAdapter.INT32.encodedSizeWithTag(1024, h) : 0);
            Integer userid = giftNotify.userid;
            int size20 = size19 + (userid != null ? ProtoAdapter.INT32.encodedSizeWithTag(23, userid) : 0);
            Long userIncome = giftNotify.userIncome;
            // UINT64 treats the Long as unsigned. A value of 300 needs a two-byte varint, and any
            // negative long needs ten.
            int size21 = size20 + (userIncome != null ? ProtoAdapter.UINT64.encodedSizeWithTag(24, userIncome) : 0);
            Long roomIncome = giftNotify.roomIncome;
            int size22 = size21 + (roomIncome != null ? ProtoAdapter.UINT64.encodedSizeWithTag(25, roomIncome) : 0);
            Long nowUserIncome = giftNotify.nowUserIncome;
            int size23 = size22 + (nowUserIncome != null ? ProtoAdapter.UINT64.encodedSizeWithTag(26, nowUserIncome) : 0);
            Long nowRoomIncome = giftNotify.nowRoomIncome;
            int size24 = size23 + (nowRoomIncome != null ? ProtoAdapter.UINT64.encodedSizeWithTag(27, nowRoomIncome) : 0);
            String giftGroup = giftNotify.giftGroup;
            int size25 = size24 + (giftGroup != null ? ProtoAdapter.STRING.encodedSizeWithTag(28, giftGroup) : 0);
            User receiver = giftNotify.receiver;
            int size26 = size25 + (receiver != null ? User.ADAPTER.encodedSizeWithTag(29, receiver) : 0);
            Boolean isFilterChatMessage = giftNotify.isFilterChatMessage;
            if (isFilterChatMessage != null) {
                i = ProtoAdapter.BOOL.encodedSizeWithTag(30, isFilterChatMessage);
            }
            // The unknown-field bytes are counted at their raw length, because encode() writes
            // them back exactly as stored.
            return size26 + i + giftNotify.unknownFields().size();
        }

        /**
         * Writes the required fields first, in tag order 1 to 6, then each non-null optional
         * field, then the unknown bytes. Tag 1024 is written between tags 22 and 23. That is
         * allowed because decode() loops over tags and does not depend on their order.
         */
        @Override
        public void encode(ProtoWriter writer, GiftNotify giftNotify) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, giftNotify.owid);
            // A nested message is written as its key, a length prefix taken from
            // RoomAttr.ADAPTER's size, and then its body. User at tag 3 follows the same pattern.
            RoomAttr.ADAPTER.encodeWithTag(writer, 2, giftNotify.roomAttr);
            User.ADAPTER.encodeWithTag(writer, 3, giftNotify.user);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, giftNotify.combo);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, giftNotify.comboId);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, giftNotify.gid);
            // From here, each optional field is written only when non-null. These checks match the
            // conditional terms in encodedSize().
            Integer attrId = giftNotify.attrId;
            if (attrId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, attrId);
            }
            Integer count = giftNotify.count;
            if (count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, count);
            }
            RetetionAttr retetionAttr = giftNotify.retetionAttr;
            if (retetionAttr != null) {
                RetetionAttr.ADAPTER.encodeWithTag(writer, 9, retetionAttr);
            }
            Integer luckyMulti = giftNotify.luckyMulti;
            if (luckyMulti != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, luckyMulti);
            }
            Integer consumeType = giftNotify.consumeType;
            if (consumeType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, consumeType);
            }
            Integer newCount = giftNotify.newCount;
            if (newCount != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, newCount);
            }
            Integer newCombo = giftNotify.newCombo;
            if (newCombo != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 13, newCombo);
            }
            Integer pcExtendDelayTime = giftNotify.pcExtendDelayTime;
            if (pcExtendDelayTime != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 14, pcExtendDelayTime);
            }
            Integer appExtendDelayTime = giftNotify.appExtendDelayTime;
            if (appExtendDelayTime != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 15, appExtendDelayTime);
            }
            Integer starlight = giftNotify.starlight;
            if (starlight != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 16, starlight);
            }
            Long msgId = giftNotify.msgId;
            if (msgId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 17, msgId);
            }
            Integer giftType = giftNotify.giftType;
            if (giftType != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 18, giftType);
            }
            Integer timeShow = giftNotify.timeShow;
            if (timeShow != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 19, timeShow);
            }
            Integer diamond = giftNotify.diamond;
            if (diamond != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 20, diamond);
            }
            CriticismGift criticismAttr = giftNotify.criticismAttr;
            if (criticismAttr != null) {
                CriticismGift.ADAPTER.encodeWithTag(writer, 21, criticismAttr);
            }
            Integer sendTime = giftNotify.sendTime;
            if (sendTime != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 22, sendTime);
            }
            Integer h = giftNotify.h;
            if (h != null) {
                // h is written under the two-byte key for tag 1024, matching the three-byte size
                // computed for h = 1 in encodedSize().
                ProtoAdapter.INT32.encodeWithTag(writer, 1024, h);
            }
            Integer userid = giftNotify.userid;
            if (userid != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 23, userid);
            }
            Long userIncome = giftNotify.userIncome;
            if (userIncome != null) {
                // The Long is written as an unsigned 64-bit varint, so a negative value takes ten
                // bytes. The other income fields use the same encoding.
                ProtoAdapter.UINT64.encodeWithTag(writer, 24, userIncome);
            }
            Long roomIncome = giftNotify.roomIncome;
            if (roomIncome != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 25, roomIncome);
            }
            Long nowUserIncome = giftNotify.nowUserIncome;
            if (nowUserIncome != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 26, nowUserIncome);
            }
            Long nowRoomIncome = giftNotify.nowRoomIncome;
            if (nowRoomIncome != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 27, nowRoomIncome);
            }
            String giftGroup = giftNotify.giftGroup;
            if (giftGroup != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 28, giftGroup);
            }
            User receiver = giftNotify.receiver;
            if (receiver != null) {
                User.ADAPTER.encodeWithTag(writer, 29, receiver);
            }
            Boolean isFilterChatMessage = giftNotify.isFilterChatMessage;
            if (isFilterChatMessage != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 30, isFilterChatMessage);
            }
            // The stored unknown fields are appended verbatim at the end, so tags the decoder did
            // not recognise survive a decode-then-encode round trip.
            writer.writeBytes(giftNotify.unknownFields());
        }

        /**
         * Reads fields into a fresh builder until the message ends and then calls build(). If a
         * tag appears twice, its setter runs twice and the later value wins, even for the nested
         * message fields.
         */
        @Override
        public GiftNotify decode(ProtoReader reader) throws IOException {
            GiftNotifyBuilder builder = new GiftNotifyBuilder();
            // beginMessage returns a token that endMessage needs after the loop, to confirm that
            // the reader stopped at this message's end.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once this message's bytes are used up. That is the only way
                // out of the loop.
                if (tag == -1) {
                    break;
                }
                // Tag 1024 is tested before the switch and handled in the else branch below. Every
                // other tag goes through the switch.
                if (tag != 1024) {
                    switch (tag) {
                        case 1:
                            builder.setOwid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader));
                            break;
                        case 3:
                            builder.setUser(User.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setCombo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 5:
                            builder.setComboId(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 6:
                            builder.setGid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 7:
                            builder.setAttrId(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 8:
                            builder.setCount(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 9:
                            builder.setRetetionAttr(RetetionAttr.ADAPTER.decode(reader));
                            break;
                        case 10:
                            builder.setLuckyMulti(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 11:
                            builder.setConsumeType(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 12:
                            builder.setNewCount(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 13:
                            builder.setNewCombo(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 14:
                            builder.setPcExtendDelayTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 15:
                            builder.setAppExtendDelayTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 16:
                            builder.setStarlight(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 17:
                            builder.setMsgId(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 18:
                            builder.setGiftType(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 19:
                            builder.setTimeShow(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 20:
                            builder.setDiamond(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 21:
                            builder.setCriticismAttr(CriticismGift.ADAPTER.decode(reader));
                            break;
                        case 22:
                            builder.setSendTime(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 23:
                            builder.setUserid(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 24:
                            builder.setUserIncome(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 25:
                            builder.setRoomIncome(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 26:
                            builder.setNowUserIncome(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 27:
                            builder.setNowRoomIncome(ProtoAdapter.UINT64.decode(reader));
                            break;
                        case 28:
                            builder.setGiftGroup(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 29:
                            builder.setReceiver(User.ADAPTER.decode(reader));
                            break;
                        case 30:
                            builder.setIsFilterChatMessage(ProtoAdapter.BOOL.decode(reader));
                            break;
                        // An unrecognised tag is not dropped. Its wire type is peeked, the raw
                        // value is read with the matching raw adapter, and the tag, wire type and
                        // value are stored so that encode() can write them again.
                        default:
                            FieldEncoding encoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    // Reads the INT32 for tag 1024 into h.
                    builder.setH(ProtoAdapter.INT32.decode(reader));
                }
            }
            // Finishes this message's read at the point recorded by the beginMessage token.
            reader.endMessage(token);
            // build() throws if any of the six required tags never arrived. Optional tags that
            // never arrived stay null.
            return builder.build();
        }

        /**
         * Produces a copy with the nested messages passed through their own adapters' redact().
         * Scalar and string fields are copied unchanged, because none of them is marked for
         * redaction here.
         */
        @Override
        public GiftNotify redact(GiftNotify giftNotify) {
            // Starts from a builder copy, so the original message is never touched.
            GiftNotifyBuilder newBuilder = giftNotify.newBuilder();
            // roomAttr and user are redacted without a null check, since build() requires them.
            newBuilder.roomAttr = RoomAttr.ADAPTER.redact(newBuilder.roomAttr);
            newBuilder.user = User.ADAPTER.redact(newBuilder.user);
            // Optional nested messages are redacted only when present, and null ones stay null.
            RetetionAttr retetionAttr = newBuilder.retetionAttr;
            if (retetionAttr != null) {
                newBuilder.retetionAttr = RetetionAttr.ADAPTER.redact(retetionAttr);
            }
            CriticismGift criticismAttr = newBuilder.criticismAttr;
            if (criticismAttr != null) {
                newBuilder.criticismAttr = CriticismGift.ADAPTER.redact(criticismAttr);
            }
            User receiver = newBuilder.receiver;
            if (receiver != null) {
                newBuilder.receiver = User.ADAPTER.redact(receiver);
            }
            // Drops the unknown fields, so the redacted copy carries only the fields this class
            // knows about.
            newBuilder.clearUnknownFields();
            // build() checks the required fields again. They were present in the source message,
            // so this succeeds for any message that came from build().
            return newBuilder.build();
        }
    }
}
