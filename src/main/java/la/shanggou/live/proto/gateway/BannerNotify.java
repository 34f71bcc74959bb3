/*
 * Carries one banner notification of the live gateway protocol as an immutable Wire protobuf value
 * with fifteen tagged fields, seven of them required. Values are put together through the nested
 * Builder, whose build rejects a null in any required field. The private adapter converts between
 * the value and protobuf bytes. Decoding feeds each tag into a Builder and ends in build, so bytes
 * that lack a required field fail the same way as building by hand. Unrecognized tags are kept as
 * unknown fields and written back after the known ones, so a decode-then-encode round trip keeps
 * them.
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
 * Extends Wire's Message, which supplies the unknownFields storage and the cached hashCode field
 * used below.
 */
public final class BannerNotify extends Message<BannerNotify, BannerNotify.Builder> {
  public static final String DEFAULT_TXT = "";

  private static final long serialVersionUID = 0L;

  /**
   * Single codec for this type, passed to Message by both constructors and used by encode, decode
   * and redact.
   */
  public static final ProtoAdapter<BannerNotify> ADAPTER = new BannerNotifyAdapter();

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_TEMPLATEID = 0;

  public static final Integer DEFAULT_GID = 0;

  public static final Integer DEFAULT_ATTRID = 0;

  public static final Integer DEFAULT_GIFTCOUNT = 0;

  public static final Integer DEFAULT_LANDSCAPE = 0;

  public static final Integer DEFAULT_LUCKYMULTI = 0;

  public static final Integer DEFAULT_PLAYERTYPE = 0;

  public static final Integer DEFAULT_CATEGORYID = 0;

