/*
 * A bottom-anchored comment input dialog that opens with the soft keyboard visible. On submit it
 * checks that the entered text is not blank and then records a statistics event tagged with the id
 * set through setID. A blank entry shows a prompt and records nothing.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.bean.StatisticBean;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.utils.UIUtils;

public class SendCommentDialog extends DialogUtils.XDialog {

    /**这一项目ID*/
    private long id;
    protected Async<Object> mCommentTask;
    private TextView vContent;
    private TextView vSubmit;

    public SendCommentDialog(Context context) {
        // Uses the custom Dialog style instead of the default dialog theme.
        super(context, R.style.Dialog);
        mCommentTask = new Async<Object>(context);
    }

    /**
     * Should be called before the user submits. Otherwise the event carries the field's default of
     * 0.
     */
    public void setID(long id) {
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The keyboard opens with the dialog, and the window resizes so the input at the bottom
        // stays above the keyboard.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_comment_send);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        vContent = (TextView) findViewById(R.id.comment_content);
        vSubmit = (TextView) findViewById(R.id.comment_send);
        vSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so "   " is rejected just
                // like "".
                String commentStr = vContent.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    UIUtils.show("请输入评论内容");
                    return;
                }
            // The id is read when the click happens, so a later call to setID changes what
            // subsequent submits report.
            StatisticBean.onEvent("72", "1", SendCommentDialog.this.id);
            }
        });
    }

}
