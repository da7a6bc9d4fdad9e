package com.zaldedor.app.net.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.UserSession;

/**
 * The app-wide loading dialog, the login-expired dialog and the base class of the app's dialogs.
 */
public class DialogUtils {

    private static Dialog sLoadingDialog;
    private static Dialog sTokenFailedDialog;

    /**
     * Shows the one loading dialog, replacing any that is open.
     */
    public static Dialog showLoadingDialog(Context context, String msg, boolean cancelable) {
        dismiss();
        XDialog dialog = new XDialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.dialog_loading_text)).setText(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        sLoadingDialog = dialog;
        return dialog;
    }

    public static void dismiss() {
        if (sLoadingDialog != null && sLoadingDialog.isShowing()) {
            sLoadingDialog.dismiss();
        }
        sLoadingDialog = null;
    }

    /**
     * The server refused the token (code 21013): the session ends and the user may log in again.
     * One such dialog shows at a time.
     */
    public static void showTokenFailedDialog(final Context context) {
        if (sTokenFailedDialog != null && sTokenFailedDialog.isShowing()) {
            return;
        }
        UserSession.doLogout();
        sTokenFailedDialog = new AlertDialog.Builder(context)
                .setMessage("登录已过期，请重新登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Skip.toLoginActivity(context, false);
                    }
                })
                .show();
    }

    /**
     * Base of the app's dialogs: no title, transparent window, dimmed behind.
     */
    public static class XDialog extends Dialog {

        public XDialog(Context context) {
            this(context, R.style.Dialog);
        }

        public XDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        /**
         * Makes the window's decor first: the floating theme sets the window to wrap its content
         * when the decor is made, so a layout a subclass sets in its onCreate then stands.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().getDecorView();
        }

        /**
         * Subclasses show the message in their own layout; the base keeps none.
         */
        public void setMessage(CharSequence message) {
        }
    }
}
