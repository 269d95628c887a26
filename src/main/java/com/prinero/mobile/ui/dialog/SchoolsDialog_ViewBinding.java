/*
 * Butter Knife binding for SchoolsDialog. The constructor puts the required ListView into the
 * dialog's listView field. unbind clears that field and the target, so a second unbind throws.
 */
package com.prinero.mobile.ui.dialog;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class SchoolsDialog_ViewBinding<T extends SchoolsDialog> implements Unbinder {
  protected T target;

  public SchoolsDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
