/*
 * Scores how alike two strings are, lower meaning closer: for non-null input getSimilarity gives 0
 * to 9 when one contains the other, ignoring case, and otherwise the Levenshtein distance plus 10.
 * getSimilarityAddr first scores 0 when both addresses share the same longest digit run.
 */
package com.renronor.util;

import com.renronor.algorithm.OptimalStringAlignment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static void main(String[] args) {
		String addr1 = "肯德基";
		String addr2 = "肯德开"; 
		String addr3 = "肯不开"; 
		String addr4 = "肯德";
		// One differing character between equal-length strings gives distance 1, so this prints
		// 11.
		System.out.println(addr1 + ":" + addr2 + "=" + StringUtil.getSimilarity(addr1, addr2));
		System.out.println(addr1 + ":" + addr3 + "=" + StringUtil.getSimilarity(addr1, addr3));
		System.out.println(addr2 + ":" + addr3 + "=" + StringUtil.getSimilarity(addr2, addr3));
		System.out.println(addr1 + ":" + addr4 + "=" + StringUtil.getSimilarity(addr1, addr4));
	}

	/**
	 * 计算两字符串的编辑距离百分比
	 */
	public static double getEidtDistancePercent(String str1, String str2) {
		return OptimalStringAlignment.distancePercent(str1, str2);
	}

	/**
	 * 计算两字符串的相似度：互相包含时按长度差计算，否则返回编辑距离加10
	 */
	public static int getSimilarity(String str1, String str2) {
		if (str1 == null) // 处理特殊情况
			return str2 == null ? 0 : str2.length() ;
		else if (str2 == null)
			return str1.length();
		int len1 = str1.length();
		int len2 = str2.length();
		if (len1 > 0 && len2 > 0) {
			str1 = str1.toLowerCase();
			str2 = str2.toLowerCase(); // 忽略大小写
			// Equal strings land here and score 0; "abcd" containing "ab" gives (4 - 2) * 10 / 4 =
			// 5.
			if (str1.contains(str2)) {
				return (int) ((len1 - len2) * 10f / len1);
			} else if (str2.contains(str1)) { // len相等的情况上面已处理
				return (int) ((len2 - len1) * 10f / len2);
			}
		}
		// Lengths are read again because toLowerCase can change a string's length, and the matrix
		// must match the lowered text.
		len1 = str1.length();
		len2 = str2.length();
		int distance;
		if (len1 == 0) {
			distance = len2;
		} else if (len2 == 0) {
			distance = len1;
		} else {
			// matrix[i][j] is the distance between the first i chars of str1 and the first j of
			// str2; the edges count pure inserts or deletes.
			int[][] matrix = new int[len1 + 1][len2 + 1]; // 相似矩阵
			for (int i = 0; i <= len1; ++i)
				matrix[i][0] = i;
			for (int j = 0; j <= len2; ++j)
				matrix[0][j] = j;
			for (int i = 1; i <= len1; ++i) {
				char ch = str1.charAt(i - 1);
				for (int j = 1; j <= len2; j++) {
					int cost;
					if (ch == str2.charAt(j - 1))
						cost = 0;
					else
						cost = 1; // 不等标示取1，相等不记录
					int tm = (matrix[i - 1][j] + 1) < (matrix[i][j - 1] + 1) ? (matrix[i - 1][j] + 1) : (matrix[i][j - 1] + 1);
					matrix[i][j] = tm < matrix[i - 1][j - 1] + cost ? tm : matrix[i - 1][j - 1] + cost;
				}
			}
			distance = matrix[len1][len2];
		}
		// The offset keeps every edit-distance score at 10 or above, clear of the containment
		// scores.
		return distance + 10;
	}

	/**
	 * 解析门牌号算法：取两个地址中最长的一串数字作为门牌号，如果门牌号一致，返回相似度为0，反之按上文相似度算法处理
	 */
	public static int getSimilarityAddr(String address1, String address2) {
		String number1 = longestNumber(address1);
		String number2 = longestNumber(address2);
		if (number1 != null && number2 != null && number1.equals(number2))
			return 0;
		return getSimilarity(address1, address2);
	}

	/**
	 * 获取最长的一串数字（长度相同时取最先出现的）
	 */
	private static String longestNumber(String content) {
		if (content == null) return null;
		Pattern pattern = Pattern.compile("\\d+");
		Matcher matcher = pattern.matcher(content);
		String result = null;
		while (matcher.find()) {
			String temp = matcher.group();
			// Strict < keeps the first run on a tie: "12 st 34" yields "12".
			if (result == null || result.length() < temp.length())
				result = temp;
		}
		return result;
	}
}
