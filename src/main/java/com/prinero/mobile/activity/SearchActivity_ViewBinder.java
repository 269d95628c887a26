/*
 * Factory that ButterKnife uses for SearchActivity: bind creates a SearchActivity_ViewBinding for
 * the given target, finder and source and returns it as the Unbinder.
 */
package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivity_ViewBinding<>(target, finder, source);
  }
}
