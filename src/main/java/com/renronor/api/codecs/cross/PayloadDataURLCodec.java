package com.renronor.api.codecs.cross;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.AmbiguousCodec;
import com.renronor.api.codecs.basic.URLStringCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.util.Ambiguous;
import com.renronor.util.ByteStyle;

/**
 *	same as PayloadURLCodec, but working on Ambiguous values; raw bytes are not URL encoded/decoded
 *
 *  @since 1.5.8
 */
@Since("1.5.8")
public class PayloadDataURLCodec extends AmbiguousCodec {

    private AmbiguousCodec payloadCodec;
    private URLStringCodec urlCodec =   new URLStringCodec();


    /**
     * Nothing is handed to the parent (super(null)); decode and encode are overridden and go
     * through payloadCodec only.
     */
    public PayloadDataURLCodec(AmbiguousCodec wrapped) {
        super(null);
        payloadCodec = wrapped;
    }

    @Override
    public Ambiguous decode(Ambiguous value) throws ApiException {
        // Runs before payloadCodec so the wrapped codec only ever sees URL-decoded text.
        return payloadCodec.decode(guessDecodeURI(value));
    }

    @Override
    public Ambiguous encode(Ambiguous value) throws ApiException {
        Ambiguous encoded = payloadCodec.encode(value);
        // The input's style is put back on the result so callers get the same style back and the
        // RAW_BYTES check below reads it.
        encoded.setStyle(value.getStyle());
        if(value.getStyle() == ByteStyle.RAW_BYTES)
            return encoded;
        // URL encoding happens after the payload encoding, and escapePlusSign runs on the
        // URL-encoded text.
        encoded.setValue(PayloadURLCodec.escapePlusSign(urlCodec.encode(encoded.getString())));
        return encoded;
    }

    /**
     * If the value is not raw bytes and its string contains %, URL-decode it
     *
     * @param uri
     * @return decoded value
     * @throws ApiException
     */
    private Ambiguous guessDecodeURI(Ambiguous uri) throws ApiException {
        if(uri.getStyle() == ByteStyle.RAW_BYTES)
            return uri;
        String val = uri.getString();
        // Text without '%' is passed through as is, so a value that was never URL-encoded is not
        // decoded twice.
        if (val.contains("%"))
            val = urlCodec.decode(val);
        uri.setValue(val);
        return uri;
    }
}
