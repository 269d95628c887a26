/*
 * Connects ScanImageActivity to its layout. The constructor finds the required pinch-zoom view,
 * stores it in the activity's field and routes its long press to showTipDialog. unbind undoes this
 * by clearing the field and the listener, and a second call throws IllegalStateException.
 */
package com.prinero.mobile.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prinero.mobile.R;
import com.prinero.mobile.ui.view.PinchImageView;

public class ScanImageActivity_ViewBinding<T extends ScanImageActivity> implements Unbinder {
  protected T target;

  private View pinchImageViewView;

  public ScanImageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.pinchImageView, "field 'pinchImageView' and method 'showTipDialog'");
    target.pinchImageView = finder.castView(view, R.id.pinchImageView, "field 'pinchImageView'", PinchImageView.class);
    pinchImageViewView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's return value becomes the listener's, so true marks the long press as
        // handled.
        return target.showTipDialog();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pinchImageView = null;

    pinchImageViewView.setOnLongClickListener(null);
    pinchImageViewView = null;

    this.target = null;
  }
}
