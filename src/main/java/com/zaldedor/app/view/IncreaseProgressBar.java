/*
 * Animates a ProgressBar upward one unit at a time instead of jumping to the value. setProgress
 * stores the target and starts from 0, and a static Handler re-posts each step to this bar until
 * the target is reached.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class IncreaseProgressBar extends ProgressBar
{

	private int targetProgress;
	/**
	 * arg1 carries the progress already shown and obj the bar; what 0 steps up, any other value
	 * steps down.
	 */
	private static Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			IncreaseProgressBar progressBar = (IncreaseProgressBar) msg.obj;
			if (msg.what == 0)
			{
				progressBar.increase(msg.arg1);
			}
			else
			{
				progressBar.decrease(msg.arg1);
			}
		}
	};

	public IncreaseProgressBar(Context context)
	{
		this(context, null);
	}

	public IncreaseProgressBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public IncreaseProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public synchronized void setProgress(double progress)
	{
		// Truncates toward zero, so 42.9 animates to 42.
		this.setProgress((int) progress);
	}

	public synchronized void setProgressWithOutAnim(double progress)
	{
		// Jumps straight to the value without the animation.
		super.setProgress((int) progress);
	}

	@Override
	public synchronized void setProgress(int progress)
	{
		// A positive target always restarts from 0. For example, a target of 3 shows 1 at once,
		// then 2 and 3 at 10 ms intervals. Zero or negative values jump to 0.
		if (progress > 0)
		{
			this.targetProgress = progress;
			increase(0);
		}
		else
		{
			super.setProgress(0);
		}
	}

	private void increase(int currentProgress)
	{
		super.setProgress(currentProgress + 1);
		// Stops once the next step would reach the target read at that moment.
		if (this.targetProgress > currentProgress + 1)
			handler.sendMessageDelayed(handler.obtainMessage(0, currentProgress + 1, 0, this), 10);
	}

	private void decrease(int currentProgress)
	{
		super.setProgress(currentProgress - 1);
		// Steps down one unit every 20 ms while the target is below the next value.
		if (this.targetProgress < currentProgress - 1)
			handler.sendMessageDelayed(handler.obtainMessage(-1, currentProgress - 1, 0, this), 20);
	}

}
