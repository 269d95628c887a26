package com.prinero.mobile.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.prinero.mobile.R;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Puts every screen below a toolbar with a back item (navi), a title and a menu item, and binds the
 * screen's views once its layout is set.
 */
public class BaseActivity extends AutoLayoutActivity {
    protected Toolbar toolbar;
    protected BaseApplication mApplication;
    View customNaviLayout;
    ImageView customNaviImageView;
    TextView customNaviTextView;
    TextView customTitleTextView;
    View customMenuLayout;
    ImageView customMenuImageView;
    TextView customMenuTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (BaseApplication) getApplication();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.baseContentLayout));
        toolbar = (Toolbar) findViewById(R.id.baseToolbar);
        customNaviLayout = findViewById(R.id.customNaviLayout);
        customNaviImageView = (ImageView) findViewById(R.id.customNaviImageView);
        customNaviTextView = (TextView) findViewById(R.id.customNaviTextView);
        customTitleTextView = (TextView) findViewById(R.id.customTitleTextView);
        customMenuLayout = findViewById(R.id.customMenuLayout);
        customMenuImageView = (ImageView) findViewById(R.id.customMenuImageView);
        customMenuTextView = (TextView) findViewById(R.id.customMenuTextView);
        customNaviLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        customMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClick();
            }
        });
        StatusBarUtil.setColor(this, getStatusColor(), 0);
        ButterKnife.bind(this);
    }

    protected int getStatusColor() {
        return ContextCompat.getColor(this, R.color.colorPrimaryDark);
    }

    /**
     * Called when the toolbar's menu item is tapped.
     */
    protected void menuClick() {
    }

    public void setCustomNaviVisible(int visibility) {
        customNaviLayout.setVisibility(visibility);
    }

    public void setCustomNaviIcon(int resId) {
        customNaviImageView.setImageResource(resId);
    }

    public void setCustomNaviText(String text) {
        customNaviTextView.setText(text);
    }

    public void setCustomNaviTextColor(int color) {
        customNaviTextView.setTextColor(color);
    }

    public void setCustomTitleVisible(int visibility) {
        customTitleTextView.setVisibility(visibility);
    }

    public void setCustomTitleText(String text) {
        customTitleTextView.setText(text);
    }

    public void setCustomMenuVisible(int visibility) {
        customMenuLayout.setVisibility(visibility);
    }

    public void setCustomMenuIcon(int resId) {
        customMenuImageView.setImageResource(resId);
    }

    public void setCustomMenuText(String text) {
        customMenuTextView.setText(text);
    }

    public void setCustomMenuTextColor(int color) {
        customMenuTextView.setTextColor(color);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
