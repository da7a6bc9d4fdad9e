/*
 * Decides whether a promotional popup may be shown on a fragment, and if so fetches its details
 * and opens a dialog. showOnFragment reads the popup record held statically on MaomaoApplication.
 * showPupopDailog checks that the record's layout position matches the caller's position and asks
 * whetherShowDialog, which counts shows per day in one shared preferences record.
 * Task.queryActivityPopupDetail then loads the details, and its callback picks a dialog by the
 * popup type.
 */
package com.zaldedor.app;

import android.content.Context;
import android.util.Log;

import com.zaldedor.app.bean.ActivityPopupDetail;
import com.zaldedor.app.bean.FragmentPopupDetail;
import com.zaldedor.app.net.task.Async;
import com.zaldedor.app.net.task.Task;
import com.zaldedor.app.utils.DateUtils;
import com.zaldedor.app.utils.SharedPreferencesUtil;
import com.zaldedor.app.widget.AnnouncementDialog;
import com.zaldedor.app.widget.PromotionsDialog;

public class ActivityPopupHelper {
    /**
     * The three keys form a single record, so only the last shown activity is tracked, and its
     * count is lost when another activity id arrives.
     */
    private static final String LAST_TIME = "lasttime";
    private static final String HAD_SHOW_TIMES = "hadshowtimes";
    private static final String ACTIVITY_ID = "activityid";

    // 判断弹窗是否还能显示：换了活动或新的一天重新计数，同一天最多显示 times 次
    private static Boolean whetherShowDialog(int times, int activityId) {
        SharedPreferencesUtil recordSP = SharedPreferencesUtil.getInstance();
        // With no record, time is 0, count is 0 and id is -1, so for any activity id other than -1
        // the first call takes the different-id branch and stores a count of 1.
        long lastTime = (long) recordSP.get(LAST_TIME, 0l);
        long time = System.currentTimeMillis();
        boolean sameDay = DateUtils.dayToday(lastTime, time);
        int hadShowTimes = (int) recordSP.get(HAD_SHOW_TIMES, 0);
        int activitysId = (int) recordSP.get(ACTIVITY_ID, -1);

        if (activitysId == activityId) {
            if (!sameDay) {
                putMessge(recordSP, time, 1, activitysId);
                return true;
            } else if (sameDay) {
                // Example: with times 2 and a stored count of 1 on the same day, this stores 2 and
                // returns true; the next call sees 2, which is not below 2, and returns false.
                if (hadShowTimes < times) {
                    putMessge(recordSP, time, hadShowTimes + 1, activitysId);
                    return true;
                } else
                    return false;
            }
            return false;
        } else {
            putMessge(recordSP, time, 1, activityId);
            return true;
        }
    }

    private static void putMessge(SharedPreferencesUtil recordSP, long time, int hadShowTimes, int activitysId) {
        // Each show stamps the current time, so the day check compares now against the latest
        // show.
        recordSP.put(LAST_TIME, time);
        recordSP.put(ACTIVITY_ID, activitysId);
        recordSP.put(HAD_SHOW_TIMES, hadShowTimes);
    }

    /**
     * @param position: 传递进来的参数应该是当前的item位置
     */
    private static void showPupopDailog(final Context context, final FragmentPopupDetail fp, int position, Async<ActivityPopupDetail> async) {
        if (fp.getLayoutPosition() != position) {
            return;
        }
        // The count is stored here, before the request, so a failed query or a type other than 5
        // or 6 still uses up one show.
        final Boolean isShow = whetherShowDialog(fp.getTimes(), fp.getId());
        if (isShow) {
            Task.queryActivityPopupDetail(async, fp.getId(), new Async.TaskBack<ActivityPopupDetail>() {
                @Override
                public void onSuccess(ActivityPopupDetail activityPopupDetail) {
                    // Type 6 opens a promotions dialog and type 5 an announcement; any other type
                    // shows nothing. Neither dialog closes on an outside touch.
                    if (fp.getType() == 6) {
                        PromotionsDialog promotionsDialog = new PromotionsDialog(context, activityPopupDetail, 0);
                        promotionsDialog.setCanceledOnTouchOutside(false);
                        promotionsDialog.show();
                    } else if (fp.getType() == 5) {
                        AnnouncementDialog fragmentPopupDialog = new AnnouncementDialog(context, activityPopupDetail);
                        fragmentPopupDialog.setCanceledOnTouchOutside(false);
                        fragmentPopupDialog.show();
                    }
                }

                @Override
                protected void onShowError(String e) {
                    Log.i("ActivityPopupHelper", e);
                }
            });
        }
    }

    /**
     * 在fragment中调用，该方法会显示一个在推荐位为这个fragment的弹窗
     */
    public static void showOnFragment(Context context, int position, Async<ActivityPopupDetail> async) {
        MaomaoApplication.getApp();
        if (MaomaoApplication.fp != null && MaomaoApplication.fp.getLayoutPosition() == position) {
            showPupopDailog(context, MaomaoApplication.fp, position, async);
        }
    }
}
