package com.renronor.api.types;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.PayloadCodec;
import com.renronor.api.codecs.StringCodec;
import com.renronor.api.codecs.StringCodecStream;
import com.renronor.api.codecs.basic.KryoBasicCodec;
import com.renronor.api.codecs.basic.KryoFullCodec;
import com.renronor.api.codecs.basic.MsgPackByteCodec;
import com.renronor.api.codecs.basic.NoopStringCodec;
import com.renronor.api.codecs.bytes.Base64Codec;
import com.renronor.api.codecs.bytes.EncryptCodec;
import com.renronor.api.codecs.bytes.ZipCodec;
import com.renronor.api.codecs.cross.PayloadURLCodec;
import com.renronor.api.codecs.response.ResponseCodecStream;
import com.renronor.api.codecs.response.ResponsePayloadHalfCodec;
import com.renronor.model.map.type.NameValuePair;

import java.util.HashMap;
import java.util.Map;

/**
 * The response type. Its codec describes the structure of serialized response bytes.
 */
@Since("1.0")
public enum  ResponseType implements NameValuePair {

  /**
   * Plain response. Just the JSON object. Very recommended in most scenarios.
   */
  Plain(1, new ResponseCodecStream(new ResponsePayloadHalfCodec()),
      "PlainResponse"),


  /**
   * Zipped response.
   */
  Zip(2, new ResponseCodecStream(new ResponsePayloadHalfCodec()).append(new ZipCodec()),
      "ZipResponse"),


  /**
   * Base64 encoded response.
   */
  Base64(3, new ResponseCodecStream(new ResponsePayloadHalfCodec()).append(new Base64Codec()),
      "Base64Response"),


