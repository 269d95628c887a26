package com.prinero.mobile.activity;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class SelectImageActivity_ViewBinding<T extends SelectImageActivity> implements Unbinder {
  protected T target;

  public SelectImageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageGridView = finder.findRequiredViewAsType(source, R.id.imageGridView, "field 'imageGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageGridView = null;

    this.target = null;
  }
}
