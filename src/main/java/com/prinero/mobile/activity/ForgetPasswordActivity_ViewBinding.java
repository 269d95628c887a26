package com.prinero.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

/**
 * Assigns the activity's annotated views and wires its two button click handlers. unbind reverses
 * both.
 */
public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  private View nextButtonView;
  private View senPinButtonView;

  public ForgetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the layout lacks the id, so a renamed or missing view fails
    // at bind time.
    target.phoneEditText = finder.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.pinEditText = finder.findRequiredViewAsType(source, R.id.pinEditText, "field 'pinEditText'", EditText.class);
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    target.nextButton = finder.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one tap does not trigger onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.senPinButton, "field 'senPinButton' and method 'sendPinCode'");
    target.senPinButton = finder.castView(view, R.id.senPinButton, "field 'senPinButton'", Button.class);
    // The button is kept separately so unbind can remove its listener after the field is cleared.
    senPinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPinCode();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Clearing target at the end marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEditText = null;
    target.pinEditText = null;
    target.nextButton = null;
    target.senPinButton = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    senPinButtonView.setOnClickListener(null);
    senPinButtonView = null;

    this.target = null;
  }
}
