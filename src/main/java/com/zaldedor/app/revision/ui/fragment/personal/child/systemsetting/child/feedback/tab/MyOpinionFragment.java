/*
 * Shows the opinion form tab: a text field plus a submit button that is enabled only while the
 * trimmed text is non-empty. ButterKnife binds the two views and routes button clicks to commit.
 * commit sends the text through PersonalMessageApi and shows a message for success, a server error
 * or a failed request.
 */
package com.zaldedor.app.revision.ui.fragment.personal.child.systemsetting.child.feedback.tab;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldedor.app.BaseFragment;
import com.zaldedor.app.R;
import com.zaldedor.app.extra.SimpleTextWatcher;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.revision.api.personal.PersonalMessageApi;
import com.zaldedor.app.revision.model.bean.CommonResultBean;
import com.zaldedor.app.utils.UIUtils;

import io.reactivex.functions.Consumer;

import unnamed.RxSchedulers;

public class MyOpinionFragment extends BaseFragment {

    @BindView(value = R.id.et_opinion)
    EditText et_opinion;
    @BindView(value = R.id.tv_commit)
    TextView tv_commit;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rev_fragment_my_opinion, parent, false);
    }

    @Override
    protected void onInitView(View rootView) {
        ButterKnife.bind(this, rootView);
        // The button starts disabled because the field starts empty; the watcher then keeps it in
        // step with the text.
        tv_commit.setEnabled(false);
        et_opinion.addTextChangedListener(textWatcher);
    }

    /**
     * Text is trimmed before the check, so input made only of spaces or newlines keeps the button
     * disabled.
     */
    SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void laterTextChanged(Editable editable) {
            String s = editable.toString().trim();
            tv_commit.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    @OnClick(value = R.id.tv_commit)
    void commit(View view) {
        commit();
    }


    private void commit() {
        final String opinion = et_opinion.getText().toString().trim();
        // This repeats the watcher's rule, so an empty or whitespace-only submission still shows a
        // message and sends nothing.
        if (TextUtils.isEmpty(opinion)) {
            UIUtils.showCustom("内容不能为空");
        } else {
            // A new API client is made for each submit. The ioToMain transformer makes the request
            // off the main thread, and both consumers run where they can touch the views.
            MyRetrofitCreateHelper
                    .createBaseParamsApi(PersonalMessageApi.class, "https://api.service.example/api/")
                    .commitOpinoin(opinion)
                    .compose(RxSchedulers.<CommonResultBean>ioToMain())
                    .subscribe(new Consumer<CommonResultBean>() {
                        @Override
                        public void accept(CommonResultBean bean) throws Exception {
                            // A code of 0 means the opinion was accepted; any other code shows the
                            // server's own error text.
                            if (bean.getCode() == 0) {
                                UIUtils.showCustom("提交成功！");
                                // Clearing the field fires the watcher, which disables the button
                                // again until new text is typed.
                                et_opinion.setText("");
                            } else {
                                UIUtils.showCustom(bean.getErrorMsg());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any failure of the request, not only a network error, shows this
                            // same message.
                            UIUtils.showCustom("网络错误");
                        }
                    });
        }
    }
}
