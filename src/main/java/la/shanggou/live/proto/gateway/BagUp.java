/*
 * Defines an immutable Wire protobuf message with two required fields, pid (tag 2) and platform
 * (tag 5), plus optional owid, count, ext and toUid. Builder collects the values and its build()
 * throws unless both required fields are set. The nested adapter fills a Builder while decoding
 * and writes the fields in ascending tag order while encoding. Unrecognised tags survive decode,
 * newBuilder() and encode as unknown-field bytes, and only redact() drops them.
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

public final class BagUp
  extends Message<BagUp, BagUp.Builder>
{
  /**
   * Shared codec handed to every instance through the superclass constructor.
   */
  public static final ProtoAdapter<BagUp> ADAPTER = new BagUpAdapter();
  public static final Integer DEFAULT_COUNT = Integer.valueOf(0);
  public static final String DEFAULT_EXT = "";
  public static final Integer DEFAULT_OWID = Integer.valueOf(0);
  public static final Integer DEFAULT_PID = Integer.valueOf(0);
  public static final Integer DEFAULT_PLATFORM = Integer.valueOf(0);
  public static final Integer DEFAULT_TOUID = Integer.valueOf(0);
  private static final long serialVersionUID = 0L;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=3)
  public final Integer count;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#STRING", tag=4)
  public final String ext;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=1)
  public final Integer owid;
  /**
   * pid and platform are REQUIRED: equals, hashCode, toString, encode and encodedSize use them
   * without a null check.
   */
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", label=WireField.Label.REQUIRED, tag=2)
  public final Integer pid;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", label=WireField.Label.REQUIRED, tag=5)
  public final Integer platform;
  @WireField(adapter="com.squareup.wire.ProtoAdapter#INT32", tag=6)
  public final Integer toUid;
  
  public BagUp(Integer owid, Integer pid, Integer count, String ext, Integer platform, Integer toUid)
  {
    this(owid, pid, count, ext, platform, toUid, ByteString.EMPTY);
  }
  
  /**
   * No null checks happen here; only Builder.build() enforces the two required fields, so direct
   * callers must pass a non-null pid and platform.
   */
  public BagUp(Integer owid, Integer pid, Integer count, String ext, Integer platform, Integer toUid, ByteString paramByteString)
  {
    super(ADAPTER, paramByteString);
    this.owid = owid;
    this.pid = pid;
    this.count = count;
    this.ext = ext;
    this.platform = platform;
    this.toUid = toUid;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if (!(paramObject instanceof BagUp)) {
      return false;
    }
    BagUp localBagUp = (BagUp)paramObject;
    // Known values and unknown-field bytes must all match; the required pid and platform use their
    // own equals, the optional fields the null-tolerant Internal.equals.
    if (unknownFields().equals(localBagUp.unknownFields())
      && Internal.equals(owid, localBagUp.owid)
      && pid.equals(localBagUp.pid)
      && Internal.equals(count, localBagUp.count)
      && Internal.equals(ext, localBagUp.ext)
      && platform.equals(localBagUp.platform)
      && Internal.equals(toUid, localBagUp.toUid)) {
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    // Cached in the inherited hashCode field; a computed value of 0 is recomputed on each call,
    // because 0 means nothing is cached yet.
    int i = hashCode;
    if (i == 0)
    {
      i = unknownFields().hashCode();
      i = i * 37 + (owid != null ? owid.hashCode() : 0);
      i = i * 37 + pid.hashCode();
      i = i * 37 + (count != null ? count.hashCode() : 0);
      i = i * 37 + (ext != null ? ext.hashCode() : 0);
      i = i * 37 + platform.hashCode();
      i = i * 37 + (toUid != null ? toUid.hashCode() : 0);
      hashCode = i;
    }
    return i;
  }
  
  @Override
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // Each part starts with ", " and the first two characters become the prefix at the end; pid is
    // always appended, so the buffer has those two characters even when owid is null. With only
    // pid=7 and platform=1 the output is BagUp{pid=7, platform=1}.
    if (owid != null)
    {
      localStringBuilder.append(", owid=");
      localStringBuilder.append(owid);
    }
    localStringBuilder.append(", pid=");
    localStringBuilder.append(pid);
    if (count != null)
    {
      localStringBuilder.append(", count=");
      localStringBuilder.append(count);
    }
    if (ext != null)
    {
      localStringBuilder.append(", ext=");
      localStringBuilder.append(ext);
    }
    localStringBuilder.append(", platform=");
    localStringBuilder.append(platform);
    if (toUid != null)
    {
      localStringBuilder.append(", toUid=");
      localStringBuilder.append(toUid);
    }
    localStringBuilder.replace(0, 2, "BagUp{");
    localStringBuilder.append('}');
    return localStringBuilder.toString();
  }
  
  @Override
  public Builder newBuilder()
  {
    Builder localBuilder = new Builder();
    localBuilder.owid = owid;
    localBuilder.pid = pid;
    localBuilder.count = count;
    localBuilder.ext = ext;
    localBuilder.platform = platform;
    localBuilder.toUid = toUid;
    localBuilder.addUnknownFields(unknownFields());
    return localBuilder;
  }
  
  private static final class BagUpAdapter
    extends ProtoAdapter<BagUp>
  {
    BagUpAdapter()
    {
      super(FieldEncoding.LENGTH_DELIMITED, BagUp.class);
    }
    
    @Override
    public int encodedSize(BagUp paramBagUp)
    {
      Integer localInteger = paramBagUp.owid;
      // The total must equal the bytes encode() writes: pid and platform are counted
      // unconditionally, optional fields only when non-null. With only pid=7 and platform=1 this
      // gives 2 + 2 = 4 bytes before the unknown fields.
      int i = (localInteger != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, localInteger) : 0) + ProtoAdapter.INT32.encodedSizeWithTag(2, paramBagUp.pid);
      localInteger = paramBagUp.count;
      i += localInteger != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, localInteger) : 0;
      String localString = paramBagUp.ext;
      i += (localString != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, localString) : 0) + ProtoAdapter.INT32.encodedSizeWithTag(5, paramBagUp.platform);
      localInteger = paramBagUp.toUid;
      i += localInteger != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, localInteger) : 0;
      return i + paramBagUp.unknownFields().size();
    }
    
    @Override
    public BagUp decode(ProtoReader paramReader)
      throws IOException
    {
      BagUp.Builder localBuilder = new BagUp.Builder();
      // The token from beginMessage closes the message in endMessage once nextTag returns -1.
      long l = paramReader.beginMessage();
      for (;;)
      {
        int i = paramReader.nextTag();
        if (i == -1)
        {
          paramReader.endMessage(l);
          // build() throws if pid or platform never arrived, so such a payload fails to decode.
          return localBuilder.build();
        }
        switch (i)
        {
        default: 
          // Unknown tags are read raw according to their wire encoding and kept for encode() to
          // emit again; a repeated known tag simply overwrites the earlier value.
          FieldEncoding localFieldEncoding = paramReader.peekFieldEncoding();
          localBuilder.addUnknownField(i, localFieldEncoding, localFieldEncoding.rawProtoAdapter().decode(paramReader));
          break;
        case 6: 
          localBuilder.setToUid(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 5: 
          localBuilder.setPlatform(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 4: 
          localBuilder.setExt(ProtoAdapter.STRING.decode(paramReader));
          break;
        case 3: 
          localBuilder.setCount(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 2: 
          localBuilder.setPid(ProtoAdapter.INT32.decode(paramReader));
          break;
        case 1: 
          localBuilder.setOwid(ProtoAdapter.INT32.decode(paramReader));
        }
      }
    }
    
    @Override
    public void encode(ProtoWriter paramWriter, BagUp paramBagUp)
      throws IOException
    {
      // Ascending tag order; null optional fields are skipped, while pid and platform are written
      // unconditionally.
      if (paramBagUp.owid != null) {
        ProtoAdapter.INT32.encodeWithTag(paramWriter, 1, paramBagUp.owid);
      }
      ProtoAdapter.INT32.encodeWithTag(paramWriter, 2, paramBagUp.pid);
      if (paramBagUp.count != null) {
        ProtoAdapter.INT32.encodeWithTag(paramWriter, 3, paramBagUp.count);
      }
      if (paramBagUp.ext != null) {
        ProtoAdapter.STRING.encodeWithTag(paramWriter, 4, paramBagUp.ext);
      }
      ProtoAdapter.INT32.encodeWithTag(paramWriter, 5, paramBagUp.platform);
      if (paramBagUp.toUid != null) {
        ProtoAdapter.INT32.encodeWithTag(paramWriter, 6, paramBagUp.toUid);
      }
      // Unknown fields go last, matching the size added in encodedSize.
      paramWriter.writeBytes(paramBagUp.unknownFields());
    }
    
    @Override
    public BagUp redact(BagUp paramBagUp)
    {
      // Only the unknown fields are removed; the known values stay, and build() still requires pid
      // and platform.
      BagUp.Builder localBuilder = paramBagUp.newBuilder();
      localBuilder.clearUnknownFields();
      return localBuilder.build();
    }
  }
  
  /**
   * Mutable, chainable staging object used by decode() and newBuilder(); its public fields can be
   * assigned directly or through the setters.
   */
  public static final class Builder
    extends Message.Builder<BagUp, BagUp.Builder>
  {
    public Integer count;
    public String ext;
    public Integer owid;
    public Integer pid;
    public Integer platform;
    public Integer toUid;
    
    @Override
    public BagUp build()
    {
      // Both required values are checked before construction; if either is null the same exception
      // is thrown, and it is not told which one was missing.
      Integer localInteger = pid;
      if (localInteger != null)
      {
        Integer localPlatform = platform;
        if (localPlatform != null) {
          return new BagUp(owid, localInteger, count, ext, localPlatform, toUid, super.buildUnknownFields());
        }
      }
      throw Internal.missingRequiredFields(new Object[] {});
    }
    
    public Builder setCount(Integer paramInteger)
    {
      count = paramInteger;
      return this;
    }
    
    public Builder setExt(String paramString)
    {
      ext = paramString;
      return this;
    }
    
    public Builder setOwid(Integer paramInteger)
    {
      owid = paramInteger;
      return this;
    }
    
    public Builder setPid(Integer paramInteger)
    {
      pid = paramInteger;
      return this;
    }
    
    public Builder setPlatform(Integer paramInteger)
    {
      platform = paramInteger;
      return this;
    }
    
    public Builder setToUid(Integer paramInteger)
    {
      toUid = paramInteger;
      return this;
    }
  }
}
