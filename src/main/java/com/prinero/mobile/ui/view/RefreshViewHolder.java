package com.prinero.mobile.ui.view;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * The pull-to-refresh and load-more indicator of the app's lists.
 */
public class RefreshViewHolder extends BGANormalRefreshViewHolder {
    public RefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }
}
