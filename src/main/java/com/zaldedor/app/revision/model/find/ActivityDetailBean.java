/*
 * Holds one activity record as plain fields with getters and setters, and adds a few values
 * derived for display: an image URL, two HTML-styled text lines and an applicant-text flag. The
 * type field does two jobs, since getItemType returns it as the list view type and getImgUrl uses
 * it to choose which image path to load, so changing it changes both the row layout and the
 * picture. The quota and join_count fields feed the styled lines, and show_applicants feeds the
 * flag.
 */
package com.zaldedor.app.revision.model.find;

import android.text.Html;
import android.text.TextUtils;

import java.util.Locale;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;

public class ActivityDetailBean implements MultiItemEntity {
    private int start;
    private int limit;
    private int orderBy;
    private int show_calculator;
    private int id;
    private String title;
    /**
     * Read by both getImgUrl and getItemType; a value of 0 selects activity_pic as the image, and
     * any other value selects platform_logo.
     */
    private int type;
    private String home_pic;
    private String activity_pic;
    private String url;
    /**
     * Kept as a string and shown as-is by getInvestCount, which substitutes "-" when it is null or
     * empty.
     */
    private String quota;
    private String platform_logo;
    private String desc;
    private long start_time;
    private long end_time;
    private int is_timing;
    private String timing;
    private int status;
    private int is_top;
    private int is_share;
    private int views;
    private int praise_count;
    private int is_delete;
    private int edit_user_id;
    private int add_user_id;
    private long add_datetime;
    private long edit_datetime;
    private int join_count;
    private int invest_count;
    private long up_datetime;
    /**
     * Only the value 1 makes showApplicantTxt return true.
     */
    private int show_applicants;


    /**
     * The path is appended to a fixed asset prefix before going through withApiHost; for example,
     * type 0 with activity_pic "a.png" passes the prefix plus "a.png", and type 2 passes the
     * prefix plus platform_logo. A null path is concatenated as the text "null".
     */
    public String getImgUrl() {
        return MyRetrofitCreateHelper.withApiHost(
                type == 0 ? "http://assets.example/" + activity_pic : "http://assets.example/" + platform_logo);
    }

    /**
     * Despite its name, this formats quota, not invest_count; Html.fromHtml turns the font tag
     * into a colored span around the value.
     */
    public CharSequence getInvestCount() {
        return Html.fromHtml(String.format(Locale.getDefault(), "额度：<font color='#72a5f9'>%s</font>", TextUtils.isEmpty(quota) ? "-" : quota));
    }


    /**
     * The int is inserted through %s, so join_count 12 yields the label followed by a colored "12"
     * and the unit suffix.
     */
    public CharSequence getJoinCount() {
        return Html.fromHtml(String.format(Locale.getDefault(), "申请人数：<font color='#72a5f9'>%s人</font>", join_count));
    }

    public int getShow_calculator() {
        return show_calculator;
    }

    public void setShow_calculator(int show_calculator) {
        this.show_calculator = show_calculator;
    }

    /**
     * Any value other than 1, including the default 0, hides the text.
     */
    public boolean showApplicantTxt() {
        return show_applicants == 1;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHome_pic() {
        return home_pic;
    }

    public void setHome_pic(String home_pic) {
        this.home_pic = home_pic;
    }

    /**
     * Reads and writes the activity_pic field, which getImgUrl uses when type is 0.
     */
    public String getActiviey_pic() {
        return activity_pic;
    }

    public void setActiviey_pic(String activity_pic) {
        this.activity_pic = activity_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getIs_timing() {
        return is_timing;
    }

    public void setIs_timing(int is_timing) {
        this.is_timing = is_timing;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getEdit_user_id() {
        return edit_user_id;
    }

    public void setEdit_user_id(int edit_user_id) {
        this.edit_user_id = edit_user_id;
    }

    public int getAdd_user_id() {
        return add_user_id;
    }

    public void setAdd_user_id(int add_user_id) {
        this.add_user_id = add_user_id;
    }

    public long getAdd_datetime() {
        return add_datetime;
    }

    public void setAdd_datetime(long add_datetime) {
        this.add_datetime = add_datetime;
    }

    public long getEdit_datetime() {
        return edit_datetime;
    }

    public void setEdit_datetime(long edit_datetime) {
        this.edit_datetime = edit_datetime;
    }

    public int getJoin_count() {
        return join_count;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }

    public int getInvest_count() {
        return invest_count;
    }

    public void setInvest_count(int invest_count) {
        this.invest_count = invest_count;
    }

    public long getUp_datetime() {
        return up_datetime;
    }

    public void setUp_datetime(long up_datetime) {
        this.up_datetime = up_datetime;
    }

    /**
     * Returns the raw stored path, while getImgUrl returns it prefixed and passed through
     * withApiHost.
     */
    public String getPlatform_logo() {
        return platform_logo;
    }

    public void setPlatform_logo(String platform_logo) {
        this.platform_logo = platform_logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public int getShow_applicants() {
        return show_applicants;
    }

    public void setShow_applicants(int show_applicants) {
        this.show_applicants = show_applicants;
    }

    /**
     * Returns type unchanged, so the adapter's layout choice and getImgUrl's image choice always
     * agree for a given record.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
