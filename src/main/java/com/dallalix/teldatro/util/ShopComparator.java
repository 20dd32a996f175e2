/*
 * Orders FavorShop entries by their sort letter, and derives that letter from a name, using the
 * first pinyin letter for Chinese characters.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.model.FavorShop;

import java.util.Comparator;

/**
 * @ClassName: ShopComparator
 * @Description: 对根据首字母排序
 */
public class ShopComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Any element that is not a FavorShop throws ClassCastException.
        FavorShop shop1 = (FavorShop) o1;
        FavorShop shop2 = (FavorShop) o2;
        return compareSortLetter(shop1, shop2);
    }


    public int compareSortLetter(FavorShop shop1, FavorShop shop2) {
        // Equal letters tie first. After that, "@" always sorts before and "#" after everything
        // else, so "@" against "A" gives -1 and "#" against "Z" gives 1; other letters compare as
        // strings.
        int ret = -1;
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (shop1.getSortLetter().equals(shop2.getSortLetter())) {
            ret = 0;
        } else if (shop1.getSortLetter().equals("@")
                || shop2.getSortLetter().equals("#")) {
            ret = -1;
        } else if (shop1.getSortLetter().equals("#")
                || shop2.getSortLetter().equals("@")) {
            ret = 1;
        } else {
            ret = shop1.getSortLetter().compareTo(shop2.getSortLetter());
        }
        return ret;
    }

    public static String getSortInitial(String str) {
        String initialName = new String();
        char[] chars = str.toCharArray();
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat pinyinFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        pinyinFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        // Codes above 128 go to pinyin4j, so 北 gives "bei" and then "B"; characters with no pinyin
        // give an empty string. An empty str throws at chars[0].
        if (chars[0] > 128) {
            try {
                String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chars[0], pinyinFormat);
                if (null == pinyin) {
                    initialName = "";
                } else {
                    initialName = String.valueOf(pinyin[0].charAt(0));
                }
            } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
                initialName = "";
                e.printStackTrace();
            }
        } else {
            initialName = String.valueOf(chars[0]);
        }
        return initialName.toUpperCase().trim();
    }
}
