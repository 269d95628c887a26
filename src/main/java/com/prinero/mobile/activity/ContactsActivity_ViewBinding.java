package com.prinero.mobile.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  public ContactsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.contactsListView = finder.findRequiredViewAsType(source, R.id.contactsListView, "field 'contactsListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contactsListView = null;

    this.target = null;
  }
}
