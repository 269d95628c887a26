/*
 * Wires EditOwnerInfoActivity to its layout. Each required view is looked up in source, cast to
 * its field type and stored on the target, and each clickable view gets a
 * DebouncingOnClickListener that forwards to the matching activity method. The clicked views are
 * also kept here, so unbind can detach their listeners after clearing the activity's fields.
 * unbind works once; a second call throws.
 */
package com.prinero.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

/**
 * T allows a subclass of the activity to be bound with the same field and handler wiring.
 */
public class EditOwnerInfoActivity_ViewBinding<T extends EditOwnerInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * These references exist only so that unbind can remove the click listeners; the activity itself
   * never reads them.
   */
  private View pic1View;

  private View pic2View;

  private View pic3View;

  private View pic4View;

  private View pic5View;

  private View entryTimeView;

  private View boyView;

  private View girlView;

  private View commitView;

  public EditOwnerInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, and
    // castView checks that the view has the field's type.
    view = finder.findRequiredView(source, R.id.pic1ImageView, "field 'pic1ImageView' and method 'changeHead'");
    target.pic1ImageView = finder.castView(view, R.id.pic1ImageView, "field 'pic1ImageView'", ImageView.class);
    pic1View = view;
    // The debouncing listener drops a tap that arrives right after another tap, before the handler
    // has finished with the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHead();
      }
    });
    view = finder.findRequiredView(source, R.id.pic2ImageView, "field 'pic2ImageView' and method 'choosePic'");
    target.pic2ImageView = finder.castView(view, R.id.pic2ImageView, "field 'pic2ImageView'", ImageView.class);
    pic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The shared choosePic handler receives the clicked view, and the view's tag and id tell
        // the four slots apart.
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic3ImageView, "field 'pic3ImageView' and method 'choosePic'");
    target.pic3ImageView = finder.castView(view, R.id.pic3ImageView, "field 'pic3ImageView'", ImageView.class);
    pic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic4ImageView, "field 'pic4ImageView' and method 'choosePic'");
    target.pic4ImageView = finder.castView(view, R.id.pic4ImageView, "field 'pic4ImageView'", ImageView.class);
    pic4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic5ImageView, "field 'pic5ImageView' and method 'choosePic'");
    target.pic5ImageView = finder.castView(view, R.id.pic5ImageView, "field 'pic5ImageView'", ImageView.class);
    pic5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    // These two are fields only: no click is bound here, and the school field's listener is set in
    // the activity's initLayout.
    target.schoolEditText = finder.findRequiredViewAsType(source, R.id.schoolEditText, "field 'schoolEditText'", EditText.class);
    target.subjectEditText = finder.findRequiredViewAsType(source, R.id.subjectEditText, "field 'subjectEditText'", TextView.class);
    view = finder.findRequiredView(source, R.id.entryTimeTextView, "field 'entryTimeTextView' and method 'chooseTime'");
    target.entryTimeTextView = finder.castView(view, R.id.entryTimeTextView, "field 'entryTimeTextView'", TextView.class);
    entryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    view = finder.findRequiredView(source, R.id.boyTextView, "field 'boyTextView' and method 'switchSex'");
    target.boyTextView = finder.castView(view, R.id.boyTextView, "field 'boyTextView'", TextView.class);
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSex(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.girlTextView, "field 'girlTextView' and method 'switchSex'");
    target.girlTextView = finder.castView(view, R.id.girlTextView, "field 'girlTextView'", TextView.class);
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSex(p0);
      }
    });
    // The commit button has a handler but no field on the activity, so only this binding's own
    // reference is kept.
    view = finder.findRequiredView(source, R.id.commitButton, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of running into the already-cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pic1ImageView = null;
    target.pic2ImageView = null;
    target.pic3ImageView = null;
    target.pic4ImageView = null;
    target.pic5ImageView = null;
    target.schoolEditText = null;
    target.subjectEditText = null;
    target.entryTimeTextView = null;
    target.boyTextView = null;
    target.girlTextView = null;

    // Detaching the listeners stops views that outlive the binding from calling into the activity.
    pic1View.setOnClickListener(null);
    pic1View = null;
    pic2View.setOnClickListener(null);
    pic2View = null;
    pic3View.setOnClickListener(null);
    pic3View = null;
    pic4View.setOnClickListener(null);
    pic4View = null;
    pic5View.setOnClickListener(null);
    pic5View = null;
    entryTimeView.setOnClickListener(null);
    entryTimeView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    girlView.setOnClickListener(null);
    girlView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    // Clearing target last makes any later unbind call throw above.
    this.target = null;
  }
}
