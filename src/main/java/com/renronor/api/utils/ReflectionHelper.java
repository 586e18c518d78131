/*
 * Derives the URL paths, namespaces, suffix and HTTP methods of an API descriptor class from its
 * annotations and, where one can be built, a throwaway instance whose customize hooks override or
 * add to them. collectApiNamespaces, collectApiPaths and collectApiSuffix each produce one part.
 * collectApiUrlPath joins every namespace with every path, while getApiSignificantUrlPath picks
 * one of each. Instances come from newInstance, which caches per class the first public
 * constructor and the default arguments built for it, and reuses both on later calls. Small
 * helpers for class names, field aliases and annotation proxies sit alongside.
 */
package com.renronor.api.utils;

import com.renronor.api.ApiDescriptor;
import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.AliasPath;
import com.renronor.api.annotations.api.AliasPaths;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.api.Method;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.api.ReqPath;
import com.renronor.api.annotations.param.Alias;
import com.renronor.api.annotations.param.Aliases;
import com.renronor.api.exceptions.response.InternalErrorException;
import com.renronor.api.impl.ApiHttpRequest;
import com.renronor.api.models.ClientContext;
import com.renronor.api.types.HttpMethod;
import com.renronor.util.ReflectionUtils;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Since("1.0")
public class ReflectionHelper
{
    private static HttpMethod[] defaultMethods = new HttpMethod[]{ HttpMethod.GET, HttpMethod.POST };

    public static HttpMethod[] getMethods(Class<? extends ApiDescriptor> clazz)
    {
        Method anno = clazz.getAnnotation(Method.class);
        // Walk up the superclasses until an annotation is found
        for (Class<?> cls = clazz; anno == null && cls.getSuperclass() != null && cls != ApiHttpRequest.class; )
        {
            cls = cls.getSuperclass();
            anno = cls.getAnnotation(Method.class);
        }

        if (anno != null)
            return anno.value();
        return defaultMethods;
    }

    public static List<String> collectApiNamespaces(ApiDescriptor instance, Map<Class<? extends Annotation>, Annotation> annotations)
    {
        List<String> result = new ArrayList<String>();
        if (instance != null && instance.customizeNamespace() != null)
            result.add(instance.customizeNamespace());

        NameSpace annotation = ReflectionUtils.getAnnotation(annotations, NameSpace.class);
        if (annotation != null)
            result.add(annotation.value());

        if (result.size() == 0)
            result.add("");

        return result;
    }

    public static List<String> collectApiPaths(ApiDescriptor instance, Class<? extends ApiDescriptor> clazz, Map<Class<? extends Annotation>, Annotation> annotations, boolean includeRequestUrl)
    {
        List<String> result = new ArrayList<String>();

        if (instance == null)
            instance = instantiateApiInstance(clazz);

        if (includeRequestUrl && instance != null && instance.customizeRequestPath() != null)
            result.add(instance.customizeRequestPath());

        if (includeRequestUrl && ReflectionUtils.getAnnotation(annotations, ReqPath.class) != null)
            result.add(ReflectionUtils.getAnnotation(annotations, ReqPath.class).value());

        if (instance != null && instance.customizePath() != null)
            result.add(instance.customizePath());

        // The class-derived name is used only when @Path is absent; @Path replaces it rather than
        // adding to it.
        String ordPath = getSimplePathBasedOnClassName(clazz);

        if (ReflectionUtils.getAnnotation(annotations, Path.class) != null)
            ordPath = ReflectionUtils.getAnnotation(annotations, Path.class).value();

        result.add(ordPath);


        String aliasPath = null;
        if (ReflectionUtils.getAnnotation(annotations, AliasPath.class) != null)
            aliasPath = ReflectionUtils.getAnnotation(annotations, AliasPath.class).value();

        if (aliasPath != null)
            result.add(aliasPath);

        if (ReflectionUtils.getAnnotation(annotations, AliasPaths.class) != null)
            result.addAll(Arrays.asList(ReflectionUtils.getAnnotation(annotations, AliasPaths.class).value()));

        // Each path without a leading slash is followed by its slashed twin, so ["user", "/admin"]
        // becomes ["user", "/user", "/admin"] and either form matches.
        List<String> slashes = new ArrayList<String>();
        for (String path : result)
        {
            slashes.add(path);
            if (!path.startsWith("/"))
                slashes.add("/" + path);
        }

        if (slashes.size() != result.size())
            result = slashes;

        if (result.size() == 0)
            result.add("");

        return result;
    }

    /**
     * ClientContext's global suffix overrides everything; otherwise the instance hook's suffix is
     * used, else an empty string. A failure to build an instance is swallowed and just leads to
     * the empty string.
     */
    public static String collectApiSuffix(ApiDescriptor instance, Class<? extends ApiDescriptor> clazz)
    {
        if (ClientContext.getGlobalSuffix() != null) return ClientContext.getGlobalSuffix();

        try {
            if (instance == null)
                instance = newInstance(clazz);
        } catch (Exception ignored) {}

        if (instance != null && instance.customizePathSuffix() != null)
            return instance.customizePathSuffix();

        return "";
    }

