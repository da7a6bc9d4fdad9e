/*
 * Connects the fragment's fields and click handlers to views in its layout. The constructor looks
 * up each required view by id, stores it in the fragment and sets listeners that call
 * readComments, share and writeComment. The three clickable views are kept so that unbind can
 * detach their listeners. unbind clears target first, so a second call throws.
 */
package com.zaldedor.app.revision.ui.fragment.home.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zaldedor.app.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsInfoDetailFragment_ViewBinding implements Unbinder {

  private NewsInfoDetailFragment target;

  private View viewReadComments;
  private View viewShare;
  private View viewWriteComment;

  @UiThread
  public NewsInfoDetailFragment_ViewBinding(final NewsInfoDetailFragment target, View source) {
    this.target = target;

    View view;
    target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
    target.rb_collect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'rb_collect'", CheckBox.class);
    target.et_write_comment = Utils.findRequiredViewAsType(source, R.id.et_write_comment, "field 'et_write_comment'", EditText.class);
    target.et_write_real_comment = Utils.findRequiredViewAsType(source, R.id.et_write_real_comment, "field 'et_write_real_comment'", EditText.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bootom, "field 'fl_bottom'", FrameLayout.class);
    target.fl_comment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'fl_comment'", FrameLayout.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_all_comments, "method 'readComments'");
    viewReadComments = view;
    // ButterKnife's debouncing listener drops a rapid repeat click, on top of the time check
    // inside writeComment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readComments(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'writeComment'");
    viewWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.writeComment(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsInfoDetailFragment target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_comments = null;
    target.rb_collect = null;
    target.et_write_comment = null;
    target.et_write_real_comment = null;
    target.fl_bottom = null;
    target.fl_comment = null;
    target.tv_comment_count = null;

    // Detaching the listeners means the views no longer hold a reference to the fragment.
    viewReadComments.setOnClickListener(null);
    viewReadComments = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewWriteComment.setOnClickListener(null);
    viewWriteComment = null;
  }
}
