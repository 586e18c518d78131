package com.renronor.api.models;

import com.renronor.api.annotations.Since;
import com.renronor.api.exceptions.ApiException;
import com.renronor.api.exceptions.InternalException;
import com.renronor.api.exceptions.ResponseException;
import com.renronor.api.exceptions.general.AccessViolationException;
import com.renronor.api.exceptions.internal.GetterNotFoundException;
import com.renronor.api.exceptions.internal.SetterNotFoundException;
import com.renronor.api.exceptions.response.JsonParseFailedException;
import com.renronor.api.exceptions.response.ParameterFormatMismatchException;
import com.renronor.api.utils.GsonHelper;
import com.renronor.util.ReflectionUtils;
import com.renronor.util.Str;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * The class GetterSetter, Provide method to get and set value from a field,
 * which using Getter and Setter method.
 * To implement this class, make sure your field has correct getter and setter
 * The classname of object T should have a getter of (its field name, with first character in upper case), if its boolean or Boolean,
 * it may use 'is' instead of 'get'.
 *
 * @param <T> The object type to be get or set
 */
@Since("1.0")
public class GetterSetter<T> {
    /**
     * The constructor makes the field accessible. Writes go straight to the field, while reads go
     * through the getter.
     */
    private Field field;
    /**
     * The setter is only checked for existence and is not stored.
     */
    private Method getter;
    private Type type;

    /**
     * create a new Instance field
     *
     * @param c The class entity
     * @param f The field
     * @throws GetterNotFoundException if no getter is declared for the field
     * @throws SetterNotFoundException if no setter is declared for the field
     * @throws InternalException       if the class is malformed, this will be thrown with a more specific {@code InternalException}
     * @see InternalException
     */
    public GetterSetter(Class<?> c, Field f)
            throws InternalException {
        field = f;
        field.setAccessible(true);
        String capitalizedName = field.getName();
        // The first character is upper-cased to build the accessor names, so "count" gives
        // "getCount" and "setCount".
        String firstChar = capitalizedName.substring(0, 1);
        capitalizedName = capitalizedName.replaceFirst(firstChar, firstChar.toUpperCase());
        String getterName = "get" + capitalizedName;
        String setterName = "set" + capitalizedName;
        // The generic type keeps its type arguments, such as List<String>, so they can be passed
        // to Gson.
        type = field.getGenericType();
        try {
            // getDeclaredMethod finds only methods declared on c itself, never inherited ones.
            getter = c.getDeclaredMethod(getterName);
        } catch (NoSuchMethodException e) {
            // The "is" prefix is tried only for boolean and Boolean fields.
            if (type == Boolean.class || type == boolean.class) {
                String isGetterName = "is" + capitalizedName;
                try {
                    getter = c.getDeclaredMethod(isGetterName);
                } catch (NoSuchMethodException ee) {
                    throw new GetterNotFoundException();
                }
            } else
                throw new GetterNotFoundException();
        }

        try {
            // The setter must take exactly the field's raw type as its single parameter.
            c.getDeclaredMethod(setterName, field.getType());
        } catch (NoSuchMethodException e) {
            throw new SetterNotFoundException();
        }
    }

    /**
     * Get type of the field
     *
     * @return type of field
     */
    public Type getType() {
        return type;
    }

    /**
     * Get the field
     *
     * @return field
     */
    public Field getField() {
        return field;
    }

    /**
     * Set content for Field
     *
     * @param field field
     */
    public void setField(Field field) {
        this.field = field;
    }

    /**
     * Method to invoke setValue() using array
     *
     * @param baseObject The object that contains field value
     * @param value      The Array<String> object
     * @throws ResponseException
     * @see ResponseException
     * @see com.renronor.api.exceptions.response.ParameterFormatMismatchException
     * @throws AccessViolationException          if cannot access field
     * @throws ParameterFormatMismatchException  if the parameter format mismatches with field
     */
    public void setMultipleValue(T baseObject, String[] value)
            throws ResponseException {
        // The values are joined into a JSON array text, so {"1","2"} gives "[1,2]" and an empty
        // array gives "[]".
        String join = "[";
        if (value.length != 0)
            join += Str.join(value, ",");
        join += "]";
        // A single element goes through setValue as a plain string, not as a one-element array.
        if (value.length == 1) {
            setValue(baseObject, value[0]);
            return;
        }
        try {
            if (List.class.isAssignableFrom(field.getType())) {
                field.set(baseObject, GsonHelper.getInstance().fromJson(join, type));
            } else if (Set.class.isAssignableFrom(field.getType())) {
                field.set(baseObject, GsonHelper.getInstance().fromJson(join, type));
            } else if (Queue.class.isAssignableFrom(field.getType())) {
                field.set(baseObject, GsonHelper.getInstance().fromJson(join, type));
            } else if (type instanceof Class) {
                if (((Class<?>) type).isArray()) {
                    field.set(baseObject, GsonHelper.getInstance().fromJson(join, type));
                }
            }
        } catch (IllegalAccessException e) {
            throw new AccessViolationException(type, field.getName());
        } catch (IllegalArgumentException e) {
            throw new ParameterFormatMismatchException(field.getName());
        }
    }

