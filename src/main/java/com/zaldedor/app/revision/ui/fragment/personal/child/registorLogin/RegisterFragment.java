/*
 * Shared screen for SMS-verified sign-up and password reset, chosen by the _STATUS argument, which
 * sets the title, button text and visible views. The user first requests a code for a phone
 * number, then submits phone, code and password. RegistePresenter performs each request and
 * answers through the IRegisterView callbacks. The get-code button's enabled state is handed to
 * UIUtils.validateRegTime through runTimer, together with the REG_TIME key that a successful code
 * request writes. Both successful outcomes store the user, post to RxBus, send the same local
 * broadcast as a login, open the main page and close this screen.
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
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.databinding.RevFragmentRegisterBinding;
import com.zaldedor.app.extra.AsteriskPasswordTransformationMethod;
import com.zaldedor.app.extra.EditTextFilter;
import com.zaldedor.app.extra.SimpleTextWatcher;
import com.zaldedor.app.revision.model.bean.personal.LoginBean;
import com.zaldedor.app.revision.mvpView.personal.child.IRegisterView;
import com.zaldedor.app.revision.presenter.personal.child.RegistePresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.utils.UIUtils;

import android.databinding.DataBindingUtil;
import unnamed.RxBus;

public class RegisterFragment extends MvpFragment<RegistePresenter> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IRegisterView {

    /**
     * Mode values read from _STATUS. The branches below only test for STATUS_REGISTE, so any other
     * value takes the reset path.
     */
    public static final int STATUS_REGISTE = 0;
    public static final int STATUS_FIND_BACK = 1;
    private int status;
    private RevFragmentRegisterBinding binding;
    /**
     * The last trimmed phone number read by getCode or doNext.
     */
    private String mobile;
    private SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();

    @Override
    protected void onInitData(Bundle arguments) {
        status = arguments.getInt("_STATUS", STATUS_REGISTE);
        RxBus.getDefault().register(this);
    }


    @Override
    protected RegistePresenter createPresenter() {
        return new RegistePresenter(this, mContext);
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {
        binding = DataBindingUtil.inflate(inflater, R.layout.rev_fragment_register, container, false);
        binding.setClicker(this);
        return binding.getRoot();
    }

    @Override
    protected void onInitActionBar() {
        if (status == STATUS_REGISTE) {
            // In sign-up mode the right-hand action just closes this screen, returning to the one
            // below it.
            setRightViewStatus("登录", View.VISIBLE, 0xff333333, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setRightVisibility(false);
        }
    }

    @Override
    protected void onInitView(View contentView) {
        if (status == STATUS_REGISTE) {
            setTitle("注册");
            // Sign-up mode hides the eye checkbox, so the password stays masked by the method set
            // below. Reset mode hides the agreement text and link instead.
            binding.cbEye.setVisibility(View.GONE);
            binding.tvRegister.setText("注册");
        } else {
            setTitle("找回密码");
            binding.tvAgree.setVisibility(View.GONE);
            binding.tvUserAgreement.setVisibility(View.GONE);
            binding.tvRegister.setText("找回密码");
        }
        // Caps the password at 20 characters. doNext enforces the minimum of 8.
        binding.etPwd.setFilters(new InputFilter[]{new EditTextFilter(3),new EditTextFilter(1),new InputFilter.LengthFilter(20)});
        binding.etPwd.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        // The phone watcher enables this button, and a failed request enables it again. The code
        // and password fields are checked in doNext.
        binding.tvRegister.setEnabled(false);
        binding.etPhone.addTextChangedListener(watcher);
        binding.cbEye.setOnCheckedChangeListener(this);
    }

    @Override
    public void getCodeSucc() {
        UIUtils.showCustom("验证码已发送，请注意查收！");
        // Records the send time under the key that runTimer passes to validateRegTime, before
        // starting the timer.
        sp.put("REG_TIME",System.currentTimeMillis());
        runTimer();
        binding.etCode.requestFocus();
    }

    @Override
    public void getCodeErr(String msg) {
        // The button is enabled after runTimer's call, so a failed request leaves it ready for a
        // retry.
        runTimer();
        binding.tvGetCode.setEnabled(true);
        UIUtils.showCustom(msg);
    }

    @Override
    public void registerSuccess(LoginBean.ResultBean user) {
        UIUtils.showCustom("注册成功！");
        UserSession.setUser(user);
        RxBus.getDefault().post(10002);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("cn.ydjr.app.login.success"));
        Skip.toMain(mContext,0);
        finish();
    }

    @Override
    public void registerFailed(String msg) {
        binding.tvRegister.setEnabled(true);
        UIUtils.showCustom(msg);
    }

    @Override
    public void findPwdBackSuccess(LoginBean.ResultBean user) {
        UIUtils.showCustom("密码重置成功");
        UserSession.setUser(user);
        RxBus.getDefault().post(10002);
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("cn.ydjr.app.login.success"));
        Skip.toMain(mContext,0);
        finish();
    }

    @Override
    public void findPwdBackFailed(String msg) {
        binding.tvRegister.setEnabled(true);
        UIUtils.showCustom(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_user_agreement:
                Skip.toThridWeb(mContext,"https://app.example/register_tcp.html",0);
                break;
            case R.id.tv_register:
                doNext();
                break;
        }
    }

    private void doNext() {
        mobile = binding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            UIUtils.showCustom("您还未输入手机号码");
            return;
        }
        if (mobile.length() != 11) {
            UIUtils.showCustom("手机号码格式不正确");
            return;
        }
        String code = binding.etCode.getText().toString().trim();
        // The code must be exactly 6 characters; for example "12345" is rejected before any
        // request.
        if (code.length() != 6) {
            UIUtils.showCustom("请输入正确的验证码");
            return;
        }
        String password = binding.etPwd.getText().toString().trim();
        // Accepts 8 to 20 characters inclusive. A 7-character password shows the error and sends
        // nothing.
        if (password.length() < 8 || password.length() > 20) {
            UIUtils.showCustom("密码长度至少8位");
            return;
        }
        // Disabled while the request runs, so it is sent once. A failure enables it again.
        binding.tvRegister.setEnabled(false);
        // Any status other than STATUS_REGISTE sends the reset request with the same phone,
        // password and code.
        if (status == STATUS_REGISTE) {
            mvpPresenter.register(mobile,password,code);
        } else {
            mvpPresenter.findPwdBack(mobile,password,code);
        }
    }

    private void getCode() {
        mobile = binding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            UIUtils.showCustom("您还未输入手机号码");
            return;
        }else if(mobile.length() != 11){
            UIUtils.showCustom("请输入正确的手机号码");
            return;
        }
        // Disabled before the request so a second tap cannot send it again. getCodeErr enables it
        // again, and after a success the timer callback controls it.
        binding.tvGetCode.setEnabled(false);
        mvpPresenter.getSmsAuthCode(mobile);
    }

    private SimpleTextWatcher watcher = new SimpleTextWatcher() {
        @Override
        public void laterTextChanged(Editable s) {
            // Clearing the phone field disables the submit button again.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                binding.tvRegister.setEnabled(true);
            } else {
                binding.tvRegister.setEnabled(false);
            }
        }
    };

    /**
     * Passes the get-code button, the REG_TIME key and the button's default label to
     * UIUtils.validateRegTime. Its onBack callback sets the button's enabled state, and its finish
     * callback does nothing.
     */
    private void runTimer() {
        UIUtils.validateRegTime(binding.tvGetCode, "REG_TIME", "获取验证码", new UIUtils.CallBack() {
            @Override
            public void onBack(boolean enabled) {
                binding.tvGetCode.setEnabled(enabled);
            }

            @Override
            public void finish(boolean enabled) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on each return to the foreground, so validateRegTime sets the button state
        // afresh.
        runTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same toggle as on the login screen. The checkbox is hidden in sign-up mode, so only
        // reset mode can reach this through a tap.
        binding.etPwd.setTransformationMethod(isChecked?new AsteriskPasswordTransformationMethod():null);
        binding.etPwd.setSelection(binding.etPwd.getText().toString().trim().length());
    }
}
