package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for ForgetPasswordActivity when ButterKnife.bind is called.
 */
public final class ForgetPasswordActivity_ViewBinder implements ViewBinder<ForgetPasswordActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPasswordActivity target, Object source) {
    return new ForgetPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
