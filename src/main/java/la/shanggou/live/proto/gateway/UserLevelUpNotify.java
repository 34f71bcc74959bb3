/*
 * Carries a room user's level-up notice, with owid, a RoomAttr, the User, nextLevel, needDiamod,
 * percent, type and optional tips, as an immutable Wire protobuf message. Seven of its fields are
 * required, and the builder's build() refuses to create an instance if any is null; tips alone may
 * be absent. The adapter in ADAPTER encodes tags 1 to 8 in ascending order, with the two nested
 * messages delegated to the RoomAttr and User adapters, then appends unknown bytes. Decoding
 * routes each tag to a builder setter and preserves unrecognised tags, so a re-encode keeps them.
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

/**
 * 房间用户等级升级通知
 */
public final class UserLevelUpNotify extends Message<UserLevelUpNotify, UserLevelUpNotify.UserLevelUpNotifyBuilder> {

  private static final long serialVersionUID = 0L;

  /**
   * Shared codec that the constructors pass to the base class; the encoding, size and redaction
   * rules below are defined in it.
   */
  public static final ProtoAdapter<UserLevelUpNotify> ADAPTER = new UserLevelUpNotifyAdapter();

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_NEXTLEVEL = 0;

  public static final Integer DEFAULT_NEEDDIAMOD = 0;

  public static final Integer DEFAULT_PERCENT = 0;

  public static final Integer DEFAULT_TYPE = 0;

  /**
   * Declared default for tips that decode does not apply, so a message without tag 8 keeps tips
   * null.
   */
  public static final String DEFAULT_TIPS = "";

