// Part of the IndexableRecyclerView stand-in: pinyin initials of names, worked out without a pinyin dictionary.
package me.yokeyword.indexablerv;

import java.nio.charset.Charset;

/**
 * GB2312 stores its 3755 first-level hanzi (0xB0A1..0xD7F9) in pinyin order, and each character of FIRSTS is the
 * first one whose reading starts with the letter at the same place in LETTERS; so the initial of a first-level
 * hanzi follows from its GB2312 code. Other characters (Latin letters, digits, second-level hanzi) stand for
 * themselves, lower-cased.
 */
final class PinyinUtil {
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final int LAST = 0xD7F9;
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final int[] BOUNDS = new int[FIRSTS.length()];

    static {
        for (int i = 0; i < BOUNDS.length; i++) {
            BOUNDS[i] = code(FIRSTS.charAt(i));
        }
    }

    private PinyinUtil() {
    }

    private static int code(char c) {
        byte[] b = String.valueOf(c).getBytes(GB2312);
        return b.length == 2 ? (b[0] & 0xff) << 8 | (b[1] & 0xff) : -1;
    }

    private static char initial(char c) {
        int code = code(c);
        if (code < BOUNDS[0] || code > LAST) {
            return Character.toLowerCase(c);
        }
        int i = BOUNDS.length - 1;
        while (code < BOUNDS[i]) {
            i--;
        }
        return LETTERS.charAt(i);
    }

    /** "陆金所" gives "ljs", "PPmoney" gives "ppmoney". */
    static String initials(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                sb.append(initial(text.charAt(i)));
            }
        }
        return sb.toString();
    }

    /** The section letter: the upper-case initial of the first character, or "#" when it is no letter. */
    static String indexTitle(String pinyin) {
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return first >= 'a' && first <= 'z' ? String.valueOf(Character.toUpperCase(first)) : "#";
    }
}
