/*
 * Factory that ButterKnife uses for ScanImageActivity: bind constructs a
 * ScanImageActivity_ViewBinding for the given target, finder and source, and returns it as the
 * Unbinder.
 */
package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanImageActivity_ViewBinder implements ViewBinder<ScanImageActivity> {
  @Override public Unbinder bind(Finder finder, ScanImageActivity target, Object source) {
    return new ScanImageActivity_ViewBinding<>(target, finder, source);
  }
}
