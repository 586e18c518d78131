/*
 * Checks ReflectionUtils against a small fixture hierarchy: Mark sits on the Api interface, on
 * Base and on some of their methods, and Child extends Base. Gen, Mid and Leaf form a superclass
 * chain that carries type arguments. The helper names turns a method list into sorted
 * "Declarer.method" strings, so the assertions do not depend on reflection order. The tests cover
 * method and annotation collection level by level, superclass type arguments, the default values
 * of types, and a proxy that asks a list of targets in turn.
 */
package com.renronor.util;

import org.junit.Test;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class ReflectionUtilsTest {

    /**
     * RUNTIME retention is required so the annotations can be seen by reflection while the tests
     * run; with class retention, every annotation lookup below would find nothing.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Mark {
        String value() default "";
    }

    @Mark("api")
    interface Api {
        @Mark void a();
        void b();
    }

    @Mark("base")
    static class Base implements Api {
        @Mark public void a() {}
        public void b() {}
        @Mark void c() {}
    }

    /**
     * Child adds one annotated method and one plain method, so each collector can be checked for
     * keeping only the annotated ones and for including the subclass level.
     */
    static class Child extends Base {
        @Mark void e() {}
        void f() {}
    }

    static class Gen<A, B> {}
    /**
     * Mid fixes Gen's arguments to String and List<Integer>, and Leaf adds none of its own, so the
     * type-argument lookups on Leaf have to reach them through Mid.
     */
    static class Mid extends Gen<String, List<Integer>> {}
    static class Leaf extends Mid {}

    /**
     * Sorting makes the comparisons independent of order, since reflection returns declared
     * methods in no defined order.
     */
    private static List<String> names(List<Method> methods) {
        List<String> names = new ArrayList<String>();
        for (Method m : methods) names.add(m.getDeclaringClass().getSimpleName() + "." + m.getName());
        Collections.sort(names);
        return names;
    }

    @Test
    public void methodCollectorsWalkTheHierarchyLevelByLevel() {
        // the slip: unannotated, duplicated and Object's methods came back
        assertEquals(Arrays.asList("Api.a", "Base.a", "Base.c", "Child.e"),
                names(ReflectionUtils.collectMethodsAnnotatedBy(Child.class, Mark.class)));
        // Each list entry is one hierarchy level keyed by its class: index 0 holds Child, 1 holds
        // Base and 2 holds Api, so the interface comes after the class that implements it.
        List<Map<Class<?>, List<Method>>> levels = ReflectionUtils.collectAllAvailableMethods(Child.class);
        assertEquals(Collections.singleton(Child.class), levels.get(0).keySet());
        assertEquals(Collections.singleton(Base.class), levels.get(1).keySet());
        assertEquals(Collections.singleton(Api.class), levels.get(2).keySet());
        // With Base as the second argument, only methods declared in Child and Base come back, and
        // none from Api or Object.
        assertEquals(Arrays.asList("Base.a", "Base.b", "Base.c", "Child.e", "Child.f"),
                names(ReflectionUtils.collectAllMethodsDeclaredIn(Child.class, Base.class)));
        // Unlike collectMethodsAnnotatedBy above, this result has no Api.a entry.
        assertEquals(Arrays.asList("Base.a", "Base.c", "Child.e"), names(ReflectionUtils.listMethodsAnnotatedBy(Child.class, Mark.class)));
    }

    @Test
    public void annotationsAndTypeArgumentsOfTheHierarchy() throws Exception {
        // Keys are hierarchy depths: "base" is expected under key 2 and "api" under key 3, because
        // Child itself carries no Mark.
        Map<Integer, List<Mark>> all = ReflectionUtils.collectAllAnnotations(Child.class, Mark.class);
        assertEquals("base", all.get(2).get(0).value());
        assertEquals("api", all.get(3).get(0).value());
        // Child has no Mark of its own, so this lookup must find Base's "base" before Api's "api".
        assertEquals("base", ReflectionUtils.getAnnotation(ReflectionUtils.collectAnnotations(Child.class), Mark.class).value());

        assertEquals(String.class, ReflectionUtils.getFirstGenericSuperclassTypeParameter(Leaf.class));
        // The second argument is List<Integer>, so it comes back as a ParameterizedType whose raw
        // type is List.
        assertEquals(List.class, ((ParameterizedType) ReflectionUtils.getFirstSuperclassTypeParameters(Leaf.class)[1]).getRawType());
        // Parameterized arguments are reduced to their raw classes here, giving List rather than
        // List<Integer>.
        assertEquals(Arrays.asList(String.class, List.class), ReflectionUtils.getActualFirstSuperclassTypeClasses(Leaf.class));
        try {
            // Child's superclass Base is declared without type arguments, so the lookup throws
            // with exactly this message.
            ReflectionUtils.getFirstGenericSuperclassTypeParameter(Child.class);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Missing Type Parameters", e.getMessage());
        }
    }

    @Test
    public void defaultsAndPrimitives() {
        assertTrue(ReflectionUtils.typeIsDefault(int.class, 0));
        assertTrue(ReflectionUtils.typeIsDefault(double.class, 0));
        assertTrue(ReflectionUtils.typeIsDefault(Boolean.class, false));
        assertTrue(ReflectionUtils.typeIsDefault(char.class, '\0'));
        assertTrue(ReflectionUtils.typeIsDefault(String.class, null));
        assertFalse(ReflectionUtils.typeIsDefault(long.class, 1L));
        assertFalse(ReflectionUtils.typeIsDefault(String.class, ""));
        assertTrue(ReflectionUtils.isPrimitiveOrWrapper(Character.class));
        assertFalse(ReflectionUtils.isPrimitiveOrWrapper(String.class));
    }

    interface Source {
        String get(String key);
    }

    @Test
    public void waterFallProxyTakesTheFirstNonNullAnswer() {
        Source first = new Source() {
            public String get(String key) { return key.equals("a") ? "A1" : null; }
        };
        Source second = new Source() {
            public String get(String key) { return key.toUpperCase() + "2"; }
        };
        Source proxy = ReflectionUtils.waterFallProxy(Source.class, Arrays.asList(first, second));
        assertEquals("A1", proxy.get("a"));
        assertEquals("B2", proxy.get("b"));
        assertNull(ReflectionUtils.waterFallProxy(Base.class, Collections.<Base>emptyList()));
    }
}
