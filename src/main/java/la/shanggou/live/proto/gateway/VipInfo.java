/*
 * Describes VIP membership as an immutable Wire protobuf message with a required status and
 * required open and end times. All three fields are required, so the builder's build() rejects any
 * that are null, including after a decode that never saw a tag. The adapter in ADAPTER writes
 * status as INT32 and both times as UINT64, in tag order, then any unknown fields, and reads tags
 * back into a builder.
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
 * VIP信息
 */
public final class VipInfo extends Message<VipInfo, VipInfo.VipInfoBuilder> {

  private static final long serialVersionUID = 0L;

  /**
   * Shared codec passed to the base class by the constructors.
   */
  public static final ProtoAdapter<VipInfo> ADAPTER = new VipInfoAdapter();

  public static final Integer DEFAULT_STATUS = 0;

  public static final Long DEFAULT_OPENTIME = 0L;

  public static final Long DEFAULT_ENDTIME = 0L;

  /**
   * Required tag 1, a signed varint: small non-negative values take one byte, while negative ones
   * take ten.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer status;

  /**
   * 开通时间
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long openTime;

  /**
   * 到期时间
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64",
      label = WireField.Label.REQUIRED
  )
  public final Long endTime;

  public VipInfo(Integer status, Long openTime, Long endTime) {
    this(status, openTime, endTime, ByteString.EMPTY);
  }

  /**
   * No null checks here; equals and hashCode rely on all three fields being set, which only
   * build() enforces.
   */
  public VipInfo(Integer status, Long openTime, Long endTime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.openTime = openTime;
    this.endTime = endTime;
  }

  /**
   * Copies the three values and the unknown bytes, so rebuilding from an unchanged builder gives
   * an equal message.
   */
  @Override
  public VipInfoBuilder newBuilder() {
    VipInfoBuilder builder = new VipInfoBuilder();
    builder.status = status;
    builder.openTime = openTime;
    builder.endTime = endTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * The unknown bytes count as well, so identical status and times can still compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VipInfo)) return false;
    VipInfo o = (VipInfo) other;
    return unknownFields().equals(o.unknownFields())
        && status.equals(o.status)
        && openTime.equals(o.openTime)
        && endTime.equals(o.endTime);
  }

  /**
   * Caches the result in the inherited hashCode field; it is unknownFields' hash, then result*37
   * plus the hash of status, openTime and endTime in turn.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + status.hashCode();
      result = result * 37 + openTime.hashCode();
      result = result * 37 + endTime.hashCode();
      hashCode = result;
    }
    return result;
  }

  /**
   * Drops the leading ", " before status, so the output reads "VipInfo{status=1, openTime=...,
   * endTime=...}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", status=").append(status);
    builder.append(", openTime=").append(openTime);
    builder.append(", endTime=").append(endTime);
    return builder.replace(0, 2, "VipInfo{").append('}').toString();
  }

  private static final class VipInfoAdapter extends ProtoAdapter<VipInfo> {
    VipInfoAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, VipInfo.class);
    }

    /**
     * No nested messages, so redaction only removes unknown fields and keeps every value.
     */
    @Override
    public VipInfo redact(VipInfo value) {
      VipInfoBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }

    /**
     * UINT64 writes the Long's 64 bits as an unsigned varint: a negative openTime therefore costs
     * 10 bytes, plus one key byte.
     */
    @Override
    public int encodedSize(VipInfo value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.status)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.openTime)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.endTime)
          + value.unknownFields().size();
    }

    /**
     * Unknown bytes are copied last, after the three known tags.
     */
    @Override
    public void encode(ProtoWriter writer, VipInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.openTime);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.endTime);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * On reading, a UINT64 value above Long.MAX_VALUE comes back as a negative Long, because Java
     * longs are signed.
     */
    @Override
    public VipInfo decode(ProtoReader reader) throws IOException {
      VipInfoBuilder builder = new VipInfoBuilder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; tags other than 1 to 3 are kept as unknown fields
      // and a repeated tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setStatus(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setOpenTime(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.setEndTime(ProtoAdapter.UINT64.decode(reader)); break;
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

  public static final class VipInfoBuilder extends Message.Builder<VipInfo, VipInfoBuilder> {
    public Integer status;

    public Long openTime;

    public Long endTime;

    public VipInfoBuilder() {
    }

    public VipInfoBuilder setOpenTime(Long openTime) {
      this.openTime = openTime;
      return this;
    }

    public VipInfoBuilder setStatus(Integer status) {
      this.status = status;
      return this;
    }

    public VipInfoBuilder setEndTime(Long endTime) {
      this.endTime = endTime;
      return this;
    }

    /**
     * Throws if status, openTime or endTime is missing, so a VipInfo never carries a null field
     * when it comes from this builder.
     */
    @Override
    public VipInfo build() {
      if (status == null
          || openTime == null
          || endTime == null) {
        throw Internal.missingRequiredFields();
      }
      return new VipInfo(status, openTime, endTime, super.buildUnknownFields());
    }
  }
}
