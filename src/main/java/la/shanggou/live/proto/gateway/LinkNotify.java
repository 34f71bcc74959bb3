/*
 * Immutable Wire protobuf message with two required int32 fields, owid (tag 1) and applyCount (tag
 * 2), plus any unknown fields kept as raw bytes. Messages come from Builder, whose build() refuses
 * to run unless both fields are set, or from the constructors directly. The nested Adapter,
 * exposed as ADAPTER, sizes and writes a message field by field and rebuilds one during decode by
 * feeding a Builder tag by tag.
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
 * Gateway notification carrying an owid and an apply count.
 */
public final class LinkNotify extends Message<LinkNotify, LinkNotify.Builder> {
  public static final ProtoAdapter<LinkNotify> ADAPTER = new Adapter();

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_APPLYCOUNT = 0;

  private static final long serialVersionUID = 0L;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer owid;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 2
  )
  public final Integer applyCount;

  /**
   * Makes a message with no unknown fields. Neither constructor checks for null, so callers that
   * bypass Builder must pass non-null values, because equals and hashCode dereference both fields.
   */
  public LinkNotify(Integer owid, Integer applyCount) {
    this(owid, applyCount, ByteString.EMPTY);
  }

  public LinkNotify(Integer owid, Integer applyCount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.applyCount = applyCount;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owid = owid;
    builder.applyCount = applyCount;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first, then both required fields by value; they are dereferenced
   * directly because build() only produces messages with both set.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LinkNotify)) return false;
    LinkNotify o = (LinkNotify) other;
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && applyCount.equals(o.applyCount);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed, so a
    // message whose hash happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + applyCount.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", applyCount=").append(applyCount);
    // Each field is appended with a leading ", " and the first two characters are then swapped for
    // the prefix, so owid=5, applyCount=2 prints LinkNotify{owid=5, applyCount=2}.
    return builder.replace(0, 2, "LinkNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LinkNotify, Builder> {
    public Integer owid;

    public Integer applyCount;

    public Builder() {
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setApplyCount(Integer applyCount) {
      this.applyCount = applyCount;
      return this;
    }

    @Override
    public LinkNotify build() {
      if (owid == null
          || applyCount == null) {
        throw Internal.missingRequiredFields(new Object[]{});
      }
      return new LinkNotify(owid, applyCount, super.buildUnknownFields());
    }
  }

  private static final class Adapter extends ProtoAdapter<LinkNotify> {
    Adapter() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkNotify.class);
    }

    @Override
    public int encodedSize(LinkNotify value) {
      // Must count exactly the bytes encode writes. Tags 1 and 2 take one key byte each; owid=5
      // adds one varint byte and applyCount=300 adds two, giving 5 bytes plus the unknown fields.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.applyCount)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkNotify value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.applyCount);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setApplyCount(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type and kept as
            // unknown fields rather than skipped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LinkNotify redact(LinkNotify value) {
      Builder builder = value.newBuilder();
      // Removes only unknown fields; both known fields stay, as neither is marked redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
