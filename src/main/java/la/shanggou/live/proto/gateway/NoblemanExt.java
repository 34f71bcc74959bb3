/*
 * Holds five optional int32 values, level, endTime, roomHide, status and weight, and converts them
 * to and from protobuf bytes through the Wire library. No field is required, so any subset,
 * including none, may be set and build() never throws. Null fields are left out of the encoding
 * and come back as null after decoding. ADAPTER decodes by filling a Builder tag by tag and
 * calling build(). Unrecognised tags are kept as unknown fields and written after the known ones.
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

public final class NoblemanExt extends Message<NoblemanExt, NoblemanExt.Builder> {
  public static final ProtoAdapter<NoblemanExt> ADAPTER = new ProtoAdapter_NoblemanExt();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is substituted by this class, so a field absent from the input stays
   * null.
   */
  public static final Integer DEFAULT_LEVEL = 0;

  public static final Integer DEFAULT_ENDTIME = 0;

  public static final Integer DEFAULT_ROOMHIDE = 0;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_WEIGHT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer level;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer endTime;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer roomHide;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer weight;

  /**
   * Any argument may be null; every method below checks each field before using it.
   */
  public NoblemanExt(Integer level, Integer endTime, Integer roomHide, Integer status, Integer weight) {
    this(level, endTime, roomHide, status, weight, ByteString.EMPTY);
  }

  public NoblemanExt(Integer level, Integer endTime, Integer roomHide, Integer status, Integer weight, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.level = level;
    this.endTime = endTime;
    this.roomHide = roomHide;
    this.status = status;
    this.weight = weight;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.level = level;
    builder.endTime = endTime;
    builder.roomHide = roomHide;
    builder.status = status;
    builder.weight = weight;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NoblemanExt)) return false;
    NoblemanExt o = (NoblemanExt) other;
    // Internal.equals treats two nulls as equal, so a field left unset on both sides matches,
    // while unset versus 0 does not.
    return unknownFields().equals(o.unknownFields())
        && com.squareup.wire.internal.Internal.equals(level, o.level)
        && com.squareup.wire.internal.Internal.equals(endTime, o.endTime)
        && com.squareup.wire.internal.Internal.equals(roomHide, o.roomHide)
        && com.squareup.wire.internal.Internal.equals(status, o.status)
        && com.squareup.wire.internal.Internal.equals(weight, o.weight);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each null field contributes 0 before the next multiply by 37. The result is cached, with 0
      // meaning not yet computed, so a true hash of 0 is recomputed on each call.
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + (roomHide != null ? roomHide.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (level != null) builder.append(", level=").append(level);
    if (endTime != null) builder.append(", endTime=").append(endTime);
    if (roomHide != null) builder.append(", roomHide=").append(roomHide);
    if (status != null) builder.append(", status=").append(status);
    if (weight != null) builder.append(", weight=").append(weight);
    // With every field null nothing is appended, and replace clamps its end index to the empty
    // length, so the result is NoblemanExt{}. With only level 3 set it is NoblemanExt{level=3}.
    return builder.replace(0, 2, "NoblemanExt{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NoblemanExt, Builder> {
    public Integer level;

    public Integer endTime;

    public Integer roomHide;

    public Integer status;

    public Integer weight;

    public Builder level(Integer level) {
      this.level = level;
      return this;
    }

    public Builder roomHide(Integer roomHide) {
      this.roomHide = roomHide;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder weight(Integer weight) {
      this.weight = weight;
      return this;
    }

    public Builder endTime(Integer endTime) {
      this.endTime = endTime;
      return this;
    }

    @Override
    public NoblemanExt build() {
      // Only wraps the fields with the collected unknown bytes; no field is checked.
      return new NoblemanExt(level, endTime, roomHide, status, weight, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NoblemanExt extends ProtoAdapter<NoblemanExt> {
    ProtoAdapter_NoblemanExt() {
      super(FieldEncoding.LENGTH_DELIMITED, NoblemanExt.class);
    }

    @Override
    public int encodedSize(NoblemanExt value) {
      // An instance with every field null and no unknown fields encodes to 0 bytes. With only
      // level 3 set it is 2 bytes: 1 for the tag-1 key and 1 for the varint 3.
      return (value.level != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.level) : 0)
          + (value.endTime != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.endTime) : 0)
          + (value.roomHide != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.roomHide) : 0)
          + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.status) : 0)
          + (value.weight != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.weight) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NoblemanExt value) throws IOException {
      // Fields are written in tag order and nulls are skipped, matching the sizes summed in
      // encodedSize.
      if (value.level != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.level);
      if (value.endTime != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.endTime);
      if (value.roomHide != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.roomHide);
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
      if (value.weight != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.weight);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NoblemanExt decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message. A repeated tag overwrites the earlier
      // value through its setter, and tags outside 1 to 5 fall to the default branch.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.level(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.endTime(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.roomHide(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.weight(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The raw adapter for the tag's wire type reads the value so it can be kept and
            // re-emitted by encode.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NoblemanExt redact(NoblemanExt value) {
      // No field is a nested message, so redaction only drops the unknown fields and copies the
      // five integers unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