    /**
     * Builds every URL the class answers to: each namespace joined with each path and the suffix,
     * without request-path variants. Namespaces ["v1"], paths ["user", "/user"] and suffix ".json"
     * give ["v1user.json", "v1/user.json"].
     */
    public static List<String> collectApiUrlPath(Class<? extends ApiDescriptor> clazz)
    {
        Map<Class<? extends Annotation>, Annotation> annotations = ReflectionUtils.collectAnnotations(clazz);
        ApiDescriptor instance = instantiateApiInstance(clazz);

        List<String> namespaces = collectApiNamespaces(instance, annotations);
        List<String> paths = collectApiPaths(instance, clazz, annotations, false);
        String suffix = collectApiSuffix(instance, clazz);

        List<String> joined = new ArrayList<String>();
        for (String namespace : namespaces)
            for (String path : paths)
                joined.add(namespace + path + suffix);

        return joined;
    }

    /**
     * Gives one URL rather than all: the preferred namespace, the preferred path (request-path
     * variants included, so they win when present) and the suffix.
     */
    public static String getApiSignificantUrlPath(ApiDescriptor instance, Class<? extends ApiDescriptor> clazz)
    {
        Map<Class<? extends Annotation>, Annotation> annotations = ReflectionUtils.collectAnnotations(clazz);

        String namespace = getApiSignificantNamespace(instance, clazz, annotations);
        String path = getApiSignificantPath(instance, clazz, annotations);
        String suffix = collectApiSuffix(instance, clazz);

        return namespace + path + suffix;
    }

    public static String getApiSignificantNamespace(ApiDescriptor instance, Class<? extends ApiDescriptor> clazz, Map<Class<? extends Annotation>, Annotation> annotations)
    {
        if (instance == null)
            instance = instantiateApiInstance(clazz);

        if (instance != null && instance.customizeNamespace() != null)
            return instance.customizeNamespace();

        List<String> namespaces = collectApiNamespaces(instance, annotations);
        if (namespaces != null && namespaces.size() > 0)
            return namespaces.get(0);

        return "";
    }

    /**
     * The path hook wins over request paths here, even though collectApiPaths lists request paths
     * first; otherwise the first collected path is used. Null is returned only if that list is
     * empty.
     */
    public static String getApiSignificantPath(ApiDescriptor instance, Class<? extends ApiDescriptor> clazz, Map<Class<? extends Annotation>, Annotation> annotations)
    {
        if (instance == null)
            instance = instantiateApiInstance(clazz);

        if (instance != null && instance.customizePath() != null)
            return instance.customizePath();

        List<String> paths = collectApiPaths(instance, clazz, annotations, true);
        if (paths != null && paths.size() > 0)
            return paths.get(0);

        return null;
    }

    private static Class<?> findFirstApi(Class<?> clazz)
    {
        while (clazz != null && !clazz.isAnnotationPresent(ApiAnnotated.class))
            clazz = clazz.getSuperclass();

        return clazz;
    }

    /**
     * After UTF-8 URL encoding, only an ASCII capital first letter is lower-cased, so UserInfo
     * becomes userInfo. An empty name makes charAt throw IndexOutOfBoundsException, which is
     * caught, leaving the empty string.
     */
    private static String getSimplePathBasedOnClassName(Class<?> clazz)
    {
        if (clazz == null) return "";
        String simpleName = getConcreteClassSimpleName(clazz);
        try {
            simpleName = URLEncoder.encode(simpleName, "UTF-8");
            if (simpleName.charAt(0) >= 'A' && simpleName.charAt(0) <= 'Z')
            {
                String start = simpleName.substring(0, 1).toLowerCase();
                simpleName = start + simpleName.substring(1);
            }
        } catch (UnsupportedEncodingException | IndexOutOfBoundsException | NullPointerException ignored) {}
        return simpleName;
    }

    /**
     * Skips anonymous classes to the first named superclass. For new Foo() {} this is Foo; for an
     * anonymous class implementing only an interface it is Object.
     */
    public static Class<?> getConcreteClass(Class<?> clazz)
    {
        while (clazz.isAnonymousClass())
            clazz = clazz.getSuperclass();

        return clazz;
    }

