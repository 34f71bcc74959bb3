/*
 * Immutable Wire protobuf message for a live room with fourteen fields: four required int32 fields
 * (tags 1 to 4) and ten optional ones (tags 5 to 14, one of them a bool), plus unknown fields kept
 * as raw bytes. Builder collects values, and build() rejects the message unless all four required
 * fields are set. The nested Adapter, exposed as ADAPTER, sizes and writes the message field by
 * field and rebuilds it during decode by feeding a Builder tag by tag. Across equals, hashCode,
 * toString and the adapter, required fields are treated as present and optional ones as possibly
 * null.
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
 * Gateway message with the statistics of a live room.
 */
public final class LiveData extends Message<LiveData, LiveData.Builder> {
  public static final ProtoAdapter<LiveData> ADAPTER = new Adapter();

  /**
   * Default values for the fields; within this class none is substituted automatically, so a field
   * absent from decoded input stays null rather than taking its default, and callers must apply
   * these themselves.
   */
  public static final Integer DEFAULT_ONLINE = 0;

  public static final Integer DEFAULT_STARLIGHT = 0;

  public static final Integer DEFAULT_FIGHT = 0;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_VIEWS = 0;

  public static final Integer DEFAULT_DURATION = 0;

  public static final Integer DEFAULT_MAXONLINE = 0;

  public static final Boolean DEFAULT_ISRECTIFY = false;

  public static final Integer DEFAULT_ONLINENOBLEMAN = 0;

  public static final Integer DEFAULT_ONLINENOBLEMANNEW = 0;

  public static final Integer DEFAULT_INCFANS = 0;

  public static final Integer DEFAULT_INCFIGHT = 0;

  public static final Integer DEFAULT_MONTHDURATION = 0;

