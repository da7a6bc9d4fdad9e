package com.zaldedor.app.widget;

import android.content.Context;
import android.view.View;

/**
 * Version dialog: a MessageDialog with a title, a message gravity and a colourable first button.
 */
public class UpdateMessageDialog extends MessageDialog {

    public UpdateMessageDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        vTitle.setText(title);
        vTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message, int gravity) {
        vMessage.setText(message);
        vMessage.setGravity(gravity);
    }

    public void setButton1TextColor(int colorRes) {
        vButton1.setTextColor(getContext().getResources().getColor(colorRes));
    }
}
