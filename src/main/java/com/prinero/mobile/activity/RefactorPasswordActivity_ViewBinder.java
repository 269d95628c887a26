/*
 * Gives ButterKnife a binder that binds a RefactorPasswordActivity by creating its
 * RefactorPasswordActivity_ViewBinding for the given finder and source.
 */
package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RefactorPasswordActivity_ViewBinder implements ViewBinder<RefactorPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, RefactorPasswordActivity target, Object source) {
    return new RefactorPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
