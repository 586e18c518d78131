/*
 * Loads key=value lines from a file on disk, a classpath resource, a string or a Properties
 * object, and exposes them as strings, numbers or lists. Parsing skips lines that start with # or
 * // and lines without =. It splits each remaining line at its first = and keeps only pairs whose
 * trimmed key and value are both non-empty. The plain map keeps the last value per key, the array
 * map keeps every value in file order, and keys seen more than once also get an entry in the
 * duplicates map. A missing or unreadable file leaves every map empty instead of failing.
 */
package com.renronor.util;

import com.renronor.util.impl.FunctionSafe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ConfigurationFile {
	
	/**
	 * Last value per key; the only map that fromProperties fills and getProperties exports.
	 */
	private Map<String, String> values = new HashMap<String, String>();
	private Map<String, List<String>> arrays = new HashMap<String, List<String>>();
	/**
	 * Holds only keys seen more than once, mapped to the very same list object stored in arrays,
	 * so values parsed later appear in both.
	 */
	private Map<String, List<String>> duplicates = new HashMap<String, List<String>>();
	
	public ConfigurationFile(String fileName) {
		List<String> lines = null;
		if ((lines = loadLines(fileName)) != null)
			parseLines(lines);
	}
	
	public Map<String, String> contentMap() {
		return Collections.unmodifiableMap(values);
	}
	
	/**
	 * The map and each of its lists are wrapped read-only before being returned.
	 */
	public Map<String, List<String>> contentMapAdvanced() {
		return Collections.unmodifiableMap(H.convertMap(arrays, new FunctionSafe<List<String>, List<String>>() {
			@Override
			public List<String> apply2(List<String> t) throws Exception {
				return Collections.unmodifiableList(H.safe(t));
			}						
		}));
	}
	
	public Properties getProperties() {
		Properties properties = new Properties();
		properties.putAll(values);
		return properties;
	}
	
	/**
	 * Fills only the plain value map, so getArray and getDuplicated return null for these keys;
	 * any entry that throws while being converted to strings is skipped.
	 */
	public static ConfigurationFile fromProperties(Properties properties) {
		ConfigurationFile configurationFile = new ConfigurationFile();
		configurationFile.values = new HashMap<String, String>();
		for (Object key : properties.keySet())
			try {
				configurationFile.values.put(key.toString(), properties.get(key).toString());
			} catch (Exception ignored) {
				// nothing
			}
		return configurationFile;
	}
	
	/**
	 * Splits on \n only; a trailing \r is later removed by the trims in parseLines. Returns null
	 * for null content.
	 */
	public static ConfigurationFile fromFileContent(String fileContent) {
		if (fileContent != null) {
			List<String> lines = new ArrayList<String>();
			Collections.addAll(lines, fileContent.split("\n"));
			ConfigurationFile answer = new ConfigurationFile();
			answer.parseLines(lines);
			return answer;
		}
		return null;
	}
	
	public String getString(String key) {
		return values.get(key.trim());
	}
	
	/**
	 * Returns null when the key is absent or the value is not a valid int, for example "12a" or
	 * "3000000000".
	 */
	public Integer getInteger(String key) {
		try {
			return Integer.valueOf(values.get(key.trim()));
		} catch (Exception __) {
			return null;
		}
	}
	
	public Long getLong(String key) {
		try {
			return Long.valueOf(values.get(key.trim()));
		} catch (Exception __) {
			return null;
		}
	}
	
	/**
	 * Unlike getString, the key is not trimmed here, so " port" finds nothing even though parsing
	 * stored "port".
	 */
	public List<String> getArray(String key) {
		return arrays.get(key);
	}
	
	public List<String> getDuplicated(String key) {
		return duplicates.get(key);
	}
	
	private void parseLines(List<String> lines) {
		if (lines == null)
			return;
		
		for (String line : lines) {
			// Comment markers count only at the start of the trimmed line; an = inside a value is
			// kept, so "url = a=b" gives key "url" and value "a=b".
			boolean isComment = line.trim().startsWith("#") || line.trim().startsWith("//");
			if (!isComment && line.contains("=")) {
				int eqPos = line.indexOf('=');
				String key = line.substring(0, eqPos).trim();
				String value = line.substring(eqPos + 1).trim();
				if (key.length() != 0 && value.length() != 0) {
					values.put(key, value);
					// The first occurrence creates the list. A later occurrence links that list
					// into duplicates, so a=1 followed by a=2 leaves both arrays and duplicates
					// holding [1, 2].
					if (arrays.get(key) == null)
						arrays.put(key, new ArrayList<String>());
					else {
						if (duplicates.get(key) == null && arrays.get(key).size() > 0)
							duplicates.put(key, arrays.get(key));
					}
					arrays.get(key).add(value);
				}
			}
		}
	}
	
	/**
	 * Resolves the name against the working directory. It returns null when the file is missing or
	 * reading fails, and loadLines then falls back to the classpath.
	 */
	private static List<String> readLines(String fileName) {
		// get content from file directly
		Path path = Paths.get(".", fileName);
		File file = new File(path.toString());
		if (file.exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				String line;
				List<String> lines = new ArrayList<String>();
				while ((line = br.readLine()) != null)
					lines.add(line);
				return lines;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	private ClassLoader defaultLoader = null;
	private ClassLoader contextLoader = null;
	
	/**
	 * Tries the file system first, then this class's loader, then the thread's context loader, and
	 * returns null if none yields the file; both loaders are cached in fields.
	 */
	private List<String> loadLines(String fileName) {
		
		List<String> lines = null;
		if ((lines = readLines(fileName)) != null)
			return lines;
		
		if (defaultLoader == null)
			defaultLoader = this.getClass().getClassLoader();
		
		if (contextLoader == null)
			contextLoader = Thread.currentThread().getContextClassLoader();
		
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {			
			if ((inputStream = defaultLoader.getResourceAsStream(fileName)) == null)
				inputStream = contextLoader.getResourceAsStream(fileName);
			
			if (inputStream != null) {
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String line;
				lines = new ArrayList<String>();
				while ((line = reader.readLine()) != null)
					lines.add(line);			
			}
			return lines;			

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
				reader.close();
			} catch (Exception ignored) {				
				// nothing
			}
		}		
		return null;
	}
	
	/**
	 * Used only by the static factories, which fill the maps themselves.
	 */
	private ConfigurationFile() {
		
	}
	
}
