/*
 * Turns a string into an uppercase abbreviation. Each character that pinyin4j can romanize gives
 * the first letter of its first toneless pinyin reading, and any other character passes through
 * unchanged. A factory is chosen once when the class loads and supplies a fresh output format for
 * each call, or null if the pinyin4j format class cannot be loaded. When the loop leaves the text
 * unchanged, the input is treated as space-separated words and reduced to their initials.
 */
package com.renronor.util;

import java.util.concurrent.Callable;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Converts Chinese text to its pinyin abbreviation.
 */

public class Chinese2Abbr {

	/**
	 * Assigned only in the static block below, which picks a real factory or one that always
	 * returns null.
	 */
	private static volatile Callable<HanyuPinyinOutputFormat> factory;

	static {
		try {
			// Probes for the format class so that, when it is absent, the null-returning factory
			// is installed and convert returns null.
			Class.forName("net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat");
			factory = new Callable<HanyuPinyinOutputFormat>() {
				@Override
				public HanyuPinyinOutputFormat call() throws Exception {
					return create();
				}
				
				private HanyuPinyinOutputFormat create() {
					try {
						return new HanyuPinyinOutputFormat();
					} catch (Exception ignored) {
						return null;
					}
				}
			};
		} catch (ClassNotFoundException ignored) {
			factory = new Callable<HanyuPinyinOutputFormat>() {
				@Override
				public HanyuPinyinOutputFormat call() throws Exception {
					return null;
				}
			};
		}
	}

	/**
	 * Builds a new format on every call, so the settings applied in convert never leak between
	 * calls; yields null if the factory is unset or throws.
	 */
	private static HanyuPinyinOutputFormat getFormat() {
		if (factory != null) {
			try {
				return factory.call();
			} catch (Exception ignored) {
				return null;
			}
		}
		return null;
	}

	public static String convert(String string) {
		if (string == null || string.length() <= 0)
			return null;

		String answer = "";

		HanyuPinyinOutputFormat format = null;
		if ((format = getFormat()) == null)
			return null;

		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		for (int i = 0; i < string.length(); i++) {

			char word = string.charAt(i);

			String[] pinyin = null;
			// Characters with no pinyin reading, such as Latin letters, digits or spaces, are
			// appended as they are; a character whose lookup throws is left out of the result
			// after its stack trace is printed.
			try {
				if ((pinyin = PinyinHelper.toHanyuPinyinStringArray(word, format)) != null && pinyin.length > 0)
					answer += pinyin[0].substring(0, 1);
				else
					answer += word;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		// Example: "hello big world" contains nothing to romanize, so it becomes "hbw" and finally
		// "HBW", while a single word "abc" is kept whole and becomes "ABC".
		if (answer.equals(string)) {
			String[] words = string.split(" ");
			if (words.length == 1)
				answer = words[0];
			else {
				answer = "";
				for (String word : string.split(" ")) {
					word = word.trim();
					if (word.length() > 0)
						answer += word.charAt(0);
				}
			}
		}
		
		// Also uppercases the characters that passed through unchanged.
		return answer.toUpperCase();

	}

}
