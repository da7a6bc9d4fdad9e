/*
 * Shows one labelled input row made of a title, an EditText and a unit label, inflated from a
 * layout and configured from the cet_* XML attributes. The constructor reads every attribute into
 * fields first, then init inflates the layout and pushes those values into the children. Pixel
 * dimensions are converted to whole sp before being used as text sizes.
 */
package com.zaldedor.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldedor.app.R;

import android.support.annotation.NonNull;

public class CalculateEditText extends LinearLayout {
	private LayoutInflater mInflater;
	private View rootView;
	private TextView tv_title;
	private String title_text;
	private float title_size;
	private float left_margin;
	private EditText et_value;
	private String hint             = "";
	private String calculate_value  = "";
	private int value_color;
	private final float value_size;
	private TextView tv_unit;
	private String unit;
	private float right_margin;

	public CalculateEditText(Context context, @NonNull AttributeSet attrs) {
		super(context, attrs);
		// getString returns null for an absent attribute, which replaces the "" initializers.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalculateEditText);
		title_text   = typedArray.getString(R.styleable.CalculateEditText_cet_a_titleText);
		// getDimension returns pixels and treats its default as pixels too, so the default title
		// size is 12px before px2sp scales it down.
		title_size   = typedArray.getDimension(R.styleable.CalculateEditText_cet_b_titleSize, 12);
		left_margin  = typedArray.getDimension(R.styleable.CalculateEditText_cet_c_leftMargin, 10);
		hint         = typedArray.getString(R.styleable.CalculateEditText_cet_d_hint);
		calculate_value = typedArray.getString(R.styleable.CalculateEditText_cet_e_value);
		// The default 0 is a fully transparent colour.
		value_color  = typedArray.getColor(R.styleable.CalculateEditText_cet_f_valueColor, 0);
		value_size   = typedArray.getDimension(R.styleable.CalculateEditText_cet_g_valueSize, 13);
		unit         = typedArray.getString(R.styleable.CalculateEditText_cet_h_unit);
		right_margin = typedArray.getDimension(R.styleable.CalculateEditText_cet_i_rightMargin, 12);
		typedArray.recycle();

		mInflater = LayoutInflater.from(context);
		init();
	}

	public int px2dip(float pxValue) {
		final float scale = this.getContext().getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Divides by scaledDensity and adds 0.5 before truncating, which rounds to the nearest whole
	 * sp. For example, 40px at scaledDensity 3.0 gives 13.33 + 0.5 = 13.83, stored as 13.
	 */
	public int px2sp(float pxValue) {
		final float fontScale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	private void init() {
		// attachToRoot is false, so the inflated root is added explicitly at the end of init.
		rootView = mInflater.inflate(R.layout.rev_calculate_edit_layout, this, false);

		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(title_size));
		tv_title.setText(title_text);

		et_value = (EditText) rootView.findViewById(R.id.et_value);
		et_value.setHint(hint);
		// The cast requires et_value's parent in the layout to be a RelativeLayout, or it throws
		// ClassCastException. left_margin is truncated from float pixels to int.
		RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) et_value.getLayoutParams();
		editParams.setMargins((int) left_margin, 0, 0, 0);
		et_value.setLayoutParams(editParams);
		et_value.setTextColor(value_color);
		et_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(value_size));
		et_value.setText(calculate_value);

		tv_unit = (TextView) rootView.findViewById(R.id.tv_unit);
		tv_unit.setText(unit);
		RelativeLayout.LayoutParams unitParams = (RelativeLayout.LayoutParams) tv_unit.getLayoutParams();
		unitParams.setMargins(0, 0, (int) right_margin, 0);
		tv_unit.setLayoutParams(unitParams);

		// Makes the row fill this LinearLayout. It is set before addView so these params are used
		// instead of generated defaults.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(rootView);
	}
}
