/*
 * Shows newly registered users in a list that a pull-down refreshes with one request for the first
 * 50 entries. Pull-up never fetches anything; it only shows a toast chosen by how many entries are
 * held. getLayout binds the views and hands mUsersModels to the adapter, and loadData replaces
 * that list in place. A row tap opens UserDetailActivity with the user's uid, and a tap on the
 * search row opens SearchActivity.
 */
package com.prinero.mobile.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prinero.mobile.R;
import com.prinero.mobile.activity.SearchActivity;
import com.prinero.mobile.activity.UserDetailActivity;
import com.prinero.mobile.base.BaseFragment;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.UsersModel;
import com.prinero.mobile.provider.request.GetNewUsersParam;
import com.prinero.mobile.ui.adapter.HomeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class HomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        AdapterView.OnItemClickListener{
    int count;

    View rootLayout;

    @BindView(R.id.searchLayout)
    LinearLayout searchLayout;
    @BindView(R.id.homeListView)
    ListView homeListView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    BGANormalRefreshViewHolder refreshViewHolder;

    int page;
    boolean hasMoreData=true;   //是否还有更多数据
    /**
     * The adapter's list. It is only cleared and refilled in place, so the adapter always sees the
     * current data.
     */
    List<UsersModel> mUsersModels;
    HomeListAdapter  adapter ;


    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootLayout=inflater.inflate(R.layout.fragment_home,container,false);
        ButterKnife.bind(this, rootLayout);

        mUsersModels=new ArrayList<>();
        adapter=new HomeListAdapter(mUsersModels);
        homeListView.setAdapter(adapter);
        //刷新控件相关设置
        refreshLayout.setDelegate(this);
        refreshViewHolder=new BGANormalRefreshViewHolder(getContext(),true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        homeListView.setOnItemClickListener(this);

        return rootLayout;
    }

    /**
     * Messages from the activity are ignored here.
     */
    @Override
    public void activityCall(int id, Bundle bundle) {

    }

    /**
     * Resets paging to page 1 with a page size of 50 and replaces the list with the reply.
     * stopRefresh in onFinish ends the refresh animation, and errors also show the server's memo.
     */
    @Override
    public void loadData() {
        page=1;
        hasMoreData=true;
        GetNewUsersParam param=new GetNewUsersParam();
        param.page=page;
        param.size=50;
        HttpManager.getNewUsers(getContext(),param ,new HttpCallBack<List<UsersModel>>(){

            @Override
            public void onFinish(int state) {
                stopRefresh();
            }

            @Override
            public void onError(int state, String memo) {
                showToast(memo);
            }

            @Override
            public void onSuccess(int state, List<UsersModel> usersModels) {
                // Clearing before the size check means an empty reply empties the list instead of
                // keeping the old rows.
                mUsersModels.clear();
                adapter.notifyDataSetChanged();
                if (usersModels!=null&&usersModels.size()>0){
                    mUsersModels.addAll(usersModels);
                    adapter.notifyDataSetChanged();
                }else {
                    showToast("暂无数据!");
                }

            }

            @Override
            public void onStart(int state) {

            }
        });

    }
    @OnClick(R.id.searchLayout)
    public void onClick() {
        //查找绑定  跳转activity
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Always returns false, so the layout shows no loading footer. Fewer than 50 entries means the
     * first page held everything; 50 or more, as after a full loadData, gives the daily-limit
     * toast instead.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //不加载更多，只提示
        if(mUsersModels.size() < 50){
            showToast("暂无更多数据");
        }else{
            showToast("今日查看人数达上限");
        }
        return false;

    }
    /**
     * Requests the next page at 16 entries and appends any non-null reply, even an empty one; a
     * null reply clears hasMoreData. stopLoadMore is called in both onError and onSuccess.
     */
    private void loadMoreData() {

        page++;
        GetNewUsersParam param = new GetNewUsersParam();
        param.page = page;
        param.size=16;
        HttpManager.getNewUsers(getContext(), param, new HttpCallBack<List<UsersModel>>() {

            @Override
            public void onFinish(int state) {

            }

            @Override
            public void onError(int state, String memo) {
                showToast(memo);
                stopLoadMore();
            }

            @Override
            public void onSuccess(int state, List<UsersModel> usersModels) {
                if (usersModels != null) {
                    mUsersModels.addAll(usersModels);
                    adapter.notifyDataSetChanged();
                }else {
                    hasMoreData = false;
                    showToast("没有更多数据了");
                }
                stopLoadMore();
            }

            @Override
            public void onStart(int state) {

            }
        });
    }

    void stopLoadMore(){
        refreshLayout.endLoadingMore();
    }
    void stopRefresh(){
        refreshLayout.endRefreshing();
    }

    /**
     * The position indexes mUsersModels directly, the same list the adapter shows. The chosen
     * user's uid travels to UserDetailActivity under the key UID.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //listView条目的点击
        UsersModel model=mUsersModels.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("UID", model.getUid());
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
