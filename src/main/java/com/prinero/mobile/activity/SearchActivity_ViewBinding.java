/*
 * Wires SearchActivity's views. The constructor looks up six required views into the activity's
 * fields and attaches click handlers to the search row and the cancel button. Those two clickable
 * views are also kept here so unbind can detach their listeners. unbind then nulls every field and
 * the target, and a second call throws IllegalStateException.
 */
package com.prinero.mobile.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prinero.mobile.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  private View searchLayoutView;

  private View cancelButtonView;

  public SearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.searchEditText = finder.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    target.toolBar = finder.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.searchTextView = finder.findRequiredViewAsType(source, R.id.searchTextView, "field 'searchTextView'", TextView.class);
    // The search row is both a field and a click target, so it is found once, cast for the field,
    // and given the listener.
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'search'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
    searchLayoutView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.searchListView = finder.findRequiredViewAsType(source, R.id.searchListView, "field 'searchListView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    // The cancel button has no field in the activity and is held only here, so unbind can remove
    // its listener.
    view = finder.findRequiredView(source, R.id.cancelButton, "method 'onClick'");
    cancelButtonView = view;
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

    target.searchEditText = null;
    target.toolBar = null;
    target.searchTextView = null;
    target.searchLayout = null;
    target.searchListView = null;
    target.refreshLayout = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // released activity.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
