/*
 * Detects and strips characters outside the accepted text range, and turns image spans whose
 * source is a bracketed hex tag back into Unicode characters. containsEmoji and removeEmoji share
 * the same per-char test, isEmojiCharacter.
 */
package com.dallalix.teldatro.util;

import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * emoji工具类
 */
public class EmojiUtil {

	/**
	 * 是否包含emoji表情，需要表情库处理
	 * 
	 * @param source
	 * @return
	 */
	public static boolean containsEmoji(String source) {
		// Checks one UTF-16 char at a time, so either half of a surrogate pair is enough to return
		// true. source must not be null.
		int len = source.length();

		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);

			if (isEmojiCharacter(codePoint)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 去处emoji表情
	 * 
	 * @param source
	 * @return
	 */
	public static String removeEmoji(String source) {
		int len = source.length();
		StringBuilder buf = null;

		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);

			if (!isEmojiCharacter(codePoint)) {
				if (buf == null) {
					buf = new StringBuilder(source.length());
				}

				buf.append(codePoint);
			}

		}

		// buf stays null when every char was removed, and also for an empty source, so both cases
		// return an empty string.
		if (buf == null) {
			// 全部为emoji
			return "";
		} else {
			// When nothing was removed, the original instance is returned instead of a copy.
			if (buf.length() == len)// 没有找到任何emoji
				return source;
			return buf.toString();
		}
	}

	/**
	 * 替换ImageSpan中的emoji
	 * 
	 * @param text
	 * @return
	 */
	public static String replaceEmojiImages(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int length = text.length();

		// image span
		ImageSpan[] imageSpans = builder.getSpans(0, length, ImageSpan.class);
		for (ImageSpan span : imageSpans) {
			String sourceStr = span.getSource();

			// Positions are read from the builder on each pass, so earlier replacements that
			// change the length are already reflected for later spans.
			int spanStart = builder.getSpanStart(span);
			int spanEnd = builder.getSpanEnd(span);

			// Only spans whose source contains a bracket are treated as tags. Other image spans
			// keep their underlying text, which stays as plain text after clearSpans.
			if (sourceStr.contains("[")) {
				builder.replace(spanStart, spanEnd, emojiTagToChars(sourceStr));
			}
		}

		// clear nested emoji's spans
		builder.clearSpans();
		return builder.toString();
	}

	/**
	 * emoji tag to chars
	 * @param emoji
	 * @return
	 */
	private static String emojiTagToChars(String emoji) {
		// Drops the first and last characters and reads the rest as hex. Example: "[1f604]" gives
		// "1f604", length 5, which becomes one code point of two chars. "[0023_20e3]" has length
		// 9, so it is split on the underscore into two code points joined in order.
		String tag = emoji.substring(1, emoji.length() - 1);
		if (tag.length() < 6) {
			return new String(Character.toChars(Integer.parseInt(tag, 16)));
		} else {
			String[] tags = tag.split("_");
			char[] chars1 = Character.toChars(Integer.parseInt(tags[0], 16));
			char[] chars2 = Character.toChars(Integer.parseInt(tags[1], 16));
			char[] both = new char[chars1.length + chars2.length];
			for (int i = 0; i < chars1.length; i++) {
				both[i] = chars1[i];
			}
			for (int i = chars1.length; i < both.length; i++) {
				both[i] = chars2[i - chars1.length];
			}
			return new String(both);
		}
	}

	/**
	 * 是否为emoji字符
	 * 
	 * @param ch
	 * @return
	 */
	private static boolean isEmojiCharacter(char ch) {
		// 0x0, 0x9, 0xA and 0xD are not treated as emoji
		return ch != 0x00 && ch != 0x09 && ch != 0x0A && ch != 0x0D
				&& (ch < 0x20 || ch > 0xD7FF) && (ch < 0xE000 || ch > 0xFFFD)
				&& ch < 0x10000;
	}

}