  public static final Integer DEFAULT_INCSTARLIGHT = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 to 4 are REQUIRED: build() refuses to run without them, and equals, hashCode and the
   * adapter use them without null checks.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer online;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final Integer starlight;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 3
  )
  public final Integer fight;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 4
  )
  public final Integer status;

  /**
   * Tags 5 to 14 are optional and may be null, which means not present; a null field is skipped
   * when encoding and printing, and in equals null and 0 count as different.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer views;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer duration;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer maxOnline;

  /**
   * The only bool field; its size, encode and decode steps use ProtoAdapter.BOOL instead of INT32.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isRectify;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer onlineNobleman;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer onlineNoblemanNew;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer incFans;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer incFight;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer monthDuration;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer incStarlight;

  /**
   * Convenience constructor with no unknown fields. Neither constructor checks the four required
   * arguments for null, so only Builder.build() guarantees them.
   */
  public LiveData(Integer online, Integer starlight, Integer fight, Integer status, Integer views,
      Integer duration, Integer maxOnline, Boolean isRectify, Integer onlineNobleman,
      Integer onlineNoblemanNew, Integer incFans, Integer incFight, Integer monthDuration,
      Integer incStarlight) {
    this(online, starlight, fight, status, views, duration, maxOnline, isRectify, onlineNobleman,
        onlineNoblemanNew, incFans, incFight, monthDuration, incStarlight, ByteString.EMPTY);
  }

  public LiveData(Integer online, Integer starlight, Integer fight, Integer status, Integer views,
      Integer duration, Integer maxOnline, Boolean isRectify, Integer onlineNobleman,
      Integer onlineNoblemanNew, Integer incFans, Integer incFight, Integer monthDuration,
      Integer incStarlight, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.online = online;
    this.starlight = starlight;
    this.fight = fight;
    this.status = status;
    this.views = views;
    this.duration = duration;
    this.maxOnline = maxOnline;
    this.isRectify = isRectify;
    this.onlineNobleman = onlineNobleman;
    this.onlineNoblemanNew = onlineNoblemanNew;
    this.incFans = incFans;
    this.incFight = incFight;
    this.monthDuration = monthDuration;
    this.incStarlight = incStarlight;
  }

  /**
   * Seeds a new Builder with all fourteen values and the unknown fields, so the builder can be
   * edited without touching this immutable message; redact relies on this.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.online = online;
    builder.starlight = starlight;
    builder.fight = fight;
    builder.status = status;
    builder.views = views;
    builder.duration = duration;
    builder.maxOnline = maxOnline;
    builder.isRectify = isRectify;
    builder.onlineNobleman = onlineNobleman;
    builder.onlineNoblemanNew = onlineNoblemanNew;
    builder.incFans = incFans;
    builder.incFight = incFight;
    builder.monthDuration = monthDuration;
    builder.incStarlight = incStarlight;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveData)) return false;
    LiveData o = (LiveData) other;
    // Required fields use plain equals because built messages never hold null there; optional ones
    // go through Internal.equals, which accepts null on either side, so a null views never equals
    // a views of 0.
    return unknownFields().equals(o.unknownFields())
        && online.equals(o.online)
        && starlight.equals(o.starlight)
        && fight.equals(o.fight)
        && status.equals(o.status)
        && Internal.equals(views, o.views)
        && Internal.equals(duration, o.duration)
        && Internal.equals(maxOnline, o.maxOnline)
        && Internal.equals(isRectify, o.isRectify)
        && Internal.equals(onlineNobleman, o.onlineNobleman)
        && Internal.equals(onlineNoblemanNew, o.onlineNoblemanNew)
        && Internal.equals(incFans, o.incFans)
        && Internal.equals(incFight, o.incFight)
        && Internal.equals(monthDuration, o.monthDuration)
        && Internal.equals(incStarlight, o.incStarlight);
  }

  @Override
  public int hashCode() {
    // Computed lazily and stored in the inherited hashCode field, with 0 meaning not yet computed.
    // Each field is folded in as result * 37 plus its hash, and a null optional field adds 0, so
    // two messages differing only by views null versus views 0 get the same hash while equals
    // still tells them apart.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + online.hashCode();
      result = result * 37 + starlight.hashCode();
      result = result * 37 + fight.hashCode();
      result = result * 37 + status.hashCode();
      result = result * 37 + (views != null ? views.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (maxOnline != null ? maxOnline.hashCode() : 0);
      result = result * 37 + (isRectify != null ? isRectify.hashCode() : 0);
      result = result * 37 + (onlineNobleman != null ? onlineNobleman.hashCode() : 0);
      result = result * 37 + (onlineNoblemanNew != null ? onlineNoblemanNew.hashCode() : 0);
      result = result * 37 + (incFans != null ? incFans.hashCode() : 0);
      result = result * 37 + (incFight != null ? incFight.hashCode() : 0);
      result = result * 37 + (monthDuration != null ? monthDuration.hashCode() : 0);
      result = result * 37 + (incStarlight != null ? incStarlight.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Required fields are always printed and null optional ones skipped. Each part starts with ",
    // " and the first two characters are then replaced by the prefix, so online=3, starlight=0,
    // fight=1, status=2 with only views=9 set prints LiveData{online=3, starlight=0, fight=1,
    // status=2, views=9}.
    StringBuilder builder = new StringBuilder();
    builder.append(", online=").append(online);
    builder.append(", starlight=").append(starlight);
    builder.append(", fight=").append(fight);
    builder.append(", status=").append(status);
    if (views != null) builder.append(", views=").append(views);
    if (duration != null) builder.append(", duration=").append(duration);
    if (maxOnline != null) builder.append(", maxOnline=").append(maxOnline);
    if (isRectify != null) builder.append(", isRectify=").append(isRectify);
    if (onlineNobleman != null) builder.append(", onlineNobleman=").append(onlineNobleman);
    if (onlineNoblemanNew != null) builder.append(", onlineNoblemanNew=").append(onlineNoblemanNew);
    if (incFans != null) builder.append(", incFans=").append(incFans);
    if (incFight != null) builder.append(", incFight=").append(incFight);
    if (monthDuration != null) builder.append(", monthDuration=").append(monthDuration);
    if (incStarlight != null) builder.append(", incStarlight=").append(incStarlight);
    return builder.replace(0, 2, "LiveData{").append('}').toString();
  }

  /**
   * Mutable collector for the fields; the public fields and the chained setters write the same
   * slots, and nothing is checked until build().
   */
  public static final class Builder extends Message.Builder<LiveData, Builder> {
    public Integer online;

    public Integer starlight;

    public Integer fight;

    public Integer status;

    public Integer views;

    public Integer duration;

    public Integer maxOnline;

    public Boolean isRectify;

    public Integer onlineNobleman;

    public Integer onlineNoblemanNew;

    public Integer incFans;

    public Integer incFight;

    public Integer monthDuration;

    public Integer incStarlight;

    public Builder() {
    }

    /**
     * Each setter stores its argument as given, null included, and returns this for chaining.
     */
    public Builder setOnline(Integer online) {
      this.online = online;
      return this;
    }

    public Builder setStarlight(Integer starlight) {
      this.starlight = starlight;
      return this;
    }

    public Builder setFight(Integer fight) {
      this.fight = fight;
      return this;
    }

    public Builder setStatus(Integer status) {
      this.status = status;
      return this;
    }

    public Builder setViews(Integer views) {
      this.views = views;
      return this;
    }

    public Builder setDuration(Integer duration) {
      this.duration = duration;
      return this;
    }

    public Builder setMaxOnline(Integer maxOnline) {
      this.maxOnline = maxOnline;
      return this;
    }

    public Builder setIsRectify(Boolean isRectify) {
      this.isRectify = isRectify;
      return this;
    }

    public Builder setOnlineNobleman(Integer onlineNobleman) {
      this.onlineNobleman = onlineNobleman;
      return this;
    }

    public Builder setOnlineNoblemanNew(Integer onlineNoblemanNew) {
      this.onlineNoblemanNew = onlineNoblemanNew;
      return this;
    }

    public Builder setIncFans(Integer incFans) {
      this.incFans = incFans;
      return this;
    }

    public Builder setIncFight(Integer incFight) {
      this.incFight = incFight;
      return this;
    }

    public Builder setMonthDuration(Integer monthDuration) {
      this.monthDuration = monthDuration;
      return this;
    }

    public Builder setIncStarlight(Integer incStarlight) {
      this.incStarlight = incStarlight;
      return this;
    }

    @Override
    public LiveData build() {
      // All four required fields must be non-null or the exception from
      // Internal.missingRequiredFields is thrown; optional and unknown fields are passed through
      // as they are.
      if (online == null
          || starlight == null
          || fight == null
          || status == null) {
        throw Internal.missingRequiredFields(new Object[]{});
      }
      return new LiveData(online, starlight, fight, status, views, duration, maxOnline, isRectify, onlineNobleman, onlineNoblemanNew, incFans, incFight, monthDuration, incStarlight, super.buildUnknownFields());
    }
  }

  private static final class Adapter extends ProtoAdapter<LiveData> {
    Adapter() {
      // LENGTH_DELIMITED makes Wire length-prefix this message when it is nested inside another.
      super(FieldEncoding.LENGTH_DELIMITED, LiveData.class);
    }

    @Override
    public int encodedSize(LiveData value) {
      // Must add up to exactly what encode writes, with the same null checks. Every tag here is
      // below 16, so each key takes one byte, and non-negative values under 128 take one more.
      // Example: online=100, starlight=0, fight=0 and status=1 give 2 bytes each, and views=200
      // needs a two-byte varint, giving 3; with nothing else set the total is 11 plus the
      // unknown-field bytes. A negative int32 takes ten varint bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.online)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.starlight)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.fight)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.status)
          + (value.views != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.views) : 0)
          + (value.duration != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.duration) : 0)
          + (value.maxOnline != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.maxOnline) : 0)
          + (value.isRectify != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.isRectify) : 0)
          + (value.onlineNobleman != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.onlineNobleman) : 0)
          + (value.onlineNoblemanNew != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.onlineNoblemanNew) : 0)
          + (value.incFans != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.incFans) : 0)
          + (value.incFight != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.incFight) : 0)
          + (value.monthDuration != null ? ProtoAdapter.INT32.encodedSizeWithTag(13, value.monthDuration) : 0)
          + (value.incStarlight != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.incStarlight) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveData value) throws IOException {
      // Fields are written in tag order, the required ones unconditionally since built messages
      // never hold null there.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.online);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.starlight);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.fight);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
      // Presence is decided by null, not by value, so an optional field set to 0 or false is still
      // written.
      if (value.views != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.views);
      if (value.duration != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.duration);
      if (value.maxOnline != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.maxOnline);
      if (value.isRectify != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.isRectify);
      if (value.onlineNobleman != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.onlineNobleman);
      if (value.onlineNoblemanNew != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.onlineNoblemanNew);
      if (value.incFans != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.incFans);
      if (value.incFight != null) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.incFight);
      if (value.monthDuration != null) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.monthDuration);
      if (value.incStarlight != null) ProtoAdapter.INT32.encodeWithTag(writer, 14, value.incStarlight);
      // Unknown fields kept from an earlier decode are appended verbatim, so they survive a decode
      // and encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tag by tag until nextTag returns -1 at the end of this message; fields may arrive in
      // any order, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOnline(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setStarlight(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setFight(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setViews(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setDuration(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.setMaxOnline(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.setIsRectify(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.setOnlineNobleman(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.setOnlineNoblemanNew(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.setIncFans(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.setIncFight(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.setMonthDuration(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.setIncStarlight(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept as an unknown
            // field rather than skipped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if any of tags 1 to 4 was absent from the input, even when every other byte
      // decoded.
      return builder.build();
    }

    @Override
    public LiveData redact(LiveData value) {
      // Drops only the unknown fields; all fourteen known fields stay, as none is marked redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
