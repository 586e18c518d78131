/*
 * Checks StringUtil's similarity scores, its edit-distance ratio and the lines its main method
 * prints, and checks Chinese2Abbr's abbreviations of Chinese, Latin and mixed text.
 */
package com.renronor.util;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.*;

public class TextTest {

    @Test
    public void similarityAndEditDistance() throws Exception {
        assertEquals(3, StringUtil.getSimilarity("肯德基", "肯德"));
        assertEquals(0, StringUtil.getSimilarity("KFC", "kfc"));
        assertEquals(11, StringUtil.getSimilarity("肯德基", "肯德开"));
        assertEquals(13, StringUtil.getSimilarity("abc", ""));
        // A null first argument is accepted and scores 2 against "ab".
        assertEquals(2, StringUtil.getSimilarity(null, "ab"));
        assertEquals(0, StringUtil.getSimilarityAddr("中山路12号", "中山北路12号院"));
        assertEquals(11, StringUtil.getSimilarityAddr("中山路12号", "中山路13号"));
        assertEquals(0.5, StringUtil.getEidtDistancePercent("abcd", "abdcxx"), 1e-9);
        assertEquals(0.0, StringUtil.getEidtDistancePercent("", ""), 1e-9);
        // Turning kitten into sitting takes three edits, and the longer string has seven
        // characters, giving 3/7.
        assertEquals(3.0 / 7, StringUtil.getEidtDistancePercent("kitten", "sitting"), 1e-9);

        // System.out is swapped for a UTF-8 buffer so the Chinese text that main prints can be
        // compared; the finally block restores it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            StringUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("肯德基:肯德开=11|肯德基:肯不开=12|肯德开:肯不开=11|肯德基:肯德=3|",
                buf.toString("UTF-8").replaceAll("\\R", "|"));
    }

    @Test
    public void chineseAbbreviations() {
        assertEquals("ZG", Chinese2Abbr.convert("中国"));
        assertEquals("KDJKFCD", Chinese2Abbr.convert("肯德基KFC店"));
        assertEquals("BRD", Chinese2Abbr.convert("big red dog"));
        assertEquals("SINGLE", Chinese2Abbr.convert("single"));
        // Empty input and null input both give null, not an empty string.
        assertNull(Chinese2Abbr.convert(""));
        assertNull(Chinese2Abbr.convert(null));
    }
}
