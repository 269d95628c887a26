/*
 * Fills a row holder's five view fields from a source view and clears them again. The constructor
 * looks up each field by resource id, and unbind nulls the same fields and drops the holder, so
 * the two must list matching fields.
 */
package com.prinero.mobile.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class NewFriendsAdapter$ViewHolder_ViewBinding<T extends NewFriendsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewFriendsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source or the
    // view has another type, so the row layout must contain all five ids.
    target.avatarImageView = finder.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    target.displayNameTextView = finder.findRequiredViewAsType(source, R.id.displayNameTextView, "field 'displayNameTextView'", TextView.class);
    target.verificationTextView = finder.findRequiredViewAsType(source, R.id.verificationTextView, "field 'verificationTextView'", TextView.class);
    target.acceptButton = finder.findRequiredViewAsType(source, R.id.acceptButton, "field 'acceptButton'", Button.class);
    target.descriptionTextView = finder.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarImageView = null;
    target.displayNameTextView = null;
    target.verificationTextView = null;
    target.acceptButton = null;
    target.descriptionTextView = null;

    this.target = null;
  }
}
