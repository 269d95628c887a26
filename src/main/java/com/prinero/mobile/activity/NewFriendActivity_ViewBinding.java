/*
 * Wires NewFriendActivity to its layout. The constructor finds the add-friend row, the list view
 * and the refresh layout by ID, stores them in the activity's fields, and sends add-friend clicks
 * to onClick. unbind clears those fields and the listener, and it throws if called twice.
 */
package com.prinero.mobile.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prinero.mobile.R;

public class NewFriendActivity_ViewBinding<T extends NewFriendActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View addFriendLayoutView;

  public NewFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails if its view is missing, and the error text names the field and the method.
    view = finder.findRequiredView(source, R.id.addFriendLayout, "field 'addFriendLayout' and method 'onClick'");
    target.addFriendLayout = finder.castView(view, R.id.addFriendLayout, "field 'addFriendLayout'", RelativeLayout.class);
    addFriendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.newFriendsListView = finder.findRequiredViewAsType(source, R.id.newFriendsListView, "field 'newFriendsListView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addFriendLayout = null;
    target.newFriendsListView = null;
    target.refreshLayout = null;

    addFriendLayoutView.setOnClickListener(null);
    addFriendLayoutView = null;

    this.target = null;
  }
}
