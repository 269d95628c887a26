/*
 * Binds a SchoolsDialog's views by returning a SchoolsDialog_ViewBinding built from the finder,
 * dialog and source, which also serves as the Unbinder.
 */
package com.prinero.mobile.ui.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SchoolsDialog_ViewBinder implements ViewBinder<SchoolsDialog> {
  @Override
  public Unbinder bind(Finder finder, SchoolsDialog target, Object source) {
    return new SchoolsDialog_ViewBinding<>(target, finder, source);
  }
}
