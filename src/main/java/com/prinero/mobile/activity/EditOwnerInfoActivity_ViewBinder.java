/*
 * Butter Knife entry point that builds the view binding for EditOwnerInfoActivity and returns it
 * as the Unbinder that later clears it.
 */
package com.prinero.mobile.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditOwnerInfoActivity_ViewBinder implements ViewBinder<EditOwnerInfoActivity> {
  @Override public Unbinder bind(Finder finder, EditOwnerInfoActivity target, Object source) {
    return new EditOwnerInfoActivity_ViewBinding<>(target, finder, source);
  }
}
