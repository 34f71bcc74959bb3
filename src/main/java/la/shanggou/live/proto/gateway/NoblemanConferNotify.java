/*
 * Holds three required values, owid, the nobleman User and status, plus an optional RoomAttr and
 * sendTime, and converts them to and from protobuf bytes through the Wire library. Builder.build()
 * throws when a required field is null but accepts null optionals. Those are left out of the
 * encoding and come back as null after decoding. ADAPTER decodes by filling a Builder tag by tag
 * and calling build(). Unrecognised tags are kept as unknown fields and written after the known
 * ones.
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

public final class NoblemanConferNotify extends Message<NoblemanConferNotify, NoblemanConferNotify.Builder> {
  public static final ProtoAdapter<NoblemanConferNotify> ADAPTER = new ProtoAdapter_NoblemanConferNotify();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied here: an absent status makes decoding fail, and an absent
   * sendTime decodes as null, not DEFAULT_SENDTIME.
   */
  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_SENDTIME = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  /**
   * 受封用户
   */
  @WireField(
      tag = 2,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User nobleman;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer status;

  /**
   * 房间信息
   */
  @WireField(
      tag = 4,
      adapter = "la.shanggou.live.proto.gateway.RoomAttr#ADAPTER"
  )
  public final RoomAttr roomAttr;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sendTime;

  public NoblemanConferNotify(Integer owid, User nobleman, Integer status, RoomAttr roomAttr, Integer sendTime) {
    this(owid, nobleman, status, roomAttr, sendTime, ByteString.EMPTY);
  }

  /**
   * Arguments are stored without the null check that build() performs. equals, hashCode and encode
   * read owid, nobleman and status unconditionally, so those must be non-null.
   */
  public NoblemanConferNotify(Integer owid, User nobleman, Integer status, RoomAttr roomAttr, Integer sendTime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.nobleman = nobleman;
    this.status = status;
    this.roomAttr = roomAttr;
    this.sendTime = sendTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owid = owid;
    builder.nobleman = nobleman;
    builder.status = status;
    builder.roomAttr = roomAttr;
    builder.sendTime = sendTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NoblemanConferNotify)) return false;
    NoblemanConferNotify o = (NoblemanConferNotify) other;
    // Required fields use equals directly, while roomAttr and sendTime go through Internal.equals.
    // That treats two nulls as equal and null versus a value as unequal.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && nobleman.equals(o.nobleman)
        && status.equals(o.status)
        && com.squareup.wire.internal.Internal.equals(roomAttr, o.roomAttr)
        && com.squareup.wire.internal.Internal.equals(sendTime, o.sendTime);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + nobleman.hashCode();
      result = result * 37 + status.hashCode();
      // A null optional contributes 0 before the next multiply by 37. The total is cached, with 0
      // meaning not yet computed.
      result = result * 37 + (roomAttr != null ? roomAttr.hashCode() : 0);
      result = result * 37 + (sendTime != null ? sendTime.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", nobleman=").append(nobleman);
    builder.append(", status=").append(status);
    // Optionals are printed only when set, so with both null the output is for example
    // NoblemanConferNotify{owid=1, nobleman=..., status=2}.
    if (roomAttr != null) builder.append(", roomAttr=").append(roomAttr);
    if (sendTime != null) builder.append(", sendTime=").append(sendTime);
    return builder.replace(0, 2, "NoblemanConferNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NoblemanConferNotify, Builder> {
    public Integer owid;

    public User nobleman;

    public Integer status;

    public RoomAttr roomAttr;

    public Integer sendTime;

    public Builder sendTime(Integer sendTime) {
      this.sendTime = sendTime;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder owid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder nobleman(User nobleman) {
      this.nobleman = nobleman;
      return this;
    }

    public Builder roomAttr(RoomAttr roomAttr) {
      this.roomAttr = roomAttr;
      return this;
    }

    @Override
    public NoblemanConferNotify build() {
      // roomAttr and sendTime are not checked, so a builder with only the three required fields
      // set still builds.
      if (owid == null
          || nobleman == null
          || status == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      return new NoblemanConferNotify(owid, nobleman, status, roomAttr, sendTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NoblemanConferNotify extends ProtoAdapter<NoblemanConferNotify> {
    ProtoAdapter_NoblemanConferNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, NoblemanConferNotify.class);
    }

    @Override
    public int encodedSize(NoblemanConferNotify value) {
      // Null optionals add 0 bytes. For example, sendTime 100 under tag 5 adds 1 key byte and 1
      // varint byte, 2 in all.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + User.ADAPTER.encodedSizeWithTag(2, value.nobleman)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status)
          + (value.roomAttr != null ? RoomAttr.ADAPTER.encodedSizeWithTag(4, value.roomAttr) : 0)
          + (value.sendTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.sendTime) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NoblemanConferNotify value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      User.ADAPTER.encodeWithTag(writer, 2, value.nobleman);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      // These null checks mirror the ones in encodedSize. If the two disagreed, the length prefix
      // written for this message when nested would not match the bytes that follow.
      if (value.roomAttr != null) RoomAttr.ADAPTER.encodeWithTag(writer, 4, value.roomAttr);
      if (value.sendTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.sendTime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NoblemanConferNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message. A repeated tag is decoded again, and the
      // later value replaces the earlier one through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.owid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.nobleman(User.ADAPTER.decode(reader)); break;
          case 3: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.roomAttr(RoomAttr.ADAPTER.decode(reader)); break;
          case 5: builder.sendTime(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are read with the raw adapter for their wire type and kept, so a
            // decode and re-encode round trip preserves them.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NoblemanConferNotify redact(NoblemanConferNotify value) {
      Builder builder = value.newBuilder();
      // The required nobleman is always redacted and the optional roomAttr only when present. The
      // integers are kept, unknown fields are dropped, and build() re-checks the required fields.
      builder.nobleman = User.ADAPTER.redact(builder.nobleman);
      if (builder.roomAttr != null) builder.roomAttr = RoomAttr.ADAPTER.redact(builder.roomAttr);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
