/*
 * Tests whether a compiled class, read as bytecode from a stream, carries a given class
 * annotation. Both public methods parse the stream with an ASM ClassReader and pass it through a
 * visitor whose visitAnnotation sets a flag. The flag lives in a one-element array because the
 * anonymous visitor can only capture effectively final locals. The array overload matches ASM
 * descriptors against Java class names through classDescEquals, while the string overload needs
 * the exact descriptor. An IOException prints its stack trace and yields false.
 */
package com.renronor.api.utils;

import com.renronor.api.annotations.Since;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import com.renronor.util.H;
import com.renronor.util.Str;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;

@Since(value = "1.1")
public class AsmUtils {

	private static boolean classDescEquals(String firstDesc, String secondDesc) {
		return H.eq(firstDesc, secondDesc) || H.eq
				(
						getNameFromDescription(firstDesc),
						getNameFromDescription(secondDesc)
				);
	}

	/**
	 * A string that starts with L and contains a slash, such as Lcom/x/Foo;, is cut with Str.sub
	 * and has its slashes turned into dots, so it can line up with the dotted names
	 * Class.getName() returns; plain names pass unchanged.
	 */
	private static String getNameFromDescription(String description) {
		String result = description;
		if (result.contains("/") && result.startsWith("L")) {
			result = Str.sub(result, 1, -1);
			result = result.replaceAll("/", ".");
		}
		return result;
	}

	public static boolean classIsAnnotated(InputStream is, Class<? extends Annotation>[] annotations) {
		try {
			ClassReader reader = new ClassReader(is);
			ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
			final boolean[] matched = {false};
			ClassVisitor visitor = new ClassVisitor(Opcodes.ASM9, writer) {
				@Override
				public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
					for (Class<? extends Annotation> annotation : annotations) {
						if (AsmUtils.classDescEquals(desc, annotation.getName())) {
							matched[0] = true;
						}
					}
					return super.visitAnnotation(desc, visible);
				}
			};
			// Flag 0 makes the reader visit the whole class; matched is only set during this call,
			// so it is read afterwards.
			reader.accept(visitor, 0);
			return matched[0];
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean classIsAnnotated(InputStream is, final String annotationDescriptor) {
		try {
			ClassReader reader = new ClassReader(is);
			ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
			final boolean[] matched = {false};
			ClassVisitor visitor = new ClassVisitor(Opcodes.ASM9, writer) {
				@Override
				public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
					// The caller must pass the internal descriptor form, e.g. Lcom/x/Foo; rather
					// than com.x.Foo.
					if (desc.equals(annotationDescriptor)) {
						System.out.println("annotation matches");
						matched[0] = true;
					}
					return super.visitAnnotation(desc, visible);
				}
			};
			reader.accept(visitor, 0);
			return matched[0];
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
