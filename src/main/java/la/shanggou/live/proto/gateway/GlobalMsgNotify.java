/*
 * Carries a required int32 type and a repeated list of Ext as a protobuf message on the Wire
 * runtime. Decoding reads tags into a GlobalMsgNotifyBuilder and finishes with build(), which
 * throws when type never arrived. Encoding writes tag 1, then each Ext under tag 2, then any
 * preserved unknown fields. newBuilder and the constructor copy the list each way, so a built
 * message and its builder do not share one.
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

public final class GlobalMsgNotify extends Message<GlobalMsgNotify, GlobalMsgNotify.GlobalMsgNotifyBuilder> {
  /**
   * A single codec instance, also handed to the superclass so the message's own encode methods use
   * it.
   */
  public static final ProtoAdapter<GlobalMsgNotify> ADAPTER = new GlobalMsgNotifyAdapter();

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

  public GlobalMsgNotify(Integer type, List<Ext> ext) {
    this(type, ext, ByteString.EMPTY);
  }

  public GlobalMsgNotify(Integer type, List<Ext> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.ext = Internal.immutableCopyOf("", ext);
  }

  @Override
  public GlobalMsgNotifyBuilder newBuilder() {
    GlobalMsgNotifyBuilder builder = new GlobalMsgNotifyBuilder();
    builder.type = type;
    builder.ext = Internal.copyOf("", ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GlobalMsgNotify)) return false;
    GlobalMsgNotify o = (GlobalMsgNotify) other;
    // Unknown fields take part in equality, so messages that differ only in preserved unknown tags
    // are unequal.
    return unknownFields().equals(o.unknownFields())
        && type.equals(o.type)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + type.hashCode();
      // Each step multiplies by 37 before adding, so the order of the fields affects the hash.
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
    return builder.replace(0, 2, "GlobalMsgNotify{").append('}').toString();
  }

  public static final class GlobalMsgNotifyBuilder extends Message.Builder<GlobalMsgNotify, GlobalMsgNotifyBuilder> {
    public Integer type;

    public List<Ext> ext;

    public GlobalMsgNotifyBuilder() {
      // Starts with an empty mutable list so decode can append Ext values to it directly.
      ext = Internal.newMutableList();
    }

    public GlobalMsgNotifyBuilder setType(Integer type) {
      this.type = type;
      return this;
    }

    public GlobalMsgNotifyBuilder setExt(List<Ext> ext) {
      // Throws on a null element; the list itself is then held by reference, not copied.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public GlobalMsgNotify build() {
      if (type == null) {
        throw Internal.missingRequiredFields();
      }
      return new GlobalMsgNotify(type, ext, super.buildUnknownFields());
    }
  }

  private static final class GlobalMsgNotifyAdapter extends ProtoAdapter<GlobalMsgNotify> {
    GlobalMsgNotifyAdapter() {
      // LENGTH_DELIMITED tells Wire that this message is written with a byte-length prefix when it
      // appears as a field of another message.
      super(FieldEncoding.LENGTH_DELIMITED, GlobalMsgNotify.class);
    }

    @Override
    public GlobalMsgNotify redact(GlobalMsgNotify value) {
      // Builds a copy whose Ext elements are each redacted by their own adapter and whose unknown
      // fields are dropped; type stays unchanged.
      GlobalMsgNotify.GlobalMsgNotifyBuilder builder = value.newBuilder();
      Internal.redactElements(builder.ext, Ext.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }

    @Override
    public int encodedSize(GlobalMsgNotify value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + Ext.ADAPTER.asRepeated().encodedSizeWithTag(2, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GlobalMsgNotify value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      // An empty ext list writes nothing, so the encoded form is then just tag 1 and its varint.
      Ext.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GlobalMsgNotify decode(ProtoReader reader) throws IOException {
      GlobalMsgNotifyBuilder builder = new GlobalMsgNotifyBuilder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setType(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.ext.add(Ext.ADAPTER.decode(reader)); break;
          default: {
            // The wire type is peeked first so that the raw adapter for that encoding consumes
            // exactly this field's bytes.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with beginMessage; the token lets the reader return to the bounds of any enclosing
      // message.
      reader.endMessage(token);
      return builder.build();
    }
  }
}
