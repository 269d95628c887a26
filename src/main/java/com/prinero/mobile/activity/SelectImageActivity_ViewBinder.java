/*
 * Lets ButterKnife create the view binding for SelectImageActivity: bind returns a new
 * SelectImageActivity_ViewBinding built from the given target, finder and source.
 */
package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectImageActivity_ViewBinder implements ViewBinder<SelectImageActivity> {
  @Override public Unbinder bind(Finder finder, SelectImageActivity target, Object source) {
    return new SelectImageActivity_ViewBinding<>(target, finder, source);
  }
}
