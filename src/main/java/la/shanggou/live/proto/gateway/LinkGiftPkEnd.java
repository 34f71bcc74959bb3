/*
 * Defines the message describing a finished PK: seven required fields, made up of an int32 owid,
 * two GiftPkUserInfo values for the winning and losing sides, an int32 type, a punishment string,
 * and int32 start and end times. Builder.build() is the single gate that rejects any null field,
 * and ADAPTER.decode goes through it, so every decoded instance is complete. encodedSize, encode
 * and decode each handle tags 1 to 7 in the same order, followed by unknownFields bytes. Keep all
 * three consistent when changing a field. redact passes only the two GiftPkUserInfo values through
 * their adapter and keeps every scalar field.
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

public final class LinkGiftPkEnd extends Message<LinkGiftPkEnd, LinkGiftPkEnd.Builder> {
  public static final ProtoAdapter<LinkGiftPkEnd> ADAPTER = new ProtoAdapter_LinkGiftPkEnd();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_TYPE = 0;

  public static final String DEFAULT_PUNISHMENT = "";

  public static final Integer DEFAULT_STARTTIME = 0;

  public static final Integer DEFAULT_ENDTIME = 0;

  /**
   * Required 32-bit value at tag 1. build() refuses a null, and the wire form limits it to the int
   * range.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  /**
   * * 优胜方
   */
  @WireField(
      tag = 2,
      adapter = "",
      label = WireField.Label.REQUIRED
  )
  public final GiftPkUserInfo winner;

  /**
   * * 失败方
   */
  @WireField(
      tag = 3,
      adapter = "",
      label = WireField.Label.REQUIRED
  )
  public final GiftPkUserInfo loser;

  /**
   * * PK的类型
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer type;

  /**
   * * 惩罚
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String punishment;

  /**
   * * PK开始时间
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer startTime;

  /**
   * * PK结束时间
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer endTime;

  public LinkGiftPkEnd(Integer owid, GiftPkUserInfo winner, GiftPkUserInfo loser, Integer type,
      String punishment, Integer startTime, Integer endTime) {
    // Convenience form with no unknown fields. The eight-argument form below is used by build() to
    // carry unknown fields through.
    this(owid, winner, loser, type, punishment, startTime, endTime, ByteString.EMPTY);
  }

  public LinkGiftPkEnd(Integer owid, GiftPkUserInfo winner, GiftPkUserInfo loser, Integer type,
      String punishment, Integer startTime, Integer endTime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.winner = winner;
    this.loser = loser;
    this.type = type;
    this.punishment = punishment;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owid = owid;
    builder.winner = winner;
    builder.loser = loser;
    builder.type = type;
    builder.punishment = punishment;
    builder.startTime = startTime;
    builder.endTime = endTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LinkGiftPkEnd)) return false;
    LinkGiftPkEnd o = (LinkGiftPkEnd) other;
    // Compares unknown fields first, then each of the seven fields with equals, which depends on
    // build() having made them all non-null.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && winner.equals(o.winner)
        && loser.equals(o.loser)
        && type.equals(o.type)
        && punishment.equals(o.punishment)
        && startTime.equals(o.startTime)
        && endTime.equals(o.endTime);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Folds each field into the result as result * 37 + hash, in tag order, starting from the
      // unknown fields' hash. The result is cached in the inherited field unless it comes out as
      // zero.
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + winner.hashCode();
      result = result * 37 + loser.hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + punishment.hashCode();
      result = result * 37 + startTime.hashCode();
      result = result * 37 + endTime.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", winner=").append(winner);
    builder.append(", loser=").append(loser);
    builder.append(", type=").append(type);
    builder.append(", punishment=").append(punishment);
    builder.append(", startTime=").append(startTime);
    builder.append(", endTime=").append(endTime);
    // Each entry carries a leading ", ". The replace swaps the first two characters for
    // "LinkGiftPkEnd{", so ", owid=7, ..." becomes "LinkGiftPkEnd{owid=7, ...}".
    return builder.replace(0, 2, "LinkGiftPkEnd{").append('}').toString();
  }

  /**
   * Mutable staging area. Fields can be set directly or through the chaining setters, and
   * newBuilder pre-fills them from an existing message.
   */
  public static final class Builder extends Message.Builder<LinkGiftPkEnd, Builder> {
    public Integer owid;

    public GiftPkUserInfo winner;

    public GiftPkUserInfo loser;

    public Integer type;

    public String punishment;

    public Integer startTime;

    public Integer endTime;

    public Builder() {
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    /**
     * * 优胜方
     */
    public Builder setWinner(GiftPkUserInfo winner) {
      this.winner = winner;
      return this;
    }

    /**
     * * 失败方
     */
    public Builder setLoser(GiftPkUserInfo loser) {
      this.loser = loser;
      return this;
    }

    /**
     * * PK的类型
     */
    public Builder setType(Integer type) {
      this.type = type;
      return this;
    }

    /**
     * * 惩罚
     */
    public Builder setPunishment(String punishment) {
      this.punishment = punishment;
      return this;
    }

    /**
     * * PK开始时间
     */
    public Builder setStartTime(Integer startTime) {
      this.startTime = startTime;
      return this;
    }

    /**
     * * PK结束时间
     */
    public Builder setEndTime(Integer endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public LinkGiftPkEnd build() {
      // Every one of the seven fields is required. A single null, for example a missing loser,
      // makes build() throw instead of returning a message.
      if (owid == null
          || winner == null
          || loser == null
          || type == null
          || punishment == null
          || startTime == null
          || endTime == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      // The accumulated unknown fields are turned into bytes here and handed to the immutable
      // message.
      return new LinkGiftPkEnd(owid, winner, loser, type, punishment, startTime, endTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LinkGiftPkEnd extends ProtoAdapter<LinkGiftPkEnd> {
    ProtoAdapter_LinkGiftPkEnd() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkEnd.class);
    }

    @Override
    public int encodedSize(LinkGiftPkEnd value) {
      // Adds the tag-plus-payload size of each of the seven fields and the raw unknown bytes. This
      // must match the byte count encode produces, since it becomes the length prefix when the
      // message is nested.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + GiftPkUserInfo.ADAPTER.encodedSizeWithTag(2, value.winner)
          + GiftPkUserInfo.ADAPTER.encodedSizeWithTag(3, value.loser)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.punishment)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.startTime)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.endTime)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkGiftPkEnd value) throws IOException {
      // Fields are written in ascending tag order, 1 to 7.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      GiftPkUserInfo.ADAPTER.encodeWithTag(writer, 2, value.winner);
      GiftPkUserInfo.ADAPTER.encodeWithTag(writer, 3, value.loser);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.punishment);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.startTime);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.endTime);
      // Unknown bytes already contain their own tags and are appended last, unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkGiftPkEnd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of the message. A repeated tag replaces the
      // earlier value rather than merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setWinner(GiftPkUserInfo.ADAPTER.decode(reader)); break;
          case 3: builder.setLoser(GiftPkUserInfo.ADAPTER.decode(reader)); break;
          case 4: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setPunishment(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setStartTime(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.setEndTime(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags outside 1 to 7 are decoded raw by their wire encoding and kept, so a
            // decode-then-encode round trip keeps data this class does not understand.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws the missing-required-fields exception if any of the seven tags was absent from the
      // input.
      return builder.build();
    }

    @Override
    public LinkGiftPkEnd redact(LinkGiftPkEnd value) {
      Builder builder = value.newBuilder();
      // Both GiftPkUserInfo values are redacted through their adapter. owid, type, punishment and
      // the two times are copied unchanged by newBuilder, and unknown fields are removed.
      builder.winner = GiftPkUserInfo.ADAPTER.redact(builder.winner);
      builder.loser = GiftPkUserInfo.ADAPTER.redact(builder.loser);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
