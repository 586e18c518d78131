/*
 * Describes one request-parameter field of an API class and moves its value between the field and
 * the request. The constructor reads the field's annotations by reflection and fixes its wire
 * name, its accepted keys, its policy, its groups, whether it carries files, and the codecs used
 * in each direction. Sending, encodedParamValue reads the field through a GetterSetter, optionally
 * serializes it, then applies the data codec or else the payload codec. Receiving,
 * fillInFieldValue reverses those steps, writes the field, then runs presence and value checks.
 * satisfyParam and paramExist test whether a set of received keys covers the parameter.
 */
package com.renronor.api.models;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.ResponseEncoding;
import com.renronor.api.annotations.param.CompactUuidStyle;
import com.renronor.api.annotations.param.DecimalFormatted;
import com.renronor.api.annotations.param.FullBodyParam;
import com.renronor.api.annotations.param.MultiParam;
import com.renronor.api.annotations.param.NotNegative;
import com.renronor.api.annotations.param.NumericalValued;
import com.renronor.api.annotations.param.ParamName;
import com.renronor.api.annotations.param.PayloadDataEncoding;
import com.renronor.api.annotations.param.PayloadEncoding;
import com.renronor.api.annotations.param.PayloadEncodingIndex;
import com.renronor.api.annotations.param.PayloadEncodingStyle;
import com.renronor.api.annotations.param.PayloadSerializer;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.annotations.param.PolicyGroup;
import com.renronor.api.annotations.param.Positive;
import com.renronor.api.annotations.param.Posted;
import com.renronor.api.annotations.param.RequiredRadio;
import com.renronor.api.annotations.param.UuidStyle;
import com.renronor.api.codecs.AmbiguousCodec;
import com.renronor.api.codecs.Codec;
import com.renronor.api.codecs.PayloadCodec;
import com.renronor.api.codecs.basic.NoopStringCodec;
import com.renronor.api.codecs.basic.URLStringCodec;
import com.renronor.api.codecs.response.ByteArraySerializationCodec;
import com.renronor.api.codecs.response.StringSerializationCodec;
import com.renronor.api.codecs.string.Base64StringCodec;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.InternalException;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.general.AccessViolationException;
import com.renronor.api.exceptions.internal.InvalidParameterException;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.exceptions.response.InvalidParameterValueException;
import com.renronor.api.exceptions.response.ParameterFormatMismatchException;
import com.renronor.api.exceptions.response.ParameterNotFoundException;
import com.renronor.api.exceptions.response.ParameterValueCannotBeException;
import com.renronor.api.interfaces.AnnotationProvider;
import com.renronor.api.interfaces.ParamExistence;
import com.renronor.api.types.HttpMethod;
import com.renronor.api.types.ParamPolicy;
import com.renronor.api.types.ResponseType;
import com.renronor.api.utils.Assertions;
import com.renronor.api.utils.GsonHelper;
import com.renronor.api.utils.ReflectionHelper;
import com.renronor.util.Ambiguous;
import com.renronor.util.ByteStyle;
import com.renronor.util.H;
import com.renronor.util.ReflectionUtils;
import com.renronor.util.Str;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Since("1.3")
public class ParamDescriptor extends Versionable implements ParamExistence, AnnotationProvider {
    /**
     * Shared default codecs that detectPayloadCodec assigns; every descriptor reuses the same
     * instances.
     */
    private static final NoopStringCodec noopStringCodec = new NoopStringCodec();
    private static final Base64StringCodec base64StringCodec = new Base64StringCodec();
    private static final URLStringCodec urlCodec = new URLStringCodec();

