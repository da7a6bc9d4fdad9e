/*
 * Text view that draws passwordLength outlined boxes and one filled dot per entered character,
 * while the characters themselves live in a stack fed by addPwd. When the stack holds
 * passwordLength entries, they are joined in entry order and handed to OnFinishListener. deletePwd
 * removes the newest entry, and reset and resetView empty the stack. textLength mirrors the stack
 * size so onDraw knows how many dots to draw.
 */
package com.zaldedor.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Stack;

@SuppressLint("AppCompatCustomView")
public class PwdEditView extends TextView {

    private int passwordLength = 6;
    private Paint borderPaint;
    private int borderWidth = 2;
    /**
     * Colors are ARGB; the sizes around them are raw pixels.
     */
    private int borderColor = 0xffcccccc;
    private Paint passwordPaint;
    private int passwordWidth = 12;
    private int passwordColor = 0xff000000;
    private int innerMargin = 20;
    private OnFinishListener onFinishListener;
    /**
     * A stack, so deletePwd pops the newest entry, while iteration still runs from oldest to
     * newest.
     */
    private Stack<String> pwdQueue = new Stack<>();
    private int textLength;

    public PwdEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PwdEditView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStrokeWidth(borderWidth);
        this.borderPaint.setStyle(Paint.Style.STROKE);

        this.passwordPaint = new Paint();
        this.passwordPaint.setAntiAlias(true);
        this.passwordPaint.setColor(passwordColor);
        this.passwordPaint.setStrokeWidth(passwordWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Box width after removing the gaps. Example: width 600 and six boxes with 20 px gaps give
        // (600 - 100) / 6 = 83, with box i starting at 103 * i.
        int rectWidth = (width - (passwordLength - 1) * innerMargin) / passwordLength;
        for (int i = 0; i < passwordLength; i++) {
            canvas.drawRect((rectWidth + innerMargin) * (i), 0, (rectWidth + innerMargin) * (i) + rectWidth, height, this.borderPaint);
        }
        float centerY = height / 2;
        // Dots are centered on equal width / passwordLength cells, not on the drawn boxes: width
        // 600 puts dot i at 100 * i + 50. passwordWidth serves as the dot radius.
        float halfCellWidth = width / passwordLength / 2;
        for (int i = 0; i < textLength; i++) {
            canvas.drawCircle(width * i / passwordLength + halfCellWidth, centerY, this.passwordWidth, this.passwordPaint);
        }
    }


    public void addPwd(String newPwd) {
        textLength =  pwdQueue.size();
        // Input is ignored once every box is filled.
        if (textLength < passwordLength) {
            pwdQueue.add(newPwd);
        } else {
            return;
        }
        textLength = pwdQueue.size();
        if (textLength == passwordLength) {
            StringBuffer buffer = new StringBuffer();
            for (String pwd : pwdQueue) {
                buffer.append(pwd);
            }
            // Fires when the last box fills; a listener must be set before then.
            this.onFinishListener.setOnPasswordFinished(buffer.toString());
        }
        // postInvalidate lets addPwd be called from a non-UI thread.
        postInvalidate();
    }


    /**
     * Uses invalidate, so it must run on the UI thread, unlike reset below.
     */
    public void resetView(){
        if(pwdQueue != null) pwdQueue.clear();
        textLength = 0;
        invalidate();
    }

    public void deletePwd() {
        if (pwdQueue.isEmpty()) return;
        pwdQueue.pop();
        textLength = pwdQueue.size();
        if (textLength < 7) {
            invalidate();
        }
    }


    public void reset() {
        if (!pwdQueue.isEmpty()) {
            pwdQueue.clear();
        }
        textLength = 0;
        postInvalidate();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void setOnPasswordFinished(String pwd);
    }
}
