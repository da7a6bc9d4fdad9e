/*
 * Draws a circular progress ring: a full background circle, a progress arc from the top going
 * clockwise, a dot at the top, a bold percentage text in the centre and a fixed smaller label
 * above it. Colours and sizes come from RoundProgressBar attributes. setProgress converts a value
 * in max units to a sweep angle and redraws. setAnimProgress animates that value from 0 through
 * the "progress" property.
 */
package com.zaldedor.app.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.zaldedor.app.R;

public class MyCircle extends View {

	/**
	 * ObjectAnimator resolves this name to setProgress(float), so the two must stay matched.
	 */
	public static final String PROGRESS_PROPERTY = "progress";
	private Paint[] paints = new Paint[4];
	private int roundColor;
	private int roundProgressColor;
	private int startPointColor;
	private float roundWidth;
	private float mainTextSize;
	/**
	 * Starts at 0. setMax must come before setProgress, since float division by 0 gives Infinity
	 * or NaN rather than an angle.
	 */
	private int max;
	/**
	 * Sweep angle in degrees once set through setProgress.
	 */
	protected float progress;
	/**
	 * Null is drawn as "null%", since string concatenation prints null.
	 */
	protected String progressText;
	RectF oval;
	Scroller scroller;

	public MyCircle(Context context) {
		this(context, null);
	}

	public MyCircle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		for (int i = 0; i < paints.length; i++) {
			paints[i] = new Paint();
		}
		oval = new RectF();
		// The start point colour is raw index 8 (line_bg1). Ring width and text size default to 18 px.
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar, defStyle, 0);
		roundColor = array.getColor(
				R.styleable.RoundProgressBar_roundColor,
				getResources().getColor(R.color.color_FFA1AFB4));
		roundWidth = array.getDimension(R.styleable.RoundProgressBar_roundWidth,
				18f);
		roundProgressColor = array.getColor(
				R.styleable.RoundProgressBar_roundProgressColor, Color.rgb(253, 103, 33));
		startPointColor = array
				.getColor(8, Color.WHITE);
		mainTextSize = array.getDimension(R.styleable.RoundProgressBar_textSize,
				18f);
		array.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Only the width is used, so the ring assumes a square view; the integer division turns a
        // width of 301 into a centre of 150.
        float center = getWidth() / 2;
        // Pulls the radius in by half the stroke so the ring stays inside; a width of 200 and a
        // stroke of 18 give radius 91, with the outer edge at 100.
        float radius = center - roundWidth / 2;
        paints[0].setColor(roundColor);
        paints[0].setStyle(Paint.Style.STROKE);// 进度内部是否实体
        paints[0].setStrokeWidth(roundWidth);// 进度条宽度
        paints[0].setAntiAlias(true);
        paints[0].setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(center, center, radius, paints[0]);
        paints[0].setColor(roundProgressColor);
        oval.set(center - radius, center - radius, center + radius, radius
                + center);
        // -90 degrees is twelve o'clock, and the arc sweeps clockwise by progress degrees.
        canvas.drawArc(oval, -90, progress, false, paints[0]);
        // Reset drops the stroke style so the dot is filled.
        paints[0].reset();
        paints[0].setColor(startPointColor);
        paints[0].setAntiAlias(true);
        // Centred on the ring's top point with a third of the stroke width as radius.
        canvas.drawCircle(center, roundWidth / 2, roundWidth / 3, paints[0]);

        paints[0].reset();
        paints[0].setAntiAlias(true);
        paints[0].setStrokeWidth(0);
        paints[0].setColor(roundProgressColor);
        paints[0].setTextSize(mainTextSize);
        paints[0].setTypeface(Typeface.DEFAULT_BOLD);
        float textWidth = paints[0].measureText(progressText+"%");
        // A baseline a third of the text size below centre roughly centres the digits vertically.
        canvas.drawText(
                progressText+"%", center - textWidth / 2, mainTextSize/3 + center, paints[0]);

        paints[0].reset();
        paints[0].setAntiAlias(true);
        paints[0].setStrokeWidth(0);
        paints[0].setColor(Color.BLACK);
        paints[0].setTextSize(mainTextSize / 2);
        // Half-size label with its baseline two thirds of the way down to the centre, above the
        // percentage.
        canvas.drawText("预期年化", center - (paints[0].measureText("预期年化") / 2), center
                - center / 3, paints[0]);
    }

	public float getProgress() {
		return progress;
	}

	/**
	 * 设置进度，按max换算为弧度角并刷新界面
	 * 
	 * @param progress
	 */
	public void setProgress(float progress) {
		// Example: max 100 and progress 25 give 90 degrees.
		this.progress = (progress * 360) / max;
		invalidate();
	}

	public void setCenterText(String text) {
		// No invalidate here, so the text shows at the next redraw.
		this.progressText = text;
	}

	/**
	 * 设置动画进度
	 */
	public void setAnimProgress(float end) {
		progress = end;
		AnimatorSet set = new AnimatorSet();
		// Each animation frame calls setProgress with values from 0 to end over 1000 ms, so end is
		// in max units, not degrees.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY,
				new float[] { 0.0F, end });
		animator.setDuration(1000);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		set.playTogether(animator);
		set.start();
	}

	public void setMax(int max) {
		this.max = max;
	}

}
