package com.prinero.mobile.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class RefactorOwnerActivity_ViewBinding<T extends RefactorOwnerActivity> implements Unbinder {
  protected T target;

  private View contentEditTextView;

  public RefactorOwnerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.contentEditText, "field 'contentEditText' and method 'onClick'");
    target.contentEditText = finder.castView(view, R.id.contentEditText, "field 'contentEditText'", EditText.class);
    contentEditTextView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEditText = null;

    contentEditTextView.setOnClickListener(null);
    contentEditTextView = null;

    this.target = null;
  }
}
