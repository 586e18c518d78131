package com.renronor.api.codecs.basic;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.StringCodecStream;
import com.renronor.api.codecs.bytes.URLBytesCodec;

/**
 * A Codec encoding/decoding string to UTF-8 byte array and then URL-encoding/decoding it
 */
@Since("1.4.10")
public class URLStringCodec extends StringCodecStream {

    public URLStringCodec() {
        super();
        append(new URLBytesCodec());
    }

}
