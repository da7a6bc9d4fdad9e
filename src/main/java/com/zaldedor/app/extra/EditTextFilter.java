/*
 * Filters typed or pasted text one char at a time for an input field: filter keeps only the chars
 * that accept allows for the mode given at construction, and any mode other than 1, 3 or 4 keeps
 * everything.
 */
package com.zaldedor.app.extra;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops characters a field does not take: 3 = whitespace and emoji, 1 = anything but printable
 * ASCII (password characters), 4 = anything but digits.
 */
public class EditTextFilter implements InputFilter {

    private static final int TYPE_PASSWORD = 1;
    private static final int TYPE_NO_SPACE_EMOJI = 3;
    private static final int TYPE_DIGITS = 4;

    private final int type;

    public EditTextFilter(int type) {
        this.type = type;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        // Only source[start, end) is the new text, and dest and the replaced range are never read,
        // so each insertion is judged alone; for example, pasting "a b" in mode 3 gives "ab".
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (accept(c)) {
                kept.append(c);
            }
        }
        // null keeps the source (and its spans) unchanged.
        return kept.length() == end - start ? null : kept.toString();
    }

    private boolean accept(char c) {
        switch (type) {
            case TYPE_PASSWORD:
                // Keeps 0x21 to 0x7E only, so space, control chars and anything outside ASCII are
                // dropped.
                return c > 0x20 && c < 0x7F;
            case TYPE_NO_SPACE_EMOJI:
                // A char outside the basic plane is stored as a surrogate pair, so emoji of that
                // kind are dropped whole; OTHER_SYMBOL also drops symbol chars that sit inside the
                // basic plane.
                return !Character.isWhitespace(c) && !Character.isSurrogate(c)
                        && Character.getType(c) != Character.OTHER_SYMBOL;
            case TYPE_DIGITS:
                return c >= '0' && c <= '9';
            default:
                return true;
        }
    }
}
