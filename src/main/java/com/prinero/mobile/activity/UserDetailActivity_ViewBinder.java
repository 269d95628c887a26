/*
 * Lets Butter Knife bind a UserDetailActivity by returning a UserDetailActivity_ViewBinding that
 * holds its views and click listeners.
 */
package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserDetailActivity_ViewBinder implements ViewBinder<UserDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, UserDetailActivity target, Object source) {
    return new UserDetailActivity_ViewBinding<>(target, finder, source);
  }
}
