/*
 * Base for fragments that show a custom action bar above their content. getOutSideViewGroup
 * inflates the container layout, and initActionBar looks up the bar views, wires the help icon and
 * the back arrow, hides the right area and the arrow, and sets the title. The public setters then
 * change the bar; each checks its view for null, so calls made before inflation do nothing. When
 * the fragment becomes visible again, onHiddenChanged shows the arrow and calls onInitActionBar so
 * subclasses can set the bar up again.
 */
package com.zaldedor.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldedor.app.ui.fragment.base.WebPowerfulFragment;

import android.util.Log;

public abstract class BaseActionbarFragment extends BaseFragment {

    /**
     * These views stay null until getOutSideViewGroup runs.
     */
    private View action_bar_line;
    private View mCustomActionBar;
    protected TextView vTitle, vSubTitle;
    protected View vRight;
    protected ImageView vLeft;
    protected TextView vRightText;
    protected ImageView vRightImage;
    protected ImageView bar_right_pro;

    @Override
    public ViewGroup getOutSideViewGroup(LayoutInflater inflater, ViewGroup container) {
        LinearLayout localView = (LinearLayout) inflater.inflate(R.layout.base_fragment_container, container, false);
        initActionBar(localView);
        return localView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(getTAG(), "onHiddenChanged -> " + hidden);
        // The arrow is shown before the hook runs, so a subclass that wants it hidden must hide it
        // in onInitActionBar.
        if (!hidden) {
            setLeftVisibility(true);
            onInitActionBar();
        }
    }

    /**
     * Empty hook; it runs each time the fragment is shown again after being hidden.
     */
    protected void onInitActionBar() {
    }

