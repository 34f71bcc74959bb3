/*
 * Defines an immutable protobuf message pairing two required User values, user at tag 1 and anchor
 * at tag 2. Its Builder rejects a missing one in build(), and ADAPTER encodes both nested messages
 * in tag order followed by any unknown fields. Decode reads tags into a Builder and calls build(),
 * so input lacking either tag throws instead of yielding a partial message.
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

public final class FriendStatus extends Message<FriendStatus, FriendStatus.Builder> {
  public static final ProtoAdapter<FriendStatus> ADAPTER = new ProtoAdapter_FriendStatus();

  private static final long serialVersionUID = 0;

  @WireField(
      tag = 1,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User user;

  @WireField(
      tag = 2,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User anchor;

  /**
   * This constructor creates a message with no unknown bytes, and like the other constructor it
   * does not check for null, leaving that to build().
   */
  public FriendStatus(User user, User anchor) {
    this(user, anchor, ByteString.EMPTY);
  }

  public FriendStatus(User user, User anchor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user = user;
    this.anchor = anchor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user = user;
    builder.anchor = anchor;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FriendStatus)) return false;
    FriendStatus o = (FriendStatus) other;
    // Both users are required, so they are compared directly, which assumes the non-null values
    // that build() guarantees.
    return unknownFields().equals(o.unknownFields())
        && user.equals(o.user)
        && anchor.equals(o.anchor);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and stored in the inherited hashCode field, where 0 means not yet
    // computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + user.hashCode();
      result = result * 37 + anchor.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", user=").append(user);
    builder.append(", anchor=").append(anchor);
    return builder.replace(0, 2, "FriendStatus{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FriendStatus, Builder> {
    public User user;

    public User anchor;

    public Builder() {
    }

    public Builder setUser(User user) {
      this.user = user;
      return this;
    }

    public Builder setAnchor(User anchor) {
      this.anchor = anchor;
      return this;
    }

    @Override
    public FriendStatus build() {
      // Both users must be set, so decoded input lacking tag 1 or tag 2 throws here.
      if (user == null
          || anchor == null) {
        throw Internal.missingRequiredFields();
      }
      return new FriendStatus(user, anchor, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FriendStatus extends ProtoAdapter<FriendStatus> {
    ProtoAdapter_FriendStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, FriendStatus.class);
    }

    @Override
    public int encodedSize(FriendStatus value) {
      // Each nested User counts its tag, its length prefix and its own encoded size, and the total
      // must match what encode writes.
      return User.ADAPTER.encodedSizeWithTag(1, value.user)
          + User.ADAPTER.encodedSizeWithTag(2, value.anchor)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FriendStatus value) throws IOException {
      User.ADAPTER.encodeWithTag(writer, 1, value.user);
      User.ADAPTER.encodeWithTag(writer, 2, value.anchor);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FriendStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // Both tags use the same User adapter, so only the tag decides whether the value goes to
          // user or to anchor, and a repeated tag overwrites the earlier value.
          case 1: builder.setUser(User.ADAPTER.decode(reader)); break;
          case 2: builder.setAnchor(User.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are kept raw with their wire type so that re-encoding preserves them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public FriendStatus redact(FriendStatus value) {
      // Both users are redacted through User.ADAPTER on a copy and the unknown bytes are dropped,
      // leaving the input message unchanged.
      Builder builder = value.newBuilder();
      builder.user = User.ADAPTER.redact(builder.user);
      builder.anchor = User.ADAPTER.redact(builder.anchor);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
