package com.zaldedor.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.AppInfo;
import com.zaldedor.app.ui.fragment.ScreenSlidePageFragment;
import com.zaldedor.app.utils.SharedPreferencesUtil;

/**
 * The first-run guide: a pager of the guide pictures; a tap on the last one goes on.
 */
public class ScreenSlideActivity extends FragmentActivity {

    private final View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ScreenSlidePageFragment.create(position, mNextListener);
            }

            @Override
            public int getCount() {
                return ScreenSlidePageFragment.drawableRes.length;
            }
        });
    }

    /**
     * Marks the guide as seen, then: set a gesture the first time, unlock when one is set, else
     * the main screen.
     */
    public void toNext() {
        SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();
        spu.put("SLIDE_VERSION", AppInfo.VERSION_CODE);
        if (spu.get("IS_FIRST", true)) {
            Skip.toSudoku(this, 1);
        } else if (!TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""))) {
            Skip.toSudoku(this, 3);
        } else {
            Skip.toMain(this);
        }
        finish();
    }
}
