/*
 * Converts between a HashMap with numeric keys and a plain list of its values, with subclasses
 * supplying getKey to derive each item's key. Both directions return null for null input, and
 * hashMapToList follows the map's iteration order.
 */
package com.renronor.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SetConverter<KeyType extends Number,ValueType> {

    public List<ValueType> hashMapToList(HashMap<KeyType, ValueType> data) {
        if (data == null) return null;
        List<ValueType> result = new ArrayList<ValueType>(data.size());
        for (Map.Entry<KeyType, ValueType> entries : data.entrySet()) {
            result.add(entries.getValue());
        }
        return result;
    }

    public HashMap<KeyType, ValueType> listToHashMap(List<ValueType> data) {
        if (data == null) return null;
        HashMap<KeyType, ValueType> result = new HashMap<KeyType, ValueType>(data.size());
        for (ValueType item : data) {
            // Items with equal keys overwrite earlier ones, so the map keeps the last item for
            // each key and can be smaller than the list.
            result.put(getKey(item), item);
        }
        return result;
    }

    protected abstract KeyType getKey(ValueType item);
}
