package com.zaldedor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every screen fragment. The hooks run in this order: onInitData(arguments) when created,
 * then onCreateFragmentView, onInitView, onInitActionBar and onGetData when the view is built.
 * Screens open one another with startFragment / startFragmentForResult and close with finish();
 * inside a CommonActivity they stack there, elsewhere a CommonActivity is started for them.
 */
public abstract class BaseFragment extends Fragment {

    public static final int RESULT_OK = Activity.RESULT_OK;

    protected Context mContext;
    protected Activity mActivity;
    /** Shown in the action bar before getTitle(); taken from the "_TITLE" argument. */
    protected String mTitle;

    private String TAG = getClass().getSimpleName();
    private View mContentView;

    // Set by the fragment that started this one for a result; read by CommonActivity.
    BaseFragment mRequester;
    int mRequestCode = -1;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        mTitle = arguments.getString("_TITLE");
        onInitData(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup outside = getOutSideViewGroup(inflater, container);
        View contentView = onCreateFragmentView(inflater, outside != null ? outside : container, savedInstanceState);
        if (outside != null) {
            outside.addView(contentView);
            mContentView = outside;
        } else {
            mContentView = contentView;
        }
        onInitView(contentView);
        onInitActionBar();
        onGetData();
        return mContentView;
    }

    protected abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Optional frame around the content (BaseActionbarFragment puts its action bar there); null
     * means none.
     */
    public ViewGroup getOutSideViewGroup(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Called with the arguments, never null. */
    protected void onInitData(Bundle arguments) {
    }

    protected void onInitView(View contentView) {
    }

    protected void onInitActionBar() {
    }

    protected void onGetData() {
    }

    /** Loads the data again, e.g. for a pager slot that has no fragment yet. */
    public void getData() {
        onGetData();
    }

    /** Shows the activity popup with the given id; screens that have one override it. */
    public void getPop(int popId) {
    }

    protected String getTitle() {
        return mTitle;
    }

    /** true when the fragment consumed the back press. */
    protected boolean onBackPressed() {
        return false;
    }

    /** The result of a fragment started with startFragmentForResult. */
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public View findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String tag) {
        TAG = tag;
    }

    /** The intent's component is the fragment class, its extras the fragment's arguments. */
    public void startFragment(Intent intent) {
        startFragmentForResult(intent, -1);
    }

    public void startFragmentForResult(Intent intent, int requestCode) {
        BaseFragment fragment = (BaseFragment) Fragment.instantiate(mContext, intent.getComponent().getClassName(), intent.getExtras());
        if (mActivity instanceof CommonActivity) {
            fragment.mRequester = this;
            fragment.mRequestCode = requestCode;
            ((CommonActivity) mActivity).addFragment(fragment);
        } else {
            Intent host = new Intent(intent);
            host.setClass(mContext, CommonActivity.class);
            host.putExtra("_CLASS", fragment.getClass());
            if (requestCode >= 0) {
                startActivityForResult(host, requestCode);
            } else {
                startActivity(host);
            }
        }
    }

    /** Results from a CommonActivity started by startFragmentForResult arrive here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onFragmentResult(requestCode, resultCode, data != null ? data.getExtras() : null);
    }

    /** The result handed to the requester when this fragment finishes. */
    public void setResult(int resultCode, Bundle data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    /**
     * Closes this screen: in a CommonActivity the fragment is popped, elsewhere the activity
     * finishes. A fragment nested in another screen closes with that screen.
     */
    public void finish() {
        if (getParentFragment() != null) {
            return;
        }
        if (mActivity instanceof CommonActivity) {
            ((CommonActivity) mActivity).finishFragment(this);
        } else {
            mActivity.finish();
        }
    }
}
