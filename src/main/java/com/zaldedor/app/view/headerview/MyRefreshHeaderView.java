/*
 * Renders the header of a pull-to-refresh list for the IRefreshHeader callbacks of the ajguan
 * library. The library drives it through reset, pull, onPositionChange, refreshing and complete,
 * and each call rewrites the one status text. Refreshing starts an endless spin on loadingIcon,
 * and reset or complete stops it. complete also reveals statusIcon, which reset hides again.
 */
package com.zaldedor.app.view.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.State;
import com.zaldedor.app.R;

import com.ajguan.library.IRefreshHeader;

public class MyRefreshHeaderView extends FrameLayout implements IRefreshHeader {
    private TextView textView;
    private ImageView statusIcon;
    private Animation rotate_infinite;
    private View loadingIcon;

    public MyRefreshHeaderView(Context context) {
        this(context,null);
    }

    /**
     * The rotation is loaded once and reused on every refresh; the lookups must follow inflate,
     * which attaches the layout to this view.
     */
    public MyRefreshHeaderView(Context context, AttributeSet attrs){
        super(context, attrs);
        rotate_infinite = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
        inflate(context, R.layout.rev_my_refresh_header,this);
        textView = (TextView) findViewById(R.id.text);
        loadingIcon = findViewById(R.id.loadingIcon);
        statusIcon = (ImageView) findViewById(R.id.statusIcon);
    }

    @Override
    public void reset() {
        textView.setText(getResources().getText(R.string.header_reset));
        loadingIcon.setVisibility(View.INVISIBLE);
        // Clearing the animation stops the spin that refreshing started, since making the view
        // invisible does not end it.
        loadingIcon.clearAnimation();
        statusIcon.setVisibility(View.GONE);
    }

    @Override
    public void pull() {

    }

    @Override
    public void refreshing() {
        loadingIcon.setVisibility(View.VISIBLE);
        textView.setText(getResources().getText(R.string.header_refreshing));
        loadingIcon.startAnimation(rotate_infinite);
    }



    @Override
    public void onPositionChange(float y, float lastY, float refreshY, boolean isTouch, State state) {
        // Text changes only when y crosses refreshY between two calls, e.g. lastY 120 to y 90 with
        // refreshY 100, and only while the finger is down in State.PULL.
        if(y < refreshY && lastY >= refreshY){           //向上滚动
            Log.i("",">>>>up");
            if(isTouch && state == State.PULL){
                textView.setText(getResources().getText(R.string.header_pull));
            }
        }else if(y > refreshY && lastY <= refreshY){     //向下
            Log.i("",">>>>down");
            if(isTouch && state == State.PULL){
                textView.setText(getResources().getText(R.string.header_pull_over));
            }
        }
    }

    @Override
    public void complete() {
        // The spinner is hidden and its animation cleared before the completed icon and text
        // appear.
        loadingIcon.setVisibility(View.INVISIBLE);
        loadingIcon.clearAnimation();
        statusIcon.setVisibility(View.VISIBLE);
        textView.setText(getResources().getText(R.string.header_completed));
    }
}
