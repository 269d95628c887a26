/*
 * Shows the layout_test screen, which holds a TabWidget and a FrameLayout bound into two fields;
 * onCreate only sets the layout and adds no tabs or content.
 */
package com.prinero.mobile.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import butterknife.BindView;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @BindView(R.id.tabWidget)
    TabWidget tabWidget;
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_test);
    }
}
