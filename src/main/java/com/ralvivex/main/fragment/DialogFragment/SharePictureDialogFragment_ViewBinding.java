/*
 * Binds the four text views of the share-picture layout onto the fragment's fields and sends each
 * one's clicks to the fragment's single onViewClicked handler through a debouncing listener. The
 * constructor runs on the UI thread once the fragment's view exists, and every lookup is required,
 * so a missing id fails at bind time. The binding keeps its own reference to each view so that
 * unbind can detach the listeners later. Unbind clears the target first, so a second call throws
 * instead of repeating the work.
 */
package com.ralvivex.main.fragment.DialogFragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivex.main.R;

public class SharePictureDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is also how unbind detects a repeated call.
   */
  private SharePictureDialogFragment target;

  private View view26a5;

  private View view1aa5;

  private View view1b82;

  private View view1a5a;

  @UiThread
  public SharePictureDialogFragment_ViewBinding(final SharePictureDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the string only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.weChat, "field 'mWeChat' and method 'onViewClicked'");
    target.mWeChat = Utils.castView(view, R.id.weChat, "field 'mWeChat'", TextView.class);
    view26a5 = view;
    // A debouncing listener ignores further clicks until it is re-enabled on the main thread, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so the fragment can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle, "field 'mCircle' and method 'onViewClicked'");
    target.mCircle = Utils.castView(view, R.id.circle, "field 'mCircle'", TextView.class);
    view1aa5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'mDownload' and method 'onViewClicked'");
    target.mDownload = Utils.castView(view, R.id.download, "field 'mDownload'", TextView.class);
    view1b82 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    view1a5a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled below.
    SharePictureDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeChat = null;
    target.mCircle = null;
    target.mDownload = null;
    target.mCancel = null;

    // Listeners are removed before the views are dropped, so the views stop holding the fragment
    // through these anonymous listeners.
    view26a5.setOnClickListener(null);
    view26a5 = null;
    view1aa5.setOnClickListener(null);
    view1aa5 = null;
    view1b82.setOnClickListener(null);
    view1b82 = null;
    view1a5a.setOnClickListener(null);
    view1a5a = null;
  }
}
