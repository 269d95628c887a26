/*
 * Creates a ClassFragment_ViewBinding for the target, which finds the views in source and returns
 * an Unbinder that clears them.
 */
package com.prinero.mobile.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassFragment_ViewBinder implements ViewBinder<ClassFragment> {
    @Override
    public Unbinder bind(Finder finder, ClassFragment target, Object source) {
        return new ClassFragment_ViewBinding<>(target, finder, source);
    }
}
