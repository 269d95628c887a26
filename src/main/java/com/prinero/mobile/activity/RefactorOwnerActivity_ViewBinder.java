/*
 * Gives ButterKnife a binder that binds a RefactorOwnerActivity by creating a
 * RefactorOwnerActivity_ViewBinding for the given finder and source.
 */
package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RefactorOwnerActivity_ViewBinder implements ViewBinder<RefactorOwnerActivity> {
  @Override
  public Unbinder bind(Finder finder, RefactorOwnerActivity target, Object source) {
    return new RefactorOwnerActivity_ViewBinding<>(target, finder, source);
  }
}
