/*
 * Defines an immutable Wire protobuf message with a required uid and owid, a list of GuessAward
 * messages and an optional chips count. Values are assembled in the nested Builder, whose build
 * rejects a missing uid or owid. The private adapter encodes tags 1 to 4 in order and decodes them
 * into a Builder, passing each award to GuessAward.ADAPTER. Unrecognised tags are carried as raw
 * bytes and written back after the known fields.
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

public final class GuessWin extends Message<GuessWin, GuessWin.Builder> {
  public static final ProtoAdapter<GuessWin> ADAPTER = new ProtoAdapter_GuessWin();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_UID = 0;

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_CHIPS = 0;

  /**
   * Required: build throws without it, so equals and hashCode use it without a null check.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer uid;

  /**
   * 玩法ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  /**
   * 赢得的礼物
   */
  @WireField(
      tag = 3,
      adapter = "la.shanggou.live.proto.gateway.GuessAward#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GuessAward> awards;

  /**
   * 筹码数
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer chips;

  public GuessWin(Integer uid, Integer owid, List<GuessAward> awards, Integer chips) {
    this(uid, owid, awards, chips, ByteString.EMPTY);
  }

  /**
   * Stores the values without checking uid or owid; that check lives only in Builder.build.
   */
  public GuessWin(Integer uid, Integer owid, List<GuessAward> awards, Integer chips,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.owid = owid;
    this.awards = Internal.immutableCopyOf("awards", awards);
    this.chips = chips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.owid = owid;
    // A fresh mutable copy of awards, so changes made through the builder do not reach this
    // message.
    builder.awards = Internal.copyOf("awards", awards);
    builder.chips = chips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GuessWin)) return false;
    GuessWin o = (GuessWin) other;
    // uid, owid and awards are compared directly. chips is optional and goes through the
    // null-tolerant Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && uid.equals(o.uid)
        && owid.equals(o.owid)
        && awards.equals(o.awards)
        && Internal.equals(chips, o.chips);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed. A null chips adds 0
    // after the multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + uid.hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + awards.hashCode();
      result = result * 37 + (chips != null ? chips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", uid=").append(uid);
    builder.append(", owid=").append(owid);
    if (!awards.isEmpty()) builder.append(", awards=").append(awards);
    if (chips != null) builder.append(", chips=").append(chips);
    // uid always comes first, so replacing its leading ", " gives, for example, GuessWin{uid=1,
    // owid=2, chips=10} when awards is empty.
    return builder.replace(0, 2, "GuessWin{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GuessWin, Builder> {
    public Integer uid;

    public Integer owid;

    public List<GuessAward> awards;

    public Integer chips;

    public Builder() {
      // Starts with an empty mutable list so decode can append awards one at a time.
      awards = Internal.newMutableList();
    }

    /**
     * 玩法ID
     */
    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setUid(Integer uid) {
      this.uid = uid;
      return this;
    }

    /**
     * 赢得的礼物
     */
    public Builder setAwards(List<GuessAward> awards) {
      // Null elements are rejected here; the list itself is kept as given until build.
      Internal.checkElementsNotNull(awards);
      this.awards = awards;
      return this;
    }

    /**
     * 筹码数
     */
    public Builder setChips(Integer chips) {
      this.chips = chips;
      return this;
    }

    @Override
    public GuessWin build() {
      // Only uid and owid are required; chips may stay null and awards may stay empty.
      if (uid == null
          || owid == null) {
        throw Internal.missingRequiredFields(uid, "uid", owid, "owid");
      }
      return new GuessWin(uid, owid, awards, chips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GuessWin extends ProtoAdapter<GuessWin> {
    ProtoAdapter_GuessWin() {
      super(FieldEncoding.LENGTH_DELIMITED, GuessWin.class);
    }

    @Override
    public int encodedSize(GuessWin value) {
      // A null chips adds 0 and an empty awards list adds nothing. The required ints and the raw
      // unknown bytes always count.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.uid)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.owid)
          + GuessAward.ADAPTER.asRepeated().encodedSizeWithTag(3, value.awards)
          + (value.chips != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.chips) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GuessWin value) throws IOException {
      // Known fields are written in ascending tag order, with chips skipped when null, and the
      // unknown bytes are appended last.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.uid);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.owid);
      GuessAward.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.awards);
      if (value.chips != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.chips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GuessWin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A repeated scalar tag overwrites the earlier value,
      // while each tag 3 appends one award.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setUid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.awards.add(GuessAward.ADAPTER.decode(reader)); break;
          case 4: builder.setChips(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unknown tag is decoded with the raw adapter for its wire encoding and kept on the
            // builder, so encode writes it back out.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GuessWin redact(GuessWin value) {
      Builder builder = value.newBuilder();
      // Each award is redacted by GuessAward's adapter and the unknown fields are cleared. uid,
      // owid and chips are kept as they are.
      Internal.redactElements(builder.awards, GuessAward.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
