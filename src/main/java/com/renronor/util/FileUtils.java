/*
 * Reads a whole file as bytes from the file system, falls back to the classpath resource of the
 * same name when that fails, and returns null if both fail.
 */
package com.renronor.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtils {

	public static byte[] readFile(String filename) {
		byte[] data = null;
		try {
			return Files.readAllBytes(Paths.get(filename));
		} catch (Exception e) {
			// might be the resource file
			InputStream is;
			try {
				is = FileUtils.class.getClassLoader().getResourceAsStream(filename);
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int bufSize;
				while ((bufSize = is.read(buf)) != -1) {
					bao.write(buf, 0, bufSize);
				}
				data = bao.toByteArray();
				bao.close();
				is.close();
			} catch (Exception ignored) {
				data = null;
			}
		}
		return data;
	}

}
