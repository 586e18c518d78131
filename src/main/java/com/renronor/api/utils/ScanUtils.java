/*
 * Finds class names on the classpath by walking classpath directories and jar files, optionally
 * keeping only classes that carry given annotations. getClasspath builds the classpath set once
 * from the java.class.path property and the system class loader's URLs, caches it until reset, and
 * notes an entry ending in app.jar. scanClassesUnderPackage splits entries into directories, which
 * are scanned recursively, and jars, which are scanned entry by entry. Both routes pass candidate
 * .class files to scanFile, which checks annotations through AsmUtils and records dotted names.
 * loadClasses then turns those names into Class objects with the configurable default loader.
 */
package com.renronor.api.utils;

import com.renronor.api.annotations.Since;
import com.renronor.util.H;
import com.renronor.util.Str;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@Since("1.1")
public class ScanUtils
{

    // Can be overridden outside
    private static volatile ClassLoader defaultClassLoader = ScanUtils.class.getClassLoader();
    /**
     * Sorted, deduplicated absolute classpath entries; empty means not yet built. Guarded by the
     * class monitor in reset and getClasspath.
     */
    private static final Set<String> classpaths = new TreeSet<String>();
    /**
     * Package scanned by scanClassSignatures when no packages are given; null until set.
     */
    private static volatile String rootPackage = null;
    /**
     * Set by getClasspath to the app.jar entry, if any; when set, any other jar is skipped during
     * scans.
     */
    private static String appJar = null;

    /**
     * Clears the cached classpath and the app.jar marker so the next getClasspath rebuilds them;
     * the root package and class loader are kept.
     */
    public synchronized static void reset() {
        classpaths.clear();
        appJar = null;
    }

