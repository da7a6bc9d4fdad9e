/*
 * A reusable message dialog with a title, an optional image, message text and one or two buttons.
 * Its views are inflated in the constructor, so callers can configure it immediately after
 * creating it. By default, both buttons dismiss the dialog and then call the optional
 * OnOclickDismiss callback. Passing a non-null listener to setButton1 or setButton2 replaces that
 * default for the button. setButton2 also switches to the two-button layout by showing the second
 * button and the divider and giving the first button a left-corner background.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.view.XTextView;

public class PromptDialog extends DialogUtils.XDialog implements View.OnClickListener {

	public TextView vTitle;
	public TextView vButton1;
	public TextView vButton2;
	public ImageView vImg;
	public XTextView vMessage;
	private View vDivider;
	public LinearLayout dialog_background;
	public LinearLayout dialog_line;

	/**
	 * Called after the dialog dismisses itself, and only for buttons still using the default click
	 * handler.
	 */
	private OnOclickDismiss onOclickDismiss;


	public void setOnOclickDismiss(OnOclickDismiss onOclickDismiss) {
		this.onOclickDismiss = onOclickDismiss;
	}

	public PromptDialog(Context context) {
		super(context);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_message);

		vTitle = (TextView) findViewById(R.id.dialog_title);
		vButton1 = (TextView) findViewById(R.id.dialog_button1);
		vButton2 = (TextView) findViewById(R.id.dialog_button2);
		vImg = (ImageView) findViewById(R.id.dialog_image);
		vMessage = (XTextView) findViewById(R.id.dialog_message);
		vDivider=   findViewById(R.id.dialog_divider);
		dialog_background = (LinearLayout) findViewById(R.id.dialog_background);
		dialog_line = (LinearLayout) findViewById(R.id.dialog_line);
		// These defaults stay in place unless a non-null listener replaces them.
		vButton1.setOnClickListener(this);
		vButton2.setOnClickListener(this);

	}

	public void setButton1(String text, View.OnClickListener listener) {
		vButton1.setText(text);
		// A null listener keeps the default handler that dismisses the dialog and notifies
		// onOclickDismiss.
		if (listener != null)
			vButton1.setOnClickListener(listener);
	}
	public void setButton2(String text, View.OnClickListener listener) {
		vButton2.setText(text);
		// Giving the first button a left-rounded background keeps the corners right once a second
		// button sits beside it.
		vButton1.setBackgroundResource(R.drawable.dialog_corner_left);
		vDivider.setVisibility(View.VISIBLE);
		vButton2.setVisibility(View.VISIBLE);
		if (listener != null)
			vButton2.setOnClickListener(listener);
	}

	/**
	 * @Title: setButton1Content
	 * @Description: 设置按钮1的内容
	 */
	public void setButton1Content(String text, Context context) {
		vButton1.setText(text);
		// Only the text and colour change; the button's click handler stays as it was.
		vButton1.setTextColor(context.getResources().getColor(R.color.color_FFF52735));

	}

	/**
	 * @Title: setTitleGone
	 * @Description: 设置抬头是否显示 View.Gone :不显示
	 */
	public void setTitleGone(int visibility) {
		vTitle.setVisibility(visibility);

	}

	public void setContent(String content) {
		// The text goes both to the base dialog's message and to the custom message view that is
		// actually visible.
		super.setMessage(content);
		vMessage.setText(content);
	}

	public void setContent(Spanned content) {
		super.setMessage(content);
		vMessage.setText(content);
	}

	public void setImage(int src) {
		vImg.setImageResource(src);
		// The image view is made visible only here, so a dialog without a set image keeps the
		// layout's default for it.
		vImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		vTitle.setText(title);
	}
	@Override
	public void onClick(View v) {
		// The dialog closes before the callback runs, so the callback sees it already dismissed.
		dismiss();
		if (onOclickDismiss != null) {
			onOclickDismiss.onClick();
		}
	}



	public interface OnOclickDismiss {
		void onClick();
	}
}