  /**
   * Required tag 1, encoded as a signed 32-bit varint, so a negative owid costs 10 bytes on the
   * wire.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  /**
   * Required tag 2; the nested RoomAttr is sized, written and redacted by its own adapter.
   */
  @WireField(
      tag = 2,
      adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final RoomAttr roomAttr;

  /**
   * Required tag 3, a nested User message that redact() passes through the User adapter.
   */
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
  public final Integer nextLevel;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer needDiamod;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer percent;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  /**
   * Only optional field: while it is null, it adds nothing to the encoded size or the output, 0 to
   * the hash, and no part to toString.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  /**
   * Starts with no unknown fields, so encode writes only the known tags for an instance made this
   * way.
   */
  public UserLevelUpNotify(Integer owid, RoomAttr roomAttr, User user, Integer nextLevel, Integer needDiamod, Integer percent, Integer type, String tips) {
    this(owid, roomAttr, user, nextLevel, needDiamod, percent, type, tips, ByteString.EMPTY);
  }

  /**
   * Stores its arguments without null checks; only build() enforces the seven required fields,
   * although equals and hashCode call methods on them.
   */
  public UserLevelUpNotify(Integer owid, RoomAttr roomAttr, User user, Integer nextLevel, Integer needDiamod, Integer percent, Integer type, String tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.roomAttr = roomAttr;
    this.user = user;
    this.nextLevel = nextLevel;
    this.needDiamod = needDiamod;
    this.percent = percent;
    this.type = type;
    this.tips = tips;
  }

  /**
   * Copies all eight fields and the unknown bytes into a fresh builder, so a caller can change one
   * field and rebuild without touching this instance.
   */
  @Override
  public UserLevelUpNotifyBuilder newBuilder() {
    UserLevelUpNotifyBuilder builder = new UserLevelUpNotifyBuilder();
    builder.owid = owid;
    builder.roomAttr = roomAttr;
    builder.user = user;
    builder.nextLevel = nextLevel;
    builder.needDiamod = needDiamod;
    builder.percent = percent;
    builder.type = type;
    builder.tips = tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares the unknown bytes first, then each required field by equals, and tips through
   * Internal.equals so that two null values match.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserLevelUpNotify)) return false;
    UserLevelUpNotify o = (UserLevelUpNotify) other;
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && roomAttr.equals(o.roomAttr)
        && user.equals(o.user)
        && nextLevel.equals(o.nextLevel)
        && needDiamod.equals(o.needDiamod)
        && percent.equals(o.percent)
        && type.equals(o.type)
        && Internal.equals(tips, o.tips);
  }

  /**
   * Computed once and stored in the inherited hashCode field; each of the eight fields is folded
   * in as result*37+hash, in declaration order.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + roomAttr.hashCode();
      result = result * 37 + user.hashCode();
      result = result * 37 + nextLevel.hashCode();
      result = result * 37 + needDiamod.hashCode();
      result = result * 37 + percent.hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * The leading ", " of the owid part is replaced by the class prefix, so owid=7 begins the result
   * as "UserLevelUpNotify{owid=7, roomAttr=...".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", roomAttr=").append(roomAttr);
    builder.append(", user=").append(user);
    builder.append(", nextLevel=").append(nextLevel);
    builder.append(", needDiamod=").append(needDiamod);
    builder.append(", percent=").append(percent);
    builder.append(", type=").append(type);
    if (tips != null) builder.append(", tips=").append(tips);
    return builder.replace(0, 2, "UserLevelUpNotify{").append('}').toString();
  }

  private static final class UserLevelUpNotifyAdapter extends ProtoAdapter<UserLevelUpNotify> {
    UserLevelUpNotifyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, UserLevelUpNotify.class);
    }

    /**
     * Redacts both nested messages and drops the unknown fields while keeping the integers and
     * tips; build() then runs the same required-field check as any other build.
     */
    @Override
    public UserLevelUpNotify redact(UserLevelUpNotify value) {
      UserLevelUpNotifyBuilder builder = value.newBuilder();
      builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
      builder.user = User.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Must match encode byte for byte. With a one-byte key for each tag up to 8, nextLevel=5 costs
     * 2 bytes and percent=200 costs 3, since 200 needs a two-byte varint.
     */
    @Override
    public int encodedSize(UserLevelUpNotify value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + RoomAttr.ADAPTER.encodedSizeWithTag(2, value.roomAttr)
          + User.ADAPTER.encodedSizeWithTag(3, value.user)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.nextLevel)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.needDiamod)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.percent)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.type)
          + (value.tips != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.tips) : 0)
          + value.unknownFields().size();
    }

    /**
     * Fields go out in tag order with the raw unknown bytes last, which gives the same bytes for
     * equal messages.
     */
    @Override
    public void encode(ProtoWriter writer, UserLevelUpNotify value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      RoomAttr.ADAPTER.encodeWithTag(writer, 2, value.roomAttr);
      User.ADAPTER.encodeWithTag(writer, 3, value.user);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.nextLevel);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.needDiamod);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.percent);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.type);
      if (value.tips != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserLevelUpNotify decode(ProtoReader reader) throws IOException {
      UserLevelUpNotifyBuilder builder = new UserLevelUpNotifyBuilder();
      long token = reader.beginMessage();
      // Reads until nextTag reports -1 at the end of this message; if a tag repeats, its last
      // value wins because each setter simply assigns.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setRoomAttr(RoomAttr.ADAPTER.decode(reader)); break;
          case 3: builder.setUser(User.ADAPTER.decode(reader)); break;
          case 4: builder.setNextLevel(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setNeedDiamod(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setPercent(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.setTips(ProtoAdapter.STRING.decode(reader)); break;
          // Keeps any tag outside 1 to 8 as an unknown field under its peeked wire encoding,
          // instead of failing.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // Closes the message scope opened by beginMessage; build() then fails if any required tag
      // was never seen.
      reader.endMessage(token);
      return builder.build();
    }
  }

  /**
   * Holds partially set values; fields are public and setters chain by returning this.
   */
  public static final class UserLevelUpNotifyBuilder extends Message.Builder<UserLevelUpNotify, UserLevelUpNotifyBuilder> {
    public Integer owid;

    public RoomAttr roomAttr;

    public User user;

    public Integer nextLevel;

    public Integer needDiamod;

    public Integer percent;

    public Integer type;

    public String tips;

    public UserLevelUpNotifyBuilder() {
    }

    public UserLevelUpNotifyBuilder setNextLevel(Integer nextLevel) {
      this.nextLevel = nextLevel;
      return this;
    }

    public UserLevelUpNotifyBuilder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public UserLevelUpNotifyBuilder setPercent(Integer percent) {
      this.percent = percent;
      return this;
    }

    public UserLevelUpNotifyBuilder setType(Integer type) {
      this.type = type;
      return this;
    }

    public UserLevelUpNotifyBuilder setRoomAttr(RoomAttr roomAttr) {
      this.roomAttr = roomAttr;
      return this;
    }

    public UserLevelUpNotifyBuilder setUser(User user) {
      this.user = user;
      return this;
    }

    public UserLevelUpNotifyBuilder setNeedDiamod(Integer needDiamod) {
      this.needDiamod = needDiamod;
      return this;
    }

    public UserLevelUpNotifyBuilder setTips(String tips) {
      this.tips = tips;
      return this;
    }

    /**
     * Tips is the only field build() lets stay null; a null in any other field makes it throw
     * Internal.missingRequiredFields.
     */
    @Override
    public UserLevelUpNotify build() {
      if (owid == null
          || roomAttr == null
          || user == null
          || nextLevel == null
          || needDiamod == null
          || percent == null
          || type == null) {
        throw Internal.missingRequiredFields();
      }
      return new UserLevelUpNotify(owid, roomAttr, user, nextLevel, needDiamod, percent, type, tips, super.buildUnknownFields());
    }
  }
}
