/*
 * Hosts full-screen pages, chiefly web pages, in an activity of its own: the fragment class named
 * in the intent's "_CLASS" extra is built by reflection, given all extras as arguments, and pushed
 * on ftStack; each intent delivered to onNewIntent pushes another. Back presses pop ftStack, show
 * the new top after a short delay and refresh the title and action bar from it. Intent extras are
 * saved with instance state and merged back on creation, so a recreated activity builds the same
 * page.
 */
package com.zaldedor.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

import cn.jpush.android.api.JPushInterface;

public class ThridActivity extends BaseActivity {

    private Stack<BaseFragment> ftStack = new Stack<BaseFragment>();
    private View vLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before addFragment, which reads _CLASS from the intent.
        getIntent().putExtras(savedInstanceState != null ? savedInstanceState : new Bundle());
        setContentView(R.layout.activity_common);
        vLoading = findViewById(R.id.content_loading);
        addFragment(getIntent());
        MaomaoApplication.register(this);
        // The loading view starts hidden until setLoadingVisible(true) is called.
        setLoadingVisible(false);
    }

    /*
     * 显示或隐藏加载视图
     */
    public void setLoadingVisible(boolean visible) {
        vLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addFragment(intent);
    }

    private void addFragment(Intent intent) {
        final Class<?> clazz = (Class<?>) intent.getSerializableExtra("_CLASS");
        try {
            // newInstance needs a public no-argument constructor; a null _CLASS, a class that is
            // not a BaseFragment or a failing constructor all land in the catch, which finishes
            // the activity.
            BaseFragment instance = (BaseFragment) clazz.newInstance();
            instance.setArguments(intent.getExtras());
            // Resource id 0 selects the default content_frame in the override below.
            addFragment(0, instance, false);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }


    public Fragment addFragment(BaseFragment fragment, boolean anim) {
        return addFragment(R.id.content_frame, fragment, anim);
    }

    @Override
    public BaseFragment addFragment(int contentResId, BaseFragment fragment, boolean anim) {
        // Resource id 0 means the default content_frame. Every fragment is pushed on ftStack, and
        // BaseActivity puts each on the back stack too; the flag only chooses the animation.
        BaseFragment baseFragment = super.addFragment(contentResId == 0 ? R.id.content_frame : contentResId, fragment, anim);
        ftStack.push(baseFragment);
        return baseFragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(getIntent().getExtras());
    }

    /** As in CommonActivity: results of activities started by the activity itself (the login a
     * page asked for) go to the top fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support FragmentActivity puts a fragment's index in the upper 16 bits of request
        // codes it starts, so zero there means the activity itself started the request. Example:
        // 32768 >> 16 is 0, so a login result goes to the top fragment.
        if ((requestCode >> 16) == 0) {
            ftStack.peek().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private static final Handler HANDLER = new Handler();
    /**
     * Delay in milliseconds before HideRunnable runs after a back press.
     */
    private static final int DELAY = 150;

    // 只显示目标fragment，隐藏栈中其余fragment
    class HideRunnable implements Runnable {

        private BaseFragment target;

        public HideRunnable(BaseFragment target) {
            this.target = target;
        }

        @Override
        public void run() {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // The target is shown only if hidden and the others hidden only if visible, so
            // fragments already in the right state add nothing to the transaction.
            for (int i = 0, size = ftStack.size(); i < size; i++) {
                Fragment fragment = ftStack.get(i);
                if (fragment != target) {
                    if (fragment.isHidden()) {

                    } else {
                        ft.hide(fragment);
                    }
                } else {
                    if (fragment.isHidden()) {
                        ft.show(fragment);
                    }
                }
            }
            try {
                // A commit that throws, as one made after state is saved does, is dropped.
                ft.commit();
            } catch (Exception ignored) {
            }
        }

    }


    @Override
    public void onBackPressed() {
        // The top fragment may consume the press by returning true.
        if (!ftStack.peek().onBackPressed()) {
            if (ftStack.size() > 1) {
                // The popped page is told it is hidden before the back stack pops; the new top is
                // shown 150 ms later, and the title and action bar follow it.
                ftStack.pop().onHiddenChanged(true);
                HANDLER.postDelayed(new HideRunnable(ftStack.peek()), DELAY);
                super.onBackPressed();
                onDestroyFragment();
            } else {
                // With one page left the activity finishes; the isEmpty check keeps peek from
                // throwing on an empty stack.
                if (!ftStack.isEmpty()) {
                    ftStack.peek().onHiddenChanged(true);
                }
                finish();
            }
        }
    }

    public void onDestroyFragment() {
        if (ftStack.size() > 0) {
            BaseFragment baseFragment = ftStack.peek();
            String newTitle = baseFragment.getTitle();
            // An empty or null title leaves the current title unchanged.
            if (!TextUtils.isEmpty(newTitle)) {
                setTitle(newTitle);
            }
            if (baseFragment instanceof BaseActionbarFragment) {
                ((BaseActionbarFragment) baseFragment).onInitActionBar();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRightFling() {
        // A right fling acts as a back press.
        onBackPressed();
    }

}
