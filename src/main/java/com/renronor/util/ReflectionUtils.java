/*
 * Reflection helpers that gather annotations and methods across a class hierarchy, read a
 * superclass's type arguments, build placeholder call arguments and test values against their
 * type's zero. Method collection centers on the four-argument collectAllAvailableMethods, which
 * recurses into the superclass and interfaces through collectSuperTypeMethods and returns a list
 * whose index is the hierarchy depth, each entry mapping a type to its collected methods; the
 * public wrappers fix the declaredIn scope, the exclusion list or an annotation filter, and
 * compactTree flattens the list. Two separate depth-keyed annotation walks are merged by
 * collectAllAnnotations. The type-argument helpers share getParameterizedSuperclass and normalize
 * results through Gson's canonicalize.
 */
package com.renronor.util;

import com.google.gson.internal.$Gson$Types;
import com.renronor.util.impl.FunctionSafe;
import com.renronor.util.interfaces.Function;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReflectionUtils {
    /**
     * Exclusion list used by the overloads of collectAllAvailableMethods that take no excluded
     * argument; their result omits Object's methods.
     */
    private static List<Class<?>> defaultExcludedClasses;

    static {
        defaultExcludedClasses = new ArrayList<Class<?>>();
        //add excluded classes here
        defaultExcludedClasses.add(Object.class);

        // Wrapping after the adds makes the shared static list read-only, so a caller that
        // receives it as the excluded list cannot change it for later callers.
        defaultExcludedClasses = Collections.unmodifiableList(defaultExcludedClasses);
    }

    //builds default argument values for the given parameter types
    public static Object[] fillInParameterList(Class<?>[] params) {
        // Slots start null, and only the listed primitive and wrapper types and Date get a value,
        // so char, void and every other reference type stay null; for example {int.class,
        // String.class, Long.class} yields {0, null, 0L}.
        Object[] argsList = new Object[params.length];
        for (int i = 0; i < argsList.length; i++) {
            Class<?> cls = params[i];
            if (cls == Boolean.TYPE || cls == Boolean.class) {
                argsList[i] = false;
            } else if (cls == Integer.TYPE || cls == Integer.class) {
                argsList[i] = 0;
            } else if (cls == Long.TYPE || cls == Long.class) {
                argsList[i] = 0L;
            } else if (cls == Short.TYPE || cls == Short.class) {
                argsList[i] = (short) 0;
            } else if (cls == Byte.TYPE || cls == Byte.class) {
                argsList[i] = (byte) 0;
            } else if (cls == Double.TYPE || cls == Double.class) {
                argsList[i] = 0D;
            } else if (cls == Float.TYPE || cls == Float.class) {
                argsList[i] = 0f;
            } else if (cls == Date.class) {
                argsList[i] = new Date();
            } else if (Object.class.isAssignableFrom(cls)) {
                argsList[i] = null;
            }
        }
        return argsList;
    }

    public static <T> Map<Integer,List<T>> collectAllAnnotations(Class<?> cls, Class<T> annotation) {
        Map<Integer,T> superAnnotations = findAnnotationsAtDepth(cls, annotation, 1);
        Map<Integer,List<T>> interfaceAnnotations = findInterfaceAnnotationsAtDepth(cls, annotation, 1);
        for(Integer depth : superAnnotations.keySet()) {
            if(interfaceAnnotations.get(depth) == null) {
                interfaceAnnotations.put(depth, new ArrayList<T>());
            }
            // The superclass-chain match for a depth is appended after that depth's interface
            // matches, creating the list when the interface walk had no key there.
            interfaceAnnotations.get(depth).add(superAnnotations.get(depth));
        }
        return interfaceAnnotations;
    }

    private static <T> Map<Integer,T> findAnnotationsAtDepth(Class<?> cls, Class<T> annotation, int depth) {
        Map<Integer,T> annotations = new HashMap<Integer, T>();
        for(Annotation a : cls.getAnnotations()) {
            if(a.annotationType() == annotation) {
                annotations.put(depth, (T) a);
            }
        }
        if(cls.getSuperclass() != null) {
            annotations.putAll(findAnnotationsAtDepth(cls.getSuperclass(), annotation, depth+1));
        }
        return annotations;
    }

    /**
     * Recurses into interfaces and the superclass, but only interfaces add annotations; classes
     * are walked so that their interfaces are reached. Every visited depth gets a key, possibly
     * with an empty list, and an interface reachable by two paths contributes once per path.
     */
    private static <T> Map<Integer,List<T>> findInterfaceAnnotationsAtDepth(Class<?> cls, Class<T> annotation, int depth) {
        Map<Integer, List<T>> annotations = new HashMap<Integer, List<T>>();
        List<T> annotationsThisLevel = new ArrayList<T>();
        annotations.put(depth, annotationsThisLevel);
        Annotation[] deepestAnnotations = cls.getAnnotations();
        if(cls.isInterface()) {
            for(Annotation a : deepestAnnotations) {
                if(a.annotationType() == annotation) {
                    annotationsThisLevel.add((T) a);
                }
            }
        }
        List<Class<?>> declaredIn = Arrays.asList(cls.getInterfaces());
        if(cls.getSuperclass() != null && !cls.getSuperclass().isInterface()) {
            // Arrays.asList returns a fixed-size list, so it is copied before the superclass is
            // appended after the interfaces.
            declaredIn = new ArrayList<Class<?>>(declaredIn);
            declaredIn.add(cls.getSuperclass());
        }
        if(declaredIn.size() == 0) return annotations;
        for(Class<?> decCls : declaredIn) {
            Map<Integer, List<T>> nextAnnotations = findInterfaceAnnotationsAtDepth(decCls, annotation, depth + 1);
            for(Integer dep : nextAnnotations.keySet()) {
                // Sibling branches meeting at the same depth are concatenated into one list, in
                // the order the supertypes were visited.
                if(annotations.get(dep) != null) {
                    annotations.get(dep).addAll(nextAnnotations.get(dep));
                } else {
                    annotations.put(dep, nextAnnotations.get(dep));
                }
            }
        }
        return annotations;
    }

    /**
     * Maps each annotation type to one instance: cls's own annotations go in first, and each
     * superclass only fills types not yet present, so the most-derived declaration wins;
     * interfaces are not consulted.
     */
    public static Map<Class<? extends Annotation>,Annotation> collectAnnotations(Class<?> cls) {
        Map<Class<? extends Annotation>,Annotation> annotations = new HashMap<Class<? extends Annotation>, Annotation>();
        Annotation[] deepestAnnotations = cls.getAnnotations();
        for(Annotation a : deepestAnnotations) {
            annotations.put(a.annotationType(), a);
        }
        while((cls = cls.getSuperclass()) != null) {
            Annotation[] superAnnotations = cls.getAnnotations();
            for(Annotation superAnnotation : superAnnotations) {
                if(annotations.get(superAnnotation.annotationType()) == null) {
                    annotations.put(superAnnotation.annotationType(), superAnnotation);
                }
            }
        }
        return annotations;
    }

    public static <T extends Annotation> T getAnnotation(Map<Class<? extends Annotation>,Annotation> annotations, Class<T> cls) {
        // Unchecked cast; a type absent from the map gives null.
        return (T) annotations.get(cls);
    }

    /**
     * True for any primitive other than boolean and char, and for any class assignable to Number,
     * such as Integer or BigDecimal; a Type that is not a Class, such as a parameterized type,
     * gives false.
     */
    public static boolean typeInstanceOfNumber(Type type) {
        //if type is numeric
        if(type instanceof Class && ((Class<?>)type).isPrimitive() && type != boolean.class && type != char.class) {
            return true;
        } else if(type instanceof Class && Number.class.isAssignableFrom(((Class<?>)type))) {
            return true;
        }
        return false;
    }

    public static List<Method> collectAllAvailableMethodList(Class<?> cls) {
        // Passes a null exclusion list, so unlike collectAllAvailableMethods(cls) the flattened
        // result includes Object's declared methods.
        List<Map<Class<?>, List<Method>>> methodList = collectAllAvailableMethods(cls, null, null, null);
        return compactTree(methodList);
    }

    public static List<Method> collectAllAvailableMethodList(Class<?> cls, Function<Method, Boolean> filter) {
        List<Map<Class<?>, List<Method>>> methodList = collectAllAvailableMethods(cls, null, null, filter);
        return compactTree(methodList);
    }
    /**
     * Walks the full hierarchy with no exclusions and keeps only methods carrying the annotation
     * directly, per isAnnotationPresent.
     */
    public static List<Method> collectMethodsAnnotatedBy(Class<?> c, final Class<? extends Annotation> annotation) {
        List<Map<Class<?>, List<Method>>> list = collectAllAvailableMethods(c, null, null, new FunctionSafe<Method, Boolean>() {
            @Override
            public Boolean apply2(Method input) throws Exception {
                return input.isAnnotationPresent(annotation);
            }
        });
        return compactTree(list);
    }

    /**
     * With declaredIn set to [cls], scopeDeclaredIn's own methods are always included, and a
     * supertype is entered only if it equals cls; cls's own supertypes never equal cls, so the
     * walk stops there. Passing the same class twice, as waterFallProxy does, returns just its
     * declared methods.
     */
    public static List<Method> collectAllMethodsDeclaredIn(Class<?> scopeDeclaredIn, Class<?> cls) {
        ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
        classes.add(cls);
        List<Map<Class<?>, List<Method>>> list = collectAllAvailableMethods(scopeDeclaredIn, classes, null, null);
        return compactTree(list);
    }
    public static List<Method> collectAllMethodsDeclaredIn(Class<?> scopeDeclaredIn, Class<?> cls, Function<Method, Boolean> filter) {
        ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
        classes.add(cls);
        List<Map<Class<?>, List<Method>>> list = collectAllAvailableMethods(scopeDeclaredIn, classes, null, filter);
        return compactTree(list);
    }

    /**
     * Same scope as collectAllMethodsDeclaredIn, further limited to methods that carry the
     * annotation.
     */
    public static List<Method> collectMethodsDeclaredInAnnotatedBy(Class<?> scopeDeclaredIn, Class<?> cls, final Class<? extends Annotation> annotation) {
        ArrayList<Class<?>> classes = new ArrayList<Class<?>>();
        classes.add(cls);
        List<Map<Class<?>, List<Method>>> list = collectAllAvailableMethods(scopeDeclaredIn, classes, null, new FunctionSafe<Method, Boolean>() {
            @Override
            public Boolean apply2(Method input) throws Exception {
                return input.isAnnotationPresent(annotation);
            }
        });
        return compactTree(list);
    }

    /**
     * Flattens the depth list in index order, cls's methods first; within one depth the order
     * follows HashMap iteration, not declaration.
     */
    public static List<Method> compactTree(List<Map<Class<?>, List<Method>>> methodList) {
        List<Method> result = new ArrayList<Method>();
        for(Map<Class<?>,List<Method>> mapItem : H.safe(methodList)) {
            for(Class<?> key : mapItem.keySet()) {
                result.addAll(H.safe(mapItem.get(key)));
            }
        }
        return result;
    }
    /**
     * Stops on a null supertype (cls was an interface or Object), on an excluded one, or on one
     * outside a non-null declaredIn. Otherwise it records the supertype's own filtered methods,
     * level 0 of its recursive result, in existing and keeps the whole depth list in per for the
     * caller to merge.
     */
    private static void collectSuperTypeMethods(Class<?> cls, Map<Class<?>, List<Method>> existing, List<List<Map<Class<?>, List<Method>>>> per, List<Class<?>> declaredIn, List<Class<?>> excluded, Function<Method, Boolean> filter) {
        if(cls == null) {
            return;
        }
        if(excluded != null && excluded.contains(cls)) {
            return;
        }
        if(declaredIn != null && !declaredIn.contains(cls)) {
            return;
        }
        List<Map<Class<?>, List<Method>>> superMethods = collectAllAvailableMethods(cls, declaredIn, excluded, filter);
        existing.put(cls, H.safe(superMethods.get(0).get(cls)));
        per.add(superMethods);
    }

    public static List<Map<Class<?>, List<Method>>> collectAllAvailableMethods(Class<?> cls) {
        // Excludes Object through defaultExcludedClasses, so the walk never enters Object itself.
        return collectAllAvailableMethods(cls, null, defaultExcludedClasses, null);
    }
    public static List<Map<Class<?>, List<Method>>> collectAllAvailableMethods(Class<?> cls, Function<Method, Boolean> filter) {
        return collectAllAvailableMethods(cls, null, defaultExcludedClasses, filter);
    }

    /**
     * Will collect all available methods for the provided class and add to a hierarchically ordered list. The first item being the class'
     * declared methods. The second item being its direct supertype methods, then the supertypes of those, etc.
     * @param cls the class to collect method for
     * @param declaredIn the classes to collect for. Any methods not declared in them will be excluded from the collection
     * @param excluded the classes to exclude from the collection
     * @param filter the filter to apply to every collected method
     * @return hierarchical list of available methods
     */
    public static List<Map<Class<?>, List<Method>>> collectAllAvailableMethods(Class<?> cls, List<Class<?>> declaredIn, List<Class<?>> excluded, Function<Method, Boolean> filter) {
        // Any Exception thrown in this block, including one from a nested supertype call, makes
        // the method return an empty list instead of propagating.
        try {
            // getDeclaredMethods includes private and static methods but not inherited ones;
            // inherited ones come from the supertype recursion below.
            Method[] declaredMethods = cls.getDeclaredMethods();
            Map<Class<?>, List<Method>> declaredMap = new HashMap<Class<?>, List<Method>>();
            List<Method> availableMethods = new ArrayList<Method>();
            if(filter == null) {
                Collections.addAll(availableMethods, declaredMethods);
            } else {
                for(Method declaredMethod : declaredMethods) {
                    try {
                        // A filter that throws, or returns null so that unboxing fails, drops just
                        // that method instead of aborting the walk.
                        if(filter.apply(declaredMethod)) {
                            availableMethods.add(declaredMethod);
                        }
                    } catch (Exception e) {
                        //continue
                    }
                }
            }
            declaredMap.put(cls, availableMethods);

            Class<?>[] impClasses;
            Class<?> supCls;

            supCls = cls.getSuperclass();
            impClasses = cls.getInterfaces();
            Map<Class<?>,List<Method>> impMap = new HashMap<Class<?>, List<Method>>();

            List<List<Map<Class<?>, List<Method>>>> supMethodList = new ArrayList<List<Map<Class<?>, List<Method>>>>();
            // The superclass is visited before the interfaces; each one's own methods land in
            // impMap, which becomes level 1.
            collectSuperTypeMethods(supCls, impMap, supMethodList, declaredIn, excluded, filter);
            if(impClasses != null) {
                for(Class<?> imp : impClasses) {
                    collectSuperTypeMethods(imp, impMap, supMethodList, declaredIn, excluded, filter);
                }
            }

            List<Map<Class<?>, List<Method>>> result = new ArrayList<Map<Class<?>, List<Method>>>();
            result.add(declaredMap);
            result.add(impMap);
            if(supMethodList.size() > 0) {
                for(List<Map<Class<?>, List<Method>>> item : supMethodList) {
                    // Grows result so that index item.size() exists, since item's deepest level
                    // item.size()-1 lands one deeper here. Example: result size 2 and item size 3
                    // adds indices 2 and 3, giving size 4.
                    if(result.size() <= item.size()) {
                        for(int i=result.size();i<=item.size();i++) {
                            result.add(new HashMap<Class<?>, List<Method>>());
                        }
                    }
                    // level i of a direct supertype is level i+1 here
                    for(int i=0;i<item.size();i++) {
                        Map<Class<?>, List<Method>> current = item.get(i);
                        // Keys are types, so a type reached through two supertypes at the same
                        // depth appears once there, though it can recur at another depth; level 0
                        // of item overwrites the equal entry already in impMap.
                        result.get(i + 1).putAll(H.safe(current));
                    }
                }
            }

            return result;
        }
        catch (Exception e) { return new ArrayList<Map<Class<?>, List<Method>>>(); }
    }

    /**
     * Only the methods declared on cls itself, unfiltered, in the order getDeclaredMethods gives.
     */
    public static List<Method> collectDirectMethods(Class<?> cls) {
        Method[] declaredMethods = cls.getDeclaredMethods();
        ArrayList<Method> methods = new ArrayList<Method>();
        Collections.addAll(methods, declaredMethods);
        return methods;
    }

    public static <T> T waterFallProxy(Class<T> proxyFor, final List<T> implementations) {
        // Proxy can only implement interfaces, so a class argument gets null.
        if(!proxyFor.isInterface()) {
            return null;
        }
        // Only proxyFor's own declared methods are matched; a call to any other method, including
        // inherited interface methods and Object's, matches none and returns null.
        final List<Method> methods = collectAllMethodsDeclaredIn(proxyFor, proxyFor);

        return (T) Proxy.newProxyInstance(proxyFor.getClassLoader(), new Class[]{proxyFor}, new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                Object returnVal = null;
                // Implementations are tried in list order and the first non-null result is
                // returned. A null result, including every void call, moves on, so a void method
                // runs on every implementation; an exception from one stops the chain and reaches
                // the caller wrapped by reflection.
                for(T imp : implementations) {
                    for(Method m : methods) {
                        // Method equality compares declaring class, name, parameter types and
                        // return type.
                        if(method.equals(m)) {
                            returnVal = m.invoke(imp, objects);
                            break;
                        }
                    }
                    if(returnVal != null) {
                        break;
                    }
                }
                return returnVal;
            }
        });
    }

    private static ParameterizedType getParameterizedSuperclass(Class<?> cls) {
        Class<?> superClass = cls;

        // Climbs while the generic superclass equals the raw one, until it reaches an ancestor
        // written with type arguments, such as class Foo extends Base<String>. Only the nearest
        // such ancestor is used, and interface type arguments are not read. The climb stops below
        // Object, so a class without such an ancestor gets "Missing Type Parameters".
        for(;superClass.getGenericSuperclass() == superClass.getSuperclass() && superClass.getSuperclass() != Object.class; superClass = superClass.getSuperclass()) {}

        Type superclass = superClass.getGenericSuperclass();

        if(superclass instanceof Class) {
            throw new RuntimeException("Missing Type Parameters");
        }

        return (ParameterizedType) superclass;
    }

    public static Type getFirstGenericSuperclassTypeParameter(Class<?> cls) {
        // Index 0 of the nearest parameterized ancestor's arguments: for Foo extends Base<String,
        // Integer> this is String.
        return $Gson$Types.canonicalize(getParameterizedSuperclass(cls).getActualTypeArguments()[0]);
    }

    public static Type[] getFirstSuperclassTypeParameters(Class<?> cls) {
        // All arguments in declaration order, each canonicalized: Base<String, List<Integer>>
        // gives [String, List<Integer>].
        Type[] types = getParameterizedSuperclass(cls).getActualTypeArguments();
        Type[] result = new Type[types.length];
        for(int i=0;i<types.length;i++) {
            result[i] = $Gson$Types.canonicalize(types[i]);
        }
        return result;
    }

    /**
     * Reduces each superclass type argument to a class, keeping one entry per argument:
     * List<Integer> becomes List and a plain class stays as is.
     */
    public static List<Class<?>> getActualFirstSuperclassTypeClasses(Class<?> cls) {
        Type[] types = getFirstSuperclassTypeParameters(cls);
        if (types == null) return new ArrayList<Class<?>>();
        List<Class<?>> result = new ArrayList<Class<?>>();
        for (Type t : types) {
            Class<?> c = null;

            if (t instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) t;
                c = (Class) pt.getRawType();
            }

            else if (t instanceof Class) {
                c = (Class<?>) t;
            }

            else if(t instanceof GenericArrayType) {
                c = (Class<?>) ((GenericArrayType)t).getGenericComponentType();
            }

            else if (t instanceof WildcardType) {
                // wildcard types resolve to no class
            }

            // Kinds that resolve to no class, such as wildcards and type variables, add null,
            // which keeps the list aligned with the type arguments.
            result.add(c);
        }

        return result;
    }

    /**
     * A null value is default for any cls; a non-null value is not default when cls or the value's
     * class is not a primitive or wrapper. Otherwise the zero used is chosen by cls:
     * typeIsDefault(int.class, 0) is true, typeIsDefault(String.class, "") is false.
     */
    public static boolean typeIsDefault(Class<?> cls, Object val) {
        if(val == null || !isPrimitiveOrWrapper(cls) || !isPrimitiveOrWrapper(val.getClass())) {
            return val == null;
        }
        if(cls == boolean.class || cls == Boolean.class) {
            return !(Boolean) val;
        }
        if(cls == char.class || cls == Character.class) {
            return (Character) val == '\0';
        }
        if(cls == byte.class || cls == short.class || cls == int.class || cls == Byte.class || cls == Short.class || cls == Integer.class) {
            // byte, short and int values compare through intValue, so (byte) 0 gives 0 and counts
            // as default.
            return ((Number)val).intValue() == 0;
        }
        if(cls == float.class || cls == Float.class) {
            // Floating comparison treats -0.0 as default since -0.0 == 0, while NaN never is.
            return ((Number)val).floatValue() == 0;
        }
        if(cls == double.class || cls == Double.class) {
            return ((Number)val).doubleValue() == 0;
        }
        if(cls == long.class || cls == Long.class) {
            return ((Number)val).longValue() == 0;
        }
        return false;
    }

    public static boolean isPrimitiveOrWrapper(Class<?> cls) {
        // Wrapper classes are final, so isAssignableFrom here amounts to equality; void.class also
        // passes because isPrimitive is true for it.
        return cls.isPrimitive() ||
                Integer.class.isAssignableFrom(cls) ||
                Double.class.isAssignableFrom(cls) ||
                Float.class.isAssignableFrom(cls) ||
                Long.class.isAssignableFrom(cls) ||
                Short.class.isAssignableFrom(cls) ||
                Byte.class.isAssignableFrom(cls) ||
                Boolean.class.isAssignableFrom(cls) ||
                Character.class.isAssignableFrom(cls);
    }

    /**
     * Follows the superclass chain only, most-derived class first, without interfaces; an
     * overridden method annotated at two levels appears once per level.
     */
    public static List<Method> listMethodsAnnotatedBy(Class<?> cls, Class<? extends Annotation> annotation){
        List<Method> methods = new ArrayList<Method>();
        Class<?> deepCls = cls;

        while (deepCls != null) {
            Method[] dms = null;
            try {
                // Throwable is caught so that a class whose methods cannot be loaded is skipped
                // while the walk continues to its superclass.
                dms =  deepCls.getDeclaredMethods();
            } catch (Throwable t) {
                // NoClassDefFoundError etc.
            }
            if ((dms != null) && (dms.length > 0))
                for (Method dm : dms)
                    if (dm.isAnnotationPresent(annotation))
                        methods.add(dm);
            deepCls = deepCls.getSuperclass();
        }

        return methods;
    }
}
