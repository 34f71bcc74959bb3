/*
 * Carries a user's updated diamond, starlight and fight counts and an optional seed as an
 * immutable protobuf message for the Wire library. The nested builder collects the fields, and
 * build() rejects a message that lacks user, diamond, starlight or fight. The adapter in ADAPTER
 * writes tags 1 to 5 in order and then any unknown fields. Decoding fills a fresh builder tag by
 * tag, so unrecognised tags survive a decode and re-encode round trip.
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
 * 钻石星光变化广播
 */
public final class UserAttrNotify extends Message<UserAttrNotify, UserAttrNotify.UserAttrNotifyBuilder> {

  private static final long serialVersionUID = 0L;

  /**
   * One shared codec instance; the constructors hand it to the base class, so the message encodes
   * itself through this adapter.
   */
  public static final ProtoAdapter<UserAttrNotify> ADAPTER = new UserAttrNotifyAdapter();

  public static final Integer DEFAULT_DIAMOND = 0;

  public static final Integer DEFAULT_STARLIGHT = 0;

  public static final Integer DEFAULT_FIGHT = 0;

  /**
   * Zero default for seed that decode never applies, so an absent tag 5 leaves seed null rather
   * than 0.
   */
  public static final Integer DEFAULT_SEED = 0;

  @WireField(
      tag = 1,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User user;

  /**
   * 用户钻石数更新
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer diamond;

  /**
   * 用户星光更新
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer starlight;

  /**
   * 用户战斗力更新
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer fight;

  /**
   * Optional tag 5: a null seed is skipped by encode, encodedSize and toString, and it counts as 0
   * in hashCode.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seed;

  public UserAttrNotify(User user, Integer diamond, Integer starlight, Integer fight, Integer seed) {
    this(user, diamond, starlight, fight, seed, ByteString.EMPTY);
  }

  /**
   * Callers must pass a non-null user, diamond, starlight and fight. build() checks this, but this
   * constructor does not, and equals and hashCode call methods on those fields.
   */
  public UserAttrNotify(User user, Integer diamond, Integer starlight, Integer fight, Integer seed, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user = user;
    this.diamond = diamond;
    this.starlight = starlight;
    this.fight = fight;
    this.seed = seed;
  }

  /**
   * Copies every field and the unknown-field bytes, so calling build() on an unchanged builder
   * yields an equal message.
   */
  @Override
  public UserAttrNotifyBuilder newBuilder() {
    UserAttrNotifyBuilder builder = new UserAttrNotifyBuilder();
    builder.user = user;
    builder.diamond = diamond;
    builder.starlight = starlight;
    builder.fight = fight;
    builder.seed = seed;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count here, so two messages with the same known values but different
   * unrecognised bytes are unequal; Internal.equals lets two null seeds match.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAttrNotify)) return false;
    UserAttrNotify o = (UserAttrNotify) other;
    return unknownFields().equals(o.unknownFields())
        && user.equals(o.user)
        && diamond.equals(o.diamond)
        && starlight.equals(o.starlight)
        && fight.equals(o.fight)
        && Internal.equals(seed, o.seed);
  }

  /**
   * Cached in the base class's hashCode field. Fields fold in as result*37+hash in tag order, and
   * a result of exactly 0 looks uncomputed, so it is recalculated on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + user.hashCode();
      result = result * 37 + diamond.hashCode();
      result = result * 37 + starlight.hashCode();
      result = result * 37 + fight.hashCode();
      result = result * 37 + (seed != null ? seed.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each part starts with ", " and the first two characters are then replaced, so diamond=5 yields
   * "UserAttrNotify{user=..., diamond=5, ...}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", user=").append(user);
    builder.append(", diamond=").append(diamond);
    builder.append(", starlight=").append(starlight);
    builder.append(", fight=").append(fight);
    if (seed != null) builder.append(", seed=").append(seed);
    return builder.replace(0, 2, "UserAttrNotify{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED because the message travels as a length-prefixed byte run when it is nested
   * in another message.
   */
  private static final class UserAttrNotifyAdapter extends ProtoAdapter<UserAttrNotify> {
    UserAttrNotifyAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, UserAttrNotify.class);
    }

    /**
     * Only the nested user is redacted and the unknown fields are dropped; the integers pass
     * through, and build() still enforces the required fields.
     */
    @Override
    public UserAttrNotify redact(UserAttrNotify value) {
      UserAttrNotifyBuilder builder = value.newBuilder();
      builder.user = User.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * Must equal exactly what encode writes. Each INT32 costs one tag byte plus its varint, so
     * diamond=300 takes 1+2=3 bytes and diamond=-1 takes 1+10=11 bytes.
     */
    @Override
    public int encodedSize(UserAttrNotify value) {
      return User.ADAPTER.encodedSizeWithTag(1, value.user)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.diamond)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.starlight)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.fight)
          + (value.seed != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.seed) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserAttrNotify value) throws IOException {
      User.ADAPTER.encodeWithTag(writer, 1, value.user);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.diamond);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.starlight);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.fight);
      if (value.seed != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.seed);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserAttrNotify decode(ProtoReader reader) throws IOException {
      UserAttrNotifyBuilder builder = new UserAttrNotifyBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, and a tag that occurs twice
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUser(User.ADAPTER.decode(reader)); break;
          case 2: builder.setDiamond(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setStarlight(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setFight(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setSeed(ProtoAdapter.INT32.decode(reader)); break;
          // An unrecognised tag is read with its own wire encoding and kept, so encode writes it
          // back out after the known fields.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
  }

  /**
   * A mutable builder with public fields, which redact() assigns directly; each setter returns
   * this so calls can be chained.
   */
  public static final class UserAttrNotifyBuilder extends Message.Builder<UserAttrNotify, UserAttrNotifyBuilder> {
    public User user;

    public Integer diamond;

    public Integer starlight;

    public Integer fight;

    public Integer seed;

    public UserAttrNotifyBuilder() {
    }

    public UserAttrNotifyBuilder setFight(Integer fight) {
      this.fight = fight;
      return this;
    }

    public UserAttrNotifyBuilder setSeed(Integer seed) {
      this.seed = seed;
      return this;
    }

    public UserAttrNotifyBuilder setStarlight(Integer starlight) {
      this.starlight = starlight;
      return this;
    }

    public UserAttrNotifyBuilder setUser(User user) {
      this.user = user;
      return this;
    }

    public UserAttrNotifyBuilder setDiamond(Integer diamond) {
      this.diamond = diamond;
      return this;
    }

    /**
     * Throws when any required field is null, including after decoding input that has no tag 1 to
     * 4; seed may stay null.
     */
    @Override
    public UserAttrNotify build() {
      if (user == null
          || diamond == null
          || starlight == null
          || fight == null) {
        throw Internal.missingRequiredFields();
      }
      return new UserAttrNotify(user, diamond, starlight, fight, seed, super.buildUnknownFields());
    }
  }
}
