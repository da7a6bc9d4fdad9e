/*
 * Shows the launch screen, asks for storage permissions, then after a fixed delay moves on to the
 * slide guide, the gesture-unlock screen or the main screen. The permission answer starts a 2200
 * ms countdown whose finish calls goNextStep. In parallel, a runnable posted after the first
 * layout creates the two Async tasks and then starts the launcher-ad fetch, the cached-ad display,
 * the app-config query and the user-info refresh. The ad fetch stores the image URL and id in
 * shared preferences so that a later launch can show the image from the disk cache.
 */
package com.zaldedor.app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import com.luki.x.task.AsyncResult;
import com.luki.x.util.NetStatusUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.bean.AccountInfoBean;
import com.zaldedor.app.bean.ActivityPopupDetail;
import com.zaldedor.app.bean.AdvBean;
import com.zaldedor.app.bean.AppConfigBean;
import com.zaldedor.app.bean.ApplicationConfig;
import com.zaldedor.app.bean.StatisticBean;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.net.task.ExecResult;
import com.zaldedor.app.net.task.Task;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.widget.PromotionsDialog;

import cn.jpush.android.api.JPushInterface;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

/**
 * 启动页
 */
public class SplashActivity extends Activity {
	// 数据存储帮助类
	private static final SharedPreferencesUtil sSPUtilIns = SharedPreferencesUtil.getInstance();
	private static final ImageLoader sImageLoaderIns = ImageLoader.getInstance();
	private static int ANIM_DURATION = 3000;
	private Context mContext; // 上下文
	private Handler mHandler = new Handler(); // Handler
	private boolean isFirst; // 是否需要显示滑动引导页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_splash);

		// The countdown is started only from the permission callback, so navigation waits until
		// the user answers the prompt.
		requestPermissions();

		// A stored SLIDE_VERSION from 0 (never set) to 2 means the slide guide is still due; 3 or
		// more skips it.
		isFirst = sSPUtilIns.get("SLIDE_VERSION", 0) < 3;