    /**
     * Names that fail to load are printed and skipped, so the result can be shorter than the
     * input.
     */
    public static List<Class> loadClasses(List<String> classNames) {
        List<Class> list = H.list();
        for(String className : classNames){
            try {
                list.add(defaultClassLoader.loadClass(className));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Scans the package of the given class, so com.x.Foo gives com.x. A class in the default
     * package has no dot and yields null.
     */
    public static List<String> scanInClassPackage(Class clazz, Class<? extends Annotation>[] annotationClasses) {
        String className = clazz.getName();
        if(className.contains(".")){
            String packageName = className.substring(0, className.lastIndexOf('.'));
            return scanClassesUnderPackage(packageName, annotationClasses);
        }
        return null;
    }

    public static List<String> scanClassSignatures(String[] packages, Class<? extends Annotation>[] annotationClasses) {
        // If not specified, scan in root package
        String[] pkgs = H.notEmpty(packages, new String[]{rootPackage});
        List<String> classes = H.list();
        for(String pkg: pkgs){
            classes.addAll(scanClassesUnderPackage(pkg, annotationClasses));
        }
        return classes;
    }

    /**
     * Directory entries are scanned as they are met, starting at the package's subdirectory. Jar
     * entries are gathered into a set first, so each jar is opened once, after all directories.
     */
    public static List<String> scanClassesUnderPackage(String packageName, Class<? extends Annotation>[] annotationClasses) {
        List<String> classes = H.list();
        String pkgName = H.safe(packageName);
        String pkgPath = pkgName.replace('.', File.separatorChar);
        Set<String> classpath = getClasspath();
        Set<String> jars = H.set();
        for(String cpe: classpath){
            File entry = new File(cpe);
            if(entry.exists()){
                if(entry.isDirectory()){
                    File startingDir;
                    if(pkgPath.isEmpty()){
                        startingDir = entry;
                    } else {
                        startingDir = new File(entry.getAbsolutePath(), pkgPath);
                    }
                    if(startingDir.exists()){
                        scanClassesFromDir(classes, entry, startingDir, pkgName, annotationClasses);
                    }
                } else if(entry.isFile() && entry.getAbsolutePath().toLowerCase().endsWith(".jar")){
                    jars.add(entry.getAbsolutePath());
                }
            }
        }

        for(String jar: jars){
            // With an app.jar present on the classpath, every other jar is skipped.
            if(appJar == null
                    || H.eq(appJar, jar)) {
                scanClassesFromJar(jar, classes, packageName, annotationClasses);
            }
        }

        return classes;
    }


    /**
     * Matches entries against both slash forms of the package path, stopping at the first match so
     * an entry is added at most once; an empty package takes every entry. I/O errors are printed,
     * and the jar is closed in finally.
     */
    public static void scanClassesFromJar(String jarName, List<String> classes, String packageName, Class<? extends Annotation>[] annotationClasses) {
        ZipFile zip = null;
        try {
            String[] pkgPaths = pkgToPaths(packageName);
            zip = new ZipFile(new File(jarName));
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while(entries.hasMoreElements()){
                ZipEntry zipEntry = entries.nextElement();
                if(!zipEntry.isDirectory()){
                    String name = zipEntry.getName();
                    if(shouldIgnoreClass(name)){
                        continue;
                    }

                    if(H.isEmpty(packageName)){
                        scanFile(classes, name, null, zip, zipEntry, annotationClasses);
                    } else {
                        for(String pkgPath : pkgPaths){
                            if(name.startsWith(pkgPath)){
                                scanFile(classes, name, null, zip, zipEntry, annotationClasses);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(zip != null){
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recurses through subdirectories. Each file's name is taken relative to root, so
     * /cp/com/a/B.class under root /cp becomes com/a/B.class, which scanFile turns into the class
     * name.
     */
    public static void scanClassesFromDir(List<String> classes, File root, File dir, String pkgName, Class<? extends Annotation>[] annotationClasses) {
        H.assertTrue(dir.isDirectory());
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, which ends this branch quietly.
        if(files == null){
            return;
        }

        for(File file: files){
            if(file.isDirectory()){
                scanClassesFromDir(classes, root, file, pkgName, annotationClasses);
            } else {
                String rootPath = Str.rmTrailing(root.getAbsolutePath(), File.pathSeparatorChar);
                int from = rootPath.length() + 1;
                String relName = file.getAbsolutePath().substring(from);
                if(shouldIgnoreClass(relName)){
                    continue;
                }

                scanFile(classes, relName, file, null, null, annotationClasses);
            }
        }
    }

    /**
     * True only when the segment between the first two separators is empty, as in a name with two
     * adjacent separators after its first segment. Names with fewer than two separators are kept.
     */
    private static boolean shouldIgnoreClass(String name) {
        String pkgName = Str.rmTrailing(name, File.separatorChar);
        int firstSeparator = pkgName.indexOf(File.separatorChar);
        int secondSeparator = -1;
        if (firstSeparator > 0){
            secondSeparator = pkgName.indexOf(File.separatorChar, firstSeparator + 1);
            if(secondSeparator > 0){
                String part2 = pkgName.substring(firstSeparator + 1, secondSeparator);
                if(H.isEmpty(part2)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only .class names are handled. The -6 matches the length of ".class", and both slash kinds
     * become dots, so com/a/B.class is recorded as com.a.B. It reads from the file when one is
     * given, else from the zip entry; with no annotations every class is kept.
     */
    private static void scanFile(Collection<String> classes, String relName, File file, ZipFile zipFile, ZipEntry zipEntry, Class<? extends Annotation>[] annotations) {
        if (relName.endsWith(".class")) {
            String clsName = Str.sub(relName, 0, -6);

            String fullClassName = clsName.replace('/', '.').replace('\\', '.');

            InputStream inputStream = null;
            try {
                inputStream = file != null ? new FileInputStream(file) : zipFile.getInputStream(zipEntry);
                if(H.isEmpty(annotations) || AsmUtils.classIsAnnotated(inputStream, annotations)) {
                    classes.add(fullClassName);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the set on the first call or after reset; when the system loader is not a
     * URLClassLoader, only the property contributes. If several entries end in app.jar, the last
     * in sorted order wins. Returns a copy so callers can iterate outside the lock.
     */
    public synchronized static Set<String> getClasspath() {
        if(classpaths.isEmpty()){
            String classpathProp = System.getProperty("java.class.path");
            if(classpathProp != null){
                String[] entries = classpathProp.split(File.pathSeparator);
                for(String entry: entries){
                    entry = Str.rmTrailing(entry, '/');
                    classpaths.add(new File(entry).getAbsolutePath());
                }
            }

            ClassLoader cl = ClassLoader.getSystemClassLoader();

            URL[] urls = cl instanceof URLClassLoader ? ((URLClassLoader)cl).getURLs() : new URL[0];

            for(URL url: urls){
                String path = H.urldecode(Str.rmTrailing(url.getPath(), '/'));
                classpaths.add(new File(path).getAbsolutePath());
            }


            for(String cp: classpaths){
                if(cp.endsWith("/app.jar") || cp.endsWith("\\app.jar")){
                    appJar = cp;
                }
            }
        }

        return new TreeSet<String>(classpaths);
    }

    /**
     * "com.renronor" gives "com/renronor/" and "com\renronor\". null gives no paths.
     */
    private static String[] pkgToPaths(String pkg){
        if (pkg == null){
            return new String[0];
        }

        // The trailing separator keeps com.a from matching entries under com/ab/.
        String path1 = pkg.replace('.', '/') + '/';
        String path2 = pkg.replace('.', '\\') + '\\';
        return new String[] {path1, path2};
    }

    public static ClassLoader getDefaultClassLoader() {
        return defaultClassLoader;
    }

    public static void setDefaultClassLoader(ClassLoader defaultClassLoader) {
        ScanUtils.defaultClassLoader = defaultClassLoader;
    }

    public static String getRootPackage() {
        return rootPackage;
    }

    public static void setRootPackage(String rootPackage) {
        ScanUtils.rootPackage = rootPackage;
    }
}
