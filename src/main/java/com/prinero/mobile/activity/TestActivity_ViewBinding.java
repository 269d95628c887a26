/*
 * Fills TestActivity's two bound fields. The constructor looks up the tab widget and content frame
 * as required views of the stated types, and unbind nulls both fields and the target. Unbinding
 * twice throws IllegalStateException because the target is already null.
 */
package com.prinero.mobile.activity;

import android.widget.FrameLayout;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  public TestActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tabWidget = finder.findRequiredViewAsType(source, R.id.tabWidget, "field 'tabWidget'", TabWidget.class);
    target.contentLayout = finder.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabWidget = null;
    target.contentLayout = null;

    this.target = null;
  }
}
