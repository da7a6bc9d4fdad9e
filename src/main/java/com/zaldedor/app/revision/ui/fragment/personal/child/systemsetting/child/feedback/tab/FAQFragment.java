/*
 * Shows the FAQ tab by placing a WebPowerfulFragment into the fl_container layout. The web
 * fragment gets a fixed page URL and a flag that turns off its action bar. It is added only when
 * the container is empty, so it is not added twice.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.child.feedback.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaldedor.app.BaseFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.ui.fragment.base.WebPowerfulFragment;

public class FAQFragment extends BaseFragment {

    private RelativeLayout fl_container;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_faq, parent, false);
    }

    @Override
    protected void onInitView(View rootView) {
        // A rebuilt view gets back the web fragment the child manager kept.
        if (getChildFragmentManager().findFragmentById(R.id.fl_container) == null) {
            addWebFragment();
        }
    }

    /**
     * The arguments are set before the transaction, so the web fragment has the URL under "_DATA"
     * and the action-bar flag under "_NEED_ACTION_BAR" when it starts.
     */
    private void addWebFragment() {

        final WebPowerfulFragment webFragment = new WebPowerfulFragment();
        Bundle bundle = new Bundle();
        String url = "https://www.service.example/questions.html";
        bundle.putString("_DATA", url);
        bundle.putBoolean("_NEED_ACTION_BAR", false);
        webFragment.setArguments(bundle);

        FragmentManager fm=getChildFragmentManager();

        FragmentTransaction ft=fm.beginTransaction();

        ft.add(R.id.fl_container, webFragment);
        // commit schedules the add instead of running it at once, so findFragmentById sees the web
        // fragment only after the transaction has run.
        ft.commit();
    }


}
