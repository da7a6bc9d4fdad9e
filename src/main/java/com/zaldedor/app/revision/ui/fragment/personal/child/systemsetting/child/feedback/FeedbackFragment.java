/*
 * Shows the feedback screen as two swipeable tabs: an opinion form and a FAQ page. A ViewPager
 * holds both pages through a TabAdapter, and a ViewPagerTitle strip shows their labels and is tied
 * to the pager.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.child.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.adapter.TabAdapter;
import com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.child.feedback.tab.FAQFragment;
import com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.child.feedback.tab.MyOpinionFragment;
import com.zaldedor.app.view.FlexIndicator.ViewPagerTitle;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseActionbarFragment {

    private ViewPagerTitle title;
    private ViewPager viewPager;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_feedback, parent, false);
    }

    @Override
    protected void onInitView(View rootView) {
        setTitle("意见反馈");
        title = (ViewPagerTitle) rootView.findViewById(R.id.title);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        initContentView();
    }

    /**
     * The order of fragments in the list must match the order of the label array, since position 0
     * is the opinion form and position 1 the FAQ page. The child fragment manager ties both pages
     * to this fragment's lifecycle, and the final argument 0 selects the first tab.
     */
    private void initContentView() {
        List<Fragment> list = new ArrayList<>();
        MyOpinionFragment myOpinionFragment = new MyOpinionFragment();
        FAQFragment faqFragment = new FAQFragment();
        list.add(myOpinionFragment);
        list.add(faqFragment);


        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), list,this);
        viewPager.setAdapter(adapter);

        title.initData(new String[]{"我的意见", "常见问题"}, viewPager, 0);
    }
}
