/*
 * Shows a centred, full-width dialog that displays the customer-service phone number with a cancel
 * button and a call button. The number comes from the application config, and a fixed fallback
 * number is used when that value is null or empty. The call button dials through the constructor's
 * context, records a click statistic and then closes the dialog.
 */
package com.zaldedor.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.bean.ApplicationConfig;
import com.zaldedor.app.net.task.DialogUtils;
import com.zaldedor.app.utils.UMengStatisticsUtils;

/**
 * @desc     : 电话客服弹出的dailog
 */
public class CallServiceDialog extends DialogUtils.XDialog {
	private TextView dialog_title;
	private TextView dialog_button1;
	private TextView dialog_button2;

	public CallServiceDialog(final Context context) {
		super(context);
		// The window is full width and only as tall as its content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_call_service);

		dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_button1 = (TextView) findViewById(R.id.dialog_button1);
        dialog_button2 = (TextView) findViewById(R.id.dialog_button2);

		String phoneStr = ApplicationConfig.getPlatformContactPhone();

		// TextUtils.isEmpty is true for both null and "", so both cases show the fallback number.
		if (!TextUtils.isEmpty(phoneStr)) {
			dialog_title.setText(phoneStr);
		} else {
			dialog_title.setText("400-000-0000");
		}

        dialog_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is captured from the constructor, which is why it is final. Dialing
                // and the statistics call both happen before the dialog closes.
                Skip.toDial(context);
                UMengStatisticsUtils.customClickStatistics(context);
                dismiss();
            }
        });
	}
}
