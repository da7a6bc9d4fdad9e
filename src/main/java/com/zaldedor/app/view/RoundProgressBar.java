/*
 * Draws a circular progress ring with optional centre text, configured from XML attributes in the
 * constructor. onDraw paints in a fixed order: the base circle and background ring, a type line
 * above centre, a rate split into two font sizes with two lines under it, a date line below, the
 * progress text, and last the progress arc or wedge starting from the top. onDraw reads its state
 * from fields. setProgress and setProjectText store new values and call postInvalidate, while the
 * colour and width setters wait for the next redraw. The max and progress accessors synchronize on
 * the view. setProgressAnim hands a target to an inner AsyncTask whose onProgressUpdate steps a
 * counter toward it through setProgressInter.
 */
package com.zaldedor.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zaldedor.app.R;
import com.zaldedor.app.utils.BasicUtil;

public class RoundProgressBar extends View {

    // 圆的颜色
    private int roundColor;
    // 圆环进度的颜色
    private int roundProgressColor;
    // 中间进度百分比的字符串的颜色
    private int textColor;
    // 中间进度百分比的字符串的字体大小
    private float textSize;
    // 圆环的宽度
    private float roundWidth;
    // 最大进度
    private int max;
    // 当前进度
    private float progress;
    // 是否显示中间的百分比
    private boolean textIsDisplayable;

    // 圆环背景色
    private int roundBackgroundColor;


    // 中间项目内容
    private String projectType;
    /**
     * Rate shown in the middle; onDraw splits it at its last dot into two font sizes and draws two
     * lines under it.
     */
    private String projectRate;
    private String projectDate;
    /**
     * When true, the base circle is filled with roundColor instead of being stroked as a ring.
     */
    private boolean bgIsDisplayable;
    /**
     * Gates only the centre progress text; the arc is drawn whatever this holds.
     */
    private boolean progressIsDisplayable;


    // 中间显示的文字
    private String text = "0";

    /**
     * Values of the style attribute: STROKE draws an open arc, FILL a pie wedge closed to the
     * centre.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    /**
     * Bounds of the progress arc, allocated once in the constructor and reset in each onDraw.
     */
    private RectF oval;

    /**
     * Colours of the two lines drawn under the rate text; line_width is their stroke width and
     * also the vertical gap between them.
     */
    private int line_bg1;
    private int line_bg2;
    private float line_width;
    /**
     * Font size for the type and date lines above and below centre.
     */
    private float textSize_project;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Unset attributes fall back to the defaults given below; a colour default of 0 is fully
        // transparent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);


        line_bg1 = typedArray.getColor(R.styleable.RoundProgressBar_line_bg1, 0x00000000);
        line_bg2 = typedArray.getColor(R.styleable.RoundProgressBar_line_bg2, 0x00000000);
        line_width = typedArray.getDimension(R.styleable.RoundProgressBar_line_width, 0);
        //获取自定义属性和默认值
        roundColor = typedArray.getColor(
                R.styleable.RoundProgressBar_roundColor, getResources().getColor(R.color.color_FF999999));
        roundProgressColor = typedArray
                .getColor(R.styleable.RoundProgressBar_roundProgressColor, getResources().getColor(R.color.color_FFFD6721));
        textColor = typedArray
                .getColor(R.styleable.RoundProgressBar_textColor, 0x00000000);
        textSize = typedArray
                .getDimension(R.styleable.RoundProgressBar_textSize, 12.0F);
        roundWidth = typedArray
                .getDimension(R.styleable.RoundProgressBar_roundWidth, 0);
        max = typedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = typedArray.getBoolean(
                R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = typedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
        roundBackgroundColor = typedArray
                .getColor(R.styleable.RoundProgressBar_backgroundColor, getResources().getColor(R.color.color_FFFD6721));
        roundWidth_bg = typedArray
                .getDimension(R.styleable.RoundProgressBar_roundWidth_bg, 0);
        textSize_rate2 = typedArray
                .getDimension(R.styleable.RoundProgressBar_textSize_rate2, 0);
        textSize_project = typedArray.getDimension(R.styleable.RoundProgressBar_textSize_project, 0);


        bgIsDisplayable = typedArray.getBoolean(R.styleable.RoundProgressBar_bgIsDisplayable, false);
        progressIsDisplayable = typedArray.getBoolean(R.styleable.RoundProgressBar_progressIsDisplayable, true);

        // The array must be released after reading and is not touched afterwards.
        typedArray.recycle();

        oval = new RectF();
    }

