package com.prinero.mobile.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinero.mobile.base.BaseFragment;

/**
 * A blank tab, for a tab index that has no screen.
 */
public class EmptyFragment extends BaseFragment {

    public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }

    @Override
    public View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void loadData() {
        // a blank tab has nothing to load
    }

    @Override
    public void activityCall(int type, Bundle bundle) {
        // nor anything to show of the activity's calls
    }
}
