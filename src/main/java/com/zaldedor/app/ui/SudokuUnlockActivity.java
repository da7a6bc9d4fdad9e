/*
 * Draws and checks a gesture lock whose MD5 hash is kept in shared preferences under SUDOKO_PWD.
 * The integer type, read from saved state or intent extras, picks the mode, and init sets label
 * visibility to match it. A single SudokuView finish listener drives a small state machine: type 2
 * becomes type 1 after a correct old pattern, and lockString1 holds the first drawing until a
 * second one confirms it. For types 3 and 4, a local login-success broadcast clears the pattern
 * and opens the main screen, and onResume opens the main screen when no pattern is stored.
 */
package com.zaldedor.app.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zaldedor.app.MaomaoApplication;
import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.bean.StatisticBean;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.net.task.MD5;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.utils.SystemBarTintManager;
import com.zaldedor.app.utils.UIUtils;
import com.zaldedor.app.view.SudokuView;
import com.zaldedor.app.view.XImageView;

import android.util.Log;
import cn.jpush.android.api.JPushInterface;

public class SudokuUnlockActivity extends AppCompatActivity implements View.OnClickListener{
	private static final String TAG = "SetSudokuUnlockActivity";
	/**
	 * Static flag that is true from onCreate until onDestroy, so other code can tell whether this
	 * screen exists.
	 */
	public static boolean isShow;
	private SudokuView vSudokuView;
	private TextView vHint,vLogout,vManager;
	/**
	 * lockStr is the stored hash, reloaded in onInitData and onResume; lockString1 holds the hash
	 * of the first drawing while a pattern is being set, and lockString2 holds the confirming one.
	 */
	private String lockStr = "", lockString1, lockString2;
	/**
	 * Set only when the screen starts as type 2, so after a reset switches type to 1, a confirmed
	 * pattern just finishes instead of opening the main screen.
	 */
	private boolean isReset;
	private int type;
	private String phone;
	private int error_count = 0;
	private TextView tvCancel;
	private SharedPreferencesUtil usp;

	/**
	 * Time of the last back press in unlock modes, used for the two-press exit.
	 */
	private long touchTime = 0;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The current type is saved, so a reset that has already switched to type 1 is restored as
		// type 1.
		outState.putInt("_TYPE", type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		registerLoginReceiver();
		setContentView(R.layout.activity_sudoku_unlock);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);

		tintManager.setStatusBarTintResource(android.R.color.transparent);