    /**
     * Uses the same anonymous-class skip as getConcreteClass before asking for the simple name.
     */
    public static String getConcreteClassSimpleName(Class<?> clazz)
    {
        while (clazz.isAnonymousClass())
            clazz = clazz.getSuperclass();

        String simpleName = clazz.getSimpleName();
        if (simpleName != null && simpleName.length() > 0)
            return simpleName;

        // Reached only when getSimpleName is empty; works from the binary name given by getName.
        String fullClassName = "";
        String[] dollarParts = new String[0];
        String className = clazz.getName();
        if (className != null)
        {
            String[] split = className.split(".");
            if (split.length > 0)
            {
                fullClassName = split[split.length - 1];
                dollarParts = fullClassName.split("$");
                if (dollarParts.length > 0)
                    fullClassName = dollarParts[1];
            }
        }

        if (clazz.isMemberClass() && dollarParts.length > 0 &&
                (dollarParts[0].charAt(0) >= 'A' && dollarParts[0].charAt(0) <= 'Z' ||
                 dollarParts[0].charAt(0) >= 'a' && dollarParts[0].charAt(0)<= 'z'))  // First is not digit
            return dollarParts[1];

        return fullClassName;
    }

    public static List<String> collectFieldAliases(Field f)
    {
        List<String> alternatives = new ArrayList<String> ();
        alternatives.add(f.getName());

        if (f.isAnnotationPresent(Alias.class))
        {
            alternatives.add(f.getAnnotation(Alias.class).value());
        }

        if (f.isAnnotationPresent(Aliases.class))
        {
            alternatives.addAll(Arrays.asList(f.getAnnotation(Aliases.class).value()));
        }

        return alternatives;
    }

    /**
     * Three per-class caches filled by analyseClass: the chosen constructor, the arguments to call
     * it with, and a flag that analysis ran. They are plain HashMaps shared by all callers.
     */
    private static Map<Class<?>, Constructor<?>> cachedConstructors = new HashMap<Class<?>, Constructor<?>>();
    private static Map<Class<?>, Object[]> cachedDefaultArgs = new HashMap<Class<?>, Object[]>();
    private static Map<Class<?>, Boolean> cachedClassAnalyseResult = new HashMap<Class<?>, Boolean>();

    /**
     * Analyses the class once, then calls the cached constructor with the cached arguments; the
     * same argument array is passed on every call. Any failure, including a class with no public
     * constructor, surfaces as InternalErrorException.
     */
    public static <T> T newInstance(Class<T> clazz) throws InternalErrorException
    {
        try
        {
            if (cachedClassAnalyseResult.get(clazz) == null)
                analyseClass(clazz);

            Constructor<?> constructor;
            if ((constructor = cachedConstructors.get(clazz)) != null)
            {
                Object[] args = cachedDefaultArgs.get(clazz);
                if (args != null)
                {
                    return (T) constructor.newInstance(args);
                }
            }

            throw new InternalErrorException(new Exception("Unknown Error: constuctor not found"));
        }
        catch (Exception e)
        {
            throw new InternalErrorException(e);
        }
    }

    /**
     * The flag is set in finally, so a class whose analysis failed or that has no public
     * constructor is not analysed again, and later newInstance calls find no constructor and
     * throw. getConstructors lists public constructors in no particular order, so with several of
     * them the one picked is not fixed.
     */
    private static <T> void analyseClass(Class<T> clazz) throws InternalErrorException
    {
        try
        {
            if (cachedClassAnalyseResult.get(clazz) != null)
                return;

            Constructor<?>[] constructors = clazz.getConstructors();
            if (constructors.length == 0)
                return;
            Constructor<?> constructor = constructors[0];
            Class<?>[] paraTypes = constructor.getParameterTypes();
            // Default arguments are built once here from the parameter types and reused for every
            // instance.
            Object[] args = ReflectionUtils.fillInParameterList(paraTypes);
            constructor.setAccessible(true);

            cachedConstructors.put(clazz, constructor);
            cachedDefaultArgs.put(clazz, args);
        }
        catch (Exception e)
        {
            throw new InternalErrorException(e);
        }
        finally
        {
            cachedClassAnalyseResult.put(clazz, true);
        }
    }

    /**
     * val must be non-null, since getClass is called on it. Strings, primitives and their wrappers
     * count as needing no serialization.
     */
    public static  <T> boolean needsSerialization(T val)
    {
        return !(val instanceof String) && !ReflectionUtils.isPrimitiveOrWrapper(val.getClass());
    }

    /**
     * Every method invoked on the returned proxy, annotation members and toString alike, returns
     * the annotation's Class object.
     */
    public static <T extends Annotation> T instantiateAnnotation(final Class<T> annotationClass)
    {
        return (T) Proxy.newProxyInstance(annotationClass.getClassLoader(), new Class[]{annotationClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                return annotationClass;
            }
        });
    }

    /**
     * Swallows every failure and returns null, so callers must treat null as no instance and fall
     * back to annotations.
     */
    public static <T extends ApiDescriptor<?>> T instantiateApiInstance(Class<? extends T> clazz)
    {
        try {
            return newInstance(clazz);
        } catch (Exception ignored) { }
        return null;
    }


}
