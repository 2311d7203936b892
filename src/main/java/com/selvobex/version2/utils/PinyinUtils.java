/*
 * Builds a lower-case pinyin string one character at a time. Characters in U+4E00..U+9FA5 are
 * looked up in pinyin4j with a format of lower case, no tones and ü written as v. The first
 * reading is used, so a character with several readings always gets the first one pinyin4j lists.
 */
package com.selvobex.version2.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese to pinyin (through pinyin4j), for the area list's section letters.
 */
public class PinyinUtils {

    /**
     * Each Chinese character becomes its (first) pinyin in lower case without tones; other
     * characters are kept as they are. For example "北京" gives "beijing".
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder out = new StringBuilder();
        // null gives an empty string; any other input has its leading and trailing whitespace
        // trimmed first.
        if (inputString == null) {
            return out.toString();
        }
        for (char c : inputString.trim().toCharArray()) {
            String[] readings = null;
            // Characters outside that range, and any with no reading, are copied unchanged: "A城"
            // gives "Acheng", with the A still upper case.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            if (readings != null && readings.length > 0) {
                out.append(readings[0]);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