    /**
     * Wire name: the ParamName value, the field name when ParamName is absent, or null when
     * ParamName is "__null".
     */
    private String param;
    private String fieldName;
    /**
     * Every key satisfyParam accepts: the field's aliases plus the wire name, with the field name
     * dropped once the parameter is renamed.
     */
    private Set<String> alternatives;
    private GetterSetter<ApiDescriptor> getterSetter;
    /**
     * Policy from the Policy annotation; setPolicy replaces it and getPolicy, preCheckParameter
     * and checkParameterValue read it.
     */
    private ParamPolicy originPolicy;
    private ParamPolicy promotedPolicy;
    private Class<?> paramType;
    /**
     * Type arguments of a generic field, e.g. List<String> gives [String]; null for a non-generic
     * field.
     */
    private Type[] genericTypeArguments;
    /**
     * Restricted by getPayloadSerializer to string or byte-array serialization codecs; null
     * otherwise.
     */
    private Codec serializer;
    private AmbiguousCodec payloadDataCodec;
    private PayloadCodec payloadCodec;
    private Map<Class<? extends Annotation>, Annotation> annotationMap;
    private String paramGroup;
    private String radioGroup;
    /**
     * Applied whenever a String or byte[] is wrapped in an Ambiguous; PayloadEncodingStyle can
     * override it.
     */
    private ByteStyle byteStyle = ByteStyle.UTF_8;
    private Field field;
    private Class<?> source;

    private boolean containsFile = false;

    /**
     * A Posted instance built for file fields, so getFieldAnnotation reports Posted even when the
     * field does not declare it.
     */
    private Posted forcePostAnnotation = null;
    private FullBodyParam fullBodyAnnotation = null;

