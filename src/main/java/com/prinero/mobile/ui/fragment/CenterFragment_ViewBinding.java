/*
 * Binds CenterFragment's annotated fields and click handlers to the views in a layout, and later
 * undoes that. The constructor looks up each required view through the Finder, stores it in the
 * fragment's fields, and attaches listeners that call changeHead, choosePic, quit, about or
 * onClick. It keeps its own reference to every clickable view so that unbind can detach those
 * listeners. unbind clears all of this and can run only once; a second call throws.
 */
package com.prinero.mobile.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.prinero.mobile.R;

public class CenterFragment_ViewBinding<T extends CenterFragment> implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are held here only so unbind can remove their listeners.
   */
  private View pic1ImageView;

  private View pic2ImageView;

  private View pic3ImageView;

  private View pic4ImageView;

  private View pic5ImageView;

  private View quitButton;

  private View aboutTextView;

  private View layout7;

  private View layout3;

  private View layout4;

  private View layout5;

  private View layout6;

  /**
   * Every lookup is required, so a layout missing any listed id fails here, and the error names
   * the field or method from the description string.
   */
  public CenterFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.displayNameTextView = finder.findRequiredViewAsType(source, R.id.displayNameTextView, "field 'displayNameTextView'", TextView.class);
    target.sexTextView = finder.findRequiredViewAsType(source, R.id.sexTextView, "field 'sexTextView'", TextView.class);
    target.schoolTextView = finder.findRequiredViewAsType(source, R.id.schoolTextView, "field 'schoolTextView'", TextView.class);
    target.subjectTextView = finder.findRequiredViewAsType(source, R.id.subjectTextView, "field 'subjectTextView'", TextView.class);
    target.entryTimeTextView = finder.findRequiredViewAsType(source, R.id.entryTimeTextView, "field 'entryTimeTextView'", TextView.class);
    target.phoneTextView = finder.findRequiredViewAsType(source, R.id.phoneTextView, "field 'phoneTextView'", TextView.class);
    // pic1 is both a field and a click target, so it is found once, cast to ImageView for the
    // fragment's field, and kept as a plain View for unbind.
    view = finder.findRequiredView(source, R.id.pic1ImageView, "field 'pic1ImageView' and method 'changeHead'");
    target.pic1ImageView = finder.castView(view, R.id.pic1ImageView, "field 'pic1ImageView'", ImageView.class);
    pic1ImageView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click on any such
    // listener has been handled, so a double tap can't open two dialogs or pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeHead();
      }
    });
    // pic2 to pic5 all pass the clicked view to choosePic, which tells the slots apart by that
    // view and its tag.
    view = finder.findRequiredView(source, R.id.pic2ImageView, "field 'pic2ImageView' and method 'choosePic'");
    target.pic2ImageView = finder.castView(view, R.id.pic2ImageView, "field 'pic2ImageView'", ImageView.class);
    pic2ImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic3ImageView, "field 'pic3ImageView' and method 'choosePic'");
    target.pic3ImageView = finder.castView(view, R.id.pic3ImageView, "field 'pic3ImageView'", ImageView.class);
    pic3ImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic4ImageView, "field 'pic4ImageView' and method 'choosePic'");
    target.pic4ImageView = finder.castView(view, R.id.pic4ImageView, "field 'pic4ImageView'", ImageView.class);
    pic4ImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pic5ImageView, "field 'pic5ImageView' and method 'choosePic'");
    target.pic5ImageView = finder.castView(view, R.id.pic5ImageView, "field 'pic5ImageView'", ImageView.class);
    pic5ImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choosePic(p0);
      }
    });
    // quit and about are bound to a method only, so no fragment field is written for them.
    view = finder.findRequiredView(source, R.id.quitButton, "method 'quit'");
    quitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.quit();
      }
    });
    view = finder.findRequiredView(source, R.id.aboutTextView, "method 'about'");
    aboutTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    // The five profile rows share onClick, which reads the clicked view's id to choose the field
    // type.
    view = finder.findRequiredView(source, R.id.layout7, "method 'onClick'");
    layout7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout3, "method 'onClick'");
    layout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout4, "method 'onClick'");
    layout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout5, "method 'onClick'");
    layout5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout6, "method 'onClick'");
    layout6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.displayNameTextView = null;
    target.sexTextView = null;
    target.schoolTextView = null;
    target.subjectTextView = null;
    target.entryTimeTextView = null;
    target.phoneTextView = null;
    target.pic1ImageView = null;
    target.pic2ImageView = null;
    target.pic3ImageView = null;
    target.pic4ImageView = null;
    target.pic5ImageView = null;

    pic1ImageView.setOnClickListener(null);
    pic1ImageView = null;
    pic2ImageView.setOnClickListener(null);
    pic2ImageView = null;
    pic3ImageView.setOnClickListener(null);
    pic3ImageView = null;
    pic4ImageView.setOnClickListener(null);
    pic4ImageView = null;
    pic5ImageView.setOnClickListener(null);
    pic5ImageView = null;
    quitButton.setOnClickListener(null);
    quitButton = null;
    aboutTextView.setOnClickListener(null);
    aboutTextView = null;
    layout7.setOnClickListener(null);
    layout7 = null;
    layout3.setOnClickListener(null);
    layout3 = null;
    layout4.setOnClickListener(null);
    layout4 = null;
    layout5.setOnClickListener(null);
    layout5 = null;
    layout6.setOnClickListener(null);
    layout6 = null;

    // Clearing target last makes any later unbind throw at the null check above.
    this.target = null;
  }
}
