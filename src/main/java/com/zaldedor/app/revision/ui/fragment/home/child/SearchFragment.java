/*
 * Lets the user pick or type a search word and opens the search results for it. On setup the views
 * are bound, listeners attached and an adapter installed on the grid, and then the presenter is
 * asked for hot words. updateHotwords parses the JSON it is given into a list that fills the grid
 * and a default word that becomes the box's hint. Tapping a grid word or pressing the keyboard's
 * search action sends the word to Skip.toSearchResult, and the cancel text closes the screen.
 */
package com.zaldedor.app.revision.ui.fragment.home.child;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.adapter.base.CommonBaseBindingAdapter;
import com.zaldedor.app.databinding.RevHotWordsBinding;
import com.zaldedor.app.revision.model.home.child.Hotword;
import com.zaldedor.app.revision.model.home.child.HotwordBean;
import com.zaldedor.app.revision.mvpView.home.ISearchView;
import com.zaldedor.app.revision.presenter.home.child.SearchPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;

import java.util.List;

public class SearchFragment extends MvpFragment<SearchPresenter> implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ISearchView {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.grid_hotwords)
    GridView gv_hotwords;
    private HotwordsAdapter adapter;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_search, container, false);
    }

    @Override
    protected void onInitView(View view) {
        ButterKnife.bind(this, view);
        hideActionBar();

        et_search.setOnEditorActionListener(this);
        tv_cancel.setOnClickListener(this);
        gv_hotwords.setOnItemClickListener(this);
        // The adapter exists before getHotwords runs below, because updateHotwords adds to it.
        adapter = new HotwordsAdapter(R.layout.rev_hot_words) ;
        gv_hotwords.setAdapter(adapter);

        // The search box's window token is used to close any open keyboard.
        hideInputMethod();
        mvpPresenter.getHotwords();
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        String text = adapter.getItem(position);
        et_search.setText(text);
        // Puts the cursor after the last character, for example at 5 for a five-letter word.
        et_search.setSelection(text.length());
        Skip.toSearchResult(mContext, text);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the search action is consumed and returns true; any other action returns false so
        // the system handles it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String word = et_search.getText().toString().trim();
            // An empty or blank entry such as "   " falls back to the hint set by updateHotwords.
            // The hint is also written into the box so the user sees what was searched.
            if (TextUtils.isEmpty(word)) {
                word = et_search.getHint().toString().trim();
                et_search.setText(word);
                et_search.setSelection(word.length());
            }
            Skip.toSearchResult(mContext, word);
            return true;
        }
        return false;
    }

    @Override
    public void updateHotwords(HotwordBean bean) {
        // The bean carries its hot words as a JSON string that Gson parses into Hotword:
        // getHotSearch supplies the grid entries and getDefaultSearch supplies the hint.
        String data = bean.getSearchAdvertisement();
        Hotword hotword = new Gson().fromJson(data, Hotword.class);
        String defaultWord = hotword.getDefaultSearch();
        List<String> hotwords = hotword.getHotSearch();
        adapter.addNewData(hotwords);
        // The grid redraws only after this call, once the new words are in the adapter.
        adapter.notifyDataSetChanged();
        et_search.setHint(defaultWord);
    }

    /**
     * Each hot word string is bound into its rev_hot_words item through the binding's word
     * variable.
     */
    class HotwordsAdapter extends CommonBaseBindingAdapter<String, RevHotWordsBinding> {

        public HotwordsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void bindData2View(RevHotWordsBinding binding, String item) {
            binding.setWord(item);
        }

    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this, mContext);
    }

    @Override
    protected void onGetData() {

    }

}
