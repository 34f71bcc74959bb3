/*
 * Defines a protobuf message with a single required User at tag 1, implemented on the Wire
 * runtime. Instances are immutable. Builder.build() rejects a missing recipient, and
 * ADAPTER.decode fills the same Builder, so both routes enforce that check. newBuilder copies an
 * instance back into a Builder. The nested adapter computes size, encodes, decodes and redacts,
 * and carries unrecognised tags along as unknownFields bytes.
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

public final class LinkGiftPkAccept extends Message<LinkGiftPkAccept, LinkGiftPkAccept.Builder> {
  /**
   * Single shared adapter, handed to the base Message in every constructor call and used by
   * callers to decode bytes into this type.
   */
  public static final ProtoAdapter<LinkGiftPkAccept> ADAPTER = new ProtoAdapter_LinkGiftPkAccept();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User recipient;

  public LinkGiftPkAccept(User recipient) {
    // With empty unknown fields, the message re-encodes to exactly the recipient field and nothing
    // more.
    this(recipient, ByteString.EMPTY);
  }

  public LinkGiftPkAccept(User recipient, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.recipient = recipient;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.recipient = recipient;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LinkGiftPkAccept)) return false;
    LinkGiftPkAccept o = (LinkGiftPkAccept) other;
    return unknownFields().equals(o.unknownFields())
        && recipient.equals(o.recipient);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed, so a
    // hash that truly comes out as zero is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + recipient.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", recipient=").append(recipient);
    // Every field is appended with a leading ", ", and replacing the first two characters turns ",
    // recipient=u" into "LinkGiftPkAccept{recipient=u}".
    return builder.replace(0, 2, "LinkGiftPkAccept{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LinkGiftPkAccept, Builder> {
    public User recipient;

    public Builder() {
    }

    public Builder setRecipient(User recipient) {
      this.recipient = recipient;
      return this;
    }

    @Override
    public LinkGiftPkAccept build() {
      // This check guarantees a non-null recipient in every built instance, which equals and
      // hashCode depend on because they call methods on it directly.
      if (recipient == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      return new LinkGiftPkAccept(recipient, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LinkGiftPkAccept extends ProtoAdapter<LinkGiftPkAccept> {
    ProtoAdapter_LinkGiftPkAccept() {
      super(FieldEncoding.LENGTH_DELIMITED, LinkGiftPkAccept.class);
    }

    @Override
    public int encodedSize(LinkGiftPkAccept value) {
      return User.ADAPTER.encodedSizeWithTag(1, value.recipient)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LinkGiftPkAccept value) throws IOException {
      User.ADAPTER.encodeWithTag(writer, 1, value.recipient);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LinkGiftPkAccept decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the length-delimited message is exhausted. A repeated tag 1 simply
      // overwrites the earlier recipient.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setRecipient(User.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire encoding and kept in
            // the builder, so re-encoding preserves it.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input that never contained tag 1 fails here with the missing-required-fields exception
      // rather than yielding a partial message.
      return builder.build();
    }

    @Override
    public LinkGiftPkAccept redact(LinkGiftPkAccept value) {
      Builder builder = value.newBuilder();
      // The nested User is redacted through its own adapter, and dropping unknown fields keeps
      // unrecognised data out of the redacted copy.
      builder.recipient = User.ADAPTER.redact(builder.recipient);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
