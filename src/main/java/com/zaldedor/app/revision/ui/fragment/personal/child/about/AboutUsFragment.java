/*
 * Shows the platform's about-us details in a data-bound layout: onGetData asks the presenter,
 * which was built with this fragment as its view, for platform info, and the presenter answers
 * through showAboutUs, whose AppConstant is handed to the binding so the layout's expressions fill
 * in the fields.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.R;
import com.zaldedor.app.databinding.RevFragmentAboutUsBinding;
import com.zaldedor.app.revision.model.bean.AppConstant;
import com.zaldedor.app.revision.mvpView.personal.child.IAboutUsView;
import com.zaldedor.app.revision.presenter.personal.child.AboutUsPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;

import android.databinding.DataBindingUtil;

public class AboutUsFragment extends MvpFragment<AboutUsPresenter> implements IAboutUsView {

    private RevFragmentAboutUsBinding binding;

    @Override
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter(this, mContext);
    }

    @Override
    protected void onGetData() {
        mvpPresenter.getPlatformInfo();
    }

    @Override
    protected void onInitView(View view) {
        setTitle("关于我们");
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.rev_fragment_about_us, container, false);
        return binding.getRoot();
    }

    @Override
    public void showAboutUs(AppConstant constant) {
        // Needs binding from onCreateFragmentView first; a result arriving before the layout is
        // inflated would hit a null binding.
        binding.setConstant(constant);
    }
}
