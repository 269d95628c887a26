/*
 * Binds HomeFragment's views from a source by looking up each required view by id and casting it
 * into the target's field. It also sets a debounced click listener on the search row that calls
 * target.onClick(). unbind nulls the fields and removes the listener. A second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package com.prinero.mobile.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prinero.mobile.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View searchLayoutView;

  public HomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    // Kept so unbind can remove the click listener after target.searchLayout has been nulled.
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.homeListView = finder.findRequiredViewAsType(source, R.id.homeListView, "field 'homeListView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchLayout = null;
    target.homeListView = null;
    target.refreshLayout = null;

    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;

    this.target = null;
  }
}
