/*
 * Converts text one char at a time with pinyin4j, using one shared output format set to lower case
 * without tone marks. Each Chinese character becomes its first listed reading with no separator
 * between syllables, so "中A1" gives "zhongA1". null gives "". toPinyin is an alias of getPinyin.
 */
package com.dallalix.teldatro.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns names into pinyin (lower case, no tones) for alphabetical sorting and index letters;
 * characters that are not Chinese are kept as they are.
 */
public class PinyinFormatter {

    private static PinyinFormatter instance;

    /**
     * The v-character type keeps pinyin4j's default, so ü is written as "u:" in the output.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinFormatter() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized PinyinFormatter getInstance() {
        if (instance == null) {
            instance = new PinyinFormatter();
        }
        return instance;
    }

    public String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // A non-Chinese character gives null and is appended as it is. A character with
            // several readings takes only the first, which may not be the one meant in a name.
            if (pinyins != null && pinyins.length > 0) {
                builder.append(pinyins[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
    public String toPinyin(String text) {
        return getPinyin(text);
    }

}
