/*
 * Shows a tab whose body is an embedded web page, with a search button in the action bar and, when
 * the presenter says so, a draggable floating button that opens a calculator dialog. The web page
 * is added as a child fragment while the views are set up. onGetData asks the presenter whether
 * the calculator is visible, and the presenter answers through showCalculator. The floating button
 * is attached to rootView, and its click reuses the single dialog built in onInitView.
 */
package com.zaldedor.app.revision.ui.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.revision.mvpView.find.IFindView;
import com.zaldedor.app.revision.presenter.find.FindPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.ui.fragment.base.WebPowerfulFragment;
import com.zaldedor.app.view.floatview.FloatDragView;
import com.zaldedor.app.widget.CalculatorDialog;

public  class FindFragment extends MvpFragment<FindPresenter> implements IFindView{

  private RelativeLayout rootView;

  private static final int REQUEST_CODE =  100;

  private CalculatorDialog dialog;

  private boolean hasShowDialog;
  
  @Override protected FindPresenter createPresenter() {
    return new FindPresenter(this, mContext);
  }

  @Override protected void onGetData() {
    mvpPresenter.getCalVisible();
  }

  @Override protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup viewGroup,
      Bundle bundle) {
    // Kept in a field because showCalculator attaches the floating button to this layout.
    rootView = (RelativeLayout) inflater.inflate(R.layout.rev_fragment_find, viewGroup, false);
    return rootView;
  }

  @Override protected void onInitActionBar() {
    setRightViewStatus(R.drawable.ic_find_search, new View.OnClickListener() {
      @Override public void onClick(View view) {
        Skip.toSearchFragment(mContext);
      }
    });

    // The left action-bar button is hidden and only the search icon on the right stays active.
    setLeftVisibility(false);
    setTitle("发现");
  }

  @Override protected void onInitView(View view) {
    ButterKnife.bind(this, view);
    addWebFragment();

    // One dialog serves every tap on the floating button, and a touch outside it closes it.
    dialog = new CalculatorDialog(mContext);
    dialog.setCanceledOnTouchOutside(true);

  }


  private void addWebFragment() {
    WebPowerfulFragment webFragment = new WebPowerfulFragment();
    Bundle bundle = new Bundle();

    // A null session token becomes an empty value, so the query string never carries the text null
    // after userId.
    String url =
        "https://portal.example/finding.html?userId=" + (UserSession.getToken() != null ? UserSession.getToken()
                                          : "")
        + "&infor";
    bundle.putString("_DATA", url);
    // The web fragment is told to show no action bar of its own, since this fragment already sets
    // one.
    bundle.putBoolean("_NEED_ACTION_BAR", false);
    webFragment.setArguments(bundle);
    // The page fills fl_container inside this fragment's own layout, so it is added through the
    // child fragment manager.
    getChildFragmentManager().beginTransaction().add(R.id.fl_container, webFragment).commit();

  }

  @Override public void showCalculator(boolean visible) {
    // Only a true answer acts; nothing here removes a button, so false just keeps one from being
    // added.
    if (visible == true) {
      FloatDragView.addFloatDragView(mActivity, rootView, new View.OnClickListener() {
        @Override public void onClick(View view) {
          dialog.resumeKeyboardView();
          dialog.show();
        }
      });
    }
  }


}