		// Posting through the decor view defers the loading work until the window is attached, and
		// the handler then runs it on the main thread.
		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				mHandler.post(mLoadingRunnable);
			}
		});
	}

	private void requestPermissions() {
		RxPermissions requester = new RxPermissions(this);
		// Both permissions are requested together, and the consumer receives a single true only
		// when every one of them was granted.
		requester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(new Consumer<Boolean>() {
							   @Override
							   public void accept(Boolean result) throws Exception {
								   if (!result) {
									   UIUtils.showCustom("App未能获取全部需要的相关权限，部分功能可能不能正常使用.");
								   }
								   countDownTimer.start();
							   }
						   },
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable result) throws Exception {
							}
						});
	}

	/**
	 * 初始化用户信息
	 */
	private void initUserSession() {

		// User info is refreshed only when the user is logged in and the device is online;
		// otherwise nothing is fetched.
		if (UserSession.isLogin() && NetStatusUtils.hasNetwork()) {
			Task.userInfo(new Async<AccountInfoBean>(mContext), new Async.TaskBack<AccountInfoBean>() {
				@Override
				public void onSuccess(AccountInfoBean value) {
					UserSession.setUser(value);
				}

			});
		}

	}


	/**
	 * 启动页
	 */
	private void initLauncherPage() {

		// 更新友盟参数
		MobclickAgent.updateOnlineConfig(this);
		MaomaoApplication.register(this);

		ImageView imageView = (ImageView)findViewById(R.id.iv_launcher);
		// With no stored ad URL, the lookup uses the fallback key; whenever no cached file is
		// found, the bundled splash drawable is shown instead.
		String startImageId = sSPUtilIns.get("StartActivity_Image", "xx");
		File file = sImageLoaderIns.getDiskCache().get(startImageId);
		
		// Only an image already in the disk cache is displayed, so the splash never waits on a
		// download; tapping it records an analytics event with the stored ad id.
		if (file.exists()) {
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			sImageLoaderIns.displayImage(startImageId, imageView,
					new DisplayImageOptions.Builder()
				 .bitmapConfig(Bitmap.Config.RGB_565)
				 .cacheOnDisk(true)
				 .cacheInMemory(true)
				 .build());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticBean.onEvent(
							"2",
							"1",
							sSPUtilIns.get("StartActivity_Image_ID", ""));

				}
			});
		} else {
			imageView.setImageResource(R.drawable.splash);
		}
	}

	/*
	 * 获取广告图片
	 */
	private void getAdPicture() {
		Task.getLauncherPage(mlauncherPageTask,
				new Async.TaskBack<AdvBean>() {

					@Override
					public void onSuccess(AdvBean value) {
						// A status above 2 clears both stored ad keys; a status of 2 or less
						// builds the image URL from the returned path and stores it with the ad
						// id.
						if (value.status > 2) {
							sSPUtilIns.put("StartActivity_Image_ID", "");
							sSPUtilIns.put("StartActivity_Image", "");
						} else {
							String image = MyRetrofitCreateHelper.withApiHost("http://img-host.example/" + value.image);
							sSPUtilIns.put("StartActivity_Image_ID", value.id
									+ "");
							sSPUtilIns.put("StartActivity_Image", image + "");
							File file = sImageLoaderIns.getDiskCache().get(image);
							// The image is requested with no target view, and only when it is not
							// yet on disk, so it is fetched ahead of the launch that shows it.
							if (!file.exists()) {
								sImageLoaderIns.loadImage(image, null);
							}
						}
					}

					@Override
					public void onFailed(int errorNo, String message) {
						sSPUtilIns.put("StartActivity_Image_ID", "");
						sSPUtilIns.put("StartActivity_Image", "");
					}

				});
	}


	/**
	 * 当闪屏结束后，跳转到 主界面 or 滑动引导页 or 手势密码页面
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(2200, 1000) {

		@Override
		public void onTick(long l) {
		}

		@Override
		public void onFinish() {
			goNextStep();
		}
	};

	/**
	 * Every branch finishes the splash so that back cannot return to it; type 3 makes the gesture
	 * screen open the main screen after a correct pattern.
	 */
	public void goNextStep() {
		if (isFirst) {
			Skip.toScreenSlide(mContext);
			finish();
		} else {
			//如果设置了手势密码，则进入手势密码
			if (!TextUtils.isEmpty(sSPUtilIns.get("SUDOKO_PWD", ""))) {
				Skip.toSudoku(mContext, 3);
			} else {
				Skip.toMain(mContext);
			}
			finish();
		}
	}

	private Runnable mLoadingRunnable = new Runnable() {

		@Override
		public void run() {
			// initData must run first because getAdPicture and initAppConfig pass along the tasks
			// it creates.
			initData();
			getAdPicture();
			initLauncherPage();
			initAppConfig();
			initUserSession();
		}
	};

	private Async<AdvBean> mlauncherPageTask;
	private Async<AppConfigBean> mQueryAppConfigTask;

	private Async.TaskBack<String> mSensitizeListener = new Async.TaskBack<String>() {

		@Override
		public void onSuccess(String value) {
			SplashActivity.sSPUtilIns.put("isFirstInstall", false);
		}

		@Override
		public void onResult(AsyncResult<ExecResult<String>> result) {
			super.onResult(result);
			SplashActivity.sSPUtilIns.put("isFirstInstall", false);
		}
	};

	/**
	 * 初始化App配置数据
	 */
	private void initAppConfig() {
		// Only a successful query that has a popup records the popup's layout position, id and
		// maximum times on the shared application object and then fetches its detail; for detail
		// type 6 the image is preloaded.
		ApplicationConfig.queryAppConfig(mQueryAppConfigTask, new ApplicationConfig.IQueryAppConfigCallback() {

			@Override
			public void finished(boolean isSuccess, AppConfigBean bean) {
				if(isSuccess) {
					if(null != bean) {
						if(bean.hasActivityPopup()) {
							MaomaoApplication.fp.setLayoutPosition(bean.activityPopup.layoutPosition);
							MaomaoApplication.fp.setId(bean.activityPopup.id);
							MaomaoApplication.fp.setTimes(bean.activityPopup.maxTimes);

							Async<ActivityPopupDetail> task =  new Async<ActivityPopupDetail>(SplashActivity.this);
							Async.TaskBack<ActivityPopupDetail> callback = new Async.TaskBack<ActivityPopupDetail>() {
								@Override
								protected void onShowError(String errorMsg) {
								}

								@Override
								public void onSuccess(ActivityPopupDetail result) {
									if(result.type == 6) {
										sImageLoaderIns.loadImage(PromotionsDialog.imageUrl(result), null);
									}
									MaomaoApplication.fp.setType(result.type);
								}

							};
							Task.queryActivityPopupDetail(task, bean.activityPopup.id, callback);
						}
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mlauncherPageTask.cancel();
		mQueryAppConfigTask.cancel();
		MaomaoApplication.unRegister(this);
		// Cancelling the timer keeps goNextStep from running after the activity is gone.
		if(null != countDownTimer) {
			countDownTimer.cancel();
		}
	}

	protected void initData() {
		mQueryAppConfigTask = new Async<AppConfigBean>(SplashActivity.this);
		mlauncherPageTask = new Async<AdvBean>(this);
	}

	@Override
	//禁止应用内修改系统字体大小了
	public Resources getResources() {// 禁止应用字体跟随系统字体大小变化
		// Resetting the configuration to defaults on every call keeps the font scale at 1.0
		// whatever the system setting is.
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and then ends the process, so no navigation from the
		// countdown happens later.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
