/*
 * Decodes a string through the inherited chain of codecs in order. The value moves between string
 * and byte form as each codec needs, and codecs that implement a handler-aware interface also
 * receive the ResponseHandler. The constructors only forward codecs to StringCodecStream. With an
 * empty chain the input is returned as given.
 */
package com.renronor.api.codecs.response;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.StringCodec;
import com.renronor.api.codecs.StringCodecStream;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.response.CodecFailedException;
import com.renronor.api.interfaces.ResponseBytesCodec;
import com.renronor.api.interfaces.ResponseHandler;
import com.renronor.api.interfaces.ResponseStringCodec;
import com.renronor.util.ByteStyle;

/**
 * Codec stream whose decoding passes a {@link ResponseHandler} to the codecs supporting it.
 *
 *  @since 1.4.10
 */
@Since("1.4.10")
public class ResponseCodecStream extends StringCodecStream implements ResponseStringCodec {

    public ResponseCodecStream() {
        super();
    }

    public ResponseCodecStream(StringCodec codec) {
        super(codec);
    }

    public ResponseCodecStream(Codec<byte[], byte[]> codec) {
        super(codec);
    }

    public ResponseCodecStream(StringCodec... codecs) {
        super(codecs);
    }

    @SafeVarargs
    public ResponseCodecStream(Codec<byte[], byte[]>... codecs) {
        super(codecs);
    }

    @Override
    public String decode(String value, ResponseHandler responseHandler) throws ApiException {
        String strValue =   value;
        byte[] byteValue=   null;
        boolean carried =   false; // as in StringCodecStream.decode
        for (Codec<?,?> codec : codecs) {
            // A codec that returned null ends the chain with null.
            if(strValue == null && byteValue == null)
                return null;

            if(codec instanceof StringCodec) {
                if(strValue == null && byteValue != null)
                    strValue = converter.decode(byteValue);

                if(codec instanceof ResponseStringCodec)
                    strValue = ((ResponseStringCodec)codec).decode(strValue, responseHandler);
                else
                    strValue = ((StringCodec)codec).decode(strValue);
                // After each step exactly one of strValue and byteValue is non-null, so the next
                // codec knows which form is current.
                byteValue = null;
                carried = true;
            }
            else {
                // An exception from a byte codec ends the decoding and reaches the caller.
                try {
                // Any codec that is not a StringCodec is treated as bytes-to-bytes; an
                // ApiException from it passes through unchanged, and anything else is wrapped in
                // CodecFailedException.
                Codec<byte[], byte[]> byteCodec =   (Codec<byte[], byte[]>) codec;
                    if(strValue != null && byteValue == null)
                        byteValue = carried ? ByteStyle.RAW_BYTES.getBytes(strValue) : converter.encode(strValue);

                    if(byteCodec instanceof ResponseBytesCodec)
                        byteValue = ((ResponseBytesCodec)byteCodec).decode(byteValue, responseHandler);
                    else
                        byteValue = byteCodec.decode(byteValue);
                    strValue = null;
                }
                catch(Exception e) { throw e instanceof ApiException ? (ApiException) e : new CodecFailedException(e); }
            }
        }
        if(strValue != null)
            return strValue;
        // A chain ending on a byte codec is turned back into text with the converter.
        if(byteValue != null)
            return converter.decode(byteValue);
        return null;
    }


}
