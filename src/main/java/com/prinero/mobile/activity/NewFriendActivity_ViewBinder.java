/*
 * Creates the NewFriendActivity_ViewBinding that wires NewFriendActivity's views and click handler
 * for ButterKnife.
 */
package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFriendActivity_ViewBinder implements ViewBinder<NewFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, NewFriendActivity target, Object source) {
    return new NewFriendActivity_ViewBinding<>(target, finder, source);
  }
}
