package com.renronor.api.models;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.ApiParamDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.interfaces.ValueProcessor;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Api context as the global configuration
 */

@Since("1.0")
public class ApiContext {

    /**
     * set global stack trace enabling or not. default value is {@link com.renronor.api.exceptions.ApiException#ENABLE_API_STACK_TRACE}
     *
     * @param enableStackTrace ENABLE yes or no.
     */
    public static void setStackTraceEnabled(boolean enableStackTrace) {
        // This writes the static field on ApiException itself, so the setting is process-wide and
        // not held in this class.
        ApiException.ENABLE_API_STACK_TRACE = enableStackTrace;
    }

    /**
     * get global stack trace enabling or not.
     *
     * @return enable yes or no.
     *
     * @see  {@link com.renronor.api.exceptions.ApiException#ENABLE_API_STACK_TRACE }
     */
    public static boolean isStackTraceEnabled() {
        return ApiException.ENABLE_API_STACK_TRACE;
    }

    /**
     * Number formats keyed by name, shared by the whole process.
     */
    private static Map<String, DecimalFormat> decimalFormats = new HashMap<String, DecimalFormat>();

    /**
     * One parameter descriptor per descriptor class, built on first lookup and kept for the life
     * of the process. The key is the exact runtime class, so a subclass gets its own entry.
     */
    private static Map<Class<? extends ApiDescriptor<?>>, ApiParamDescriptor> paramDescriptorMap = new ConcurrentHashMap<Class<? extends ApiDescriptor<?>>, ApiParamDescriptor>();

    /**
     * Builds an entry only when the class has none; an existing descriptor is never replaced.
     */
    private static void processGenericClass(Class<? extends ApiDescriptor<?>> api){
        if (paramDescriptorMap.get(api) == null){
            paramDescriptorMap.putIfAbsent(api, new ApiParamDescriptor(api));
        }
    }

    @SuppressWarnings("unchecked")
    static <T> void processClass(Class<? extends ApiDescriptor<T>> api){
        if (paramDescriptorMap.get(api) == null){
            paramDescriptorMap.putIfAbsent(api, new ApiParamDescriptor(api));
        }
    }

    /**
     * get parameter descriptor for a certain api descriptor
     *
     * @return parameter descriptor
     */
    @SuppressWarnings("unchecked")
    private static ApiParamDescriptor<?> getGenericDescriptor(Class<? extends ApiDescriptor<?>> api) {
        // On a miss the descriptor is built and the map is read again, so the caller always gets
        // the cached instance.
        if (paramDescriptorMap.get(api) == null){
            processGenericClass(api);
        }
        return paramDescriptorMap.get(api);
    }

    /**
     * get parameter descriptor for a certain api descriptor class,
     *  creating it on first use.
     *
     * @param api descriptor clazz
     *
     * @return parameter descriptor
     */
    @SuppressWarnings("unchecked")
    public static <T> ApiParamDescriptor<T> getDescriptor(Class<? extends ApiDescriptor<T>> api){
        // Same lazy build as the generic variant; the map holds descriptors of mixed type
        // arguments, hence the cast below.
        if (paramDescriptorMap.get(api) == null){
            processClass(api);
        }
        return (ApiParamDescriptor<T>) paramDescriptorMap.get(api);
    }

    /**
     * get parameter descriptor for a certain api descriptor instance
     *
     * @param apiDescriptor api class object
     *
     * @return parameter descriptor
     */
    @SuppressWarnings("unchecked")
    public static ApiParamDescriptor<?> getGenericDescriptor(ApiDescriptor<?> apiDescriptor){
        // The lookup uses the runtime class, so an anonymous or subclass instance is found under
        // its own class, not the declared type.
        Class<? extends ApiDescriptor<?>> clazz = (Class<? extends ApiDescriptor<?>>) apiDescriptor.getClass();
        return getGenericDescriptor(clazz);
    }


    /**
     * get parameter descriptor for a certain api descriptor instance
     *
     * @param apiDescriptor api class object
     *
     * @return parameter descriptor
     */
    @SuppressWarnings("unchecked")
    public static <T> ApiParamDescriptor<T> getDescriptor(ApiDescriptor<T> apiDescriptor){
        Class<? extends ApiDescriptor<T>> clazz = (Class<? extends ApiDescriptor<T>>) apiDescriptor.getClass();
        return getDescriptor(clazz);
    }


