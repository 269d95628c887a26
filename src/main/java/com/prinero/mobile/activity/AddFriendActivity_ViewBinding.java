package com.prinero.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  private View sendButtonView;

  public AddFriendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.verificationEditText = finder.findRequiredViewAsType(source, R.id.verificationEditText, "field 'verificationEditText'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onClick'");
    target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.verificationEditText = null;
    target.sendButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    this.target = null;
  }
}
