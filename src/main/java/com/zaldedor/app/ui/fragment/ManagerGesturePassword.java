/*
 * Settings screen that reflects whether a non-empty SUDOKO_PWD preference exists and sends each of
 * its three controls to another screen through Skip. onInitData fetches the preferences singleton.
 * onResume and onBackPressed read it later. onResume syncs the checkbox and the modify row each
 * time the screen returns, so changes made on the launched screens show up. The back press picks
 * its next screen from the same preference.
 */
package com.zaldedor.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zaldedor.app.BaseActionbarFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.utils.SharedPreferencesUtil;

public class ManagerGesturePassword extends BaseActionbarFragment {

    private SharedPreferencesUtil spu;

    private View vModify;

    private View vForget;

    private CheckBox vGesturePwd;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        spu = SharedPreferencesUtil.getInstance();

    }

    @Override
    protected String getTitle() {
        return "管理手势密码";
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_gesture_password, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume rather than once in onInitView, so the screen always
        // shows the current preference state after returning from a launched screen.
        if (!TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""))) {
            vGesturePwd.setChecked(true);
            vModify.setVisibility(View.VISIBLE);
        } else {
            vGesturePwd.setChecked(false);
            vModify.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitView(View v) {

        vGesturePwd = (CheckBox)findViewById(R.id.manager_gesture_pwd_checked);
        vModify = findViewById(R.id.manager_gesture_pwd_modify);
        vForget = findViewById(R.id.manager_gesture_pwd_forget);

        // Tapping the checkbox does not change the preference; it only calls Skip.toSudoku with 5,
        // and the next onResume overwrites whatever checked state the tap produced.
        vGesturePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSudoku(mContext, 5);
            }
        });

        vModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSudoku(mContext, 2);
            }
        });

        vForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forget row leads to the login screen, passing false as its flag.
                Skip.toLoginActivity(mContext, false);
            }
        });

    }

    @Override
    protected boolean onBackPressed() {
        // This navigates away first and then returns the base class's result unchanged.
        if (!TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""))) {
            Skip.toSudoku(mContext, 3);
        } else {
            Skip.toMain(mContext);
        }
        return super.onBackPressed();
    }
}
