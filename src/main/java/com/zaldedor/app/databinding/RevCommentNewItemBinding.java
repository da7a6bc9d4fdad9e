/*
 * Binds one comment item layout to a CommentDetailBean: the constructor locates the views,
 * setComment stores the bean and registers it for property callbacks, and executeBindings copies
 * bean values into the views on the next rebind. A long bit set records what changed: bit 1 for a
 * new bean or an all-properties change, bit 2 for a praise-count change, and bit 4 for a full
 * invalidation. Setters and observer callbacks only raise bits and request a rebind.
 * executeBindings then takes and clears the bits under the lock and updates only the views those
 * bits cover.
 */
package com.zaldedor.app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;
import com.zaldedor.app.adapter.base.AppAttributeBindingAdapter;
import com.zaldedor.app.revision.model.home.child.CommentDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class RevCommentNewItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have a layout id but no binding expression; mapBindings places them at the slots
     * given here, 13 and 14, after the tag-bound slots 0 to 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleImageView ivAvatarCommenter;
    public final CircleImageView ivAvatarReplyer;
    public final ImageView ivComment;
    public final ImageView ivDelete;
    public final ImageView ivPraise;
    /**
     * Bean last passed to setComment; it may be null, in which case executeBindings binds empty
     * defaults.
     */
    private CommentDetailBean mComment;
    /**
     * Pending-change bit set, read and written only while holding the lock on this binding.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final RelativeLayout mboundView4;
    public final TextView reply;
    public final TextView tvContentCommenter;
    public final TextView tvContentReplyer;
    public final TextView tvDelete;
    public final TextView tvNicknameCommenter;
    public final TextView tvNicknameReplyer;
    public final TextView tvPraise;
    public final TextView tvReplyTime;

    static {
        sViewsWithIds.put(R.id.reply, 13);
        sViewsWithIds.put(R.id.iv_comment, 14);
    }

    public RevCommentNewItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields; the comment bean is registered as local
        // field 0 in setComment.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Fills 15 slots: views found by their binding tag land at 0 to 12 and the id-only views
        // at 13 and 14. Each tag-bound view has its tag cleared below, while the id-only views
        // keep theirs.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivAvatarCommenter = (CircleImageView) bindings[5];
        this.ivAvatarCommenter.setTag(null);
        this.ivAvatarReplyer = (CircleImageView) bindings[1];
        this.ivAvatarReplyer.setTag(null);
        this.ivComment = (ImageView) bindings[14];
        this.ivDelete = (ImageView) bindings[12];
        this.ivDelete.setTag(null);
        this.ivPraise = (ImageView) bindings[10];
        this.ivPraise.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.reply = (TextView) bindings[13];
        this.tvContentCommenter = (TextView) bindings[7];
        this.tvContentCommenter.setTag(null);
        this.tvContentReplyer = (TextView) bindings[3];
        this.tvContentReplyer.setTag(null);
        this.tvDelete = (TextView) bindings[11];
        this.tvDelete.setTag(null);
        this.tvNicknameCommenter = (TextView) bindings[6];
        this.tvNicknameCommenter.setTag(null);
        this.tvNicknameReplyer = (TextView) bindings[2];
        this.tvNicknameReplyer.setTag(null);
        this.tvPraise = (TextView) bindings[9];
        this.tvPraise.setTag(null);
        this.tvReplyTime = (TextView) bindings[8];
        this.tvReplyTime.setTag(null);
        setRootTag(root);
        // The -1 set above is replaced by 4, which both masks in executeBindings include, so the
        // first pass fills every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 4 alone is enough because it lies inside both the 7 and
            // 5 masks of executeBindings.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id other than BR.comment, telling the caller this layout has no such
     * variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.comment:
                setComment((CommentDetailBean) variable);
                return true;
            default:
                return false;
        }
    }

    public void setComment(CommentDetailBean Comment) {
        // Registers the bean as local field 0 so its property callbacks reach onFieldChange; this
        // happens before the field is stored and the dirty bit is raised.
        updateRegistration(0, Comment);
        this.mComment = Comment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    public CommentDetailBean getComment() {
        return this.mComment;
    }

    /**
     * Runs when the observed bean reports a change; returning true marks the binding dirty and
     * schedules a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeComment((CommentDetailBean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps bean notifications to dirty bits: an all-properties change raises bit 1 and refreshes
     * every view, while a praise-count change raises only bit 2. Any other property returns false
     * and causes no rebind.
     */
    private boolean onChangeComment(CommentDetailBean Comment, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case BR.commendedTimes:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The bits are snapshotted and cleared under the lock before any view is touched, so a change
     * arriving during the view updates raises fresh bits and leads to another pass instead of
     * being lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isMine = false;
        boolean hasQuote = false;
        String content = null;
        int praiseIcon = 0;
        String quoteContent = null;
        String quoteNickName = null;
        String username = null;
        int delVisibility = 0;
        String quoteAvatar = null;
        int quoteVisibility = 0;
        String date = null;
        String totalPraise = null;
        CommentDetailBean comment = this.mComment;
        String avatar = null;
        // Mask 7 covers all three bits, but mask 5 skips bit 2. A property-3 change therefore
        // recomputes only totalPraise.
        if ((7 & dirtyFlags) != 0) {
            if (!((5 & dirtyFlags) == 0 || comment == null)) {
                isMine = comment.isMine();
                content = comment.getContent();
                praiseIcon = comment.getPraiseIcon();
                quoteContent = comment.getQuoteContent();
                quoteNickName = comment.getQuoteUsername();
                username = comment.getUsername();
                quoteAvatar = comment.getQuoteAvatar();
                date = comment.getAddDatetimeTxt();
                hasQuote = comment.hasQuote();
                avatar = comment.getAvatar();
            }
            // Computed whenever any bit is set, even when the other getters were skipped; a null
            // bean gives "0", and a count of 12 gives "12".
            totalPraise = "" + (comment != null ? comment.getCommendedTimes() : 0);
        }
        if ((5 & dirtyFlags) != 0) {
            if (isMine) {
                dirtyFlags |= 64;
            } else {
                dirtyFlags |= 32;
            }
            if (hasQuote) {
                dirtyFlags |= 16;
            } else {
                dirtyFlags |= 8;
            }
            // With a null comment both flags stay false, so the delete controls and quote block are
            // hidden and the praise icon is given resource 0.
            delVisibility = isMine ? View.VISIBLE : View.GONE;
            quoteVisibility = hasQuote ? View.VISIBLE : View.GONE;
        }
        if ((7 & dirtyFlags) != 0) {
            // Runs for bit 2 alone as well, which is the only view a praise-count change touches.
            TextViewBindingAdapter.setText(this.tvPraise, totalPraise);
        }
        if ((5 & dirtyFlags) != 0) {
            AppAttributeBindingAdapter.setAvatarUrl(this.ivAvatarCommenter, quoteAvatar);
            AppAttributeBindingAdapter.setAvatarUrl(this.ivAvatarReplyer, avatar);
            // The delete icon and the delete text share one visibility, shown only when isMine()
            // returned true.
            this.ivDelete.setVisibility(delVisibility);
            this.ivPraise.setImageResource(praiseIcon);
            // mboundView4 is hidden whenever hasQuote() is false or the bean is null.
            this.mboundView4.setVisibility(quoteVisibility);
            TextViewBindingAdapter.setText(this.tvContentCommenter, quoteContent);
            TextViewBindingAdapter.setText(this.tvContentReplyer, content);
            this.tvDelete.setVisibility(delVisibility);
            TextViewBindingAdapter.setText(this.tvNicknameCommenter, quoteNickName);
            TextViewBindingAdapter.setText(this.tvNicknameReplyer, username);
            TextViewBindingAdapter.setText(this.tvReplyTime, date);
        }
    }

    /**
     * Inflation helpers: overloads without a component use the default DataBindingComponent, and
     * those without a parent inflate detached and then check the root tag through bind.
     */
    public static RevCommentNewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RevCommentNewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RevCommentNewItemBinding) DataBindingUtil.inflate(inflater, R.layout.rev_comment_new_item, root, attachToRoot, bindingComponent);
    }

    public static RevCommentNewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RevCommentNewItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.rev_comment_new_item, null, false), bindingComponent);
    }

    public static RevCommentNewItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RevCommentNewItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binds only a view whose tag matches this layout's tag; any other view raises
        // RuntimeException with the tag it found.
        if ("layout/rev_comment_new_item_0".equals(view.getTag())) {
            return new RevCommentNewItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
