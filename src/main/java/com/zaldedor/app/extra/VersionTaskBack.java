/*
 * Turns a version-check reply into update prompts. onSuccess picks a path by result.type: 1 offers
 * an optional update that can be skipped, 2 offers only an update button, and any other value
 * means no update. isStart marks the check run at startup. Paths that let startup go on call the
 * abstract toNext, and a manual check shows a toast instead. Choosing to update hands off to
 * UpdateDialog through createUpdateDialog, whose back-key handling either exits the app or cancels
 * the download.
 */
package com.zaldedor.app.extra;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.bean.VersionBean;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.widget.UpdateDialog;
import com.zaldedor.app.widget.UpdateMessageDialog;

public abstract class VersionTaskBack extends Async.TaskBack<VersionBean> {

	/**
	 * True for the startup check; it chooses between calling toNext and showing a toast, and makes
	 * the back key exit the app.
	 */
	private boolean isStart;
	/**
	 * Parent for both dialogs; only the two-argument constructor sets it.
	 */
	private Activity mActivity;
	protected SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();

	public VersionTaskBack(boolean isStart) {
		this.isStart = isStart;
	}

	public VersionTaskBack(boolean isStart, Activity activity) {
		this.isStart = isStart;
		this.mActivity = activity;
	}

	/**
	 * At startup, a version the user earlier dismissed with the cancel button is skipped: toNext
	 * runs, and returning true tells the caller to show nothing.
	 */
	public boolean isIgnore(VersionBean apkInfo) {
		if (apkInfo.version.equals(spu.get("IGNORE_VERSION", ""))) {
			toNext();
			return true;
		}
		return false;
	}

	@Override
	public void onSuccess(VersionBean result) {
		UpdateMessageDialog versionDialog = new UpdateMessageDialog(mActivity);
		// Back always dismisses the prompt. It also exits the app at startup, or on a manual check
		// when result.type is 3. Returning false leaves the key event to default handling as well.
		versionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					if (isStart) {
						dialog.dismiss();
						MaomaoApplication.getApp();
						MaomaoApplication.exit();
					} else {
						dialog.dismiss();
						if (result.type == 3) {
							// 退出APP
							MaomaoApplication.getApp();
							MaomaoApplication.exit();
						}
					}
				}

				return false;
			}
		});
		switch (result.type) {
		case 1:
			if (isStart) {
				// Only the startup check honours the stored skip choice; a manual check shows the
				// prompt for type 1 every time.
				if (isIgnore(result)) {
					break;
				}
			}
			versionDialog.setTitle("有新版本可以升级!");
			versionDialog.setMessage(result.versionDesc, Gravity.LEFT);
			// 取消
			versionDialog.setButton1("取消", new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					versionDialog.dismiss();
					if (isStart) {
						// Storing this version makes isIgnore skip it on later startup checks
						// until the server reports a different version string.
						spu.put("IGNORE_VERSION", result.version);
						toNext();
					}
				}
			});
			versionDialog.setButton2("立即更新", new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Passing false for forceUpdate lets the user back out of the download.
					createUpdateDialog(versionDialog, false, "https://download-host.example/" + result.url, result.md5,
							isStart);
				}
			});
			versionDialog.show();
			break;
		case 2:
			versionDialog.setTitle("版本更新!");
			versionDialog.setMessage(result.versionDesc, Gravity.LEFT);
			// A forced update shows a single update button and no cancel option.
			versionDialog.setButton1TextColor(R.color.wdzl_main_color);
			versionDialog.setButton1("立即更新", new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					createUpdateDialog(versionDialog, true, "https://download-host.example/" + result.url, result.md5,
							isStart);
				}
			});
			versionDialog.show();
			break;
		default:
			// Covers every type other than 1 and 2, including 3.
			if (isStart) {
				toNext();
			} else {
				UIUtils.show("已是最新版本!");
			}
			break;
		}
	}

	/**
	 * Replaces the version prompt with the download dialog; the URL is the fixed host joined with
	 * result.url.
	 */
	private void createUpdateDialog(final UpdateMessageDialog versionDialog, final boolean forceUpdate,
			String downLoadUrl, String md5, final boolean isStart) {
		final UpdateDialog update = UpdateDialog
				.getUpdateDialog(mActivity, forceUpdate, downLoadUrl, md5, isStart);
		update.setCanceledOnTouchOutside(false);
		update.setOnNextClick(new UpdateDialog.OnNextClick() {
			@Override
			public void onNext() {
				toNext();
			}
		});
		update.show();
		// The version prompt is dismissed only after the download dialog is shown, so one of them
		// stays visible.
		versionDialog.dismiss();
		update.setOnNextClick(new UpdateDialog.OnNextClick() {
			@Override
			public void onNext() {
				toNext();
			}
		});
		update.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// With a forced update, back exits the app. Otherwise it cancels the download,
				// removes the notification keyed by the app-name string id, and lets startup go on
				// through toNext. Returning true consumes the key.
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					if (forceUpdate) {
						update.dismiss();
						MaomaoApplication.getApp();
						MaomaoApplication.exit();
					} else {
						update.dismiss();
						update.helper.cancelDownload();
						NotificationManager notificationManager = (NotificationManager) MaomaoApplication
								.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancel(R.string.app_name);
						if (isStart) {
							toNext();
						}

					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * A failed check is treated the same as having no update.
	 */
	@Override
	public void onFailed(int code, String message) {
		if (isStart) {
			toNext();
		} else {
			UIUtils.show("已是最新版本!");
		}
	}

	/**
	 * Subclasses implement this to continue whatever follows the check.
	 */
	public abstract void toNext();
}
