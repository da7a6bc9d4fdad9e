/*
 * Inflates dialog_confirm at full width and looks up its title, message, buttons and divider once,
 * keeping the text views as protected fields for subclasses. Callers set the text and listeners
 * after construction, then show the dialog.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.net.task.DialogUtils;

/**
 * Confirm dialog: a message and one or two buttons. A button without a listener just dismisses.
 */
public class MessageDialog extends DialogUtils.XDialog {

    protected TextView vTitle;
    protected TextView vMessage;
    protected TextView vButton1;
    protected TextView vButton2;
    private View vDivider;

    /**
     * One shared listener serves as the fallback for both buttons.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public MessageDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_confirm);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vTitle = (TextView) findViewById(R.id.confirm_title);
        vMessage = (TextView) findViewById(R.id.confirm_message);
        vButton1 = (TextView) findViewById(R.id.confirm_button1);
        vButton2 = (TextView) findViewById(R.id.confirm_button2);
        vDivider = findViewById(R.id.confirm_divider);
        // Button 1 closes the dialog even if setButton1 is never called.
        vButton1.setOnClickListener(dismissListener);
    }

    public void setMessage(String message) {
        vMessage.setText(message);
    }

    public void setButton1(String text, View.OnClickListener listener) {
        vButton1.setText(text);
        // A given listener replaces dismissal entirely, so the dialog stays open unless that
        // listener dismisses it. A null listener restores dismissal.
        vButton1.setOnClickListener(listener == null ? dismissListener : listener);
    }

    /**
     * Shows the second button, which starts hidden.
     */
    public void setButton2(String text, View.OnClickListener listener) {
        vButton2.setText(text);
        vButton2.setOnClickListener(listener == null ? dismissListener : listener);
        // The button and its divider are shown together.
        vButton2.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
    }
}
