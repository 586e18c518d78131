package com.renronor.api.codecs.string;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.StringCodecStream;
import com.renronor.api.codecs.bytes.Base64Codec;

/**
 * A Codec encoding/decoding string to UTF-8 byte array and then encoding/decoding to/from Base64
 * 
 * 	@since 1.0
 */
@Since("1.0")
public class Base64StringCodec extends StringCodecStream {

    public Base64StringCodec() {
        super();
        // Base64Codec is appended after whatever the empty stream already holds.
        append(new Base64Codec());
    }

}
