package com.renronor.api.codecs.cross;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.string.Base64StringCodec;
import com.renronor.util.anno.UseInstead;

/**
 *  Same as PayloadURLCodec, but wrapping Base64StringCodec
 *
 *  @since 1.4.9
 *  @deprecated
 *  @see Base64DataURLCodec
 */
@Deprecated
@Since("1.4.9")
@UseInstead(Base64DataURLCodec.class)
public class Base64URLCodec extends PayloadURLCodec {
    /**
     * Kept only for existing callers; new code should use Base64DataURLCodec.
     */
    public Base64URLCodec() {
        // PayloadURLCodec checks StringCodecStream instances for a Base64Codec before restoring
        // '+' and '/' on decode.
        super(new Base64StringCodec());
    }
}
