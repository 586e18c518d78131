package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.codecs.AmbiguousCodec;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.PayloadCodec;
import com.renronor.api.interfaces.WarningGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * The <code>com.renronor.api.models.InstanceCache</code> provides a cache way for cached Instances.
 *
 * @since 1.0
 */
@Since("1.0")
public class InstanceCache {

    /**
     * Each map holds at most one instance per class.
     */
    private static Map<Class<? extends PayloadCodec>, PayloadCodec> cachedPayloadCodecs = new HashMap<Class<? extends PayloadCodec>, PayloadCodec>();

    private static Map<Class<? extends AmbiguousCodec>, AmbiguousCodec> cachedAmbiguousCodecs = new HashMap<Class<? extends AmbiguousCodec>, AmbiguousCodec>();

    private static Map<Class<? extends Codec>, Codec> cachedSerializers = new HashMap<Class<? extends Codec>, Codec>();

    private static Map<Class<? extends WarningGenerator>, WarningGenerator> cachedWarningGenerators = new HashMap<Class<? extends WarningGenerator>, WarningGenerator>();

    /**
     * Cache an <code>AmbiguousCodec</code> class
     *
     * @param clazz The class instance of an <code>AmbiguousCodec</code>
     * @return an cached <code>AmbiguousCodec</code> instance
     */
    public static AmbiguousCodec cacheAmbiguousCodec(Class<? extends AmbiguousCodec> clazz) {
        try {
            // newInstance needs an accessible no-argument constructor. A failure is swallowed and
            // null is returned, and the next call tries again.
            if (cachedAmbiguousCodecs.get(clazz) == null) {
                cachedAmbiguousCodecs.put(clazz, clazz.newInstance());
            }
        } catch (Exception ignored) {
        }

        return cachedAmbiguousCodecs.get(clazz);
    }

    /**
     * Cache an <code>PayloadCodec</code> class
     *
     * @param clazz The class instance of an <code>PayloadCodec</code>
     * @return an cached <code>PayloadCodec</code> instance
     */
    public static PayloadCodec cachePayloadCodec(Class<? extends PayloadCodec> clazz) {
        try {
            if (cachedPayloadCodecs.get(clazz) == null) {
                cachedPayloadCodecs.put(clazz, clazz.newInstance());
            }
        } catch (Exception ignored) {
        }

        return cachedPayloadCodecs.get(clazz);
    }

    /**
     * Cache an <code>Codec</code> class
     *
     * @param clazz The class instance of an <code>Codec</code>
     * @return an cached <code>Codec</code> instance
     * @see Codec
     * @see PayloadCodec
     * @see AmbiguousCodec
     */
    public static Codec cacheSerializer(Class<? extends Codec> clazz) {
        try {
            if (cachedSerializers.get(clazz) == null) {
                cachedSerializers.put(clazz, clazz.newInstance());
            }
        } catch (Exception ignored) {
        }

        return cachedSerializers.get(clazz);
    }

    /**
     * Cache an <code>WarningGenerator</code> class
     *
     * @param clazz     The class instance of an <code>WarningGenerator</code>
     * @param generator The instance of the generator provider
     * @return an cached <code>WarningGenerator</code> instance
     */
    public static WarningGenerator cacheWarningGenerator(Class<? extends WarningGenerator> clazz, WarningGenerator generator) {
        // The first generator stored for a class wins. Later ones are ignored, and the cached one
        // is returned.
        if (cachedWarningGenerators.get(clazz) == null) {
            cachedWarningGenerators.put(clazz, generator);
        }
        return cachedWarningGenerators.get(clazz);
    }

    /**
     * Cache an <code>WarningGenerator</code> class <i>generified version</i>
     *
     * @param clazz     The class instance of an <code>WarningGenerator</code>
     * @param generator The instance of the generator provider
     * @return an cached <code>WarningGenerator</code> instance
     */
    public static <T> WarningGenerator<T> cacheWarningGeneratorGenerified(Class<? extends WarningGenerator<T>> clazz, WarningGenerator<T> generator) {
        // The generified version shares the same map as the raw version above.
        if (cachedWarningGenerators.get(clazz) == null) {
            cachedWarningGenerators.put(clazz, generator);
        }
        return cachedWarningGenerators.get(clazz);
    }

    /**
     * Get an cached <code>WarningGenerator</code>
     *
     * @param clazz The class instance of an <code>WarningGenerator</code>
     * @return an cached <code>WarningGenerator</code> instance
     */
    public static WarningGenerator getWarningGenerator(Class<? extends WarningGenerator> clazz) {
        // This never creates an instance, and it returns null if nothing was stored for the class.
        return cachedWarningGenerators.get(clazz);
    }

    /**
     * Get an cached <code>WarningGenerator</code> <i>generified version</i>
     *
     * @param clazz The class instance of an <code>WarningGenerator</code>
     * @return an cached <code>WarningGenerator</code> instance
     */
    public static <T> WarningGenerator<T> getWarningGeneratorGenerified(Class<? extends WarningGenerator<T>> clazz) {
        return cachedWarningGenerators.get(clazz);
    }
}
