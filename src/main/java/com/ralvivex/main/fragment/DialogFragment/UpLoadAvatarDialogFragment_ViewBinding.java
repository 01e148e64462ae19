/*
 * Wires the three buttons of the avatar-upload layout to UpLoadAvatarDialogFragment.onViewClicked
 * without injecting any fields, because the fragment only declares a click handler for them. The
 * binding keeps each view so that unbind can clear its listener. Unbind nulls the target first, so
 * a second call throws IllegalStateException.
 */
package com.ralvivex.main.fragment.DialogFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivex.main.R;

public class UpLoadAvatarDialogFragment_ViewBinding implements Unbinder {
  private UpLoadAvatarDialogFragment target;

  private View view2392;

  private View view1926;

  private View view1a5a;

  @UiThread
  public UpLoadAvatarDialogFragment_ViewBinding(final UpLoadAvatarDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The message names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.takePhoto, "method 'onViewClicked'");
    view2392 = view;
    // Each debounced listener forwards the clicked view, and the fragment tells the three buttons
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.SelectFromPhoneAlbum, "method 'onViewClicked'");
    view1926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks the binding as used, so a later unbind fails at the null check
    // above.
    target = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // listener.
    view2392.setOnClickListener(null);
    view2392 = null;
    view1926.setOnClickListener(null);
    view1926 = null;
    view1a5a.setOnClickListener(null);
    view1a5a = null;
  }
}
