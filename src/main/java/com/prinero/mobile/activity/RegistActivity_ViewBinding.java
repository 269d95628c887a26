package com.prinero.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  private View registButtonView;

  private View protocolTextViewView;

  public RegistActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.firstNameEditText = finder.findRequiredViewAsType(source, R.id.firstNameEditText, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = finder.findRequiredViewAsType(source, R.id.lastNameEditText, "field 'lastNameEditText'", EditText.class);
    target.phoneEditText = finder.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.passwordEditText = finder.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.registButton, "field 'registButton' and methods 'onClick' and 'onClick'");
    target.registButton = finder.castView(view, R.id.registButton, "field 'registButton'", Button.class);
    registButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.protocolTextView, "field 'protocolTextView' and method 'onClick'");
    target.protocolTextView = finder.castView(view, R.id.protocolTextView, "field 'protocolTextView'", TextView.class);
    protocolTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.phoneEditText = null;
    target.passwordEditText = null;
    target.registButton = null;
    target.protocolTextView = null;

    registButtonView.setOnClickListener(null);
    registButtonView = null;
    protocolTextViewView.setOnClickListener(null);
    protocolTextViewView = null;

    this.target = null;
  }
}
