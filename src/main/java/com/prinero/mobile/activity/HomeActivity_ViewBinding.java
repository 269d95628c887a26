package com.prinero.mobile.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;
import com.prinero.mobile.ui.view.TipsView;

/**
 * Assigns HomeActivity's annotated views and routes clicks on the three tab layouts to its single
 * onClick, which tells the tabs apart by view id.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  private View homeLayoutView;
  private View classLayoutView;
  private View centerLayoutView;

  public HomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.homeLayout, "field 'homeLayout' and method 'onClick'");
    target.homeLayout = finder.castView(view, R.id.homeLayout, "field 'homeLayout'", FrameLayout.class);
    homeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.classLayout, "field 'classLayout' and method 'onClick'");
    target.classLayout = finder.castView(view, R.id.classLayout, "field 'classLayout'", FrameLayout.class);
    classLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.centerLayout, "field 'centerLayout' and method 'onClick'");
    target.centerLayout = finder.castView(view, R.id.centerLayout, "field 'centerLayout'", FrameLayout.class);
    centerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click handler, so only the field is set and no extra reference is kept
    // for unbind.
    target.naviLayout = finder.findRequiredViewAsType(source, R.id.naviLayout, "field 'naviLayout'", LinearLayout.class);
    target.contentLayout = finder.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    target.classTipsView = finder.findRequiredViewAsType(source, R.id.classTipsView, "field 'classTipsView'", TipsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws. Clearing target at the end marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeLayout = null;
    target.classLayout = null;
    target.centerLayout = null;
    target.naviLayout = null;
    target.contentLayout = null;
    target.classTipsView = null;

    // The listeners are removed so the tab views no longer call into the activity after unbinding.
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    classLayoutView.setOnClickListener(null);
    classLayoutView = null;
    centerLayoutView.setOnClickListener(null);
    centerLayoutView = null;

    this.target = null;
  }
}