    private void initActionBar(LinearLayout layout) {
        mCustomActionBar = layout.findViewById(R.id.custom_action_bar);
        action_bar_line = layout.findViewById(R.id.action_bar_line);
        vTitle = (TextView) layout.findViewById(R.id.bar_title);
        vSubTitle = (TextView) layout.findViewById(R.id.bar_sub_title);
        vRight = layout.findViewById(R.id.bar_right_layout);
        vRightText = (TextView) layout.findViewById(R.id.bar_right);
        vRightImage = (ImageView) layout.findViewById(R.id.bar_right_img);
        bar_right_pro = (ImageView) layout.findViewById(R.id.bar_right_pro);
        // The help icon opens a web fragment with a fixed title and a fixed help-page address,
        // passed as the _TITLE and _DATA extras.
        bar_right_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebPowerfulFragment.class);
                intent.putExtra("_TITLE", "帮助中心");
                intent.putExtra("_DATA", "https://h5.example/build/html/commonProblem/common_problem_new.html");
                startFragment(intent);
            }
        });
        vLeft = (ImageView) layout.findViewById(R.id.bar_left);
        // Default back action; setLeftViewStatus with an image replaces this listener.
        vLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
        });
        // Both start hidden; subclasses show them through the setters.
        setRightVisibility(false);
        setLeftVisibility(false);
        // mTitle wins when set and non-empty; otherwise getTitle() is used, and with both empty
        // the title view is left unchanged.
        if (mTitle != null && !TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        } else if (!TextUtils.isEmpty(getTitle())) {
            setTitle(getTitle());
        }
    }

    public void setTopBackGround(int color) {
        if (mCustomActionBar != null) {
            // color is a resource id resolved through the context, not a raw color value.
            mCustomActionBar.setBackgroundColor(mContext.getResources().getColor(color));
        }
    }

    /**
     * Controls the help icon only, not the right area used by setRightViewStatus.
     */
    public void setRightVisiable(boolean b) {
        if (bar_right_pro != null) {
            if (b) {
                bar_right_pro.setVisibility(View.VISIBLE);
            } else {
                bar_right_pro.setVisibility(View.GONE);
            }
        }
    }

    public void setTopLineGone(boolean b) {
        // Passing true hides the line; false shows it.
        if (action_bar_line != null) {
            if (b) {
                action_bar_line.setVisibility(View.GONE);
            } else {
                action_bar_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitleColor(int color){
        if (vTitle != null){
            vTitle.setTextColor(mContext.getResources().getColor(color));
        }
    }

    public void hideActionBar() {
        if (mCustomActionBar != null) {
            mCustomActionBar.setVisibility(View.GONE);
        }
    }

    public void showActionBar(boolean isRequestLogin) {
        if (mCustomActionBar != null) {
            mCustomActionBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        if (vTitle != null) {
            vTitle.setText(title);
        }
    }

    public void setSubTitle(String titleTip) {
        if (vSubTitle != null) {
            // Setting a subtitle also makes it visible; nothing here hides it again.
            vSubTitle.setText(titleTip);
            vSubTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftVisibility(boolean visible) {
        if (vLeft != null) {
            if (visible) {
                vLeft.setVisibility(View.VISIBLE);
            } else {
                vLeft.setVisibility(View.GONE);
            }
        }
    }

    public void setRightVisibility(boolean visible) {
        if (vRight != null) {
            if (visible) {
                vRight.setVisibility(View.VISIBLE);
            } else {
                vRight.setVisibility(View.GONE);
            }
        }
    }

    public void setRightViewStatus(String text, View.OnClickListener onClickListener) {
        // Passes image 0, so only the text branch can apply.
        setRightViewStatus(text, 0, onClickListener);
    }

    public void setRightViewStatus(int imageDrawable, View.OnClickListener onClickListener) {
        // Passes an empty text, so only the image branch applies, and only for an image id above
        // 0.
        setRightViewStatus("", imageDrawable, onClickListener);
    }

    public void setRightViewStatus(String text, int imageDrawable, View.OnClickListener onClickListener) {
        if (vRightText != null) {
            // An image id above 0 wins over the text. If the id is 0 or below and the text is
            // empty, nothing changes, so the right area keeps its current visibility and listener.
            if (imageDrawable > 0) {
                vRightText.setVisibility(View.GONE);
                vRightImage.setVisibility(View.VISIBLE);
                vRightImage.setImageResource(imageDrawable);
                vRightImage.setOnClickListener(onClickListener);
                setRightVisibility(true);
            } else if (!TextUtils.isEmpty(text)) {
                vRightText.setVisibility(View.VISIBLE);
                vRightImage.setVisibility(View.GONE);
                vRightText.setText(text);
                vRightText.setOnClickListener(onClickListener);
                setRightVisibility(true);
            }
        }
    }

    public void setRightViewStatus(String text, int imageDrawable, int textColor, View.OnClickListener onClickListener) {
        if (vRightText != null) {
            if (imageDrawable > 0) {
                vRightText.setVisibility(View.GONE);
                vRightImage.setVisibility(View.VISIBLE);
                vRightImage.setImageResource(imageDrawable);
                vRightImage.setOnClickListener(onClickListener);
                setRightVisibility(true);
            } else if (!TextUtils.isEmpty(text)) {
                vRightText.setVisibility(View.VISIBLE);
                // Unlike setTitleColor, textColor is applied as a color value directly, not
                // resolved as a resource.
                vRightText.setTextColor(textColor);
                vRightImage.setVisibility(View.GONE);
                vRightText.setText(text);
                vRightText.setOnClickListener(onClickListener);
                setRightVisibility(true);
            }
        }
    }


    public void setLeftViewStatus(int imageDrawable, View.OnClickListener onClickListener) {
        if (vLeft != null) {
            // An id above 0 shows the arrow with the new image and replaces its back-press
            // listener; 0 or below hides it.
            if (imageDrawable > 0) {
                vLeft.setVisibility(View.VISIBLE);
                vLeft.setImageResource(imageDrawable);
                vLeft.setOnClickListener(onClickListener);
            } else {
                vLeft.setVisibility(View.GONE);
            }
        }
    }

    public void setLeftImg(int id) {
        if (vLeft != null) {
            // Changes only the image; visibility and listener stay as they are.
            vLeft.setImageResource(id);
        }
    }

}
