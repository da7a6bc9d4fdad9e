/*
 * Implements a change-password screen with three masked fields: the current password, the new
 * password and its confirmation. A tap on the confirm view runs checkAbleToModify, which validates
 * the trimmed inputs in a fixed order. If they pass, doModify sends the request through
 * UpdateUserInfoApi. The confirm view stays disabled until the server replies. On success the
 * screen closes; on a server error code or a failed request a message is shown and the user can
 * try again.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.settings;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.extra.AsteriskPasswordTransformationMethod;
import com.zaldedor.app.extra.EditTextFilter;
import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.personal.UpdateUserInfoApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.utils.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ModifyPwdFragment extends BaseActionbarFragment implements View.OnClickListener {
    /**
     * Result code that counts as a successful change; any other code from the server shows the
     * server's own error message instead.
     */
    public static final int CODE_SUCCESS = 0;
    /**
     * Field order on screen: the current password, the new one, and the confirmation that must
     * match the new one exactly.
     */
    private EditText etOriginPwd, etNewPwd, etAsurePwd;
    private TextView tv_asure;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_modify_pwd, container, false);
    }

    @Override
    protected void onInitView(View view) {
        setTitle("修改密码");
        etOriginPwd = (EditText) view.findViewById(R.id.et_origin_pwd);
        etNewPwd = (EditText) view.findViewById(R.id.et_new_pwd);
        etAsurePwd = (EditText) view.findViewById(R.id.et_asure_pwd);
        tv_asure = (TextView) view.findViewById(R.id.tv_asure);
        tv_asure.setOnClickListener(this);


        // All three fields get the same filter chain; LengthFilter caps input at 20 characters, so
        // with the 8-character minimum checked on submit a password ends up 8 to 20 characters
        // long.
        etOriginPwd.setFilters(new InputFilter[]{new EditTextFilter(3), new EditTextFilter(1), new InputFilter.LengthFilter(20)});
        etNewPwd.setFilters(new InputFilter[]{new EditTextFilter(3), new EditTextFilter(1), new InputFilter.LengthFilter(20)});
        etAsurePwd.setFilters(new InputFilter[]{new EditTextFilter(3), new EditTextFilter(1), new InputFilter.LengthFilter(20)});

        // Each field gets its own transformation instance so the typed characters are masked as
        // they are entered.
        etOriginPwd.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etNewPwd.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etAsurePwd.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }


    @Override
    public void onClick(View v) {
        // Only the confirm view registers this listener, so any click here means submit.
        checkAbleToModify();
    }

    /**
     * Only the first failing check is reported. Because the length rule runs before the
     * confirmation is checked, original "abcdefgh" with new "1234567" reports the length rule even
     * when the confirmation is blank. Inputs are trimmed, so spaces alone count as empty.
     */
    private void checkAbleToModify() {
        String originPwd = etOriginPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String asurePwd = etAsurePwd.getText().toString().trim();

        if (TextUtils.isEmpty(originPwd)) {
            UIUtils.showCustom("您还未输入当前密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            UIUtils.showCustom("您还未输入新密码");
        } else if (originPwd.length() < 8 || newPwd.length() < 8) {
            UIUtils.showCustom("密码长度至少8位");
        } else if (TextUtils.isEmpty(asurePwd)) {
            UIUtils.showCustom("您还未输入确认密码");
        } else if (!TextUtils.equals(newPwd, asurePwd)) {
            UIUtils.showCustom("输入的密码不一致");
        } else {
            doModify(originPwd, newPwd);
        }

    }

    /**
     * @param originPwd current password, hashed with MD5 before sending
     * @param newPwd new password, sent as entered
     */
    private void doModify(String originPwd, String newPwd) {
        // Disabling the confirm view blocks a second request while one is pending; both callbacks
        // below turn it back on.
        tv_asure.setEnabled(false);
        UpdateUserInfoApi api = MyRetrofitCreateHelper.createBaseParamsApi(UpdateUserInfoApi.class, "https://app-api.example/api/");
        // Results are observed on the main thread so the callbacks can show messages and close the
        // screen.
        api.modifyPwd(MD5.md5(originPwd), newPwd).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonResultBean>() {
                    @Override
                    public void accept(CommonResultBean bean) throws Exception {
                        tv_asure.setEnabled(true);
                        if (bean.getCode() == CODE_SUCCESS) {
                            UIUtils.showCustom("修改成功");
                            // The screen closes only on a success code; after an error the fields
                            // keep their text so the user can correct it.
                            finish();
                        } else {
                            UIUtils.showCustom(bean.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the request itself, rather than an error code in the
                        // reply, ends up here with a generic message.
                        tv_asure.setEnabled(true);
                        UIUtils.showCustom("服务器繁忙，请稍后再试");
                    }
                });
    }
}
