package com.renronor.api.codecs.cross;

import com.renronor.api.codecs.PayloadCodec;
import com.renronor.api.codecs.StringCodecStream;
import com.renronor.api.codecs.basic.URLStringCodec;
import com.renronor.api.codecs.bytes.Base64Codec;
import com.renronor.api.exceptions.ApiException;

/**
 * A codec wrapping a {@link PayloadCodec} and URL encoding/decoding its output/input.
 */
public class PayloadURLCodec implements PayloadCodec {

    private PayloadCodec payloadCodec;
    private URLStringCodec urlCodec =   new URLStringCodec();


    public PayloadURLCodec(PayloadCodec wrapped) {
        payloadCodec = wrapped;
    }

    @Override
    public byte[] decodeBytes(String value) throws ApiException {
        // URL decoding always comes first, before the wrapped codec sees the text.
        return payloadCodec.decodeBytes(guessDecodeURI(value));
    }

    @Override
    public String encodeBytes(byte[] value) throws ApiException {
        // Order: payload encode, then URL encode, then replace '+' and '/'; decodeBytes undoes
        // these in reverse.
        return escapePlusSign(urlCodec.encode(payloadCodec.encodeBytes(value)));
    }

    @Override
    public String decode(String value) throws ApiException {
        return payloadCodec.decode(guessDecodeURI(value));
    }

    @Override
    public String encode(String value) throws ApiException {
        return escapePlusSign(urlCodec.encode(payloadCodec.encode(value)));
    }

    /**
     * If the string contains % Decode to the original string and if required replace space with + (this happens for b64)
     *
     * @param uri
     * @return decoded String
     * @throws ApiException
     */
    private String guessDecodeURI(String uri) throws ApiException {
        String val = uri;
        if (uri.contains("%"))
            val = urlCodec.decode(uri);

        // Only a StringCodecStream containing a Base64Codec gets '+' and '/' restored; any other
        // codec gets the plain decoded text.
        if(payloadCodec instanceof StringCodecStream && ((StringCodecStream)payloadCodec).containsType(Base64Codec.class))
            return unescapePlusSign(val);
        return val;
    }

    /**
     * Restore Base64 characters altered by URL transport
     *
     * @param value
     * @return decoded String
     */
    public static String unescapePlusSign(String value) throws ApiException {
        // Spaces become '+' first, then "%2F" becomes '/', and "%253D" is removed entirely.
        return value.replace(' ', '+').replace("%2F", "/").replace("%253D", "");
    }

    /**
     * Applied to already URL-encoded text, where '+' stands for a space. Example: "a+b/c" becomes
     * "a%20b%2Fc".
     */
    public static String escapePlusSign(String value) throws ApiException {
        return value.replace("+", "%20").replace("/", "%2F");
    }


}