    /**
     * Fails with InvalidParameterException unless the field carries Policy. The payload codec is
     * read from annotations before detectPayloadCodec runs, so a declared codec is never replaced
     * by a default.
     */
    public ParamDescriptor(Class clazz, Field field) throws InternalException, ApiException {
        if (!field.isAnnotationPresent(Policy.class))
            throw new InvalidParameterException(field.getName());
        this.field = field;
        source = clazz;

        fieldName = field.getName();
        alternatives = new HashSet<>();
        alternatives.addAll(ReflectionHelper.collectFieldAliases(field));
        // Example: field userId with ParamName("uid") gives param "uid", and alternatives gain
        // "uid" and lose "userId".
        if (field.isAnnotationPresent(ParamName.class)) {
            String value = field.getAnnotation(ParamName.class).value();
            if (!value.equals("__null")) {
                param = value;
                alternatives.remove(field.getName());
                alternatives.add(param);
            } else
                param = null;
        } else
            param = field.getName();

        paramType = field.getType();
        if (field.getGenericType() instanceof ParameterizedType)
            genericTypeArguments = ((ParameterizedType) field.getGenericType()).getActualTypeArguments();
        else
            genericTypeArguments = null;

        originPolicy = field.getAnnotation(Policy.class).value();
        radioGroup = extractRadioGroup(field);

        // Sets containsFile when any type argument is a FileHolder class, as in List<FileHolder>.
        // Only plain Class arguments are inspected, so wildcard and nested generic arguments are
        // skipped.
        if (genericTypeArguments != null)
            for (Type genericType : genericTypeArguments)
                if (genericType instanceof Class && FileHolder.class.isAssignableFrom((Class) genericType)) {
                    containsFile = true;
                    break;
                }
        if (FileHolder.class.isAssignableFrom(paramType))
            containsFile = true;

        // File fields must be sent by POST, so they get a synthesized Posted annotation.
        if (containsFile)
            forcePostAnnotation = ReflectionHelper.instantiateAnnotation(Posted.class);

        // Keyed by annotation type, so each lookup below is a single map get.
        annotationMap = new HashMap<>();
        for (Annotation annotation : field.getAnnotations())
            annotationMap.put(annotation.annotationType(), annotation);

        if (annotationMap.get(FullBodyParam.class) != null)
            fullBodyAnnotation = (FullBodyParam) annotationMap.get(FullBodyParam.class);

        if (annotationMap.get(PayloadEncodingStyle.class) != null)
            byteStyle = getAnnotation(PayloadEncodingStyle.class).value();

        // Throws when NumericalValued is placed on a primitive boolean or char field.
        checkNumericalField(field);
        // Registers the field's DecimalFormatted pattern in the shared map from ApiContext.
        extractDecimalFormats(field, ApiContext.getDecimalFormats());
        payloadCodec = getPayloadCodec(field);
        payloadDataCodec = getPayloadDataCodec(field);
        serializer = getPayloadSerializer(field);

        getterSetter = new GetterSetter<>(clazz, field);
        detectPayloadCodec();
        paramGroup = extractPolicyGroup(field);

        // A failure here is printed and swallowed, so construction still completes.
        try {
            fillInAnnotations(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPolicyGroup() {
        return paramGroup;
    }

    public ParamPolicy getPolicy() {
        return originPolicy;
    }

    /**
     * Only stored; getPolicy keeps returning the original policy.
     */
    public void setPromotedPolicy(ParamPolicy promotedPolicy) {
        this.promotedPolicy = promotedPolicy;
    }

    public String getRadioGroup() {
        return radioGroup;
    }

    public Class getSourceClass() {
        return source;
    }

    public Set<String> getAlternatives() {
        return alternatives;
    }

    public boolean isContainsFile() {
        return containsFile;
    }

    public String getIdentifier() {
        return fieldName;
    }

    public String getParamName() {
        return param;
    }

    public void setPolicy(ParamPolicy policy) {
        originPolicy = policy;
    }

    /**
     * File fields always report the synthesized Posted annotation, and FullBodyParam comes from
     * its cached field. Any other type is looked up in annotationMap.
     */
    @SuppressWarnings("unchecked")
    public <V extends Annotation> V getFieldAnnotation(Class<V> annotationClass) {
        if (annotationClass == Posted.class && forcePostAnnotation != null)
            return (V) forcePostAnnotation;
        else if (annotationClass == FullBodyParam.class && fullBodyAnnotation != null)
            return (V) fullBodyAnnotation;
        return getAnnotation(annotationClass);
    }

    /**
     * Returns null when the field does not carry the annotation.
     */
    public <V extends Annotation> V getAnnotation(Class<V> annotationClass) {
        return (V) annotationMap.get(annotationClass);
    }

    public <V extends Annotation> boolean existFieldAnnotation(Class<V> annotationClass) {
        return annotationMap.get(annotationClass) != null;
    }

    public <T> Object getFieldOriginValue(ApiDescriptor<T> descriptor) throws ApiException {
        return getterSetter.getValue(descriptor);
    }

    public <T> void setFieldOriginValue(ApiDescriptor<T> descriptor, Object value) throws ResponseException {
        getterSetter.setFieldContent(descriptor, value);
    }

    /**
     * True for null, primitive wrappers and Strings, which need no JSON form.
     */
    private boolean isUrlCompatible(Object obj) {
        return obj == null || ReflectionUtils.isPrimitiveOrWrapper(obj.getClass()) ||
                String.class.isAssignableFrom(obj.getClass());
    }

    /**
     * Returns null for a null field. The data codec takes precedence over the payload codec.
     * Example: a String field with the default URL codec sends "a b" through urlCodec.encode,
     * while an Integer field ends with encoded null and no codec runs.
     */
    public <T> Object encodedParamValue(ApiDescriptor<T> descriptor) throws ApiException {
        Object val = getterSetter.getValue(descriptor);
        String encoded = null;
        byte[] encodedBytes = null;

        if (val == null)
            return null;
        // A serializer result that is not a String is cast to byte[].
        if (serializer != null) {
            Object serialized = serializer.encode(val);
            if (serialized instanceof String)
                encoded = (String) serialized;
            else
                encodedBytes = (byte[]) serialized;
        } else {
            // Primitives and wrappers leave encoded null, so no codec touches them below. A byte[]
            // goes to the data codec as it is (the server decodes it into the field's bytes);
            // other non-String objects go out as JSON.
            if (val instanceof String)
                encoded = (String) val;
            else if (val instanceof byte[] && payloadDataCodec != null)
                encodedBytes = (byte[]) val;
            else if (!isUrlCompatible(val))
                encoded = GsonHelper.getInstance().toJson(val);
        }
        // A wrapper value reaches this point with encoded null, so the Ambiguous then wraps a null
        // string.
        if (payloadDataCodec != null) {
            Ambiguous toEncode = null;
            if (encodedBytes != null)
                toEncode = new Ambiguous(encodedBytes, byteStyle);
            else
                toEncode = new Ambiguous(encoded, byteStyle);
            Ambiguous encodedAmbiguous = payloadDataCodec.encode(toEncode);
            encoded = encodedAmbiguous.getString();
        } else if (payloadCodec != null) {
            // When both encoded and encodedBytes are null, for example a primitive wrapper,
            // nothing is encoded.
            if (encoded != null)
                encoded = payloadCodec.encode(encoded);
            else if (encodedBytes != null)
                encoded = payloadCodec.encodeBytes(encodedBytes);
        }
        return H.prefer(encoded, val);
    }

    /**
     * Accepts only fields whose declared type is FileHolder. A List<FileHolder> field is marked
     * containsFile but still gets ParameterFormatMismatchException here.
     */
    public <T> void fillInFileContent(ApiDescriptor<T> descriptor, FileHolder fileHolder) throws ResponseException {
        if (FileHolder.class.isAssignableFrom(paramType)) {
            try {
                getterSetter.setFieldContent(descriptor, fileHolder);
            } catch (ApiException e) {
                handleApiException(e);
            }
        } else
            throw new ParameterFormatMismatchException(param);
    }

    /**
     * When the server flag is on, an empty value for a non-String field returns at once. The field
     * keeps its current value and no checks run.
     */
    public <T> void fillInFieldValue(ApiDescriptor<T> descriptor, String value) throws ResponseException {
        if (ServerContext.REGARD_EMPTY_STRING_ON_NON_STRING_AS_NULL && paramType != String.class && value != null && value.length() == 0)
            return;
        // Turns a comma list into JSON array text. Example: "a,b" is URL-decoded, has backslashes
        // and quotes escaped, is split on "," or "%2C", and is joined into ["a","b"]. If URL
        // decoding throws, value stays unchanged.
        if (annotationMap.get(MultiParam.class) != null && value != null) {
            try {
                value = URLDecoder.decode(value, "UTF-8");
                value = value.replace("\\", "\\\\").replace("\"", "\\\"");
                String[] parts = value.split(",|%2C");
                String v = Str.join(parts, "\",\"");
                value = "[\"" + v + "\"]";
            } catch (Exception e) {
            }
        }
        // Wrapped in the field's byteStyle so the codecs can read it as text or bytes.
        fillInFieldValue(descriptor, new Ambiguous(value, byteStyle));
    }

    public <T> void fillInFieldValue(ApiDescriptor<T> descriptor, byte[] value) throws ResponseException {
        fillInFieldValue(descriptor, new Ambiguous(value, byteStyle));
    }

    /**
     * Decodes with the data codec when present, otherwise with the payload codec, which is always
     * set after construction. setFieldContent receives a typed object; setValue receives a string.
     */
    public <T> void fillInFieldValue(ApiDescriptor<T> descriptor, Ambiguous ambiguous) throws ResponseException {
        Ambiguous decodedAmbiguous = null;
        String value = ambiguous.getString();
        Object decodedValue = value;

        try {
            // Without a serializer, decodedValue stays the raw string, so the presence check below
            // depends only on whether the raw value was null.
            if (payloadDataCodec != null) {
                if (serializer != null) {
                    decodedAmbiguous = payloadDataCodec.decode(ambiguous);
                    if (serializer instanceof StringSerializationCodec)
                        decodedValue = ((StringSerializationCodec) serializer).decode(decodedAmbiguous.getString());
                    else if (serializer instanceof ByteArraySerializationCodec)
                        decodedValue = ((ByteArraySerializationCodec) serializer).decode(decodedAmbiguous.getBytes());
                    getterSetter.setFieldContent(descriptor, decodedValue);
                } else {
                    decodedAmbiguous = payloadDataCodec.decode(ambiguous);
                    if (getterSetter.getType() == byte[].class)
                        getterSetter.setFieldContent(descriptor, decodedAmbiguous.getBytes());
                    else
                        getterSetter.setValue(descriptor, decodedAmbiguous.getString());
                }
            } else if (payloadCodec != null) {
                if (serializer != null) {
                    // A String serializer decodes text from the codec, a byte-array serializer
                    // decodes bytes from it.
                    if (serializer instanceof StringSerializationCodec) {
                        String decoded = payloadCodec.decode(value);
                        decodedValue = ((StringSerializationCodec) serializer).decode(decoded);
                    } else if (serializer instanceof ByteArraySerializationCodec) {
                        byte[] decodedBytes = payloadCodec.decodeBytes(value);
                        decodedValue = ((ByteArraySerializationCodec) serializer).decode(decodedBytes);
                    }
                    getterSetter.setFieldContent(descriptor, decodedValue);
                } else {
                    // The HTTP server has already URL-decoded the value: a URL codec would decode
                    // it twice ("a+b" would arrive as "a b").
                    decodedValue = payloadCodec instanceof URLStringCodec ? value : payloadCodec.decode(value);
                    getterSetter.setValue(descriptor, (String) decodedValue);
                }
            }
            // Presence is checked against both the raw and the decoded value before range and
            // format checks. Any ApiException that is not a ResponseException is reported as
            // InvalidParameterValueException.
            preCheckParameter(descriptor, value, decodedValue);
            checkParameterValue(descriptor);
        } catch (ApiException e) {
            if (e instanceof ResponseException)
                throw (ResponseException) e;
            throw new InvalidParameterValueException(param);
        }

    }

    /**
     * Writes all values through the GetterSetter with no presence or value checks; failures go
     * through handleApiException.
     */
    public <T> void setMultipleValue(ApiDescriptor<T> descriptor, String[] values) throws ResponseException {
        try {
            getterSetter.setMultipleValue(descriptor, values);
        } catch (ApiException e) {
            handleApiException(e);
        }
    }

    /**
     * Rejects every primitive field whatever the values, since a primitive field cannot hold
     * several values.
     */
    public <T> void preCheckParameter(ApiDescriptor<T> descriptor, String[] values, Object decodedValue) throws ApiException {
        if (paramType.isPrimitive())
            throw new AccessViolationException(paramType, param);
    }

    /**
     * Null raw or decoded value: REQUIRED always fails. VIRTUALREQUIRED fails only if the field is
     * still null, so a value already in the field keeps it valid. Other policies accept null.
     */
    public <T> void preCheckParameter(ApiDescriptor<T> descriptor, String value, Object decodedValue) throws ApiException {
        if (value == null || decodedValue == null) {
            if (getPolicy() == ParamPolicy.REQUIRED) {
                throw new InvalidParameterValueException(param);
            } else if (getPolicy() == ParamPolicy.VIRTUALREQUIRED) {
                if (getterSetter.getValue(descriptor) == null)
                    throw new InvalidParameterValueException(param);
            }
        }
    }

    private String extractPolicyGroup(Field f) {
        if (f.isAnnotationPresent(PolicyGroup.class))
            return f.getAnnotation(PolicyGroup.class).value();
        return null;
    }

    private String extractRadioGroup(Field f) {
        if (f.isAnnotationPresent(RequiredRadio.class))
            return f.getAnnotation(RequiredRadio.class).value();
        return null;
    }

    /**
     * Chooses a default only when no codec was declared. List<Integer> is tested first because, as
     * a Collection, it would otherwise get Base64. String is tested before Serializable for the
     * same reason. Example: int gets noop, String gets URL, List<String> gets Base64.
     */
    private void detectPayloadCodec() {
        //check if no type forced
        if (payloadCodec == null) {
            if (List.class.isAssignableFrom(paramType) && genericTypeArguments != null
                    && genericTypeArguments[0] instanceof Class && ReflectionUtils.isPrimitiveOrWrapper((Class) genericTypeArguments[0]))
                payloadCodec = noopStringCodec;
            else if (ReflectionUtils.isPrimitiveOrWrapper(paramType))
                payloadCodec = noopStringCodec;
            else if (String.class.isAssignableFrom(paramType))
                payloadCodec = urlCodec;
            else if (Serializable.class.isAssignableFrom(paramType) || Collection.class.isAssignableFrom(paramType))
                payloadCodec = base64StringCodec;
            else
                payloadCodec = noopStringCodec;
        }
    }

    /**
     * Returns the InstanceCache instance for the declared class, or null without
     * PayloadDataEncoding.
     */
    private static AmbiguousCodec getPayloadDataCodec(Field f) {
        Class<? extends AmbiguousCodec> ambiguousCodec = null;
        if (f.isAnnotationPresent(PayloadDataEncoding.class))
            ambiguousCodec = f.getAnnotation(PayloadDataEncoding.class).value();
        if (ambiguousCodec != null)
            return InstanceCache.cacheAmbiguousCodec(ambiguousCodec);
        return null;
    }

    /**
     * Precedence: PayloadEncoding, then PayloadEncodingIndex, then ResponseEncoding. The last two
     * return the codec directly without InstanceCache, and an index with no ResponseType falls
     * through to ResponseEncoding.
     */
    private static PayloadCodec getPayloadCodec(Field f) {
        Class<? extends PayloadCodec> payloadCodec = null;
        if (f.isAnnotationPresent(PayloadEncoding.class))
            payloadCodec = f.getAnnotation(PayloadEncoding.class).value();
        if (payloadCodec == null && f.isAnnotationPresent(PayloadEncodingIndex.class)) {
            int idx = f.getAnnotation(PayloadEncodingIndex.class).value();
            ResponseType responseType = ResponseType.get(idx);
            if (responseType != null)
                return responseType.getCodec();
        }
        if (payloadCodec == null && f.isAnnotationPresent(ResponseEncoding.class))
            return f.getAnnotation(ResponseEncoding.class).value().getUrlCodec();
        if (payloadCodec != null)
            return InstanceCache.cachePayloadCodec(payloadCodec);
        return null;
    }

    /**
     * A declared serializer that is neither a string nor a byte-array serialization codec is
     * ignored and null is returned.
     */
    private static Codec getPayloadSerializer(Field f) {
        Class<? extends Codec> payloadSerializer = null;
        if (f.isAnnotationPresent(PayloadSerializer.class)) {
            payloadSerializer = f.getAnnotation(PayloadSerializer.class).value();
            if (!StringSerializationCodec.class.isAssignableFrom(payloadSerializer) &&
                    !ByteArraySerializationCodec.class.isAssignableFrom(payloadSerializer))
                payloadSerializer = null;
        }
        if (payloadSerializer != null)
            return InstanceCache.cacheSerializer(payloadSerializer);
        return null;
    }

    /**
     * Always throws: a ResponseException passes through, and any other error is wrapped in
     * InternalErrorException.
     */
    private static void handleApiException(ApiException e) throws ResponseException {
        e.printStackTrace();
        if (e instanceof ResponseException)
            throw (ResponseException) e;
        throw new InternalErrorException(e);
    }

    /**
     * Each pattern is compiled once into the shared map and keyed by the pattern text, so later
     * fields reuse it. A pattern DecimalFormat rejects is skipped and stays absent.
     */
    private static void extractDecimalFormats(Field f, Map<String, DecimalFormat> decimalFormats) {
        if (f.isAnnotationPresent(DecimalFormatted.class)) {
            String fKey = f.getAnnotation(DecimalFormatted.class).value();
            if (decimalFormats.get(fKey) == null)
                try {
                    decimalFormats.put(fKey, new DecimalFormat(fKey));
                } catch (Exception e) {
                }
        }
    }

    /**
     * Only primitive types are checked, so a boxed Boolean field with NumericalValued passes.
     */
    private static void checkNumericalField(Field f) throws ApiException {
        if (f.isAnnotationPresent(NumericalValued.class) && (f.getType().isPrimitive()))
            if (f.getType() == void.class || f.getType() == boolean.class || f.getType() == char.class)
                throw new InvalidParameterValueException(f.getName());
    }

    /**
     * Numeric fields: Positive rejects 0 and -1, NotNegative rejects -1 and accepts 0. Positive is
     * tested first, so with both annotations only Positive applies.
     */
    public <T> void checkParameterValue(ApiDescriptor<T> descriptor) throws ApiException {
        if ((paramType.isPrimitive() || Number.class.isAssignableFrom(paramType)) && paramType != void.class
                && paramType != boolean.class && paramType != char.class) {
            if (annotationMap.get(Positive.class) != null) {
                Number v = (Number) getterSetter.getValue(descriptor);
                if (v != null && v.doubleValue() <= 0)
                    throw new ParameterValueCannotBeException(param, v);
            } else if (annotationMap.get(NotNegative.class) != null) {
                Number v = (Number) getterSetter.getValue(descriptor);
                if (v != null && v.doubleValue() < 0)
                    throw new ParameterValueCannotBeException(param, v);
            }
        }
        // UUID format is enforced only for REQUIRED or VIRTUALREQUIRED policies; optional string
        // fields skip it.
        if (String.class.isAssignableFrom(paramType)) {
            String value = (String) getterSetter.getValue(descriptor);
            if (value != null)
                if (originPolicy == ParamPolicy.REQUIRED || originPolicy == ParamPolicy.VIRTUALREQUIRED) {
                    if (annotationMap.get(UuidStyle.class) != null && !Str.checkUuid(value))
                        throw new ParameterFormatMismatchException(param);
                    if (annotationMap.get(CompactUuidStyle.class) != null && !Str.checkCompactUuid(value))
                        throw new ParameterFormatMismatchException(param);
                }
        }
    }


    public boolean isDefaultValue(Object value) {
        return ReflectionUtils.typeIsDefault(paramType, value);
    }

    public boolean isPrimitive() {
        return paramType.isPrimitive();
    }

    /**
     * Compares only the wire name, not the aliases, so a null param never matches.
     */
    @Override
    public boolean paramExist(Set<String> params) {
        for (String param : params)
            if (param.equals(this.param))
                return true;
        return false;
    }

    /**
     * Uses the field's own policy as the override.
     */
    @Override
    public <T> boolean satisfyParam(ApiDescriptor<T> descriptor, Set<String> keys, HttpMethod method) throws ResponseException {
        return satisfyParam(descriptor, keys, getPolicy(), method);
    }

    /**
     * Returns true or throws, never false. REQUIRED needs any alias among the keys.
     * VIRTUALREQUIRED and, for write methods only, REQUIREDONWRITE need a non-null field value
     * whatever the keys. Errors name the Java field, not the wire name.
     */
    @Override
    public <T> boolean satisfyParam(ApiDescriptor<T> descriptor, Set<String> keys, ParamPolicy overridePolicy, HttpMethod method) throws ResponseException {
        if (overridePolicy == ParamPolicy.REQUIRED) {
            for (String exist : keys)
                if (alternatives.contains(exist))
                    return true;
            throw new ParameterNotFoundException(field.getName());
        } else if (overridePolicy == ParamPolicy.VIRTUALREQUIRED) {
            try {
                Assertions.assertNotNull(getterSetter.getValue(descriptor));
            } catch (ApiException e) {
                throw new ParameterNotFoundException(field.getName());
            }
        } else if (overridePolicy == ParamPolicy.REQUIREDONWRITE && method.isWrite()) {
            try {
                Assertions.assertNotNull(getterSetter.getValue(descriptor));
            } catch (ApiException e) {
                throw new ParameterNotFoundException(field.getName());
            }
        }
        return true;
    }

    public boolean isFullBodyParam() {
        return fullBodyAnnotation != null;
    }
}
