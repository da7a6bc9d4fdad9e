/*
 * Shows a full-width reply box at the bottom of the screen, with the soft keyboard shown and the
 * window resized. Send hands the trimmed text to the commit listener. This class neither dismisses
 * the dialog nor clears the text, so that is left to the caller, and setOnCommitListener must be
 * called before Send is tapped.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.zaldedor.app.R;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.utils.UIUtils;

/**
 * Reply input pinned to the bottom of the screen. The text stays until clearContent, so a reply
 * that failed can be sent again.
 */
public class WriteReplyDialog extends DialogUtils.XDialog {

    private final EditText vContent;
    private OnCommitListener onCommitListener;

    public interface OnCommitListener {
        void commit(String content);
    }

    public WriteReplyDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_write_reply);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Resizing keeps the input field above the soft keyboard.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(true);
        vContent = (EditText) findViewById(R.id.reply_content);
        findViewById(R.id.reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means text of only spaces counts as empty and gets the prompt instead
                // of a commit.
                String content = vContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    UIUtils.show("请输入回复内容");
                    return;
                }
                // The listener receives the trimmed text, while the field keeps what was typed.
                onCommitListener.commit(content);
            }
        });
    }

    public void setQuoterUsername(String username) {
        // The hint comes from the reply_hint format string, filled with the quoted user's name.
        vContent.setHint(getContext().getString(R.string.reply_hint, username));
    }

    public void setOnCommitListener(OnCommitListener listener) {
        onCommitListener = listener;
    }

    public void clearContent() {
        vContent.setText("");
    }
}
