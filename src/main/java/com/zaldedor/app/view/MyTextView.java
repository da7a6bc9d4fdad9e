/*
 * Text view that draws its own text in order to justify it: onDraw skips the framework's drawing
 * and walks the lines of getLayout, stretching each line that is neither the last line nor ends in
 * a newline across the full measured width. Other lines are drawn at their natural spacing. mLineY
 * is the baseline shared with drawScaledText; it starts at the text size and advances by one line
 * height per line.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐显示文本的TextView
 *
 */

public class MyTextView extends TextView  {

    /**
     * 每行内容的Y坐标
     */
    private int mLineY;
    /**
     * 可用宽度
     */
    private int mViewWidth;// 控件可以画画的宽度

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        // 得到可以画的宽度
        mViewWidth = getMeasuredWidth();


        // 每行文字开始画的y坐标
        mLineY = 0;
        // The first baseline sits at the text size from the top; padding is not added.
        mLineY += getTextSize();


        String text = getText().toString();
        Layout layout = getLayout();
        if (layout != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            int textHeight = (int) Math.ceil(fontMetrics.descent
                    - fontMetrics.ascent);
            // Line height is the font's ascent-to-descent span scaled by the layout's spacing
            // multiplier plus its extra spacing.
            textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout
                    .getSpacingAdd());// 行高
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // Natural width of this line, the basis for the extra gap handed out in
                // drawScaledText.
                float width = StaticLayout.getDesiredWidth(text, lineStart,
                        lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);
                // The last line is never stretched.
                if (i < layout.getLineCount() - 1) {
                    if (needScale(line)) {
                        // 非段落结尾的行，拉开字间距铺满整行
                        drawScaledText(canvas, lineStart, line, width);
                    } else {
                        canvas.drawText(line, 0, mLineY, paint);
                    }
                } else {
                    canvas.drawText(line, 0, mLineY, paint);
                }
                mLineY += textHeight;
            }
        }

    }

    /**
     * 将一行文字按字平均分配剩余宽度后绘制
     */
    private void drawScaledText(Canvas canvas, int lineStart, String line,
                                float lineWidth) {
        float x = 0;
        // A line opening with two ASCII spaces draws them at natural width, then justifies the
        // rest.
        if (isFirstLineOfParagraph(lineStart, line)) {
            String blanks = "  ";
            canvas.drawText(blanks, x, mLineY, getPaint());
            x += StaticLayout.getDesiredWidth(blanks, getPaint());
            line = line.substring(2);
        }

        // Gaps between the remaining characters; the count includes any leading full-width spaces
        // handled next.
        int gapCount = line.length() - 1;
        int i = 0;
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') { // 两个全角的空格
            String substring = line.substring(0, 2);
            float cw = StaticLayout.getDesiredWidth(substring, getPaint());
            canvas.drawText(substring, x, mLineY, getPaint());
            x += cw;
            i = 2;
        }
        // Spare width split evenly per gap. Example: width 300, natural width 270 and 11
        // characters give 10 gaps, so 3 px is added after each character.
        float d = (mViewWidth - lineWidth) / gapCount;
        for (; i < line.length(); i++) {
            float cw = StaticLayout.getDesiredWidth(String.valueOf(line.charAt(i)),
                    getPaint());
            canvas.drawText(String.valueOf(line.charAt(i)), x, mLineY, getPaint());
            x += cw + d;
        }
    }

    /**
     * 如果开始位置两个空格则表示段落的开始。
     */
    private boolean isFirstLineOfParagraph(int lineStart, String line) {
        // Needs more than three characters; lineStart is not read.
        return line.length() > 3 && line.charAt(0) == ' '
                && line.charAt(1) == ' ';
    }

    private boolean needScale(String line) {
        if (line == null || line.length() == 0) {
            return false;
        } else {
            // A line ending in a newline closes a paragraph and keeps its natural spacing.
            return line.charAt(line.length() - 1) != '\n';
        }
    }
}
