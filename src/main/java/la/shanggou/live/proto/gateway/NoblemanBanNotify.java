/*
 * Holds four required values, the owid, uid, operating User and deadtime, and converts them to and
 * from protobuf bytes through the Wire library. Messages come from the constructors or from
 * Builder, whose build() throws while any field is null. ADAPTER decodes by filling a Builder tag
 * by tag and then calling build(), so input missing any of tags 1 to 4 fails to decode.
 * Unrecognised tags are kept as unknown fields and written back after the known ones.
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

public final class NoblemanBanNotify extends Message<NoblemanBanNotify, NoblemanBanNotify.Builder> {
  public static final ProtoAdapter<NoblemanBanNotify> ADAPTER = new ProtoAdapter_NoblemanBanNotify();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_UID = 0;

  public static final Integer DEFAULT_DEADTIME = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  /**
   * 被禁言用户
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer uid;

  @WireField(
      tag = 3,
      adapter = "la.shanggou.live.proto.gateway.User#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final User oper;

  /**
   * 禁言结束时间
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer deadtime;

  public NoblemanBanNotify(Integer owid, Integer uid, User oper, Integer deadtime) {
    this(owid, uid, oper, deadtime, ByteString.EMPTY);
  }

  /**
   * Arguments are stored as given, with none of the null checks that build() performs. equals,
   * hashCode and the adapter read every field, so callers must pass non-null values.
   */
  public NoblemanBanNotify(Integer owid, Integer uid, User oper, Integer deadtime, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.uid = uid;
    this.oper = oper;
    this.deadtime = deadtime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owid = owid;
    builder.uid = uid;
    builder.oper = oper;
    builder.deadtime = deadtime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NoblemanBanNotify)) return false;
    NoblemanBanNotify o = (NoblemanBanNotify) other;
    // Unknown fields count toward equality, so two messages with the same four values but
    // different unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && uid.equals(o.uid)
        && oper.equals(o.oper)
        && deadtime.equals(o.deadtime);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field, with 0 meaning not yet computed, so a message
    // whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + uid.hashCode();
      result = result * 37 + oper.hashCode();
      result = result * 37 + deadtime.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    builder.append(", uid=").append(uid);
    builder.append(", oper=").append(oper);
    builder.append(", deadtime=").append(deadtime);
    // Each field adds a leading ", " and replace(0, 2, ...) turns the first one into the class
    // name, giving for example NoblemanBanNotify{owid=1, uid=2, oper=..., deadtime=3}.
    return builder.replace(0, 2, "NoblemanBanNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NoblemanBanNotify, Builder> {
    public Integer owid;

    public Integer uid;

    public User oper;

    public Integer deadtime;

    public Builder owid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder uid(Integer uid) {
      this.uid = uid;
      return this;
    }

    public Builder oper(User oper) {
      this.oper = oper;
      return this;
    }

    public Builder deadtime(Integer deadtime) {
      this.deadtime = deadtime;
      return this;
    }

    @Override
    public NoblemanBanNotify build() {
      // The setters accept null, so this is the only point where the four required fields are
      // enforced.
      if (owid == null
          || uid == null
          || oper == null
          || deadtime == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields();
      }
      return new NoblemanBanNotify(owid, uid, oper, deadtime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NoblemanBanNotify extends ProtoAdapter<NoblemanBanNotify> {
    ProtoAdapter_NoblemanBanNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, NoblemanBanNotify.class);
    }

    @Override
    public int encodedSize(NoblemanBanNotify value) {
      // INT32 values are varints. Owid 5 under tag 1 costs 1 key byte plus 1 value byte, 300 costs
      // 1 plus 2, and any negative value costs 1 plus 10 because it is sign-extended.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.uid)
          + User.ADAPTER.encodedSizeWithTag(3, value.oper)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.deadtime)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NoblemanBanNotify value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.uid);
      User.ADAPTER.encodeWithTag(writer, 3, value.oper);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.deadtime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NoblemanBanNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message. A tag seen twice is decoded twice, and
      // the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.owid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.uid(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.oper(User.ADAPTER.decode(reader)); break;
          case 4: builder.deadtime(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // The raw adapter for the tag's wire type reads the value so it can be kept and
            // re-emitted on encode.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NoblemanBanNotify redact(NoblemanBanNotify value) {
      Builder builder = value.newBuilder();
      // Only the nested User is redacted and unknown fields are dropped. The three integers are
      // kept, and build() checks the required fields again.
      builder.oper = User.ADAPTER.redact(builder.oper);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
