/*
 * Wraps the camera and gallery pick flows that get a portrait for one activity.
 * showSelectPortraitDialog starts one of two requests, each with its own request code. The
 * activity must pass its result to onActivityResult, which turns the camera thumbnail or the
 * picked image into a bitmap. The listener is called only when a bitmap was obtained. Gallery
 * images are decoded twice, once for bounds and then with a power-of-two sample size, so a large
 * image is never loaded at full size.
 */
package com.zaldedor.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.zaldedor.app.widget.ArrayAlertDialog;

import java.io.InputStream;

/**
 * Lets the user take a portrait with the camera or pick one from the gallery. The activity's
 * result must be forwarded to onActivityResult, which hands the bitmap to the listener.
 */
public class PhotoUtils {

    /**
     * These codes tell the two results apart; any other code reaching onActivityResult is ignored.
     */
    private static final int REQUEST_CAMERA = 0x101;
    private static final int REQUEST_GALLERY = 0x102;
    /** Longest side of the bitmap handed back. */
    private static final int MAX_SIZE = 480;

    /**
     * The activity both starts the requests and receives their results, so it is the one that must
     * forward them.
     */
    private final Activity mActivity;
    private final OnSelectBackListener mListener;

    public interface OnSelectBackListener {
        void onBack(Bitmap data);
    }

    public PhotoUtils(Activity activity, OnSelectBackListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void showSelectPortraitDialog() {
        final ArrayAlertDialog dialog = new ArrayAlertDialog(mActivity, Gravity.BOTTOM, new String[]{"拍照", "从相册选择"});
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Position 0, the first item, opens the camera; any other position opens the
                // gallery.
                if (position == 0) {
                    mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    mActivity.startActivityForResult(intent, REQUEST_GALLERY);
                }
            }
        });
        dialog.show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results stop here without calling the listener.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        // The branch is chosen by requestCode. A gallery result with no URI, or an unknown code,
        // leaves bitmap null.
        if (requestCode == REQUEST_CAMERA) {
            // Without EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra.
            bitmap = (Bitmap) data.getParcelableExtra("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            bitmap = decode(data);
        }
        if (bitmap != null) {
            mListener.onBack(bitmap);
        }
    }

    private Bitmap decode(Intent data) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
            // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
            // returns no pixels. That pass uses up the stream, so the image is opened again below.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample until the longest side fits. For 2000 by 1500, 2000/4 is 500,
            // which is still over 480, so the sample becomes 8 and the bitmap about 250 by 188. If
            // the bounds could not be read they are -1, and the sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = mActivity.getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as an unreadable URI, yields null, which onActivityResult treats
            // as no result.
            return null;
        }
    }
}
