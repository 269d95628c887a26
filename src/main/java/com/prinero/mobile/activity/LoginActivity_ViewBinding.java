/*
 * Wires LoginActivity to its layout. The constructor looks up each required view by ID, stores it
 * in the activity's field, and routes clicks on the login button and the forget layout to onClick
 * and forgetPassWord. unbind reverses this by clearing the fields and listeners, and it may run
 * only once.
 */
package com.prinero.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after the activity's field is cleared.
   */
  private View loginButtonView;

  private View forgetLayoutView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A missing or wrongly typed view makes the lookup fail, and the quoted text names the field
    // in the error.
    target.phoneEditText = finder.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.passwordEditText = finder.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener forwards to the activity's onClick, which has its own guard against
    // repeated logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.forgetLayout, "field 'forgetLayout' and method 'forgetPassWord'");
    target.forgetLayout = finder.castView(view, R.id.forgetLayout, "field 'forgetLayout'", LinearLayout.class);
    forgetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassWord();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
    target.forgetLayout = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgetLayoutView.setOnClickListener(null);
    forgetLayoutView = null;

    this.target = null;
  }
}
