/*
 * Password transformation that shows every character of the input as an asterisk while keeping the
 * real text's length, so the cursor and selection line up with the hidden input.
 */
package com.zaldedor.app.extra;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 *密码输入框TransformationMethod 将输入框中输入的字符转变为*
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence char_seq, View view) {
        // Each call wraps the given text in a fresh masking sequence that reads through to it.
        return new PasswordCharSequence(char_seq);
    }

    class PasswordCharSequence implements CharSequence {
        private CharSequence mSource;// 原始文本
        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }
        public char charAt(int index) {//代替原始文本
            return '*';
        }
        public int length() {//返回原始文本长度
            return mSource.length();
        }
        public CharSequence subSequence(int start, int end) {//返回原始文本的子字符序
            return mSource.subSequence(start,end);
        }
    }
}
