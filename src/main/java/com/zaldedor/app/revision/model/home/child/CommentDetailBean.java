/*
 * Holds one comment as a data-binding observable, with fields for the comment itself, its author
 * and an optional quoted comment. Only the like flag and the like count notify bound views when
 * set; every other setter just stores its value, so views bound to those properties refresh only
 * when rebinding. The praise icon is derived from the like flag and has no setter of its own, so
 * setIsMyLike also announces that it changed. The avatar getters return prefixed URLs, while the
 * setters store raw paths.
 */
package com.zaldedor.app.revision.model.home.child;

import android.text.TextUtils;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import com.zaldedor.app.net.task.okhttp.MyRetrofitCreateHelper;

public class CommentDetailBean extends BaseObservable {
    private String id;
    private int start;
    private int limit;
    private int orderBy;
    private int informationId;
    private int userId;
    private int quoteCommentId;
    private String content;
    private int isDelete;
    private int commendedTimes;
    private long addDatetime;
    private long editDatetime;
    private String remark;
    private String username;
    private int isMy;
    private String avatar;
    private String quoteUsername;
    private String quoteAvatar;
    private String quoteContent;
    private int isMyLike;
    private int likeId;
    /**
     * A preformatted text kept separately from addDatetime; nothing in this class converts one
     * into the other.
     */
    private String addDatetimeTxt;
    private String desc;

    public String getAddDatetimeTxt() {
        return addDatetimeTxt;
    }

    public void setAddDatetimeTxt(String addDatetimeTxt) {
        this.addDatetimeTxt = addDatetimeTxt;
    }

    @Bindable
    public int getIsMyLike() {
        return isMyLike;
    }

    /**
     * Notifying praiseIcon as well as isMyLike is needed because getPraiseIcon reads isMyLike;
     * without it a bound icon would keep showing the old state.
     */
    public void setIsMyLike(int isMyLike) {
        this.isMyLike = isMyLike;
        notifyPropertyChanged(BR.isMyLike);
        notifyPropertyChanged(BR.praiseIcon);
    }

    @Bindable
    public int getPraiseIcon() {
        // Only 1 selects the "on" drawable; 0 or any other value shows the "off" one.
        return isMyLike == 1 ? R.drawable.ic_dianzan_on : R.drawable.ic_dianzan_off;
    }

    public int getIsMy() {
        return isMy;
    }

    public void setIsMy(int isMy) {
        this.isMy = isMy;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInformationId() {
        return informationId;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getQuoteCommentId() {
        return quoteCommentId;
    }

    public void setQuoteCommentId(int quoteCommentId) {
        this.quoteCommentId = quoteCommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    @Bindable
    public int getCommendedTimes() {
        return commendedTimes;
    }

    /**
     * Notifies only commendedTimes; toggling isMyLike does not change this count, so a caller
     * updating a like has to set both.
     */
    public void setCommendedTimes(int commendedTimes) {
        this.commendedTimes = commendedTimes;
        notifyPropertyChanged(BR.commendedTimes);
    }

    public long getAddDatetime() {
        return addDatetime;
    }

    public void setAddDatetime(long addDatetime) {
        this.addDatetime = addDatetime;
    }

    public long getEditDatetime() {
        return editDatetime;
    }

    public void setEditDatetime(long editDatetime) {
        this.editDatetime = editDatetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        // Returns the prefixed URL, not the stored path, so passing this result back into
        // setAvatar would add the prefix twice.
        return MyRetrofitCreateHelper.withApiHost("http://assets.example/" + avatar);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getQuoteUsername() {
        return quoteUsername;
    }

    public void setQuoteUsername(String quoteUsername) {
        this.quoteUsername = quoteUsername;
    }

    public String getQuoteAvatar() {
        // Built the same way as getAvatar, from quoteAvatar.
        return MyRetrofitCreateHelper.withApiHost("http://assets.example/" + quoteAvatar);
    }

    public void setQuoteAvatar(String quoteAvatar) {
        this.quoteAvatar = quoteAvatar;
    }

    public String getQuoteContent() {
        return quoteContent;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public int getLikeId() {
        return likeId;
    }

    public void setLikeId(int likeId) {
        this.likeId = likeId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 是否是自己发表的评论
     * */
    public boolean isMine() {
        return this.isMy == 1;
    }

    /**
     * Any one of the three signals is enough; for example, quoteCommentId 0 with empty
     * quoteContent but quoteAvatar "b.png" returns true. The raw quoteAvatar field is checked
     * rather than getQuoteAvatar, whose prefixed result is never empty.
     */
    public boolean hasQuote() {
        return this.quoteCommentId != 0 || !TextUtils.isEmpty(this.quoteContent) || !TextUtils.isEmpty(this.quoteAvatar);
    }
}
