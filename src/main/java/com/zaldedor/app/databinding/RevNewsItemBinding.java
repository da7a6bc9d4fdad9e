/*
 * Binds one news list row to a NewsInfo. The constructor pulls the row's views out of the inflated
 * layout. setNews stores the item and marks it dirty, and executeBindings later copies the title,
 * description, view-count text, picture and exclusive flag onto those views. mDirtyFlags is the
 * state shared between the setters and the rebind pass, and it is read and cleared under the
 * object's lock. Rows come from the static inflate and bind factories, which either inflate
 * through DataBindingUtil or check the root tag and call the constructor.
 */
package com.zaldedor.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldedor.app.BR;
import com.zaldedor.app.R;
import com.zaldedor.app.revision.model.home.NewsInfo;

public class RevNewsItemBinding extends ViewDataBinding {

    private final RelativeLayout mboundView0;
    public final TextView tvDujia;
    public final TextView tvNewsDesc;
    public final TextView tvNewsTitle;
    public final TextView tvPageView;
    public final ImageView ivNewsImage;
    private NewsInfo mNews;
    /**
     * Bit 0x1 means the news item changed and bit 0x2 means a full refresh was asked for; starting
     * at -1 sets every bit, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the page-view icon needs an id-based lookup; it lands in slot 6 of the bindings
        // array, after slots 0 to 5 that the layout's binding tags fill.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_page_view, 6);
    }
    public final ImageView ivPageView;

    public RevNewsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root, the five bound views and the page-view icon.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivNewsImage = (ImageView) bindings[1];
        // Clearing each tag removes the marker mapBindings used to find the view, which leaves the
        // tag free for other code.
        this.ivNewsImage.setTag(null);
        this.ivPageView = (ImageView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDujia = (TextView) bindings[2];
        this.tvDujia.setTag(null);
        this.tvNewsDesc = (TextView) bindings[4];
        this.tvNewsDesc.setTag(null);
        this.tvNewsTitle = (TextView) bindings[3];
        this.tvNewsTitle.setTag(null);
        this.tvPageView = (TextView) bindings[5];
        this.tvPageView.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the refresh bit and drops any pending news bit; both bits fall inside
                // the 0x3 mask that executeBindings tests, so the row is still fully rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is pending while any bit left by a setter or by invalidateAll has not
            // yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true only for the news variable, so generic callers learn whether this layout
        // uses the id; a value that is not a NewsInfo fails the cast.
        boolean variableSet = true;
        switch(variableId) {
            case BR.news :
                setNews((NewsInfo) variable);
            break;
            default :
                variableSet = false;
            break;
        }
        return variableSet;
    }

    public void setNews(NewsInfo News) {
        // Null is accepted; executeBindings then clears the texts and hides the exclusive label.
        this.mNews = News;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's news property hear about the change before the rebind runs.
        notifyPropertyChanged(BR.news);
        super.requestRebind();
    }
    public NewsInfo getNews() {
        return mNews;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // NewsInfo is not observed, so edits made inside an item that is already set do not
        // refresh the row; call setNews again instead.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String newsHome_pic = null;
        int newsIsExclusive = 0;
        java.lang.String newsTitle = null;
        boolean newsIsExclusiveInt1Int0False = false;
        java.lang.String newsDesc = null;
        com.zaldedor.app.revision.model.home.NewsInfo news = mNews;
        java.lang.String newsViewsTxt = null;

        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setNews that arrives during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, every local keeps its default, so the texts become null and
                // newsIsExclusive stays 0.
                if (news != null) {
                    // read news.title
                    newsTitle = news.getTitle();
                    // read news.home_pic
                    newsHome_pic = news.getHome_pic();
                    // read news.viewsTxt
                    newsViewsTxt = news.getViewsTxt();
                    // read news.isExclusive
                    newsIsExclusive = news.getIsExclusive();
                    // read news.desc
                    newsDesc = news.getDesc();
                }


                // read news.isExclusive == 1
                newsIsExclusiveInt1Int0False = (newsIsExclusive) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(newsIsExclusiveInt1Int0False) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // Image loading goes through the app's own adapter with the item's home picture
                // address, which is null when no item is set.
                com.zaldedor.app.adapter.base.AppAttributeBindingAdapter.setGlideUrl(this.ivNewsImage, newsHome_pic);
                // The exclusive label shows only for the exact value 1. An item with isExclusive 1
                // gets VISIBLE, while 0, 2 or a null item gives GONE, so the label takes no layout
                // space.
                this.tvDujia.setVisibility(newsIsExclusiveInt1Int0False ? android.view.View.VISIBLE : android.view.View.GONE);
                TextViewBindingAdapter.setText(this.tvNewsDesc, newsDesc);
                TextViewBindingAdapter.setText(this.tvNewsTitle, newsTitle);
                TextViewBindingAdapter.setText(this.tvPageView, newsViewsTxt);
        }
    }
    public static RevNewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RevNewsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates the row layout through DataBindingUtil, which attaches it to root only when
        // attachToRoot is true.
        return DataBindingUtil.<RevNewsItemBinding>inflate(inflater, com.zaldedor.app.R.layout.rev_news_item, root, attachToRoot, bindingComponent);
    }
    public static RevNewsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RevNewsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML layout params are not resolved against a container,
        // then checks the view and binds it.
        return bind(inflater.inflate(com.zaldedor.app.R.layout.rev_news_item, null, false), bindingComponent);
    }
    public static RevNewsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RevNewsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // This tag on the root marks a view inflated from this layout; any other view, or one
        // whose tag was replaced, is rejected.
        if (!"layout/rev_news_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RevNewsItemBinding(bindingComponent, view);
    }
}
