/*
 * Fills a NumberPickerDialog's three view fields from the source and routes clicks on the confirm
 * view to confirm(), keeping that view so unbind can remove the listener. unbind nulls the fields,
 * detaches the listener and clears target.
 */
package com.prinero.mobile.ui.view;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class NumberPickerDialog_ViewBinding<T extends NumberPickerDialog> implements Unbinder {
  protected T target;

  private View confirmTextViewView;

  public NumberPickerDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.numberPicker = finder.findRequiredViewAsType(source, R.id.numberPicker, "field 'numberPicker'", NumberPicker.class);
    target.titleTextView = finder.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    // The confirm view is looked up once and then cast, because the same view serves both the
    // field and the click handler.
    view = finder.findRequiredView(source, R.id.confirmTextView, "field 'confirmTextView' and method 'confirm'");
    target.confirmTextView = finder.castView(view, R.id.confirmTextView, "field 'confirmTextView'", TextView.class);
    confirmTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numberPicker = null;
    target.titleTextView = null;
    target.confirmTextView = null;

    confirmTextViewView.setOnClickListener(null);
    confirmTextViewView = null;

    this.target = null;
  }
}
