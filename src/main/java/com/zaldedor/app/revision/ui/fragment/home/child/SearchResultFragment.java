/*
 * Shows web search results for one word inside a child web fragment and lets the user search again
 * from the same screen. The word arrives under "_DATA" in onInitData, is shown in the box and is
 * built into the first results URL. Later searches post a new URL on RxBus with code 10007 instead
 * of adding another fragment. The fragment registers with RxBus in onInitView and unregisters in
 * onDestroy.
 */
package com.zaldedor.app.revision.ui.fragment.home.child;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.revision.model.bean.rxbus.RxNewUrlEvent;
import com.zaldedor.app.ui.fragment.base.WebPowerfulFragment;
import com.zaldedor.app.utils.UIUtils;

import unnamed.RxBus;

public class SearchResultFragment extends BaseActionbarFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    private String word;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_search_result, container, false);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // onInitView and addWebFragment both read the word stored here.
        word = savedInstanceState.getString("_DATA");
    }

    @Override
    protected void onInitView(View view) {
        ButterKnife.bind(this, view);
        RxBus.getDefault().register(this);
        hideActionBar();
        et_search.setText(word);
        et_search.setOnEditorActionListener(this);
        tv_cancel.setOnClickListener(this);
        addWebFragment();
        UIUtils.hideInputMethodManager(view);
    }

    private void addWebFragment() {
        WebPowerfulFragment searchResult = new WebPowerfulFragment();
        Bundle bundle = new Bundle();
        // The URL carries the word, encoded, and the session token, with an empty userId when there
        // is no token.
        bundle.putString("_DATA", "https://portal.example/searchall.html?search=" + Uri.encode(word) + "&userId=" +
                (UserSession.getToken() != null ? UserSession.getToken() : ""));
        bundle.putBoolean("_NEED_ACTION_BAR", false);
        bundle.putBoolean("_GO_BACK_BY_STEP", false);
        searchResult.setArguments(bundle);
        // The web fragment is added through the child fragment manager into fl_container, so it is
        // tied to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_container, searchResult)
                .commit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String word = et_search.getText().toString().trim();
            // Blank input falls back to the hint, which is written into the box with the cursor at
            // its end.
            if (TextUtils.isEmpty(word)) {
                word = et_search.getHint().toString().trim();
                et_search.setText(word);
                et_search.setSelection(word.length());
            }
            // Uses the same URL form as addWebFragment, so the two should change together.
            // Uri.encode escapes the word, turning "red shoes" into "red%20shoes".
            String searchUrl = "https://portal.example/searchall.html?search=" + Uri.encode(word) + "&userId=" +
                    (UserSession.getToken() != null ? UserSession.getToken() : "");
            // The new URL is posted under code 10007 rather than replacing the child fragment.
            // Returning true consumes the search action.
            RxBus.getDefault().post(10007, new RxNewUrlEvent(searchUrl));
            return true;
        }
        return false;

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

}
