/*
 * Binds ClassFragment's views from a source. The constructor looks up each required view by id and
 * casts it into the matching field of target. It also sets a debounced click listener on the
 * add-friend row that calls target.onClick(). A missing view makes the lookup fail at bind time,
 * with the description string naming the field. unbind reverses all of this, nulling the fields
 * and removing the listener; a second call throws IllegalStateException because target is already
 * null.
 */
package com.prinero.mobile.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prinero.mobile.R;
import com.prinero.mobile.ui.view.TipsView;

public class ClassFragment_ViewBinding<T extends ClassFragment> implements Unbinder {
  protected T target;

  private View addFriendLayoutView;

  public ClassFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.addFriendLayout, "field 'addFriendLayout' and method 'onClick'");
    target.addFriendLayout = finder.castView(view, R.id.addFriendLayout, "field 'addFriendLayout'", RelativeLayout.class);
    // Kept so unbind can remove the click listener after the target's field has been nulled.
    addFriendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.classMatesListView = finder.findRequiredViewAsType(source, R.id.classMatesListView, "field 'classMatesListView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.newFriendTipsView = finder.findRequiredViewAsType(source, R.id.newFriendTipsView, "field 'newFriendTipsView'", TipsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addFriendLayout = null;
    target.classMatesListView = null;
    target.refreshLayout = null;
    target.newFriendTipsView = null;

    addFriendLayoutView.setOnClickListener(null);
    addFriendLayoutView = null;

    this.target = null;
  }
}
