/*
 * Connects UserDetailActivity's annotated fields to views in its layout and routes three view
 * clicks to its methods. The constructor looks up every view, casts it and stores it on the
 * target. It also keeps the clickable views so unbind can later clear their listeners and null
 * every field; unbind may run only once.
 */
package com.prinero.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.prinero.mobile.R;

public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
  /**
   * The bound activity; unbind nulls it, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * unbind nulls the target's fields before it removes the listeners, so the clickable views are
   * also kept here.
   */
  private View avatarImageViewView;

  private View addFriendButtonView;

  private View phoneImageViewView;

  public UserDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field and method when the id is missing
    // from the layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.avatarImageView, "field 'avatarImageView' and method 'scanHead'");
    target.avatarImageView = finder.castView(view, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    avatarImageViewView = view;
    // The debouncing listener ignores a click that follows another before its posted re-enable
    // step has run, so rapid repeat taps reach scanHead once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanHead();
      }
    });
    target.displayNameTextView = finder.findRequiredViewAsType(source, R.id.displayNameTextView, "field 'displayNameTextView'", TextView.class);
    target.phoneTextView = finder.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", TextView.class);
    target.tipLayout = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout'");
    target.sexImageView = finder.findRequiredViewAsType(source, R.id.sexImageView, "field 'sexImageView'", ImageView.class);
    target.picsLayout = finder.findRequiredViewAsType(source, R.id.picsLayout, "field 'picsLayout'", LinearLayout.class);
    target.schoolTextView = finder.findRequiredViewAsType(source, R.id.schoolTextView, "field 'schoolTextView'", TextView.class);
    target.subjectTextView = finder.findRequiredViewAsType(source, R.id.subjectTextView, "field 'subjectTextView'", TextView.class);
    target.entryTimeTextView = finder.findRequiredViewAsType(source, R.id.entryTimeTextView, "field 'entryTimeTextView'", TextView.class);
    view = finder.findRequiredView(source, R.id.addFriendButton, "field 'addFriendButton' and method 'onClick'");
    target.addFriendButton = finder.castView(view, R.id.addFriendButton, "field 'addFriendButton'", Button.class);
    addFriendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, matching onClick's View parameter.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneImageView, "field 'phoneImageView' and method 'call'");
    target.phoneImageView = finder.castView(view, R.id.phoneImageView, "field 'phoneImageView'", ImageView.class);
    phoneImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    // Order matters: initData indexes this array by position in the user's file list, so pic1 must
    // come first.
    target.picImageViews = Utils.arrayOf(
        finder.findRequiredViewAsType(source, R.id.pic1ImageView, "field 'picImageViews'", ImageView.class), 
        finder.findRequiredViewAsType(source, R.id.pic2ImageView, "field 'picImageViews'", ImageView.class), 
        finder.findRequiredViewAsType(source, R.id.pic3ImageView, "field 'picImageViews'", ImageView.class), 
        finder.findRequiredViewAsType(source, R.id.pic4ImageView, "field 'picImageViews'", ImageView.class), 
        finder.findRequiredViewAsType(source, R.id.pic5ImageView, "field 'picImageViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here rather than touching the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarImageView = null;
    target.displayNameTextView = null;
    target.phoneTextView = null;
    target.tipLayout = null;
    target.sexImageView = null;
    target.picsLayout = null;
    target.schoolTextView = null;
    target.subjectTextView = null;
    target.entryTimeTextView = null;
    target.addFriendButton = null;
    target.phoneImageView = null;
    target.picImageViews = null;

    // Removing the listeners stops a late click from calling into an activity whose view fields
    // are now null.
    avatarImageViewView.setOnClickListener(null);
    avatarImageViewView = null;
    addFriendButtonView.setOnClickListener(null);
    addFriendButtonView = null;
    phoneImageViewView.setOnClickListener(null);
    phoneImageViewView = null;

    this.target = null;
  }
}
