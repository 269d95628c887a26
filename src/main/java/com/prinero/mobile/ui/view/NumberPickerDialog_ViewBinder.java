/*
 * Creates the binding for a NumberPickerDialog from ButterKnife's finder and view source; the
 * returned Unbinder undoes it.
 */
package com.prinero.mobile.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NumberPickerDialog_ViewBinder implements ViewBinder<NumberPickerDialog> {
  @Override
  public Unbinder bind(Finder finder, NumberPickerDialog target, Object source) {
    return new NumberPickerDialog_ViewBinding<>(target, finder, source);
  }
}
