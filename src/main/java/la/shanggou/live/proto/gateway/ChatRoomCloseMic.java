/*
 * Defines an immutable Wire protobuf message with a required int32 owid (tag 1) and two optional
 * nested messages, a User userInfo (tag 2) and a LiveInfo closeInfo (tag 3), plus a Builder and a
 * private ProtoAdapter. Decoding fills a Builder tag by tag and ends in build(), which rejects a
 * missing owid. encode and encodedSize walk the fields in the same tag order and skip null
 * optionals, then append the unknown fields. redact starts from newBuilder, redacts both nested
 * messages and drops unknown fields.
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

public final class ChatRoomCloseMic extends Message<ChatRoomCloseMic, ChatRoomCloseMic.Builder> {
  public static final ProtoAdapter<ChatRoomCloseMic> ADAPTER = new ProtoAdapter_ChatRoomCloseMic();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  @WireField(
      tag = 2,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER"
  )
  public final User userInfo;

  @WireField(
      tag = 3,
      adapter = "la.shanggou.live.proto.gateway.LiveInfo#ADAPTER"
  )
  public final LiveInfo closeInfo;

  public ChatRoomCloseMic(Integer owid, User userInfo, LiveInfo closeInfo) {
    this(owid, userInfo, closeInfo, ByteString.EMPTY);
  }

  /**
   * Unknown fields hold tags this class does not recognise, kept from decoding so that re-encoding
   * does not lose them.
   */
  public ChatRoomCloseMic(Integer owid, User userInfo, LiveInfo closeInfo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.userInfo = userInfo;
    this.closeInfo = closeInfo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owid = owid;
    builder.userInfo = userInfo;
    builder.closeInfo = closeInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatRoomCloseMic)) return false;
    ChatRoomCloseMic o = (ChatRoomCloseMic) other;
    // Unknown bytes take part in equality, so two messages with the same three fields but
    // different preserved extras are not equal; owid is compared directly, the optional fields
    // through Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && com.squareup.wire.internal.Internal.equals(userInfo, o.userInfo)
        && com.squareup.wire.internal.Internal.equals(closeInfo, o.closeInfo);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + (userInfo != null ? userInfo.hashCode() : 0);
      result = result * 37 + (closeInfo != null ? closeInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    if (userInfo != null) builder.append(", userInfo=").append(userInfo);
    if (closeInfo != null) builder.append(", closeInfo=").append(closeInfo);
    // Null optionals are left out entirely; owid=3 with only closeInfo set prints as
    // "ChatRoomCloseMic{owid=3, closeInfo=...}" once the leading ", " is swapped for the prefix.
    return builder.replace(0, 2, "ChatRoomCloseMic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChatRoomCloseMic, Builder> {
    public Integer owid;

    public User userInfo;

    public LiveInfo closeInfo;

    public Builder() {
    }

    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setUserInfo(User userInfo) {
      this.userInfo = userInfo;
      return this;
    }

    public Builder setCloseInfo(LiveInfo closeInfo) {
      this.closeInfo = closeInfo;
      return this;
    }

    @Override
    public ChatRoomCloseMic build() {
      // build() is also the last step of decode and redact, so any path that produces an instance
      // without owid fails here.
      if (owid == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      return new ChatRoomCloseMic(owid, userInfo, closeInfo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChatRoomCloseMic extends ProtoAdapter<ChatRoomCloseMic> {
    ProtoAdapter_ChatRoomCloseMic() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatRoomCloseMic.class);
    }

    @Override
    public int encodedSize(ChatRoomCloseMic value) {
      // Must equal exactly the number of bytes encode writes, tags included, because Wire writes
      // this size as the length prefix when the message is embedded; a field added to encode must
      // be added here too.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + (value.userInfo != null ? User.ADAPTER.encodedSizeWithTag(2, value.userInfo) : 0)
          + (value.closeInfo != null ? LiveInfo.ADAPTER.encodedSizeWithTag(3, value.closeInfo) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatRoomCloseMic value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      if (value.userInfo != null) User.ADAPTER.encodeWithTag(writer, 2, value.userInfo);
      // Written in ascending tag order after the required owid, matching the order the sizes are
      // summed in encodedSize.
      if (value.closeInfo != null) LiveInfo.ADAPTER.encodeWithTag(writer, 3, value.closeInfo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatRoomCloseMic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setUserInfo(User.ADAPTER.decode(reader)); break;
          case 3: builder.setCloseInfo(LiveInfo.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The wire type of an unrecognised tag is read first so the matching raw adapter can
            // consume exactly that field's bytes and keep them for re-encoding.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ChatRoomCloseMic redact(ChatRoomCloseMic value) {
      Builder builder = value.newBuilder();
      if (builder.userInfo != null) builder.userInfo = User.ADAPTER.redact(builder.userInfo);
      // Each nested message is redacted by its own adapter; owid passes through unchanged.
      if (builder.closeInfo != null) builder.closeInfo = LiveInfo.ADAPTER.redact(builder.closeInfo);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
