/*
 * Fills RefactorPasswordActivity's two password boxes and commit button from the layout when
 * constructed, and routes button clicks to target.onClick. unbind clears those fields and the
 * listener, and it can run only once.
 */
package com.prinero.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class RefactorPasswordActivity_ViewBinding<T extends RefactorPasswordActivity> implements Unbinder {
  protected T target;

  private View commitButtonView;

  public RefactorPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.passwordEditText = finder.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.password2EditText = finder.findRequiredViewAsType(source, R.id.password2EditText, "field 'password2EditText'", EditText.class);
    // The button view is kept so unbind can detach its listener later.
    view = finder.findRequiredView(source, R.id.commitButton, "field 'commitButton' and method 'onClick'");
    target.commitButton = finder.castView(view, R.id.commitButton, "field 'commitButton'", Button.class);
    commitButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, ahead of commit's own
    // pending-request guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passwordEditText = null;
    target.password2EditText = null;
    target.commitButton = null;

    // Detaching the listener stops later clicks from calling into the cleared target.
    commitButtonView.setOnClickListener(null);
    commitButtonView = null;

    this.target = null;
  }
}
