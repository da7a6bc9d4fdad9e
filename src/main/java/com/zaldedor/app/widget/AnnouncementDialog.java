/*
 * Shows a popup that fills the screen width and is centred vertically, with the title and summary
 * of an ActivityPopupDetail. The image button closes it.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.bean.ActivityPopupDetail;
import com.zaldedor.app.net.task.DialogUtils;

public class AnnouncementDialog extends DialogUtils.XDialog {
    private ActivityPopupDetail bean;
    private TextView dialog_title;
    private ImageView dialog_button1;
    private final TextView tv_summary;

    public AnnouncementDialog(Context context, ActivityPopupDetail bean) {
        super(context);
        // The window size and gravity are set on the XDialog window before the content is inflated
        // into it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_announcement);
        this.bean = bean;
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_button1 = (ImageView) findViewById(R.id.dialog_button1);
        tv_summary = (TextView) findViewById(R.id.tv_summary);

        // bean must not be null, because its title and summary are read as soon as the dialog is
        // built.
        dialog_title.setText(bean.title);
        tv_summary.setText(bean.summary);
        dialog_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
