/*
 * Builds a card-shaped RelativeLayout entirely in code. It holds a full-size background image and
 * a round bank icon at the top left, with the bank name, card type and starred card number stacked
 * to the icon's right. The large variant also gets a white divider and a bottom caption. The
 * constructor reads the bcv_* XML attributes into fields, initView creates every child from those
 * fields, and only then are the two image URLs loaded. Public setters each update one child
 * afterwards.
 */
package com.zaldedor.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.utils.UIUtils;

public class BankCardView extends RelativeLayout {
	/**
	 * Kept so initView can build children and convert dp values after the constructor has started.
	 */
	private Context mContext;
	private XImageView iv_bg;
	private XImageView iv_bankIcon;
	private TextView tv_bankName;
	private TextView tv_cardType;
	private TextView tv_starredCardNumber;
	private TextView tv_bottom;
	/**
	 * Values read from XML. initView copies them into the children, and later setter calls do not
	 * write back to these fields.
	 */
	private String bankIconUrl;
	private String backgroundUrl;
	private String bankName;
	private String cardType;
	private String starredCardNumber;
	/**
	 * Final because it is used once, in initView, to decide whether the divider and bottom text
	 * are attached. It defaults to true when the attribute is absent.
	 */
	private final boolean isLarge;
	private String bottomText;

	public BankCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Absent string attributes come back null.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.BankCardView);
		bankIconUrl = typedArray.getString(R.styleable.BankCardView_bcv_a_bankIconUrl);
		backgroundUrl = typedArray
				.getString(R.styleable.BankCardView_bcv_b_backgroundUrl);
		bankName = typedArray.getString(R.styleable.BankCardView_bcv_c_bankName);
		cardType = typedArray.getString(R.styleable.BankCardView_bcv_d_cardType);
		starredCardNumber = typedArray
				.getString(R.styleable.BankCardView_bcv_e_starredCardNumber);
		isLarge = typedArray.getBoolean(R.styleable.BankCardView_bcv_f_isLarge, true);
		bottomText = typedArray.getString(R.styleable.BankCardView_bcv_g_bottomText);
		typedArray.recycle();

		// initView must run before the two setters, because they dereference iv_bankIcon and
		// iv_bg, which only initView creates.
		initView();
		setBankIconUrl(bankIconUrl);
		setBackgroundUrl(backgroundUrl);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initView() {
		iv_bg = new XImageView(mContext);
		iv_bg.setEmptyShow(true);
		RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bgParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iv_bg.setScaleType(ScaleType.FIT_XY);
		// Added first so every later child draws on top of it. FIT_XY stretches the image to the
		// card's full size regardless of aspect ratio.
		this.addView(iv_bg, bgParams);

		iv_bankIcon = new XImageView(mContext);
		// This id is what the divider's BELOW rule points at.
		iv_bankIcon.setId(R.id.iv_bank_icon);
		iv_bankIcon.setRound(true, 0);
		iv_bankIcon.setScaleType(ScaleType.FIT_XY);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				UIUtils.dp2px(mContext, 35), UIUtils.dp2px(mContext, 35));
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		iconParams.setMargins(UIUtils.dp2px(mContext, 25),
				UIUtils.dp2px(mContext, 24), 0, 0);
		this.addView(iv_bankIcon, iconParams);

		tv_bankName = new TextView(mContext);
		// tv_bankName gets no alignment rule, so it sits at the top-left offset only by its
		// margins. The 70dp left margin clears the icon's 25dp margin plus 35dp width by 10dp.
		tv_bankName.setId(R.id.tv_bank_name);
		tv_bankName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv_bankName.setTextColor(Color.WHITE);
		tv_bankName.setText(bankName);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.setMargins(UIUtils.dp2px(mContext, 70),
				UIUtils.dp2px(mContext, 21), 0, 0);
		this.addView(tv_bankName, nameParams);

		tv_cardType = new TextView(mContext);
		tv_cardType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		tv_cardType.setTextColor(Color.WHITE);
		tv_cardType.setText(cardType);
		RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_cardType.setId(R.id.tv_card_type);
		// Card type and card number chain off the bank name through BELOW and ALIGN_LEFT, so
		// moving tv_bankName moves all three.
		typeParams.addRule(RelativeLayout.BELOW, R.id.tv_bank_name);
		typeParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_bank_name);
		typeParams.setMargins(0, UIUtils.dp2px(mContext, 5), 0, 0);
		this.addView(tv_cardType, typeParams);

		tv_starredCardNumber = new TextView(mContext);
		tv_starredCardNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv_starredCardNumber.setTextColor(Color.WHITE);
		tv_starredCardNumber.setText(starredCardNumber);
		RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		numberParams.addRule(RelativeLayout.BELOW, R.id.tv_card_type);
		numberParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.tv_card_type);
		numberParams.setMargins(0, UIUtils.dp2px(mContext, 10), 0, 0);
		this.addView(tv_starredCardNumber, numberParams);

		View line = new ImageView(mContext);
		line.setBackgroundColor(Color.WHITE);
		// Height 1 is a raw pixel, not dp, so the divider stays one device pixel thick at any
		// density.
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);

		// Places the divider 40dp below the icon's bottom edge, inset 25dp on both sides.
		lineParams.addRule(RelativeLayout.BELOW, R.id.iv_bank_icon);
		lineParams.setMargins(UIUtils.dp2px(mContext, 25),
				UIUtils.dp2px(mContext, 40), UIUtils.dp2px(mContext, 25), 0);

		// tv_bottom is created even when not large, so setBottomText always has a view to write
		// to, though that view is then never attached.
		tv_bottom = new TextView(mContext);
		tv_bottom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		tv_bottom.setTextColor(Color.WHITE);
		tv_bottom.setText(bottomText);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomParams.setMargins(UIUtils.dp2px(mContext, 25), 0, 0,
				UIUtils.dp2px(mContext, 16));

		if (isLarge) {
			this.addView(line, lineParams);
			this.addView(tv_bottom, bottomParams);
		}
	}

	/**
	 * Empty or null input is ignored, so any image already loaded stays. Otherwise the value is
	 * appended to a fixed host prefix, so "a.png" loads that prefix followed by "a.png".
	 */
	public void setBankIconUrl(String bankIconUrl) {
		if (!TextUtils.isEmpty(bankIconUrl)) {
			iv_bankIcon.loadImageByURL("http://images.example/" + bankIconUrl);
		}
	}

	public void setBackgroundUrl(String backgroundUrl) {
		if (!TextUtils.isEmpty(backgroundUrl)) {
			iv_bg.loadImageByURL("http://images.example/" + backgroundUrl);
		}
	}

	/**
	 * Like every setter here, empty or null input leaves the current text in place, so these
	 * setters cannot clear a field.
	 */
	public void setBankName(String bankName) {
		if (!TextUtils.isEmpty(bankName)) {
			tv_bankName.setText(bankName);
		}
	}

	public void setCardType(String cardType) {
		if (!TextUtils.isEmpty(cardType)) {
			tv_cardType.setText(cardType);
		}
	}

	public void setStarredCardNumber(String starredCardNumber) {
		if (!TextUtils.isEmpty(starredCardNumber)) {
			tv_starredCardNumber.setText(starredCardNumber);
		}
	}

	public void setBottomText(String bottomText) {
		if (!TextUtils.isEmpty(bottomText)) {
			tv_bottom.setText(bottomText);
		}
	}
}