  /**
   * 广播场次号
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer owid;

  /**
   * 当前用户
   */
  @WireField(
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final User user;

  /**
   * 主播
   */
  @WireField(
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED,
      tag = 3
  )
  public final User anchor;

  /**
   * 模板id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 4
  )
  public final Integer templateId;

  /**
   * 礼物id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 5
  )
  public final Integer gid;

  /**
   * 属性id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 6
  )
  public final Integer attrId;

  /**
   * 礼物数量
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 7
  )
  public final Integer giftCount;

  /**
   * 广播自定义内容
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String txt;

  /**
   * 官方用户
   */
  @WireField(
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      tag = 9
  )
  public final User officialRoom;

  /**
   * 是否横屏滚动
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 10
  )
  public final Integer landscape;

  /**
   * 幸运礼物中奖倍数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 11
  )
  public final Integer luckyMulti;

  /**
   * 公用字段
   */
  @WireField(
      tag = 12,
      adapter = "la.shanggou.live.proto.gateway.MapEntry#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MapEntry> params;

  /**
   * 主播直播信息
   */
  @WireField(
      adapter = "la.shanggou.live.proto.gateway.AnchorLiveInfo#ADAPTER",
      tag = 13
  )
  public final AnchorLiveInfo liveInfo;

  /**
   * 主播开播类型
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 14
  )
  public final Integer playerType;

  /**
   * 房间分类
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 15
  )
  public final Integer categoryId;

  public BannerNotify(Integer owid, User user, User anchor, Integer templateId, Integer gid,
      Integer attrId, Integer giftCount, String txt, User officialRoom, Integer landscape,
      Integer luckyMulti, List<MapEntry> params, AnchorLiveInfo liveInfo, Integer playerType,
      Integer categoryId) {
    // Delegates with ByteString.EMPTY, so a message made this way has no unknown fields and its
    // equals and hashCode see an empty unknown-field set.
    this(owid, user, anchor, templateId, gid, attrId, giftCount, txt, officialRoom, landscape, luckyMulti, params, liveInfo, playerType, categoryId, ByteString.EMPTY);
  }

  public BannerNotify(Integer owid, User user, User anchor, Integer templateId, Integer gid,
      Integer attrId, Integer giftCount, String txt, User officialRoom, Integer landscape,
      Integer luckyMulti, List<MapEntry> params, AnchorLiveInfo liveInfo, Integer playerType,
      Integer categoryId, ByteString unknownFields) {
    // Hands the adapter and the raw unknown-field bytes to Message, which exposes them through
    // unknownFields() for encode, equals and hashCode.
    super(ADAPTER, unknownFields);
    // Callers of this constructor must pass non-null values for the seven required fields
    // themselves, because equals, hashCode and encode dereference them without checks;
    // Builder.build is the path that enforces this.
    this.owid = owid;
    this.user = user;
    this.anchor = anchor;
    this.templateId = templateId;
    this.gid = gid;
    this.attrId = attrId;
    this.giftCount = giftCount;
    this.txt = txt;
    this.officialRoom = officialRoom;
    this.landscape = landscape;
    this.luckyMulti = luckyMulti;
    // The list is stored as an immutable copy, so later changes to the caller's or a Builder's
    // list do not reach this message.
    this.params = Internal.immutableCopyOf("params", params);
    this.liveInfo = liveInfo;
    this.playerType = playerType;
    this.categoryId = categoryId;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field into a fresh Builder, so a changed message can be produced without
    // touching this immutable one.
    Builder builder = new Builder();
    builder.owid = owid;
    builder.user = user;
    builder.anchor = anchor;
    builder.templateId = templateId;
    builder.gid = gid;
    builder.attrId = attrId;
    builder.giftCount = giftCount;
    builder.txt = txt;
    builder.officialRoom = officialRoom;
    builder.landscape = landscape;
    builder.luckyMulti = luckyMulti;
    // Gives the Builder its own mutable list, so adding or replacing entries in builder.params (as
    // redact does) cannot write into this message's immutable list.
    builder.params = Internal.copyOf("params", params);
    builder.liveInfo = liveInfo;
    builder.playerType = playerType;
    builder.categoryId = categoryId;
    // Carries unknown fields over, so a rebuilt message re-encodes them unless clearUnknownFields
    // is called, as redact does.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BannerNotify)) return false;
    BannerNotify o = (BannerNotify) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognized bytes are unequal. Required fields and params are compared with
    // equals directly because build never leaves them null; optional fields go through
    // Internal.equals, which treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && user.equals(o.user)
        && anchor.equals(o.anchor)
        && templateId.equals(o.templateId)
        && gid.equals(o.gid)
        && attrId.equals(o.attrId)
        && giftCount.equals(o.giftCount)
        && Internal.equals(txt, o.txt)
        && Internal.equals(officialRoom, o.officialRoom)
        && Internal.equals(landscape, o.landscape)
        && Internal.equals(luckyMulti, o.luckyMulti)
        && params.equals(o.params)
        && Internal.equals(liveInfo, o.liveInfo)
        && Internal.equals(playerType, o.playerType)
        && Internal.equals(categoryId, o.categoryId);
  }

  @Override
  public int hashCode() {
    // The hash is kept in Message's hashCode field; 0 means not yet computed, so a value whose
    // hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash; for example, an unknown-field
      // hash of 0 and owid 5 give 0 * 37 + 5 = 5 before user is folded in.
      result = result * 37 + owid.hashCode();
      result = result * 37 + user.hashCode();
      result = result * 37 + anchor.hashCode();
      result = result * 37 + templateId.hashCode();
      result = result * 37 + gid.hashCode();
      result = result * 37 + attrId.hashCode();
      result = result * 37 + giftCount.hashCode();
      // A null optional field adds 0, matching Internal.equals treating nulls as equal, so equal
      // messages hash equally.
      result = result * 37 + (txt != null ? txt.hashCode() : 0);
      result = result * 37 + (officialRoom != null ? officialRoom.hashCode() : 0);
      result = result * 37 + (landscape != null ? landscape.hashCode() : 0);
      result = result * 37 + (luckyMulti != null ? luckyMulti.hashCode() : 0);
      result = result * 37 + params.hashCode();
      result = result * 37 + (liveInfo != null ? liveInfo.hashCode() : 0);
      result = result * 37 + (playerType != null ? playerType.hashCode() : 0);
      result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
      // Stored only after the full fold, so another thread sees either 0 and recomputes, or the
      // finished value.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part, including the first, begins with a comma and a space; the replace at the end
    // swaps those first two characters for the type name.
    builder.append(", owid=").append(owid);
    builder.append(", user=").append(user);
    builder.append(", anchor=").append(anchor);
    builder.append(", templateId=").append(templateId);
    builder.append(", gid=").append(gid);
    builder.append(", attrId=").append(attrId);
    builder.append(", giftCount=").append(giftCount);
    // Optional fields are printed only when present, and params only when it is non-empty.
    if (txt != null) builder.append(", txt=").append(txt);
    if (officialRoom != null) builder.append(", officialRoom=").append(officialRoom);
    if (landscape != null) builder.append(", landscape=").append(landscape);
    if (luckyMulti != null) builder.append(", luckyMulti=").append(luckyMulti);
    if (!params.isEmpty()) builder.append(", params=").append(params);
    if (liveInfo != null) builder.append(", liveInfo=").append(liveInfo);
    if (playerType != null) builder.append(", playerType=").append(playerType);
    if (categoryId != null) builder.append(", categoryId=").append(categoryId);
    // Example: with owid 5 the text starts ", owid=5, user=..." and replace(0, 2, ...) turns it
    // into "BannerNotify{owid=5, user=...}". Required fields are always appended first, so the
    // text is never shorter than the two characters replaced.
    return builder.replace(0, 2, "BannerNotify{").append('}').toString();
  }

  /**
   * Mutable staging object whose fields can be set directly or through the chaining setters;
   * nothing is checked until build.
   */
  public static final class Builder extends Message.Builder<BannerNotify, Builder> {
    public Integer owid;

    public User user;

    public User anchor;

    public Integer templateId;

    public Integer gid;

    public Integer attrId;

    public Integer giftCount;

    public String txt;

    public User officialRoom;

    public Integer landscape;

    public Integer luckyMulti;

    public List<MapEntry> params;

    public AnchorLiveInfo liveInfo;

    public Integer playerType;

    public Integer categoryId;

    public Builder() {
      // Starts with an empty mutable list rather than null, so decode can add tag-12 entries
      // without a setter call.
      params = Internal.newMutableList();
    }

    /**
     * 官方用户
     */
    public Builder setOfficialRoom(User officialRoom) {
      this.officialRoom = officialRoom;
      return this;
    }

    /**
     * 当前用户
     */
    public Builder setUser(User user) {
      this.user = user;
      return this;
    }

    /**
     * 礼物数量
     */
    public Builder setGiftCount(Integer giftCount) {
      this.giftCount = giftCount;
      return this;
    }

    /**
     * 是否横屏滚动
     */
    public Builder setLandscape(Integer landscape) {
      this.landscape = landscape;
      return this;
    }

    /**
     * 幸运礼物中奖倍数
     */
    public Builder setLuckyMulti(Integer luckyMulti) {
      this.luckyMulti = luckyMulti;
      return this;
    }

    /**
     * 广播场次号
     */
    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    /**
     * 主播开播类型
     */
    public Builder setPlayerType(Integer playerType) {
      this.playerType = playerType;
      return this;
    }

    /**
     * 模板id
     */
    public Builder setTemplateId(Integer templateId) {
      this.templateId = templateId;
      return this;
    }

    /**
     * 主播
     */
    public Builder setAnchor(User anchor) {
      this.anchor = anchor;
      return this;
    }

    /**
     * 房间分类
     */
    public Builder setCategoryId(Integer categoryId) {
      this.categoryId = categoryId;
      return this;
    }

    /**
     * 礼物id
     */
    public Builder setGid(Integer gid) {
      this.gid = gid;
      return this;
    }

    /**
     * 属性id
     */
    public Builder setAttrId(Integer attrId) {
      this.attrId = attrId;
      return this;
    }

    /**
     * 广播自定义内容
     */
    public Builder setTxt(String txt) {
      this.txt = txt;
      return this;
    }

    /**
     * 公用字段
     */
    public Builder setParams(List<MapEntry> params) {
      // Rejects a list that holds a null element; the list itself is stored without copying, and
      // the constructor called from build makes the immutable copy.
      Internal.checkElementsNotNull(params);
      this.params = params;
      return this;
    }

    /**
     * 主播直播信息
     */
    public Builder setLiveInfo(AnchorLiveInfo liveInfo) {
      this.liveInfo = liveInfo;
      return this;
    }

    @Override
    public BannerNotify build() {
      // Only these seven fields are checked; the optional fields may stay null.
      if (owid == null
          || user == null
          || anchor == null
          || templateId == null
          || gid == null
          || attrId == null
          || giftCount == null) {
        // Pairs each value with its field name so the thrown exception can report every required
        // field that is still null, not just the first.
        throw Internal.missingRequiredFields(owid, "owid", user, "user", anchor, "anchor", templateId, "templateId", gid, "gid", attrId, "attrId", giftCount, "giftCount");
      }
      // buildUnknownFields collects whatever addUnknownField gathered, which during decode holds
      // the tags this class does not know.
      return new BannerNotify(owid, user, anchor, templateId, gid, attrId, giftCount, txt, officialRoom, landscape, luckyMulti, params, liveInfo, playerType, categoryId, super.buildUnknownFields());
    }
  }

  private static final class BannerNotifyAdapter extends ProtoAdapter<BannerNotify> {
    BannerNotifyAdapter() {
      // LENGTH_DELIMITED because an embedded message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, BannerNotify.class);
    }

    @Override
    public BannerNotify redact(BannerNotify value) {
      // Works on a Builder copy, so the input message is left unchanged.
      Builder newBuilder = value.newBuilder();
      // user and anchor are redacted without a null check since a built message always has them;
      // officialRoom and liveInfo are optional and checked first.
      newBuilder.user = User.ADAPTER.redact(newBuilder.user);
      newBuilder.anchor = User.ADAPTER.redact(newBuilder.anchor);
      if (newBuilder.officialRoom != null) newBuilder.officialRoom = User.ADAPTER.redact(newBuilder.officialRoom);
      // Replaces each entry of the Builder's own params list in place with its redacted form.
      Internal.redactElements(newBuilder.params, MapEntry.ADAPTER);
      if (newBuilder.liveInfo != null) newBuilder.liveInfo = AnchorLiveInfo.ADAPTER.redact(newBuilder.liveInfo);
      // Drops unknown fields, so the redacted message carries only the known, redacted fields.
      newBuilder.clearUnknownFields();
      // Goes through build, so a value whose required fields are null throws here as well.
      return newBuilder.build();
    }

    @Override
    public int encodedSize(BannerNotify value) {
      // Must agree with encode byte for byte: same fields, same tags and same null checks,
      // otherwise the length prefix written for an enclosing message would not match the bytes
      // that follow.
      int size = 0;
      size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid);
      size += User.ADAPTER.encodedSizeWithTag(2, value.user);
      size += User.ADAPTER.encodedSizeWithTag(3, value.anchor);
      size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.templateId);
      size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.gid);
      size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.attrId);
      size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.giftCount);
      size += value.txt != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.txt) : 0;
      size += value.officialRoom != null ? User.ADAPTER.encodedSizeWithTag(9, value.officialRoom) : 0;
      size += value.landscape != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.landscape) : 0;
      size += value.luckyMulti != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.luckyMulti) : 0;
      // The repeated adapter sums each entry's tagged size; an empty list adds 0, so tag 12 is
      // simply absent.
      size += MapEntry.ADAPTER.asRepeated().encodedSizeWithTag(12, value.params);
      size += value.liveInfo != null ? AnchorLiveInfo.ADAPTER.encodedSizeWithTag(13, value.liveInfo) : 0;
      size += value.playerType != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.playerType) : 0;
      size += value.categoryId != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.categoryId) : 0;
      // Unknown fields are already encoded bytes carrying their own tags, so their byte count is
      // added directly.
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, BannerNotify value) throws IOException {
      // Fields are written in tag order 1 to 15, with required fields written without a null
      // check.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      User.ADAPTER.encodeWithTag(writer, 2, value.user);
      User.ADAPTER.encodeWithTag(writer, 3, value.anchor);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.templateId);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.gid);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.attrId);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.giftCount);
      if (value.txt != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.txt);
      if (value.officialRoom != null) User.ADAPTER.encodeWithTag(writer, 9, value.officialRoom);
      if (value.landscape != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.landscape);
      if (value.luckyMulti != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.luckyMulti);
      // Each list entry is written as its own tag-12 record, one after another.
      MapEntry.ADAPTER.asRepeated().encodeWithTag(writer, 12, value.params);
      if (value.liveInfo != null) AnchorLiveInfo.ADAPTER.encodeWithTag(writer, 13, value.liveInfo);
      if (value.playerType != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.playerType);
      if (value.categoryId != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.categoryId);
      // Unknown fields are appended after all known ones, so their original position among the
      // known tags is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BannerNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage, which closes the
      // length-delimited region of this message.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. Fields may arrive in any order,
      // and a scalar tag seen twice keeps the last value because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.setOwid(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 2: {
            builder.setUser(User.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.setAnchor(User.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.setTemplateId(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 5: {
            builder.setGid(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 6: {
            builder.setAttrId(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 7: {
            builder.setGiftCount(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 8: {
            builder.setTxt(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 9: {
            builder.setOfficialRoom(User.ADAPTER.decode(reader));
            break;
          }
          case 10: {
            builder.setLandscape(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 11: {
            builder.setLuckyMulti(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 12: {
            // Each tag-12 record adds one entry, so repeated entries build up in wire order.
            builder.params.add(MapEntry.ADAPTER.decode(reader));
            break;
          }
          case 13: {
            builder.setLiveInfo(AnchorLiveInfo.ADAPTER.decode(reader));
            break;
          }
          case 14: {
            builder.setPlayerType(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 15: {
            builder.setCategoryId(ProtoAdapter.INT32.decode(reader));
            break;
          }
          default: {
            // An unrecognized tag is read with the raw adapter for its wire encoding and kept, so
            // encode can write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build throws if any required tag was absent from the input.
      return builder.build();
    }
  }
}
