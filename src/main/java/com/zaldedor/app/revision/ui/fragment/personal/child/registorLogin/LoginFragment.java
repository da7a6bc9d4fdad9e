/*
 * Phone-and-password sign-in screen built on MvpFragment. It checks the input and passes it to
 * LoginPresenter, which answers through the ILoginView callbacks loginSuccess or loginFailed. On
 * success the user is stored in UserSession and announced by a local broadcast and an RxBus post.
 * The screen then either opens the main page or, when started with _DATA set, returns RESULT_OK to
 * its caller. It registers with RxBus in onInitData and unregisters in onDestroy.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.registorLogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.bean.StatisticBean;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.databinding.RevFragmentLoginBinding;
import com.zaldedor.app.extra.AsteriskPasswordTransformationMethod;
import com.zaldedor.app.extra.EditTextFilter;
import com.zaldedor.app.extra.SimpleTextWatcher;
import com.zaldedor.app.revision.model.bean.personal.LoginBean;
import com.zaldedor.app.revision.mvpView.personal.child.ILoginView;
import com.zaldedor.app.revision.presenter.personal.child.LoginPresenter;
import com.zaldedor.app.ui.SudokuUnlockActivity;
import com.zaldedor.app.ui.fragment.ManagerGesturePassword;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.utils.UIUtils;

import android.databinding.DataBindingUtil;
import unnamed.RxBus;

public class LoginFragment extends MvpFragment<LoginPresenter> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ILoginView {


    private RevFragmentLoginBinding binding;
    private String phone;
    /**
     * Set from the _DATA argument, false when absent. loginSuccess and finishLogin use it to
     * choose between opening the main page and returning a result.
     */
    private boolean mWaitForResult;
    private SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();

    @Override
    protected void onInitData(Bundle arguments) {
        mWaitForResult = arguments.getBoolean("_DATA", false);
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onInitActionBar() {
        setRightViewStatus("注册", View.VISIBLE, 0xff333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the register screen in sign-up mode. RegisterFragment reads this mode to
                // pick its title, visible views and request.
                Skip.toRegister(mContext, RegisterFragment.STATUS_REGISTE);
            }
        });
    }

    @Override
    protected String getTitle() {
        return "登录";
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this,mContext);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        binding = DataBindingUtil.inflate(inflater, R.layout.rev_fragment_login, container, false);
        binding.setClicker(this);
        return binding.getRoot();
    }

    @Override
    protected void onInitView(View contentView) {

        // The listener is attached before setChecked(true), so onCheckedChanged runs and the
        // password starts masked.
        binding.cbEye.setOnCheckedChangeListener(this);
        binding.cbEye.setChecked(true);
        binding.login.setEnabled(false);
        binding.etPhone.addTextChangedListener(watcher);
        // The phone field is capped at 11 characters, the exact length login() requires. The
        // password field is capped at 20.
        binding.etPhone.setFilters(new InputFilter[]{new EditTextFilter(3), new InputFilter.LengthFilter(11)});
        binding.etCode.setFilters(new InputFilter[]{new EditTextFilter(3),new EditTextFilter(1),new InputFilter.LengthFilter(20)});
    }

    private SimpleTextWatcher watcher = new SimpleTextWatcher() {
        @Override
        public void laterTextChanged(Editable s) {
            // Only the phone field drives the button. A filled phone with an empty password still
            // enables it, and login() rejects that case.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                binding.login.setEnabled(true);
            } else {
                binding.login.setEnabled(false);
            }
        }
    };

    @Override
    public void loginSuccess(LoginBean.ResultBean user) {
        UserSession.setUser(user);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("cn.ydjr.app.login.success"));
        RxBus.getDefault().post(10002);
        StatisticBean.onEvent("63","9");
        UIUtils.showCustom("登录成功");
        // A caller waiting for the result (a page that asked for login) is returned to instead.
        if (!mWaitForResult) {
            Skip.toMain(mContext,0);
        }
        finishLogin();
    }
    /**
     * Sets RESULT_OK with an empty bundle only for a waiting caller, then always closes the
     * screen.
     */
    private void finishLogin(){
        if (mWaitForResult) {
            Bundle b = new Bundle();
            setResult(RESULT_OK, b);
        }
        finish();
    }

    @Override
    public void loginFailed(String msg) {
        UIUtils.showCustom(msg);
        StatisticBean.onEvent("63","10","msg",msg);
    }

    private void login() {
        phone = binding.etPhone.getText().toString().trim();
        // The trimmed length must be exactly 11, so a 10-character entry shows the error and sends
        // nothing.
        if (phone.length() != 11) {
            UIUtils.show("请输入正确的手机号码");
            return;
        }
        String pwd = binding.etCode.getText().toString().trim();
        // With the 20-character field cap, accepted passwords are 8 to 20 characters after
        // trimming.
        if (pwd.length() < 8) {
            UIUtils.show("密码最少8位");
            return;
        }
        mvpPresenter.login(phone,pwd);
    }

    @Override
    protected boolean onBackPressed() {
        StatisticBean.onEvent("64", "1");
        // Opens the pattern-unlock screen with mode 3 only when the unlock flag is set, a pattern
        // is stored under SUDOKO_PWD and no ManagerGesturePassword fragment is present. The
        // superclass still handles the back press either way.
        if (SudokuUnlockActivity.isShow
                && !TextUtils.isEmpty(sp.get("SUDOKO_PWD", ""))
                && getFragmentManager().findFragmentByTag(ManagerGesturePassword.class.getSimpleName()) == null) {
            Skip.toSudoku(mContext,3);
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_forget://忘记密码
                Skip.toRegister(mContext, RegisterFragment.STATUS_FIND_BACK);
                break;
            case R.id.login:
                login();
                // Logged after login() returns, so it is recorded even when validation rejects the
                // input.
                StatisticBean.onEvent("62", "1");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked masks the password with asterisks and unchecked shows it plainly. The selection
        // call then puts the cursor at the end of the trimmed text.
        binding.etCode.setTransformationMethod(isChecked?new AsteriskPasswordTransformationMethod():null);
        binding.etCode.setSelection(binding.etCode.getText().toString().trim().length());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