    /**
     * Decimal format for number formatting.
     *
     * @return the decimal formats
     */
    public static Map<String, DecimalFormat> getDecimalFormats() {
        // Returns the live map, not a copy; changes made through it are seen by every later
        // caller.
        return decimalFormats;
    }

    /**
     * One post processor per descriptor class; a later registration for the same class replaces
     * the earlier one.
     */
    private static Map<Class<? extends ApiDescriptor<?>>, ValueProcessor<?>> clientApiPostProcessorMap;

    static {
        clientApiPostProcessorMap = new HashMap<Class<? extends ApiDescriptor<?>>, ValueProcessor<?>>();
    }

    /**
     * Value post processors keyed by the class of the value, one per class.
     */
    private static Map<Class<?>, ValueProcessor<?>> clientApiValuePostProcessorMap;

    static {
        clientApiValuePostProcessorMap = new HashMap<Class<?>, ValueProcessor<?>>();
    }

    /**
     * Set decimal formats.
     *
     * @param decimalFormats the decimal formats
     */
    public static void setDecimalFormats(Map<String, DecimalFormat> decimalFormats) {
        // Replaces the whole map reference. Callers still holding the old map keep editing that
        // one, and null makes getDecimalFormats return null.
        ApiContext.decimalFormats = decimalFormats;
    }

    /**
     * register a post processor for certain class, return value from {@code ApiParamDescriptor#parseResult},
     * after api method called to the actual object to be returned
     *
     * @param descriptorClass class of the api descriptor
     * @param processor the specified post processor for the api descriptor class
     */
    public static <T> void registerPostProcessor(Class<? extends ApiDescriptor<T>> descriptorClass, ValueProcessor<T> processor){
        // Keyed by the exact class; no entry is created for superclasses or subclasses.
        clientApiPostProcessorMap.put(descriptorClass, processor);
    }

    /**
     * register a generic post processor for certain class, return value from {@code ApiParamDescriptor#parseResult},
     * after api method called to the actual object to be returned
     *
     * @param descriptorClass class of the api descriptor
     * @param processor the specified post processor for the api descriptor class
     */
    public static void registerPostProcessorGeneric(Class<? extends ApiDescriptor<?>> descriptorClass, ValueProcessor<?> processor){
        clientApiPostProcessorMap.put(descriptorClass, processor);
    }

    /**
     * post-process the value object to the final object for certain class
     *
     * @param descriptorClass class to refer
     * @param object object to pre-process
     *
     * @return the final processed value
     */
    @SuppressWarnings("unchecked")
    public static <T> T postProcess(Class<? extends ApiDescriptor<T>> descriptorClass, T object){
        // The exact class is looked up, so a processor registered for a superclass is not applied.
        // With no processor the object is returned unchanged.
        ValueProcessor<T> postProcessor = (ValueProcessor<T>) clientApiPostProcessorMap.get(descriptorClass);
        if (postProcessor != null){
            return postProcessor.process(object);
        }
        return object;
    }

    /**
     * post-process the value object to the final object for certain class
     *
     * @param descriptorClass class to refer
     * @param object object to pre-process
     *
     * @return the final processed value
     */
    @SuppressWarnings("unchecked")
    public static <T> T postProcessGeneric(Class<? extends ApiDescriptor> descriptorClass, T object){
        // Takes a raw class so callers holding only an untyped descriptor class use the same map
        // as postProcess.
        ValueProcessor<T> postProcessor = (ValueProcessor<T>) clientApiPostProcessorMap.get(descriptorClass);
        if (postProcessor != null){
            return postProcessor.process(object);
        }
        return object;
    }

    /**
     * post-process for certain object class
     *
     * @param objClass class to address
     * @param processor specified post processor
     */
    public static <T> void registerValuePostProcessor(Class<? extends T> objClass, ValueProcessor<T> processor){
        clientApiValuePostProcessorMap.put(objClass, processor);
    }

    /**
     * post-process the object to actual object;
     *  registered value processors are not applied, the target is returned as is
     *
     * @param target object to be processed
     *
     * @return    the real value
     */
    public static <T> T postProcess(T target){
        if (target == null) return null;
        return target;
    }

}
