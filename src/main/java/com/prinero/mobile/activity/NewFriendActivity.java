/*
 * Shows the new-friend entries fetched from the server, reloads them on pull-to-refresh, and opens
 * ContactsActivity from the add-friend row. Back navigation depends on whether the starting Intent
 * had extras. Without extras, back behaves normally. With extras, back returns to HomeActivity
 * with a fragment index of 1.
 */
package com.prinero.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.NewFriendModel;
import com.prinero.mobile.provider.request.GetNewFriendsRequestParam;
import com.prinero.mobile.ui.adapter.NewFriendsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的好友
 */
public class NewFriendActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Stays -1 when the Intent has no extras; any extras bundle replaces it with the FROM_ACTIVITY
     * value, which Bundle.getInt returns as 0 when the key is absent.
     */
    int ACTIVITY_START_FLAG = -1;

    @BindView(R.id.addFriendLayout)
    RelativeLayout addFriendLayout;
    @BindView(R.id.newFriendsListView)
    ListView newFriendsListView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    NewFriendsAdapter adapter;
    List<NewFriendModel> list;

    BGANormalRefreshViewHolder refreshViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        setCustomNaviText("");
        setCustomTitleText("新的好友");
        list = new ArrayList<>();
        // The adapter is built over list, which loadData clears and refills.
        adapter = new NewFriendsAdapter(list);
        newFriendsListView.setAdapter(adapter);
        refreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The request starts before the extras are read; only onBackPressed uses the flag.
        loadData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ACTIVITY_START_FLAG = bundle.getInt("FROM_ACTIVITY");
        }
    }

    private void loadData() {
        GetNewFriendsRequestParam param = new GetNewFriendsRequestParam();
        HttpManager.getNewFriendsRequest(this, param, new HttpCallBack<List<NewFriendModel>>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSuccess(int what, List<NewFriendModel> newFriendModels) {
                // Old entries are cleared and the view notified before refilling, so a null or
                // empty reply leaves an empty list and the no-data toast.
                list.clear();
                adapter.notifyDataSetChanged();
                if (newFriendModels != null && newFriendModels.size() > 0) {
                    list.addAll(newFriendModels);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("暂无数据");
                }
                // Ends the pull-to-refresh animation on success and on error alike; onFinish does
                // nothing.
                refreshLayout.endRefreshing();
            }

            @Override
            public void onError(int what, String message) {
                refreshLayout.endRefreshing();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @OnClick(R.id.addFriendLayout)
    public void onClick() {
        Intent intent = new Intent(this, ContactsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more requests; the whole list comes from one request.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Opened with no extras, the flag is -1 and back acts normally; opened with FROM_ACTIVITY
        // at 0 or more, back starts HomeActivity instead.
        if (ACTIVITY_START_FLAG < 0) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            // CLEAR_TOP with NEW_TASK brings HomeActivity forward and removes activities above it.
            // The bundle passes HOME_ACTIVITY_FRAGMENT_INDEX as 1, and this screen then finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("HOME_ACTIVITY_FRAGMENT_INDEX", 1);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