    /**
     * One Paint shared by every shape in onDraw; it is reset between sections, so each section
     * sets the colour, size and stroke it needs.
     */
    private Paint paint = new Paint();
    private RoundProgressTask roundProgressTask;

    private int style;// 圆环的样式


    private float roundWidth_bg;
    private float textSize_rate2;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        /**
         * 画最外层的大圆环
         */
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setAntiAlias(true); // 消除锯齿
        // Width alone gives both centre coordinates, so the circle assumes a square view: width
        // 200 gives centre (100, 100).
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Inset by the ring width so the stroke fits: width 200 and roundWidth 10 give radius 90;
        // with the default width 0 the radius equals centre.
        int radius = (int) (centre - roundWidth); // 圆环的半径

        if (bgIsDisplayable) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        }

        // A background colour of 0 skips both circles, including the one in roundColor; otherwise
        // a ring of roundBackgroundColor is stroked over the base circle.
        if (0 != roundBackgroundColor) {
            canvas.drawCircle(centre, centre, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(roundBackgroundColor); // 设置圆环的颜色
            paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
            canvas.drawCircle(centre, centre, radius, paint); // 画出内层圆环
        }

        // Clears the style, stroke width and anti-aliasing left by the circles so the text starts
        // from default settings.
        paint.reset();
        if (!TextUtils.isEmpty(projectType)) {
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize_project); // 设置字体大小
            float tempWidth = paint.measureText(projectType);
            // Centred horizontally; the baseline sits two fifths of the radius above centre in
            // integer math, e.g. radius 90 gives 180 / 5 = 36.
            canvas.drawText(projectType, centre - tempWidth / 2, centre - radius * 2 / 5, paint);
        }

        paint.reset();
        if (!TextUtils.isEmpty(projectRate)) {
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize); // 设置字体大小
            // Splits at the last '.': for "8.50", "8" is drawn at textSize and ".50" at
            // textSize_rate2. A rate without '.', such as "8", is drawn whole at textSize.
            int dot = projectRate.contains(".") ? projectRate.lastIndexOf(".") : projectRate.length();
            float tempWidth1 = paint.measureText(projectRate.substring(0, dot));
            // Line height is measured at textSize, before the switch to the second size, and
            // positions both parts and the lines.
            float tempHeight = (float) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
            paint.setTextSize(textSize_rate2); // 设置字体大小
            float tempWidth2 = paint.measureText(projectRate.substring(dot));
            paint.setTextSize(textSize); // 设置字体大小
            // Both parts together are centred: the integer part starts at centre minus half the
            // total width and the fraction ends at centre plus half.
            canvas.drawText(projectRate.substring(0, dot), centre - (tempWidth1 + tempWidth2) / 2, centre + tempHeight / 3, paint);
            paint.setTextSize(textSize_rate2); // 设置字体大小
            canvas.drawText(projectRate.substring(dot), centre + (tempWidth1 + tempWidth2) / 2 - tempWidth2, centre + tempHeight / 3, paint);

            paint.setStrokeWidth(line_width);
            paint.setColor(line_bg1);
            // Two lines under the rate, each 6 px wider than the text on both sides; the second
            // sits line_width below the first.
            canvas.drawLine(centre - (tempWidth1 + tempWidth2) / 2 - 6, centre + tempHeight / 2, centre + (tempWidth1 + tempWidth2) / 2 + 6, centre + tempHeight / 2, paint);
            paint.setStrokeWidth(line_width);
            paint.setColor(line_bg2);
            canvas.drawLine(centre - (tempWidth1 + tempWidth2) / 2 - 6, centre + tempHeight / 2 + line_width, centre + (tempWidth1 + tempWidth2) / 2 + 6, centre + tempHeight / 2 + line_width, paint);
        }

        paint.reset();
        if (!TextUtils.isEmpty(projectDate)) {
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize_project); // 设置字体大小
            float tempWidth = paint.measureText(projectDate);
            // Baseline three fifths of the radius below centre: radius 90 gives 270 / 5 = 54.
            canvas.drawText(projectDate, centre - tempWidth / 2, centre + radius * 3 / 5, paint);
        }


        paint.reset();
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize); // 设置字体大小

        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体粗细
        float textWidth = paint.measureText(text);

        if (progressIsDisplayable && textIsDisplayable && style == STROKE) {
            // A baseline half the text size below centre puts the bold text roughly on the middle.
            canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2,
                    paint); // 画出进度百分比
        }

        paint.reset();
        /**
         * 画圆弧 ，画圆环的进度
         */

        // 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色

        // A square around the same centre and radius as the rings, so the arc lies on them.
        oval.set(centre - radius, centre - radius, centre + radius, centre
                + radius); // 用于定义的圆弧的形状和大小的界限

        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // Starts at 270 degrees, the top, and sweeps clockwise: progress 25 of max 100
                // gives 90 degrees; the float progress allows fractional sweeps.
                canvas.drawArc(oval, 270, 360 * progress / max, false, paint);
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Zero progress draws nothing; useCenter true closes the arc into a wedge.
                if (progress != 0)
                    canvas.drawArc(oval, 270, 360 * progress / max, true, paint);
                break;
            }
        }

    }

    /**
     * Shares the view's lock with setMax and the progress accessors.
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted, and progress is later clamped to it.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setProgressIsDisplayable(boolean progressIsDisplayable) {
        this.progressIsDisplayable = progressIsDisplayable;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized void setProgressAnim(int progress) {
        // Flags the previous task through its own cancel and starts a new one on the shared thread
        // pool; executeOnExecutor needs API 11, hence the TargetApi.
        if (roundProgressTask != null)
            roundProgressTask.cancel();
        roundProgressTask = new RoundProgressTask(progress, this);
        roundProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public synchronized void setProgress(int progress) {
        // Flags any earlier task before setting the value directly.
        if (roundProgressTask != null)
            roundProgressTask.cancel();

        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, e.g. 150 with max 100 becomes 100.
        if (progress > max) {
            progress = max;
        }

        setProgressInter(progress);
    }

    private void setProgressInter(int progress) {
        // Values above max are dropped here, so the task's counter cannot push progress past max.
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public synchronized void setProjectText(String projectType, String projectRate, String projectDate) {
        this.projectType = projectType;
        this.projectRate = projectRate;
        this.projectDate = projectDate;

        // onDraw skips null or empty parts, so any of the three lines can be left out.
        postInvalidate();
    }

    /**
     * 设置圆环的颜色
     */
    public void setRoundColor(int roundColor) {
        // Posts no redraw, so the colour shows on the next draw; the other colour and width
        // setters behave the same way.
        this.roundColor = roundColor;
    }

    /**
     * 设置圆环进度的颜色
     */
    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    /**
     * 设置进度的字体颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }


    /**
     * 设置进度的圆环宽度
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    class RoundProgressTask extends AsyncTask<String, Void, String> {

        /**
         * Target value; count starts at 0 and climbs to it one step at a time.
         */
        private float progress;
        private RoundProgressBar view;
        private boolean isCancelled;
        private int count = 0;

        public RoundProgressTask(float progress, RoundProgressBar view) {
            this.progress = progress;
            this.view = view;
        }

        @Override
        protected String doInBackground(String... params) {
            // Does no background work and returns null.
            return null;
        }


        /**
         * Only sets a flag; this private method is separate from AsyncTask.cancel(boolean).
         */
        private void cancel() {
            isCancelled = true;
        }


        @Override
        protected void onProgressUpdate(Void... values) {
            // Raises count by 1 per step, passes it to setProgressInter and calls silentSleep(10)
            // between steps; a target of 50 makes calls with 1 through 50, always starting from 0
            // rather than the current progress.
            while (count < progress) {
                ++count;
                view.setProgressInter(count);
                BasicUtil.silentSleep(10);
            }
        }
    }

}