    /**
     * set field content by demand
     *
     * @param baseObject The object that contains field value
     * @param value      The Object that contains value
     * @throws ResponseException
     * @see ResponseException
     * @see com.renronor.api.exceptions.response.ParameterFormatMismatchException
     * @throws AccessViolationException          if cannot access field
     * @throws ParameterFormatMismatchException  if the parameter format mismatches with field
     */
    public void setFieldContent(T baseObject, Object value)
            throws ResponseException {
        try {
            // The value must be assignable to the field. Otherwise the IllegalArgumentException is
            // reported as a format mismatch.
            field.set(baseObject, value);
        } catch (IllegalAccessException e) {
            throw new AccessViolationException(type, field.getName());
        } catch (IllegalArgumentException e) {
            throw new ParameterFormatMismatchException(field.getName());
        }
    }

    /**
     * Method to invoke setValue() using string
     *
     * @param baseObject The object that contains field value
     * @param value      The String object that contains value
     * @throws ResponseException
     * @see ResponseException
     * @see com.renronor.api.exceptions.response.ParameterFormatMismatchException
     * @throws AccessViolationException          if cannot access field
     * @throws ParameterFormatMismatchException  if the parameter format mismatches with field
     */
    public void setValue(T baseObject, String value)
            throws ResponseException {
        try {
            // Strings are stored as given, without trimming, and null is stored as null.
            if (type == String.class) {
                field.set(baseObject, value);
            } else if (ReflectionUtils.typeInstanceOfNumber(type) && value != null) {
                // Numbers are trimmed before parsing, so " 42 " gives 42. Unparseable or
                // out-of-range text, such as "300" for a byte, throws NumberFormatException, which
                // is an IllegalArgumentException and so becomes a format mismatch.
                value = value.trim();
                if (type == int.class || type == Integer.class) {
                    field.set(baseObject, Integer.valueOf(value));
                } else if (type == float.class || type == Float.class) {
                    field.set(baseObject, Float.valueOf(value));
                } else if (type == double.class || type == Double.class) {
                    field.set(baseObject, Double.valueOf(value));
                } else if (type == long.class || type == Long.class) {
                    field.set(baseObject, Long.valueOf(value));
                } else if (type == short.class || type == Short.class) {
                    field.set(baseObject, Short.valueOf(value));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(baseObject, Byte.valueOf(value));
                }
            } else if (type == Date.class && value != null) {
                // The text is read as epoch milliseconds, so "0" gives 1970-01-01T00:00Z.
                field.set(baseObject, new Date(Long.valueOf(value.trim())));
            } else if (type instanceof Class && ((Class<?>) type).isArray() && value != null) {
                // JSON parse failures from GsonHelper are mapped to
                // ParameterFormatMismatchException below.
                field.set(baseObject, GsonHelper.getInstance().fromJson(value.trim(), type));
            } else if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() instanceof Serializable && value != null) {
                field.set(baseObject, GsonHelper.getInstance().fromJson(value.trim(), type));
            } else if (type instanceof Serializable && value != null) {
                field.set(baseObject, GsonHelper.getInstance().fromJson(value.trim(), type));
            } else if (type instanceof Iterable && value != null) {
                field.set(baseObject, GsonHelper.getInstance().fromJson(value.trim(), type));
            } else {
                // A null value for a number or Date field arrives here. Setting null on a
                // primitive field throws IllegalArgumentException, which is reported as a format
                // mismatch.
                field.set(baseObject, value);
            }
        } catch (IllegalAccessException e) {
            throw new AccessViolationException(type, field.getName());
        } catch (IllegalArgumentException | JsonParseFailedException e) {
            throw new ParameterFormatMismatchException(field.getName());
        }
    }

    /**
     * Gets field object of generic object T
     *
     * @param baseObject The object that contains field value
     * @return The Object of generic object T
     * @throws ApiException
     * @see ApiException
     * @see com.renronor.api.exceptions.response.ParameterFormatMismatchException
     * @throws AccessViolationException          if cannot access field
     * @throws ParameterFormatMismatchException  if the parameter format mismatches with field
     */
    public Object getValue(T baseObject)
            throws ApiException {
        try {
            // The getter is called with no arguments. An exception thrown inside the getter
            // arrives as InvocationTargetException and is reported as an access violation.
            return getter.invoke(baseObject);
        } catch (IllegalAccessException e) {
            throw new AccessViolationException(type, field.getName());
        } catch (InvocationTargetException e) {
            throw new AccessViolationException(type, field.getName());
        } catch (IllegalArgumentException e) {
            throw new ParameterFormatMismatchException(field.getName());
        }
    }

}
