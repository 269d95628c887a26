/*
 * Connects a NewFriendsAdapter.ViewHolder to its views by handing the finder, holder and source to
 * a NewFriendsAdapter$ViewHolder_ViewBinding, returned as the Unbinder.
 */
package com.prinero.mobile.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewFriendsAdapter$ViewHolder_ViewBinder implements ViewBinder<NewFriendsAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, NewFriendsAdapter.ViewHolder target, Object source) {
    return new NewFriendsAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
