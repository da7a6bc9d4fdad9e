/*
 * Shows one page of an image slideshow: each instance displays drawableRes at its page index, and
 * only the last page receives the click listener. create stores the page index in the arguments,
 * which onCreate reads back. The listener, however, goes into a static field shared by all
 * instances. If setting the image fails, the page moves on. It either hands control to a hosting
 * ScreenSlideActivity or records the slide version, chooses the next screen from preferences and
 * finishes the host.
 */
package com.zaldedor.app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldedor.app.R;
import com.zaldedor.app.Skip;
import com.zaldedor.app.constant.AppInfo;
import com.zaldedor.app.ui.ScreenSlideActivity;
import com.zaldedor.app.utils.SharedPreferencesUtil;

public class ScreenSlidePageFragment extends Fragment {
    public static final String ARG_PAGE = "page";

    public static final int IMAGE_TYPE_NORMAl = 0;

    public static final int IMAGE_TYPE_GIF = 1;


    public static final int image_type = IMAGE_TYPE_NORMAl;

    /**
     * Page n shows drawableRes[n]; with four entries, index 3 is the last page and the only one
     * that attaches the listener.
     */
    public static int[] drawableRes = {R.drawable.mmjr1, R.drawable.mmjr2, R.drawable.mmjr3, R.drawable.mmjr4};

    /**
     * This field is static, so a page uses whichever listener the most recent create call stored
     * at the time its view is built.
     */
    static View.OnClickListener listener;
    private int mPageNumber;
    private Bitmap mBitmap;

    public static ScreenSlidePageFragment create(int pageNumber, View.OnClickListener listener) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        ScreenSlidePageFragment.listener = listener;
        return fragment;
    }

    /**
     * The empty public constructor lets the framework recreate the fragment; the page index then
     * returns through the arguments bundle, while the listener is whatever the static field last
     * held.
     */
    public ScreenSlidePageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_page, container, false);
        // Any Throwable, for example an index past the end of drawableRes, is caught and treated
        // as the end of the slideshow.
        try {
            ((ImageView) rootView.findViewById(R.id.image)).setImageResource(drawableRes[mPageNumber]);
            if (mPageNumber == drawableRes.length - 1)
                rootView.findViewById(R.id.image).setOnClickListener(listener);
        } catch (Throwable t) {
            toNext();
        }

        return rootView;
    }

    /**
     * Inside ScreenSlideActivity, the decision is delegated to that activity; in any other host,
     * this method records AppInfo.VERSION_CODE under SLIDE_VERSION, picks the next screen and
     * finishes the host.
     */
    void toNext() {
        if (getActivity() instanceof ScreenSlideActivity)
            ((ScreenSlideActivity) getActivity()).toNext();
        else {
            SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();
            spu.put("SLIDE_VERSION", AppInfo.VERSION_CODE);
            boolean hasGesturePwd = !TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""));

            // The order matters: IS_FIRST, which defaults to true when unset, wins over a stored
            // password, so a first run goes to toSudoku with 1 even if SUDOKO_PWD is set.
            // Otherwise a non-empty password gives 3, and neither condition leads to the main
            // screen.
            if (spu.get("IS_FIRST", true)) {
                Skip.toSudoku(getActivity(), 1);

            } else if (hasGesturePwd) {
                Skip.toSudoku(getActivity(), 3);
            } else {
                Skip.toMain(getActivity());
            }

            // Finishing the host after the Skip call removes the slideshow from the task's back
            // stack.
            getActivity().finish();
        }
    }

    /**
     * Returns the page number represented by this fragment object.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * 根据图片本身的尺寸+直接设置布局属性
     *
     * @param drawableId
     * @param imageView
     */
    private void layoutImage(int drawableId, ImageView imageView) {
        mBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        int drawableWidth = mBitmap.getWidth();
        int drawableHeight = mBitmap.getHeight();
        //获取屏幕的长度和宽度（分辨率）
        int windowWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int windowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Float heightPercent;
        Float widthPercent;
            /*
             * 如果 高度比 > 宽度比  那么则x全屏显示，否则y全屏
             */
        if (((float) windowHeight / (float) drawableHeight) > ((float) windowWidth / (float) drawableWidth)) {
            heightPercent = (float) windowWidth / (float) drawableWidth;
            widthPercent = (float) windowWidth / (float) drawableWidth;
        } else {
            heightPercent = (float) windowHeight / (float) drawableHeight;
            widthPercent = (float) windowHeight / (float) drawableHeight;
        }

        float scaleHeight = heightPercent * drawableHeight;
        float scaleWidth = widthPercent * drawableWidth;

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int) scaleHeight;
        layoutParams.width = (int) scaleWidth;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guards skip a null bitmap and one already recycled, so calling recycle twice cannot
        // happen here.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }


    }

}
