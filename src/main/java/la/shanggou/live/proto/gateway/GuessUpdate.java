/*
 * Defines an immutable Wire protobuf message that carries a required owid, a list of whole
 * GuessSubject messages and a required nowTime. The nested Builder collects the fields, and its
 * build rejects a missing owid or nowTime. The private adapter writes tags 1, 2 and 3 in order,
 * with each subject encoded by GuessSubject.ADAPTER, and reads them back into a Builder. Tags it
 * does not know are kept as raw bytes and written out again after the known fields.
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

public final class GuessUpdate extends Message<GuessUpdate, GuessUpdate.Builder> {
  public static final ProtoAdapter<GuessUpdate> ADAPTER = new ProtoAdapter_GuessUpdate();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OWID = 0;

  public static final Integer DEFAULT_NOWTIME = 0;

  /**
   * 玩法id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer owid;

  /**
   * Repeated rather than required, so it may be empty; each subject is written as a separate
   * length-delimited tag 2 record.
   */
  @WireField(
      tag = 2,
      adapter = "la.shanggou.live.proto.gateway.GuessSubject#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GuessSubject> subjects;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer nowTime;

  public GuessUpdate(Integer owid, List<GuessSubject> subjects, Integer nowTime) {
    this(owid, subjects, nowTime, ByteString.EMPTY);
  }

  /**
   * No required-field check is made here; Builder.build is where a missing owid or nowTime is
   * rejected.
   */
  public GuessUpdate(Integer owid, List<GuessSubject> subjects, Integer nowTime,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owid = owid;
    this.subjects = Internal.immutableCopyOf("subjects", subjects);
    this.nowTime = nowTime;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owid = owid;
    // The builder gets its own mutable copy of subjects, so adding through it does not change this
    // message.
    builder.subjects = Internal.copyOf("subjects", subjects);
    builder.nowTime = nowTime;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GuessUpdate)) return false;
    GuessUpdate o = (GuessUpdate) other;
    // owid and nowTime are compared directly because build never leaves them null. subjects is
    // compared element by element using each GuessSubject's equals.
    return unknownFields().equals(o.unknownFields())
        && owid.equals(o.owid)
        && subjects.equals(o.subjects)
        && nowTime.equals(o.nowTime);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed, so a real hash of 0
    // is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + owid.hashCode();
      result = result * 37 + subjects.hashCode();
      result = result * 37 + nowTime.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", owid=").append(owid);
    if (!subjects.isEmpty()) builder.append(", subjects=").append(subjects);
    builder.append(", nowTime=").append(nowTime);
    // owid is always appended first, so dropping its leading ", " gives, for example,
    // GuessUpdate{owid=3, nowTime=5} when subjects is empty.
    return builder.replace(0, 2, "GuessUpdate{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GuessUpdate, Builder> {
    public Integer owid;

    public List<GuessSubject> subjects;

    public Integer nowTime;

    public Builder() {
      // Starts empty and mutable so decode can append subjects one at a time.
      subjects = Internal.newMutableList();
    }

    /**
     * 玩法id
     */
    public Builder setOwid(Integer owid) {
      this.owid = owid;
      return this;
    }

    public Builder setSubjects(List<GuessSubject> subjects) {
      // Null elements are rejected here; the list is kept as given until build.
      Internal.checkElementsNotNull(subjects);
      this.subjects = subjects;
      return this;
    }

    public Builder setNowTime(Integer nowTime) {
      this.nowTime = nowTime;
      return this;
    }

    @Override
    public GuessUpdate build() {
      // Only owid and nowTime are required, so an update with no subjects builds without error.
      if (owid == null
          || nowTime == null) {
        throw Internal.missingRequiredFields(owid, "owid", nowTime, "nowTime");
      }
      return new GuessUpdate(owid, subjects, nowTime, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GuessUpdate extends ProtoAdapter<GuessUpdate> {
    ProtoAdapter_GuessUpdate() {
      super(FieldEncoding.LENGTH_DELIMITED, GuessUpdate.class);
    }

    @Override
    public int encodedSize(GuessUpdate value) {
      // Both required ints always count. The subject list adds the tagged, length-prefixed size of
      // each nested message, and nothing when it is empty.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.owid)
          + GuessSubject.ADAPTER.asRepeated().encodedSizeWithTag(2, value.subjects)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.nowTime)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GuessUpdate value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.owid);
      GuessSubject.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.subjects);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.nowTime);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GuessUpdate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setOwid(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 2 holds one complete GuessSubject. Its decode runs that message's own
          // required-field check before the subject is appended in wire order.
          case 2: builder.subjects.add(GuessSubject.ADAPTER.decode(reader)); break;
          case 3: builder.setNowTime(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // Fails if tag 1 or tag 3 never appeared in the input.
      return builder.build();
    }

    @Override
    public GuessUpdate redact(GuessUpdate value) {
      Builder builder = value.newBuilder();
      // Each nested subject is redacted by GuessSubject's adapter, which in turn redacts its items
      // and drops its unknown fields.
      Internal.redactElements(builder.subjects, GuessSubject.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