		phone = UserSession.getUserPhone();
		usp = SharedPreferencesUtil.getInstance();
		usp.put("IS_FIRST", false);
		onInitData(getIntent(), savedInstanceState);
		setViewsListener();
		isShow = true;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}


	private void onInitData(Intent intent, Bundle savedInstanceState) {
		// Saved state takes precedence over intent extras, and a missing _TYPE defaults to 4.
		if(savedInstanceState == null){
			savedInstanceState = intent.getExtras();
		}
		// 1 首次设置，2 重置，3、4 验证解锁（3 验证后进入主页），5 设置或清除手势密码
		type = savedInstanceState.getInt("_TYPE", 4);
		lockStr = usp.get("SUDOKO_PWD", "");
		if (type == 2) {
			isReset = true;
		} else if (type == 5) {
			
		}
		init();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent re-reads type and rebuilds the labels; lockString1 and error_count keep
		// their values.
		onInitData(intent, null);
	}

	private void init() {
		vSudokuView = (SudokuView) findViewById(R.id.sudoku_unlock);
		vHint = (TextView) findViewById(R.id.sudoku_hint);
		vLogout = (TextView) findViewById(R.id.sudoku_logout);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		vManager = (TextView)findViewById(R.id.sudoku_manager);
		tvCancel.setOnClickListener(this);
		XImageView sudokuIcon = (XImageView) findViewById(R.id.sudoku_icon);
		// The avatar is shown only for a logged-in user; otherwise the layout's image remains.
		if(UserSession.isLogin()){
			sudokuIcon.setImageURL(UserSession.getUserAvatar());
		}
		switch (type) {
		case 1:
			Log.d(TAG, "第一次启动设置密码");
			vHint.setText(R.string.sudoko_draw_pwd_text1);
			vHint.setVisibility(View.VISIBLE);
			// In first-time setup the logout label reads as skip; its click handler opens the main
			// screen without a pattern.
			vLogout.setText("跳过");
			vLogout.setVisibility(View.VISIBLE);
			vManager.setText("");
			vManager.setVisibility(View.VISIBLE);
			break;
		case 2:
			vHint.setText(R.string.sudoko_draw_pwd_text3);
			vHint.setVisibility(View.VISIBLE);
			vLogout.setVisibility(View.GONE);
			vManager.setText("");
			vManager.setVisibility(View.VISIBLE);
			tvCancel.setVisibility(View.VISIBLE);
			break;
		case 3:
			vHint.setText(R.string.sudoko_draw_pwd_text1);
			if (!TextUtils.isEmpty(phone)) {
			}
			vHint.setVisibility(View.VISIBLE);
			vLogout.setVisibility(View.VISIBLE);
			vManager.setVisibility(View.VISIBLE);
			break;
		case 4:
			vHint.setText(R.string.sudoko_draw_pwd_text1);
			vHint.setVisibility(View.VISIBLE);
			vLogout.setVisibility(View.VISIBLE);
			vManager.setVisibility(View.VISIBLE);
			break;
		case 5:
			vHint.setText(R.string.sudoko_draw_pwd_text1);
			vHint.setVisibility(View.VISIBLE);
			vLogout.setVisibility(View.GONE);
			vManager.setVisibility(View.GONE);
			tvCancel.setVisibility(View.VISIBLE);
			break;
		}
	}
	private void setViewsListener() {
		vSudokuView.setOnLockFinishListener(new SudokuView.OnLockFinishListener() {

			@Override
			public void finish(StringBuilder str) {
				String curStr = str.toString();
				// Drawings whose string has three characters or fewer are rejected before any mode
				// logic runs, and the view is reset.
				if (curStr.length() <= 3) {
					vHint.setText(R.string.sudoko_draw_pwd_error_less_than_four);
					vSudokuView.mInvalidate();
					return;
				}

				switch (type) {
				case 1:
					// On the first drawing the hash is kept and the user is asked to draw again.
					// Then a matching second drawing saves it, while a mismatch drops the first;
					// for example, drawing A then B means the next drawing becomes the new first.
					if (lockString1 == null) {
						vHint.setText(R.string.sudoko_draw_pwd_text2);
						vManager.setText(R.string.sudoko_set_again);
						lockString1 = MD5.md5(curStr);
						vSudokuView.mInvalidate();
					} else {
						lockString2 = MD5.md5(curStr);
						if (lockString2.equals(lockString1)) {
							vHint.setText(R.string.sudoko_set_pwd_success);
							usp.put("SUDOKO_PWD", lockString1);
							// After a reset the activity only finishes; first-time setup opens the
							// main screen first.
							if(!isReset)
								Skip.toMain(SudokuUnlockActivity.this);
							SudokuUnlockActivity.this.finish();
							vSudokuView.mInvalidate();
						} else {
							lockString1 = null;
							vHint.setText(R.string.sudoko_draw_pwd_error_entered_pwd_differ);
							vSudokuView.error();
						}
					}
					break;
				case 2:
					// A correct old pattern switches this same screen to type 1, so the next two
					// drawings set the new pattern while isReset stays true.
					if (MD5.md5(curStr).equals(lockStr)) {
						vHint.setText(R.string.sudoko_draw_pwd_text1);
						type = 1;
						vSudokuView.mInvalidate();
					} else {
						vHint.setText(R.string.sudoko_draw_pwd_text4);
						vSudokuView.error();
					}
					break;
				case 3:
				case 4:
					// Types 3 and 4 share this check, but only type 3 opens the main screen before
					// finishing; error_count counts misses.
					if (MD5.md5(curStr).equals(lockStr)) {
						if(type == 3) {
							Skip.toMain(SudokuUnlockActivity.this);
						}
						SudokuUnlockActivity.this.finish();
						vSudokuView.mInvalidate();
					} else {
						vHint.setText(R.string.sudoko_login_error_endhint);
						error_count ++ ;
						vSudokuView.error();
					}
					break;
				case 5:
					// With no stored pattern, type 5 runs the same two-drawing confirmation as
					// type 1 and logs an event; with a stored pattern, a matching drawing clears
					// it.
					if (TextUtils.isEmpty(lockStr)) {
						if (lockString1 == null) {
							vHint.setText(R.string.sudoko_draw_pwd_text2);
							vManager.setText(R.string.sudoko_set_again);
							lockString1 = MD5.md5(curStr);
							vSudokuView.mInvalidate();
						} else {
							lockString2 = MD5.md5(curStr);
							if (lockString2.equals(lockString1)) {
								vHint.setText(R.string.sudoko_set_pwd_success);
								usp.put("SUDOKO_PWD", lockString1);
								StatisticBean.onEvent("48", "7");
								SudokuUnlockActivity.this.finish();
								vSudokuView.mInvalidate();
							} else {
								lockString1 = null;
								vHint.setText(R.string.sudoko_draw_pwd_error_entered_pwd_differ);
								vSudokuView.error();
							}
						}
						
					} else {
						if (MD5.md5(curStr).equals(lockStr)) {
							// An empty value is what onResume here and SplashActivity.goNextStep
							// treat as no lock being set.
							usp.put("SUDOKO_PWD", "");
							SudokuUnlockActivity.this.finish();
							vSudokuView.mInvalidate();
							StatisticBean.onEvent("48", "8");
						} else {
							vHint.setText(R.string.sudoko_login_error_endhint);
							
							vSudokuView.error();
						}
					}
					break;
				}
			}
		});

		vLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 1 skips to the main screen; types 3 and 4 open login without finishing, and
				// a login-success broadcast received later clears the pattern.
				switch (type) {
				case 1:
					Skip.toMain(SudokuUnlockActivity.this);
					finish();
					break;
				case 3:
					Skip.toLoginActivity(SudokuUnlockActivity.this,false);
					break;
				case 4:
					Skip.toLoginActivity(SudokuUnlockActivity.this,false);
					break;
				}
			}
		});
		
		vManager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In set modes this label restarts entry by dropping the first drawing.
				switch (type) {
				case 1:
					if (isReset) {
						lockString1 = null;
						vHint.setText(R.string.sudoko_draw_pwd_text1);
						vManager.setText("");
					} else {
						lockString1 = null;
						vHint.setText(R.string.sudoko_draw_pwd_text1);
						vManager.setText("");
					}
					break;
				case 3:
				case 4:
					Skip.toManagerGesturePassword(SudokuUnlockActivity.this);
					break;
				case 5:
					lockString1 = null;
					vHint.setText(R.string.sudoko_draw_pwd_text1);
					vManager.setText("");
					break;
				}
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		// Unlock modes need two back presses within 2000 ms to exit the app. For example, presses
		// at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the hint again;
		// because touchTime starts at 0, the first press always shows the hint.
		if(type == 4 || type == 3){
			//退出应用
			long curTime = System.currentTimeMillis();
			if( curTime - touchTime >= 2000){
				UIUtils.show("再按一次退出应用");
				touchTime = curTime;
			}else{
				MaomaoApplication.exit();
			}
		}
		else {
			Log.e("SetSudokuUnlockActivity", "finish");
			// Backing out of first-time setup still continues to the main screen.
			if(type == 1){
				Skip.toMain(SudokuUnlockActivity.this);
			}
			finish();
		}
	}
	
	BroadcastReceiver receiver = new BroadcastReceiver(){
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent == null)
				return;
			if("cn.ydjr.app.login.success".equals(intent.getAction())){
				// Only unlock modes react: a successful login replaces the gesture check, and the
				// stored pattern is removed.
				if(type == 3 || type == 4){
					Skip.toMain(SudokuUnlockActivity.this);
					usp.put("SUDOKO_PWD", "");
					finish();
				}
			}
		}
	};
	private void registerLoginReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.ydjr.app.login.success");
		// The local broadcast manager delivers only broadcasts sent within this app; onDestroy
		// unregisters the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}
	private void unregisterLoginReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterLoginReceiver();
		isShow = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		lockStr = usp.get("SUDOKO_PWD", "");
		// This catches a pattern that was cleared while the screen was paused, so unlock modes do
		// not ask for a pattern that is no longer stored.
		if ((type == 3 || type == 4) && TextUtils.isEmpty(lockStr)) {
			Skip.toMain(SudokuUnlockActivity.this);
			finish();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	//禁止应用内修改系统字体大小了
	public Resources getResources() {// 禁止应用字体跟随系统字体大小变化
		// Resetting the configuration on every call keeps the font scale at 1.0 whatever the
		// system setting is.
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The cancel label opens gesture management whatever the type is.
		case R.id.tv_cancel:
			Skip.toManagerGesturePassword(SudokuUnlockActivity.this);
			break;
		default:
			break;
		}
	}
}
