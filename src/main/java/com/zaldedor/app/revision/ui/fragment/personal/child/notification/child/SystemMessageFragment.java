/*
 * Builds a two-page pager of message lists and ties it to a title strip. onInitView creates one
 * MessageDetailFragment per message type, each told its type through the "_TYPE" argument. It
 * hands the pages to a TabAdapter backed by the child fragment manager, then gives the titles and
 * the pager to the title view with page 0 selected.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.notification.child;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.adapter.TabAdapter;
import com.zaldedor.app.revision.ui.fragment.personal.child.notification.child.tabs.MessageDetailFragment;
import com.zaldedor.app.view.FlexIndicator.ViewPagerTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-tab message screen: personal messages and system messages.
 */
public class SystemMessageFragment extends BaseActionbarFragment {

    private ViewPagerTitle title;
    private ViewPager viewPager;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Reuses the feedback layout, so onInitView needs that layout to hold views with the ids
        // title and viewPager.
        return inflater.inflate(R.layout.rev_fragment_feedback, parent, false);
    }

    @Override
    protected void onInitView(View rootView) {
        setTitle("消息");
        title = (ViewPagerTitle) rootView.findViewById(R.id.title);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // List order is tab order, aligned with the titles below.
        List<Fragment> list = new ArrayList<>();
        list.add(newMessageFragment(MessageDetailFragment.TYPE_MESSAGE_PERSONAL));
        list.add(newMessageFragment(MessageDetailFragment.TYPE_MESSAGE_SYSTEM));

        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), list, this);
        viewPager.setAdapter(adapter);

        // initData is called only after setAdapter, and the last argument starts on the first
        // page, personal messages.
        title.initData(new String[]{"个人消息", "系统消息"}, viewPager, 0);
    }

    /**
     * The type goes through the arguments rather than a setter, so the framework can restore it
     * when it recreates the page.
     */
    private MessageDetailFragment newMessageFragment(int type) {
        MessageDetailFragment fragment = new MessageDetailFragment();
        Bundle args = new Bundle();
        args.putInt("_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }
}
