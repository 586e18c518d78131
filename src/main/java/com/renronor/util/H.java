/*
 * Static helpers shared across the program: assertions, collection and map conversions driven by
 * Function, BiFunction and Predicate callbacks, epoch-millisecond time arithmetic, command-line
 * argument parsing and console printing. Many conversion helpers build a new HashMap or ArrayList,
 * treat a null source as empty, and quietly skip an element whose callback throws, so failures
 * show up only as missing entries. The safe overloads turn null into an empty String, array, List,
 * Set or Map, and other helpers call them before iterating. The class holds no mutable state.
 */
package com.renronor.util;

import com.renronor.log.Log;
import com.renronor.util.impl.FunctionSafe;
import com.renronor.util.interfaces.BiFunction;
import com.renronor.util.interfaces.Function;
import com.renronor.util.interfaces.Predicate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class H {

	/**
	 * Tolerance used by near: two floats count as equal when they differ by less than this.
	 */
	public static final double EPSILON = 0.00001;

	public static final int MILLIS_PER_SECOND = 1000;

	public static final int MILLIS_PER_MINUTE = 1000 * 60;

	public static final int MILLIS_PER_HOUR = 1000 * 60 * 60;

	/**
	 * 86,400,000 still fits in an int, so this product does not overflow.
	 */
	public static final int MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
	
	public static final int SECONDS_PER_HOUR = 60*60;

	public static final int SECONDS_PER_DAY = 60*60*24;
	
	/** Assertion =========================================================== */

	public static <T> void assertNotNull(T value) {
		if (value == null)
			throw new NullPointerException("null");
	}

	public static <T> void assertNotNull(T value, String str) {
		if (value == null)
			throw new NullPointerException(str);
	}

	public static void assertTrue(boolean value) {
		if (!value)
			throw illegalArgument("should be true");
	}
	
	public static void assertTrue(boolean value, String str) {
		if (!value)
			throw illegalArgument(str);
	}
	
	public static void assertLessThan(int v1, int v2) {
		if (v1 >= v2)
			throw illegalArgument("should be lesser : " + v1 + " than " + v2);
	}

	/**
	 * Accepts only values whose bits above the low 16 are clear, i.e. 0 to 65535. Any negative int
	 * has those bits set and is rejected.
	 */
	public static short assertingCast(int x) {
		if ((x & ~0xffff) != 0) {
			throw illegalArgument("cast failed: " + x);
		}
		return (short) x;
	}

	/** Func ------------------------------------------------------------------ */
	public static <K, V> Map<K, V> listToMap(List<K> keyList,
			Function<K, V> doFunc) {
		// Each list element becomes a key mapped to doFunc's result. An element whose call throws
		// is left out, and a repeated element simply overwrites its own entry.
		Map<K, V> resMap = new HashMap<K, V>();
		for (K item : safe(keyList)) {
			try {
				V v = doFunc.apply(item);
				resMap.put(item, v);
			} catch (Exception e) {
			}
		}
		return resMap;
	}

	/**
	 * Same as listToMap but for any Iterable; a null keyList gives an empty map.
	 */
	public static <K, V> Map<K, V> keyListToMap(Iterable<K> keyList,Function<K, V> doFunc) {
		Map<K, V> resMap = new HashMap<K, V>();
		if (keyList==null) {
			return resMap;
		}
		for (K item : keyList) {
			try {
				V v = doFunc.apply(item);
				resMap.put(item, v);
			} catch (Exception e) {
			}
		}
		return resMap;
	}
	
	/**
	 * Keys come from doFunc. When two values produce the same key, the later one in iteration
	 * order replaces the earlier one.
	 */
	public static <K, V> Map<K, V> valueListToMap(Iterable<V> valueList, Function<V, K> doFunc) {
		Map<K, V> resMap = new HashMap<K, V>();
		if (valueList==null) {
			return resMap;
		}
		for (V item : valueList) {
			try {
				K k = doFunc.apply(item);
				resMap.put(k, item);
			} catch (Exception e) {
			}
		}
		return resMap;
	}
	
	/**
	 * A null iterable gives an empty map, and a later entry with an equal key overwrites an
	 * earlier one.
	 */
	public static <K, V> Map<K, V> entriesToMap(Iterable<Map.Entry<K, V>> entryList) {
		Map<K, V> resMap = new HashMap<K, V>();
		if (entryList!=null) {
			for (Map.Entry<K, V> item : entryList) {
				resMap.put(item.getKey(), item.getValue());
			}
		}
		return resMap;
	}

	/**
	 * Keys are kept and each value is converted; a key whose conversion throws is dropped.
	 */
	public static <K, U, V> Map<K, V> convertMap(Map<K, U> originMap, Function<U, V> doFunc) {
		Map<K, V> resMap = new HashMap<K, V>();
		if (originMap != null) {
			for (K key : originMap.keySet()) {
				try {
					V value = doFunc.apply(originMap.get(key));
					resMap.put(key, value);
				} catch (Exception e) {
				}
			}
		}
		return resMap;
	}

	/**
	 * If two original keys convert to the same new key, only the one visited last in originMap's
	 * iteration order survives.
	 */
	public static <K, N, V> Map<N, V> convertMapKeys(Map<K, V> originMap, Function<K, N> doFunc) {
		Map<N, V> resMap = new HashMap<N, V>();
		if (originMap != null) {
			for (K key : originMap.keySet()) {
				try {
					N nKey = doFunc.apply(key);
					resMap.put(nKey, originMap.get(key));
				} catch (Exception e) {
				}
			}
		}
		return resMap;
	}

	/**
	 * The value is converted first, and a null result drops the entry before doFunc runs. Keys
	 * whose value converts to null are therefore never passed to the key function.
	 */
	public static <K, N, U, V> Map<N, V> convertMap(Map<K, U> originMap, Function<K, N> doFunc,	Function<U, V> doFuncValue) {
		Map<N, V> resMap = new HashMap<N, V>();
		if (originMap != null) {
			for (K key : originMap.keySet()) {
				try {
					V value=doFuncValue.apply(originMap.get(key));
					if(value!=null){
						N nKey=doFunc.apply(key);
						resMap.put(nKey, value);
					}
				} catch (Exception e) {
				}
			}
		}
		return resMap;
	}

	/**
	 * Same as the three-argument convertMap: keyFunc converts keys, and valueFunc converts values.
	 */
	public static <K, N, U, V> Map<N, V> filterMap(Map<K, U> originMap, Function<K, N> keyFunc, Function<U, V> valueFunc) {
		return convertMap(originMap, keyFunc, valueFunc);
	}

	public static <U, V> List<V> convertList(List<U> originList, Function<U, V> doFunc) {
		List<V> resList = new ArrayList<V>();
		for (U item : safe(originList)) {
			try {
				V info = doFunc.apply(item);
				resList.add(info);
			} catch (Exception e) {
			}
		}
		return resList;
	}

	/**
	 * Elements whose conversion throws and elements that convert to null are both absent from the
	 * result.
	 */
	public static <U, V> List<V> filterList(List<U> originList, Function<U, V> filterFunc) {
		List<V> resList = convertList(originList, filterFunc);
		return listRemoveNull(resList);
	}

	/**
	 * Keeps the converted value only when it is non-null and doBiFunc, given both the source item
	 * and the converted value, returns true.
	 */
	public static <U, V> List<V> filterList(List<U> originList, Function<U, V> filterFunc, BiFunction<U, V, Boolean> doBiFunc) {
		List<V> resList = new ArrayList<V>();
		for (U item : safe(originList)) {
			try {
				V obj = filterFunc.apply(item);
				if (obj != null && doBiFunc.apply(item, obj)) {
					resList.add(obj);
				}
			} catch (Exception e) {
			}
		}
		return resList;
	}

	/**
	 * Null elements are skipped before the predicate runs, and a predicate that throws drops just
	 * that element.
	 */
	public static <V> List<V> filterList(List<V> originList, Predicate<V> filterFunc) {
		List<V> resList = new ArrayList<V>();
		for (V obj : safe(originList)) {
			try {
				if (obj != null && filterFunc.test(obj)) {
					resList.add(obj);
				}
			} catch (Exception e) {
			}
		}
		return resList;
	}

	/**
	 * Unlike convertList, this logs a failing element before skipping it.
	 */
	public static <U, V> List<V> extractList(Iterable<U> originList, Function<U, V> extractFunc) {
		List<V> resList = new ArrayList<V>();
		if (originList != null) {
			for (U item : originList) {
				try {
					V info = extractFunc.apply(item);
					resList.add(info);
				} catch (Exception e) {
					Log.error("IDSLogic parse failed: ", e);
				}
			}
		}
		return resList;
	}

	public static <U> List<U> extractList(Iterable<U> originList) {
		List<U> itemList = new ArrayList<U>();
		if (originList != null) {
			for (U item : originList) {
				itemList.add(item);
			}
		}
		return itemList;
	}

	/**
	 * Produces one element per key in the map's iteration order; exceptions from doFunc propagate
	 * to the caller.
	 */
	public static <K, V, T> List<T> mapToList(Map<K, V> map, BiFunction<K, V, T> doFunc) {
		List<T> res = new ArrayList<T>();
		if (map != null) {
			for (K key : map.keySet()) {
				T v = doFunc.apply(key, map.get(key));
				res.add(v);
			}
		}
		return res;
	}

	/**
	 * Groups items into lists by func's key, keeping input order within each list. Items whose key
	 * is null are left out, and an exception from func is not caught.
	 */
	public static <K, V> Map<K, List<V>> classifyItems(Iterable<V> items, Function<V, K> func) {
		Map<K, List<V>> classifiedItems = new HashMap<K, List<V>>();
		if (items == null) {
			return classifiedItems;
		}
		for (V item : items) {
			K idx = func.apply(item);
			if (idx != null) {
				List<V> scopedItems = classifiedItems.get(idx);
				if (scopedItems == null) {
					scopedItems = new ArrayList<V>();
					classifiedItems.put(idx, scopedItems);
				}
				scopedItems.add(item);
			}
		}
		return classifiedItems;
	}
	/**
	 * Builds a two-level map: items are grouped by groupFunc, then each group is keyed by keyFunc
	 * through valueListToMap. For example, items a1, a2, b1 with groups a, a, b and keys 1, 2, 1
	 * give {a: {1: a1, 2: a2}, b: {1: b1}}. Within one group, a repeated key keeps the later item.
	 * The unchecked casts assume both functions accept V.
	 */
	public static <K, K2, V extends VBase, VBase> Map<K, Map<K2, V>> classifyToDoubleMap(Iterable<V> items, Function<? extends VBase, K> groupFunc, Function<? extends VBase, K2> keyFunc) {
		Map<K, List<V>> classifiedItems = classifyItems(items, (Function<V, K>) groupFunc);
		return convertMap(classifiedItems, new FunctionSafe<List<V>, Map<K2, V>>() {
			@Override
			public Map<K2, V> apply2(List<V> list) throws Exception {
				return valueListToMap(list, (Function<V, K2>) keyFunc);
			}
		});
	}

	/**
	 * Null outer or inner lists are treated as empty.
	 */
	public static <T> List<T> flatternLists(List<List<T>> multilists){
		List<T> flatList = new ArrayList<T>();
		for(List<T> list:safe(multilists)){
			flatList.addAll(safe(list));
		}
		return flatList;
	}
	
	public static <K, T> List<T> flatternMap(Map<? extends K, List<? extends T>> maps){
		List<T> flatList =new ArrayList<T>();
		for(K k:safe(maps).keySet()){
			flatList.addAll(safe(safe(maps).get(k)));
		}
		return flatList;
	}

	public static <T> List<T> singleItemList(T item) {
		ArrayList<T> resList = new ArrayList<T>();
		resList.add(item);
		return resList;
	}

	/**
	 * Null stays null here, unlike safe(Set); listFromSet behaves identically.
	 */
	public static <T> List<T> safeListFromSet(Set<T> set){
		return set==null?null:new ArrayList<T>(set);
	}
	public static <T> List<T> listFromSet(Set<T> set){
		return set==null?null:new ArrayList<T>(set);
	}
	
	/**
	 * Splits the list into copies of consecutive runs of subSize items, the last possibly shorter:
	 * 5 items with subSize 2 give sizes 2, 2 and 1. bigList must be non-null and subSize positive.
	 */
	public static <T> List<List<T>> choppedLists(List<T> bigList, int subSize) {
		List<List<T>> listOfList = new ArrayList<List<T>>();
		int bigSize = bigList.size();
		for (int i = 0; i < bigSize; i += subSize) {
			List<T> subList = new ArrayList<T>(bigList.subList(i,Math.min(bigSize, i + subSize)));
			listOfList.add(subList);
		}
		return listOfList;
	}

	/**
	 * Sub-maps are merged in iteration order, so a key present in several nodes keeps the value
	 * from the last one. Null sub-maps are ignored.
	 */
	public static <K, V, X> Map<K, V> joinSubMaps(Iterable<X> nodeList, Function<X, Map<K, V>> getSubMapFunc) {
		if (nodeList == null || getSubMapFunc == null) {
			return new HashMap<K, V>();
		}

		Map<K, V> resMap = new HashMap<K, V>();
		for (X node : nodeList) {
			Map<K, V> subMap = getSubMapFunc.apply(node);
			resMap.putAll(safe(subMap));
		}
		return resMap;
	}

	@SafeVarargs
	public static <K, V> Map<K, List<V>> mergeListMaps(Map<K, List<V>>... listMaps) {
		// Lists under the same key are concatenated in argument order into fresh ArrayLists, so
		// the input lists are not modified. A key with a null list still gets an empty list, and a
		// null map argument is skipped by the outer catch.
		Map<K, List<V>> res = new HashMap<K, List<V>>();
		for (Map<K, List<V>> listMap : listMaps) {
			try {
				for (K key : listMap.keySet()) {
					if (res.get(key) == null) {
						res.put(key, new ArrayList<V>());
					}
					try {
						List<V> values = listMap.get(key);
						res.get(key).addAll(safe(values));
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {
			}
		}
		return res;
	}

	/**
	 * Returns v1 whenever it is non-null, even an empty string or collection; prefer does the
	 * same.
	 */
	public static <T> T notEmpty(T v1, T v2) {
		return v1 != null ? v1 : v2;
	}

	public static <T> T prefer(T v1, T v2) {
		return v1 != null ? v1 : v2;
	}
	
	/**
	 * Maps an index at or past the end to 0 and passes any smaller index through unchanged,
	 * negative ones included.
	 */
	public static int safeIndex(Object[] array,int idx){
		if(idx>=array.length)return 0;
		return idx;
	}
	
	/** TIME  =========================
	 ==================================
	 ================================== */
	
	public static long now(){
		return System.currentTimeMillis();
	}

	// seconds
	public static long seconds(){
		return seconds(System.currentTimeMillis());
	}
	
	/**
	 * Integer division truncates, e.g. 1999 ms gives 1 second.
	 */
	public static long seconds(long millis){
		return millis / MILLIS_PER_SECOND;
	}
	
	public static long seconds(Date date) {
		return seconds(date.getTime());
	}
	
	// hours

	public static long hours(){
		return hours(System.currentTimeMillis());
	}
	
	public static long hours(long millis) {
		return millis / MILLIS_PER_HOUR;
	}
	
	public static long hours(Date date) {
		return hours(date.getTime());
	}
	
	/**
	 * Milliseconds since the start of the current epoch-aligned hour, e.g. 5,400,000 ms (1.5 h)
	 * gives 1,800,000.
	 */
	public static long hourPassed(Date date) {
		long millis = date.getTime();
		long hours = millis / MILLIS_PER_HOUR;
		return millis - hours * MILLIS_PER_HOUR;
	}
	
	/**
	 * Complement of hourPassed: for 5,400,000 ms it returns 3,600,000 - 1,800,000 = 1,800,000.
	 * Exactly on an hour boundary it returns a full hour rather than 0.
	 */
	public static long hourLeft(Date date) {
		long millis = date.getTime();
		long hours = millis / MILLIS_PER_HOUR;
		long leftMillis = millis - hours * MILLIS_PER_HOUR;
		return MILLIS_PER_HOUR - leftMillis;
	}
	
	public static long hourPassed(long millis) {
		long hours = millis / MILLIS_PER_HOUR;
		return millis - hours * MILLIS_PER_HOUR;
	}

	public static long hourLeft(long millis) {
		return MILLIS_PER_HOUR - hourPassed(millis);
	}
	
	//days 
	public static long days(){
		return days(System.currentTimeMillis());
	}
	
	/**
	 * Whole days since the epoch, counted in UTC with no time-zone adjustment.
	 */
	public static long days(long millis){
		return millis/MILLIS_PER_DAY;
	}
	
	public static long days(Date date) {
		return days(date.getTime());
	}
	
	/** List ==============================================================*/
	public static <T> List<T> listRemoveNull(List<T> list) {
		// Removes every null from the given list in place, repeating remove(null) until nothing is
		// found, and returns that same list. The list must be modifiable, and a null argument
		// yields a new empty list.
		list = safe(list);
		while (list.remove(null)) {
		}
		return list;
	}
	
	public static <T> Collection<T> collectionRemoveNull(Collection<T> collection) {
		// Same in-place removal for any collection; null gives a new empty ArrayList.
		if (collection==null) {
			return list();
		}
		while (collection.remove(null)) {
		}
		return collection;
	}
	
	public static <T> List<T> listNotEmpty(List<T> list) {
		// Turns an empty list into null, the reverse of safe(List).
		return (list == null || list.size() == 0) ? null : list;
	}
	
	/** PARAMS ====================================================== */
	public static Map<String, String> parseArgs(String args[]) {
		// A leading "--" is stripped, then the text splits at the first '=' and both sides are
		// trimmed: "--port= 80" maps port to "80", and "a=b=c" maps a to "b=c". An argument
		// without '=' maps to null, an empty name before '=' is dropped, and a later repeat of a
		// name overwrites the earlier value.
		Map<String, String> map = new HashMap<String, String>();
		if (args != null) {
			for (String arg : args) {
				if (arg.startsWith("--")) {
					arg = arg.substring(2);
				}
				if (arg.contains("=")) {
					int iEqual = arg.indexOf('=');
					String var = arg.substring(0, iEqual).trim();
					String value = arg.substring(iEqual + 1).trim();
					if (var.length() != 0) {
						map.put(var, value);
					}
				} else {
					map.put(arg, null);
				}
			}
		}
		return map;
	}
	
	public static boolean isPositiveArg(String value) {
		// True only for yes, true or 1, ignoring case; anything else, including null, is false.
		return value != null
				&& (value.equalsIgnoreCase("yes")
						|| value.equalsIgnoreCase("true") || value
						.equalsIgnoreCase("1")) ? true : false;
	}
	
	public static Integer getIntArg(String argName,
			Map<String, String> mapArgs) {
		// Returns null when the argument is absent, has no value or is not a valid int; mapArgs
		// itself must not be null.
		if (mapArgs.get(argName) == null) {
			return null;
		}
		try {
			return Integer.valueOf(mapArgs.get(argName));
		} catch (Exception e) {
			return null;
		}
	}
	
	/** Print =========================	================================== */
	public static void printSegments(String... segements) {
		// Separators go only between segments, so a, b, c prints as a | b | c with no trailing
		// separator or newline.
		for (int i = 0; i < segements.length; ++i) {
			print(segements[i]);
			if (i != segements.length - 1) {
				print(" | ");
			}
		}
	}

	public static void printlnSegments(String... segements) {
		String ss = Str.join(segements, " | ");
		print(ss);
		println();
	}
	
	public static void printBold(String str) {
		System.out.print(bold(str));
	}

	public static void printlnBold(String str) {
		System.out.println(bold(str));
	}
	
	public static void print(String str){
		System.out.print(str);
	}
	
	public static void println(String str){
		System.out.println(str);
	}
	
	public static void println(){
		System.out.println();
	}


	public static String bold(String str) {
		// Wraps the text in ANSI escape codes that turn bold on and then reset attributes; only
		// terminals that understand them render it.
		return "\u001b[0;1m" + str + "\u001b[0;0m";
	}

	/** COLLECTION ==================
	 ======================================
	 ======================================*/
	
	public static <T> List<T> list() {
		return new ArrayList<T>();
	}
	
	public static <T> Set<T> set(){
		// LinkedHashSet keeps insertion order.
		return new LinkedHashSet<T>();
	}

	public static <T> List<T> unmodifiable(List<? extends T> list) {
		// Returns a read-only view, so later changes to the original list still show through.
		return Collections.unmodifiableList(list);
	}

	public static <K, V> Map<K, V> unmodifiable(Map<? extends K, ? extends V> map) {
		return Collections.unmodifiableMap(map);
	}
	
	public static <T> Set<T> unmodifiable(Set<T> set){
		return Collections.unmodifiableSet(set);
	}
	

	/**
	 * Null-safe equality: two nulls are equal, a single null is not, and otherwise v1.equals
	 * decides.
	 */
	public static boolean eq(Object v1, Object v2) {
		if (v1 == null) {
			if (v2 == null) {
				return true;
			}
			return false;
		} else {
			return v1.equals(v2);
		}
	}
	
	/** CHECK =================================================
	==========================================================
	======================================================== */
	
	public static boolean isEmpty(String string){
		return string==null || string.isEmpty();
	}
	
	public static boolean isEmpty(Object[] array){
		return array==null || array.length==0;
	}
	
	public static boolean notEmpty(String string){
		return !isEmpty(string);
	}
	
	public static String safe(String string){
		// Null becomes the empty string through notEmpty(T, T).
		return notEmpty(string, "");
	}
	
	public static Object[] safe(Object[] array){
		return array!=null?array:new Object[0];
	}
	
	public static <T> List<T> safe(List<T> aList){
		// Returns the argument itself when non-null, so callers that modify the result modify the
		// caller's list; null gives a fresh ArrayList.
		return aList!=null?aList:list();
	}
	
	public static <T> Set<T> safe(Set<T> aSet){
		return aSet!=null?aSet:set();
	}
	
	public static <K, V> Map<K, V> safe(Map<K, V> map) {
		return map != null ? map : new HashMap<K, V>();
	}
	
	public static String urldecode(String str) {
		try {
			// Java guarantees UTF-8 support, so the wrapped checked exception is not expected in
			// practice; as usual for URLDecoder, '+' decodes to a space.
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw runtimeException(e);
		}
	}
	
	public static boolean near(float a, float b) {
		// Checks |a - b| < EPSILON by sign rather than with Math.abs, e.g. 1.0f and 1.000001f are
		// near, while differences of 0.00001 or more are not.
		float diff = a - b;
		if (diff > 0) {
			return (diff < EPSILON);
		} else {
			return (diff > -EPSILON);
		}
	}

	/** Exceptions ================================= */
	public static IllegalArgumentException illegalArgument() {
		return new IllegalArgumentException();
	}
	
	public static IllegalArgumentException illegalArgument(String message) {
		return new IllegalArgumentException(message);
	}
	
	public static RuntimeException runtimeException(Throwable e) {
		// Wraps the cause with an empty message; the cause carries the detail.
		return new RuntimeException("", e);
	}


}
