/*
 * Models a protobuf message with a required int32 type and a repeated list of Ext, on the Wire
 * runtime. GlobalMsgBuilder gathers the fields, and build() rejects a missing type. The adapter
 * decodes tag by tag into a builder and encodes tag 1 and then tag 2. Unrecognized tags read while
 * decoding become unknown fields and are written back after the known ones.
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

public final class GlobalMsg extends Message<GlobalMsg, GlobalMsg.GlobalMsgBuilder> {
  public static final ProtoAdapter<GlobalMsg> ADAPTER = new GlobalMsgAdapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TYPE = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED,
      tag = 1
  )
  public final Integer type;

  @WireField(
      adapter = "la.shanggou.live.proto.gateway.Ext#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
  )
  public final List<Ext> ext;

  public GlobalMsg(Integer type, List<Ext> ext) {
    this(type, ext, ByteString.EMPTY);
  }

  public GlobalMsg(Integer type, List<Ext> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    // The message keeps an unmodifiable copy, so later edits to the caller's list or a builder's
    // list do not reach it.
    this.ext = Internal.immutableCopyOf("", ext);
  }

  @Override
  public GlobalMsgBuilder newBuilder() {
    GlobalMsgBuilder builder = new GlobalMsgBuilder();
    builder.type = type;
    builder.ext = Internal.copyOf("", ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GlobalMsg)) return false;
    GlobalMsg o = (GlobalMsg) other;
    // type is compared without a null check, relying on build() having required it.
    return unknownFields().equals(o.unknownFields())
        && type.equals(o.type)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks a hash not yet computed, so a message whose real hash is zero recomputes it on
    // each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + type.hashCode();
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", type=").append(type);
    if (!ext.isEmpty()) builder.append("").append(ext);
    // The leading ", " is replaced by the class prefix, so type 3 with no ext gives
    // GlobalMsg{type=3}.
    return builder.replace(0, 2, "GlobalMsg{").append('}').toString();
  }

  public static final class GlobalMsgBuilder extends Message.Builder<GlobalMsg, GlobalMsgBuilder> {
    public Integer type;

    public List<Ext> ext;

    public GlobalMsgBuilder() {
      ext = Internal.newMutableList();
    }

    public GlobalMsgBuilder setType(Integer type) {
      this.type = type;
      return this;
    }

    public GlobalMsgBuilder setExt(List<Ext> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public GlobalMsg build() {
      // A builder or decoded message that lacks tag 1 fails here rather than yielding a message
      // with a null type.
      if (type == null) {
        throw Internal.missingRequiredFields();
      }
      return new GlobalMsg(type, ext, super.buildUnknownFields());
    }
  }

  private static final class GlobalMsgAdapter extends ProtoAdapter<GlobalMsg> {
    GlobalMsgAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, GlobalMsg.class);
    }

    @Override
    public GlobalMsg redact(GlobalMsg value) {
      GlobalMsg.GlobalMsgBuilder builder = value.newBuilder();
      Internal.redactElements(builder.ext, Ext.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public int encodedSize(GlobalMsg value) {
      // Must equal what encode writes, since it sizes the length prefix when this message is
      // nested. For type 5 with no ext or unknown fields, tag 1 takes one key byte and one varint
      // byte, giving 2. A negative type needs a 10-byte varint, giving 11.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + Ext.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GlobalMsg value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      Ext.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GlobalMsg decode(ProtoReader reader) throws IOException {
      GlobalMsgBuilder builder = new GlobalMsgBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a repeated tag 1 overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
          // Each occurrence of tag 2 carries one Ext, which is appended in wire order.
          case 2: builder.ext.add(Ext.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
  }
}
