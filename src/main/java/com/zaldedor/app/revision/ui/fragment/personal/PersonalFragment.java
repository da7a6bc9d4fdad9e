/*
 * Shows the personal page: avatar, user name, an unread-message bubble and a list of entries that
 * open other screens. The view comes from data binding, with this fragment as its click handler.
 * Changes made elsewhere reach it two ways. RxBus events 10001, 10002 and 10003 reload the avatar,
 * reload the avatar and name, or reset the page, and a local broadcast receiver handles modify and
 * logout actions. Both are registered in onInitData and released in onDestroy. The unread count is
 * requested in onGetData and again each time the fragment is shown after being hidden.
 */
package com.zaldedor.app.revision.ui.fragment.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.UserSession;
import com.zaldedor.app.databinding.RevFragmentPersonalBinding;
import com.zaldedor.app.revision.model.bean.personal.MessageBubbleBean;
import com.zaldedor.app.revision.mvpView.personal.IPersonalView;
import com.zaldedor.app.revision.presenter.personal.PersonalPresenter;
import com.zaldedor.app.ui.fragment.base.MvpFragment;
import com.zaldedor.app.widget.ShareDialog;

import android.databinding.DataBindingUtil;
import com.bumptech.glide.Glide;
import unnamed.RxBus;
import unnamed.RxSubscribe;

public class PersonalFragment extends MvpFragment<PersonalPresenter> implements View.OnClickListener, IPersonalView {

    private LocalBroadcastManager manager;
    private ModifyInfoReceiver mReceiver;
    private RevFragmentPersonalBinding binding;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {
        // The layout is inflated with data binding, and this fragment is set as the layout's
        // clicker variable.
        binding = DataBindingUtil.inflate(inflater, R.layout.rev_fragment_personal, container, false);
        binding.setClicker(this);
        return binding.getRoot();
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        manager = LocalBroadcastManager.getInstance(mContext);
        final IntentFilter filter = new IntentFilter();
        // Both actions go through one receiver, and ModifyInfoReceiver tells them apart by the
        // intent's action.
        filter.addAction("com.zaldedor.app.ACTION_MODIFY");
        filter.addAction("com.zaldedor.app.LOGOUT");
        mReceiver = new ModifyInfoReceiver();
        manager.registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onInitView(View view) {
        setTitle("我的");
        binding.ivAvatar.setOnClickListener(this);

        // The avatar is loaded only for a logged-in user; otherwise the image from the layout
        // stays. Glide shows icon_coolman while loading and skips its fade-in.
        if (UserSession.isLogin()) {
            Glide.with(mContext)
                    .load(UserSession.getUserAvatar())
                    .placeholder(R.drawable.icon_coolman)
                    .dontAnimate()
                    .into(binding.ivAvatar);
        }
    }

    @Override
    protected void onInitActionBar() {
        setLeftVisibility(false);
    }

    @Override
    protected void onGetData() {
        // 消息小红点
        mvpPresenter.getMsgBubble();
    }

    @Override
    public void onClick(View v) {
        // A logged-out user who taps the account header, notifications, platforms, collection or
        // their activities is sent to the login screen instead. The about, invitation and settings
        // entries open without a login check.
        switch (v.getId()) {
            case R.id.account_bg:
                if (UserSession.isLogin()) {
                    Skip.toPersonalSettingsFragment(mContext);
                } else {
                    Skip.toLoginActivity(mContext, false);
                }
                break;
            case R.id.item_notification:
                if (UserSession.isLogin()) {
                    Skip.toNotification(mContext);
                } else {
                    Skip.toLoginActivity(mContext, false);
                }
                break;
            case R.id.item_platform:
                if (!UserSession.isLogin()) {
                    Skip.toLoginActivity(mContext, false);
                    break;
                }
                Skip.toPlatformList(mContext);
                break;
            case R.id.item_collection:
                if (!UserSession.isLogin()) {
                    Skip.toLoginActivity(mContext, false);
                    break;
                }
                Skip.toCollectionList(mContext);
                break;
            case R.id.item_activity_mine:
                if (!UserSession.isLogin()) {
                    Skip.toLoginActivity(mContext, false);
                    break;
                }
                Skip.toMyActivities(mContext);
                break;
            case R.id.item_us:
                Skip.toAboutUS(mContext);
                break;
            case R.id.item_invitation:
                // 弹出分享dialog
                final ShareDialog dialog = new ShareDialog(mContext, 1004);
                dialog.setUrl("https://portal.example/share/register_share.html");
                dialog.show();
                break;
            case R.id.item_setting:
                Skip.toSystemSettingsFragment(mContext);
                break;
        }
    }

    /**
     * Reloads only the avatar image from the session.
     */
    @RxSubscribe(10001)
    public void rxBusAvatarEvent() {
        Glide.with(mContext)
                .load(UserSession.getUserAvatar())
                .placeholder(R.drawable.icon_coolman)
                .dontAnimate()
                .into(binding.ivAvatar);
    }

    /**
     * Loads the avatar the same way onInitView does, then also sets the user name from the
     * session.
     */
    @RxSubscribe(10002)
    public void rxBusLoginEvent() {
        Glide.with(mContext)
                .load(UserSession.getUserAvatar())
                .placeholder(R.drawable.icon_coolman)
                .dontAnimate()
                .into(binding.ivAvatar);
        binding.tvUsername.setText(UserSession.getUsername());
    }

    @RxSubscribe(10003)
    public void rxBusLogoutEvent() {
        clearState();
    }

    @Override
    public void showMsgBubble(MessageBubbleBean msgBean) {
        // The count arrives as a string. "0" hides the bubble, while any other value, such as "3"
        // or null, is passed to setBubbleNumber.
        if (!"0".equals(msgBean.getCountUnreadTotal())) {
            binding.itemNotification.setBubbleNumber(msgBean.getCountUnreadTotal());
        } else {
            binding.itemNotification.setBubbleVisible(false);
        }
    }

    /**
     * Returns the header to its logged-out look: default avatar, default label in place of the
     * name, and no bubble. Both event code 10003 and the logout broadcast end here.
     */
    private void clearState() {
        binding.ivAvatar.setImageResource(R.drawable.icon_coolman);
        binding.tvUsername.setText("登录/注册");
        binding.itemNotification.setBubbleVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the fragment is shown again, and only then is the count requested.
        if (!hidden) {
            mvpPresenter.getMsgBubble();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        manager.unregisterReceiver(mReceiver);
    }

    class ModifyInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_MODIFY refreshes only the name text, not the avatar. LOGOUT resets the page
            // through clearState, and other actions are ignored.
            if ("com.zaldedor.app.ACTION_MODIFY".equals(intent.getAction())) {
                binding.tvUsername.setText(UserSession.getUsername());
            } else if ("com.zaldedor.app.LOGOUT".equals(intent.getAction())) {
                clearState();
            }
        }
    }

    @Override
    protected PersonalPresenter createPresenter() {
        return new PersonalPresenter(this, mContext);
    }

}
