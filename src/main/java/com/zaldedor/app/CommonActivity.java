package com.zaldedor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

import cn.jpush.android.api.JPushInterface;

/**
 * Host of the screens opened through Skip: starts with the BaseFragment named by the _CLASS extra
 * (the intent extras are its arguments) and stacks the fragments opened from it with
 * startFragment / startFragmentForResult. Back and finish() pop the top one and hand its result to
 * the fragment that asked for it; the last one finishes the activity with that result.
 */
public class CommonActivity extends BaseActivity {

    private static final int DELAY = 150;

    private final Handler mHandler = new Handler();

    private Stack<BaseFragment> ftStack = new Stack<BaseFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        findViewById(R.id.content_loading).setVisibility(View.GONE);
        addFragment(getIntent());
    }

    public BaseFragment getTopFragment() {
        return ftStack.peek();
    }

    private void addFragment(Intent intent) {
        Class<?> clazz = (Class<?>) intent.getSerializableExtra("_CLASS");
        try {
            BaseFragment instance = (BaseFragment) clazz.newInstance();
            instance.setArguments(intent.getExtras());
            addFragment(instance);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /** Pushes a fragment on top; the ones below are hidden once it is in. */
    public void addFragment(BaseFragment fragment) {
        addFragment(R.id.content_frame, fragment, !ftStack.isEmpty());
        mHandler.postDelayed(new HideRunnable(fragment), DELAY);
    }

    @Override
    protected BaseFragment addFragment(int contentResId, BaseFragment fragment, boolean anim) {
        BaseFragment baseFragment = super.addFragment(contentResId, fragment, anim);
        ftStack.push(baseFragment);
        return baseFragment;
    }

    // 只显示目标fragment，隐藏栈中其余fragment
    class HideRunnable implements Runnable {

        private BaseFragment target;

        HideRunnable(BaseFragment target) {
            this.target = target;
        }

        @Override
        public void run() {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment fragment : ftStack) {
                if (fragment != target) {
                    if (!fragment.isHidden()) {
                        ft.hide(fragment);
                    }
                } else if (fragment.isHidden()) {
                    ft.show(fragment);
                }
            }
            try {
                ft.commit();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!ftStack.peek().onBackPressed()) {
            finishFragment(ftStack.peek());
        }
    }

    /** Called by BaseFragment.finish(); only the top fragment can close. */
    void finishFragment(BaseFragment fragment) {
        if (ftStack.peek() != fragment) {
            return;
        }
        if (ftStack.size() > 1) {
            ftStack.pop().onHiddenChanged(true);
            mHandler.postDelayed(new HideRunnable(ftStack.peek()), DELAY);
            mFragmentManager.popBackStack();
            if (fragment.mRequester != null && fragment.mRequestCode >= 0) {
                fragment.mRequester.onFragmentResult(fragment.mRequestCode, fragment.mResultCode, fragment.mResultData);
            }
        } else {
            fragment.onHiddenChanged(true);
            Intent data = new Intent();
            if (fragment.mResultData != null) {
                data.putExtras(fragment.mResultData);
            }
            setResult(fragment.mResultCode, data);
            finish();
        }
    }

    /**
     * Results of activities started by the activity itself (e.g. the photo picker of the top
     * screen) go to the top fragment; those a fragment started are routed to it by super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            ftStack.peek().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Several CommonActivities may be open at once: an earlier one is not finished, and the
        // one resumed is the top of the application's list.
        MaomaoApplication.register(this, false);
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MaomaoApplication.unRegister(this);
    }
}