  /**
   * ZipB64 and B64Zip hold the same two codecs in opposite order, so reordering a list changes the
   * serialized format.
   */
  ZipB64(4, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new ZipCodec()),
      "ZipBase64Response"),

  B64Zip(5, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new ZipCodec(), new Base64Codec()),
      "B64ZipResponse"),

  /**
   * Each constant builds its own codec objects, so no stream instance is shared between constants.
   */
  ZipEncB64(6, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new EncryptCodec(), new ZipCodec()),
      "ZipEncB64")

  ,EncB64(8, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new EncryptCodec()),
      "EncB64Response")

  ,MsgPackZipEncB64(7, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new EncryptCodec(), new ZipCodec(),
          new MsgPackByteCodec()),
      "MsgPackZipEncB64Response"),


  /**
   * Reversed codec is applied finally.
   */
  RespZipEncB64(9, new ResponseCodecStream().
      append(new Base64Codec(), new EncryptCodec(),
          new ZipCodec()).append(new ResponsePayloadHalfCodec()),
      "RespZipEncB64"),


  /**
   * Raw response, no JSON object.
   */
  Raw(257, new NoopStringCodec(),
      "RawResponse"),

  /**
   * Base64 encoded raw data.
   */
  RawB64(258, new StringCodecStream(new Base64Codec()),
      "RawB64Response"),

  /**
   * Zip then base64 encoded raw data.
   */
  RawZipB64(259, new StringCodecStream(new Base64Codec(), new ZipCodec()),
      "RawZipB64Response"),

  /**
   * Base64 encoded and zipped raw data. The no-op string codec in front makes the text carry the
   * gzip bytes byte for byte, as B64Zip's payload codec does.
   */
  RawB64Zip(260, new StringCodecStream(new NoopStringCodec()).append(new ZipCodec(), new Base64Codec()),
      "RawB64ZipResponse"),

  /**
   * Zip then encrypted then base64 encoded raw data.
   */
  RawZipEncB64(261, new StringCodecStream(new Base64Codec(), new EncryptCodec(), new ZipCodec()),
      "RawZipEncB64Response"),


  /**
   * Custom uses the no-op codec and the name "PlaceHolder". Its value 513 is above 0x100, so
   * isRawResponse() is true.
   */
  Custom(513, new NoopStringCodec(), "PlaceHolder"),

  /**
   * Values 769 to 780 are the Kryo types. All exceed 0x100; those built on ResponseCodecStream
   * still carry the Response object, the RawKryo ones are raw responses. KryoFullCodec is given
   * byte[] as its type, the bytes the stream hands it.
   */
  KryoB64(769, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new KryoBasicCodec()),
      "KryoBase64Response"),

  KryoRawB64(770, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new KryoFullCodec<byte[]>(byte[].class)),
      "KryoFullBase64Response"),

  KryoZipB64(771, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new ZipCodec(), new KryoBasicCodec()),
      "KryoZipBase64Response"),

  KryoZipRawB64(772, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new ZipCodec(), new KryoFullCodec<byte[]>(byte[].class)),
      "KryoFullZipBase64Response"),

  KryoZipEncB64(773, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new EncryptCodec(), new ZipCodec(),
          new KryoBasicCodec()),
      "KryoZipEncBase64Response"),

  KryoZipEncRawB64(774, new ResponseCodecStream(new ResponsePayloadHalfCodec())
      .append(new Base64Codec(), new EncryptCodec(), new ZipCodec(),
          new KryoFullCodec<byte[]>(byte[].class)),
      "KryoFullZipEncBase64Response"),

  RawKryoB64(775, new StringCodecStream(new Base64Codec(), new KryoBasicCodec()),
      "RawKryoBase64Response"),

  RawKryoRawB64(776, new StringCodecStream(new Base64Codec(), new KryoFullCodec<byte[]>(byte[].class)),
      "RawKryoFullBase64Response"),

  RawKryoZipB64(777, new StringCodecStream(new Base64Codec(), new ZipCodec(),
      new KryoBasicCodec()),
      "RawKryoZipBase64Response"),


  RawKryoZipRawB64(778, new StringCodecStream(new Base64Codec(), new ZipCodec(),
      new KryoFullCodec<byte[]>(byte[].class)),
      "RawKryoFullZipBase64Response"),

  RawKryoZipEncB64(779, new StringCodecStream(new Base64Codec(), new EncryptCodec(),
      new ZipCodec(), new KryoBasicCodec()),
      "RawKryoZipEncBase64Response"),

  RawKryoZipEncRawB64(780, new StringCodecStream(new Base64Codec(), new EncryptCodec(),
      new ZipCodec(), new KryoFullCodec<byte[]>(byte[].class)),
      "RawKryoFullZipEncBase64Response"),
  ;

  private final int value;
  private final StringCodec codec;
  private final String name;
  private final PayloadCodec urlCodec;


  /**
   * Keyed by value. get() returns null for any value without a constant.
   */
  private static final Map<Integer, ResponseType> types = new HashMap<>();

  static {

    for (ResponseType responseType : ResponseType.values()) {
      types.put(responseType.value, responseType);
    }

  }

  /**
   * Append a codec to the serialization codec stream for MsgPackZipEncB64. This is a convenient way to add a codec
   * for MessagePack format response when IDS Agent receives the request.
   *
   * Code sample:
   *
   *   ResponseType.appendMsgPackCodec(new ResponseFormatCodec());
   *
   * @param codec The codec to append.
   */
  public static void appendMsgPackCodec(Codec<byte[], byte[]> codec) {

    // Both casts throw ClassCastException if the codec is not a StringCodecStream. The append
    // changes the codec that every use of MsgPackZipEncB64 in this JVM shares.
    StringCodecStream packCodec = (StringCodecStream) ResponseType.MsgPackZipEncB64.getCodec();
    StringCodecStream zipEncCodec = (StringCodecStream) ResponseType.ZipEncB64.getCodec();
    // The MsgPack stream is ZipEncB64's codecs plus one. It appends only while that holds, so a
    // codec is appended once and later calls silently do nothing.
    if (packCodec.getCodecCount() == zipEncCodec.getCodecCount() + 1) {
      packCodec.append(codec);
    }
  }

  ResponseType(int val, final StringCodec codec, String name) {
    this.value = val;
    this.codec = codec;
    this.name = name;
    // The URL codec wraps this same codec instance, created once per constant.
    this.urlCodec = new PayloadURLCodec(codec);
  }

  public PayloadCodec getUrlCodec() {
    return urlCodec;
  }

  public static ResponseType get(int typeIndex) {
    return types.get(typeIndex);
  }


  /**
   * Is this Response representing raw data rather than an API result?
   * @return Yes or no
   */
  public boolean isRawResponse() {
    // 0x100 is 256, so values 257 and up are raw, except a codec that reads the Response object.
    return this.value > 0x100 && !(codec instanceof ResponseCodecStream);
  }

  @Override
  public int getValue() {
    return value;
  }

  public StringCodec getCodec() {
    return codec;
  }

  @Override
  public String getName() {
    return name;
  }


}
