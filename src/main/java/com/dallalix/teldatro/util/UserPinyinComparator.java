/*
 * Orders users by their sort letter alone, with "@" first, "#" last and other letters in string
 * order; sortUsers uses it after setting those letters. It is a raw Comparator, so compare casts
 * both arguments to User.
 */
package com.dallalix.teldatro.util;

import com.dallalix.teldatro.model.User;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * @Description: 按首字母排序用户，"@"在最前，"#"在最后
 */
public class UserPinyinComparator implements Comparator {

    @Override
    public int compare(Object object, Object another) {
        return compareUsers((User) object, (User) another);
    }

    /**
     * Equal letters give 0; "@" on the left or "#" on the right gives -1, and the mirror cases
     * give 1. For example "@" against "A" gives -1, "#" against "Z" gives 1, and "B" against "A"
     * gives compareTo's 1. Both sort letters must be non-null.
     */
    public int compareUsers(User anotherUser, User oUser) {
        boolean last = false;
        if (anotherUser.getSortLetter().equals(oUser.getSortLetter())) {
            return 0;
        }
        if (anotherUser.getSortLetter().equals("@") || oUser.getSortLetter().equals("#")) {
            last = true;
        } else if (anotherUser.getSortLetter().equals("#") || oUser.getSortLetter().equals("@")) {
            last = false;
        } else {
            return anotherUser.getSortLetter().compareTo(oUser.getSortLetter());
        }
        return last ? -1 : 1;
    }

    /**
     * Joins every pinyin reading pinyin4j returns for each char, so a char with several readings
     * adds all of them, and chars with none, such as ASCII, are skipped.
     */
    private String toPinyin(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String[] pys;
            if ((pys = PinyinHelper.toHanyuPinyinStringArray(str.charAt(i))) != null && pys.length > 0) {
                for (String py : pys) {
                    sb.append(py);
                }
            }
        }

        return sb.toString();
    }
}
