/*
 * Searches users by keyword and pages through the results in a pull-up list. Typing only copies
 * the text into a tappable search row. Tapping that row runs search, which stores the key, resets
 * paging to page 1 and replaces the list. Pulling up at the bottom calls loadMoreData with the
 * stored key and appends the next page; hasMoreData and a minimum list size decide whether that
 * request is made. Tapping a row opens UserDetailActivity for that user's UID.
 */
package com.prinero.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prinero.mobile.R;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.UsersModel;
import com.prinero.mobile.provider.request.SearchParam;
import com.prinero.mobile.ui.adapter.HomeListAdapter;
import com.prinero.mobile.ui.view.RefreshViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AutoLayoutActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, AdapterView.OnItemClickListener {

    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.toolBar)
    Toolbar toolBar;

    @BindView(R.id.searchTextView)
    TextView searchTextView;

    @BindView(R.id.searchLayout)
    RelativeLayout searchLayout;

    @BindView(R.id.searchListView)
    ListView searchListView;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views must be bound before the listeners, adapter and refresh delegate below are
        // attached to them.
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);
        StatusBarUtil.setColor(this, Color.parseColor("#efefef"), 50);
        searchEditText.addTextChangedListener(watcher);
        list = new ArrayList<>();
        adapter = new HomeListAdapter(list);
        searchListView.setAdapter(adapter);
        refreshLayout.setDelegate(this);
        refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        searchListView.setOnItemClickListener(this);
    }

    @OnClick(R.id.cancelButton)
    public void onClick() {
        finish();
    }

    @OnClick(R.id.searchLayout)
    void search() {
        closeSoftKeyBord();
        page = 1;
        hasMoreData = true;
        // The key is read from the copied text in searchTextView, not from the edit box;
        // loadMoreData reuses it, so typing without tapping does not change what later pages
        // search for.
        searchKey = searchTextView.getText().toString();
        SearchParam param = new SearchParam();
        param.keyword = searchKey;
        param.page = page;
        // Hidden so the row cannot be tapped again until the text changes; the watcher shows it
        // again for non-empty text.
        searchLayout.setVisibility(View.GONE);
        HttpManager.search(this, param, new HttpCallBack<List<UsersModel>>() {
            @Override
            public void onStart(int actionId) {

            }

            @Override
            public void onSuccess(int actionId, List<UsersModel> list) {
                // The callback parameter shadows the field, so the activity's list is reached
                // through SearchActivity.this; clearing first makes a new search replace the
                // previous results rather than extend them.
                SearchActivity.this.list.clear();
                adapter.notifyDataSetChanged();
                if (list != null && list.size()>0) {
                    SearchActivity.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty result leaves the list cleared.
                    showToast("暂无数据!");
                }
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                // The old key's rows go too, so no later page of the new key joins them.
                SearchActivity.this.list.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(int actionId) {

            }
        });
    }

    private void closeSoftKeyBord() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // Uses the edit box's window token to close the keyboard that was opened for it.
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(),0);
    }

    /**
     * searchKey is written only by search; the watcher's local variable of the same name never
     * changes it.
     */
    String searchKey;
    HomeListAdapter adapter;
    List<UsersModel> list;
    /**
     * page is 1 after a search and goes up by one for each load-more request.
     */
    int page;
    public boolean hasMoreData;
    RefreshViewHolder refreshViewHolder;

    /**
     * page is advanced before the request and rolled back on error, so a retry asks again.
     */
    private void loadMoreData() {
        page++;
        SearchParam param = new SearchParam();
        param.page = page;
        param.keyword = searchKey;
        HttpManager.search(this, param, new HttpCallBack<List<UsersModel>>() {
            @Override
            public void onStart(int actionId) {

            }

            @Override
            public void onSuccess(int actionId, List<UsersModel> list) {
                if (list != null && list.size()>0) {
                    SearchActivity.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page counts as the end of the results, so hasMoreData blocks
                    // further load-more until the next search resets it.
                    hasMoreData = false;
                    showToast("没有更多数据了");
                }
                // Called on both outcomes so the pull-up indicator does not keep spinning.
                stopLoadMore();
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                page--;
                stopLoadMore();
            }

            @Override
            public void onFinish(int actionId) {

            }
        });
    }

    private void stopLoadMore() {
        refreshLayout.endLoadingMore();
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down refresh fetches nothing and is ended at once.
        bgaRefreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Load more runs only when the last page was not empty and at least 16 rows are shown. For
        // example, a search returning 10 rows leaves list.size() at 10, so pulling up only shows
        // the toast; with 20 rows it requests page 2.
        if (!hasMoreData || list.size()< 16) {
            showToast("没有更多数据了");
            bgaRefreshLayout.endLoadingMore();
            // The loading state is ended here before returning false, because no request will end
            // it.
            return false;
        }
        loadMoreData();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes the same list the adapter shows, so the row's model is read
        // straight from it.
        UsersModel item = list.get(i);
        Bundle bundle = new Bundle();
        bundle.putString("UID", item.getUid());
        Intent intent = new Intent(this, UserDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text hides the search row; any other text is copied into it and shows it, and
            // search later reads that copy.
            String searchKey = editable.toString();
            if (TextUtils.isEmpty(searchKey)) {
                searchLayout.setVisibility(View.GONE);
            } else {
                searchTextView.setText(searchKey);
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
    };
}
