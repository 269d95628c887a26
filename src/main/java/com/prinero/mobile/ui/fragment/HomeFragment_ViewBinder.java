/*
 * Creates a HomeFragment_ViewBinding for the target, which finds the views in source and returns
 * an Unbinder that clears them.
 */
package com.prinero.mobile.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
    @Override
    public Unbinder bind(Finder finder, HomeFragment target, Object source) {
        return new HomeFragment_ViewBinding<>(target, finder, source);
    }
}
