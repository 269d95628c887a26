/*
 * Shows the user's classmates as a list sorted by the spelled-out first letter of each name. It
 * also shows a badge for new friend requests, and supports pull-down refresh and pull-up paging.
 * getLayout binds the views, hands the shared list to the adapter and registers with
 * SubjectManager. loadData then fetches page 1 and replaces the list, while load-more fetches the
 * next page and appends it. Each fetched batch goes through addLetters to set sort letters before
 * sortList orders the whole list. The new-friend count arrives through activityCall and is cleared
 * by a tap on the add-friend row, which reports zero back to the activity.
 */
package com.prinero.mobile.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prinero.mobile.R;
import com.prinero.mobile.activity.NewFriendActivity;
import com.prinero.mobile.activity.UserDetailActivity;
import com.prinero.mobile.base.BaseFragment;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.FriendModel;
import com.prinero.mobile.provider.request.GetFriendsParam;
import com.prinero.mobile.ui.adapter.ClassMatesAdapter;
import com.prinero.mobile.ui.view.TipsView;
import com.prinero.mobile.utils.CharacterParser;
import com.prinero.mobile.utils.observer.Observer;
import com.prinero.mobile.utils.observer.SubjectManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * 同学录
 */

public class ClassFragment extends BaseFragment implements  Observer , BGARefreshLayout.BGARefreshLayoutDelegate , AdapterView.OnItemClickListener  ,ClassMatesAdapter.ClassMatesItemClickListener{


    /**
     * Kept from onAttach so loadData has a Context for its request; onAttach runs before the
     * fragment's view is created.
     */
    private Context context;


    @BindView(R.id.addFriendLayout)
    RelativeLayout addFriendLayout;
    @BindView(R.id.classMatesListView)
    ListView classMatesListView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.newFriendTipsView)
    TipsView newFriendTipsView;

    /**
     * Unread new-friend count. activityCall sets it even before the view exists so that getLayout
     * can show it later, and onClick resets it to 0.
     */
    int newFriendNum;

    /**
     * The adapter is given this exact list, and later code only changes it in place, never
     * reassigns it. Every change is followed by notifyDataSetChanged so the rows are redrawn.
     */
    List<FriendModel> list;
    /**
     * The page last requested. loadData resets it to 1 and loadMoreData increments it before each
     * request, and back again if that request fails.
     */
    int page;
    /**
     * Set to false when a load-more returns nothing; loadData sets it back to true.
     */
    boolean hasMoreData=true;   //是否还有更多数据
    ClassMatesAdapter  adapter ;
    BGANormalRefreshViewHolder refreshViewHolder;
    View rootLayout;

    public static ClassFragment newInstance() {
        Bundle args = new Bundle();
        ClassFragment fragment = new ClassFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View getLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootLayout=inflater.inflate(R.layout.fragment_class,container,false);
        ButterKnife.bind(this, rootLayout);

        // The list must exist before the adapter is built, since the adapter is constructed with
        // it.
        list=new ArrayList<>();
        adapter=new ClassMatesAdapter(list);
        classMatesListView.setAdapter(adapter);
        adapter.setClassMatesItemClickListener(this);
        //刷新控件相关设置
        refreshLayout.setDelegate(this);
        refreshViewHolder=new BGANormalRefreshViewHolder(getContext(),true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Registers for update() calls, which reload the list on ids 1 and 2.
        SubjectManager.getInstance().attach(this);



        //布局初始化完成后，设置一系列属性
        if (newFriendNum <= 0) {
            // Badge rule: a count of 0 or less hides the badge, 1 to 99 shows the number, and
            // above 99 shows it with a plus sign. For example, 150 becomes "+150".
            newFriendTipsView.setVisibility(View.GONE);
        } else if (newFriendNum <= 99) {
            newFriendTipsView.setText(newFriendNum + "");
        } else {
            newFriendTipsView.setText("+" + newFriendNum);
        }


        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        // getLayout attaches again when the view is made anew.
        SubjectManager.getInstance().detach(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        this.context=context;
        super.onAttach(context);
    }

    /**
     * State 1 carries the new-friend count under NEW_FRIEND_NUM, and other states are ignored. The
     * count is stored even when the badge is not bound yet, so getLayout can apply it once the
     * view is built.
     */
    @Override
    public void activityCall(int state, Bundle bundle) {
        if (state == 1) {
            newFriendNum = bundle.getInt("NEW_FRIEND_NUM");
            if (newFriendTipsView != null) {
                //布局没初始化完，空指针
                if (newFriendNum <= 0) {
                    newFriendTipsView.setVisibility(View.GONE);
                } else if (newFriendNum <= 99) {
                    // VISIBLE is set again here because an earlier call with zero may have hidden
                    // the badge.
                    newFriendTipsView.setVisibility(View.VISIBLE);
                    newFriendTipsView.setText(newFriendNum + "");
                } else {
                    newFriendTipsView.setVisibility(View.VISIBLE);
                    newFriendTipsView.setText("+" + newFriendNum);
                }
            }
        }
    }


    /**
     * Restarts paging at page 1 and re-enables load-more, then replaces the whole list with the
     * server's first page. The refresh animation is stopped in onError and onSuccess, not in
     * onFinish.
     */
    @Override
    public void loadData() {
        page=1;
        hasMoreData=true;

        GetFriendsParam param=new GetFriendsParam();
        param.page=page;

        HttpManager.getFriends(context, param,new HttpCallBack<List<FriendModel>>(){

            @Override
            public void onFinish(int state) {

            }

            @Override
            public void onError(int state, String memo) {
                stopRefresh();   //停止刷新动画
            }

            @Override
            public void onSuccess(int state, List<FriendModel> friendModels) {
                // Clearing and notifying first means an empty or null reply leaves an empty list
                // rather than stale rows.
                list.clear();
                adapter.notifyDataSetChanged();

                if (friendModels!=null&&friendModels.size()>0){
                    list.addAll(addLetters(friendModels));  //添加了首字母的同学信息加入集合
                    // Sorting needs sortLetters set first, so addLetters must run before sortList.
                    sortList(list);  //集合元素位置排序
                    adapter.notifyDataSetChanged();
                }else {
                    showToast("暂无数据!");
                }
                stopRefresh();   //停止刷新动画
            }

            @Override
            public void onStart(int state) {

            }
        });

    }

    /**
     * 模拟100个数据
     * @param friendModels
     */
    private void addMockFriends(List<FriendModel> friendModels) {
        String[] letters=new String[]{"A","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z","1"};
        Random random=new Random();

        for (int i = 0 ;i<100 ;i++){
            // nextInt(27) yields 0 to 26, exactly the indexes of the 27-entry letters array.
            int first=random.nextInt(27);
            int second=random.nextInt(27);
            int third=random.nextInt(27);
            FriendModel friendModel=new FriendModel();
            friendModel.setName(letters[first]+letters[second]+letters[third]);
            friendModels.add(friendModel);
        }
    }

    /**
     * 为集合数据的后期排序  添加了首字母
     * @param
     */
    private  Collection<? extends FriendModel> addLetters(List<FriendModel> friendModels) {

        // Each model's sort letters are its upper-cased spelling, with the first character forced
        // to a letter A–Z or to '#'. For example, a spelling "zhang" becomes "ZHANG", "1ab"
        // becomes "#AB", and an empty spelling becomes "#". The result is therefore never empty,
        // which the comparator's substring(0, 1) needs.
        for (FriendModel f : friendModels) {

            String pinyin = CharacterParser.getInstance().getSpelling(f.getName()).toUpperCase();
            String sortString ="#";

            if (pinyin.length()>0){
               sortString = pinyin.substring(0, 1);  //取首字母
                if (!sortString.matches("[A-Z]")) {   //正则表达式
                    sortString="#";
                }
            }else {
                pinyin ="#";
            }

            StringBuilder builder =new StringBuilder(pinyin);
            // Only the first character is replaced, so the rest of the spelling is kept and names
            // with the same initial still order by their full spelling.
            builder.replace(0,1,sortString);

            f.setSortLetters(builder.toString());
        }


        // Returns the list it was given, now with sort letters set on every element.
        return friendModels;
    }

    /**
     * Single-model form of the list version above, applying the same rule for the sort letters.
     */
    private FriendModel addLetters(FriendModel model) {

            String pinyin = CharacterParser.getInstance().getSpelling(model.getName()).toUpperCase();
            String sortString ="#";

            if (pinyin.length()>0){
                sortString = pinyin.substring(0, 1);  //取首字母
                if (!sortString.matches("[A-Z]")) {   //正则表达式
                    sortString="#";
                }
            }else {
                pinyin ="#";
            }

            StringBuilder builder =new StringBuilder(pinyin);
            builder.replace(0,1,sortString);

            model.setSortLetters(builder.toString());


        return model;
    }

    /**
     * Places every '#' entry after all lettered entries. When both are lettered, or both are '#',
     * it compares the full sort-letters strings. For example, "ZHANG" against "#AB" gives -1, so
     * ZHANG comes first.
     */
    Comparator<FriendModel> comparator=new Comparator<FriendModel>() {
        @Override
        public int compare(FriendModel lhs, FriendModel rhs) {



            String lhsLetter=lhs.getSortLetters().substring(0, 1);
            // Starts at 1 because the case of a '#' lhs against a lettered rhs assigns nothing,
            // and 1 sorts that lhs last.
            int result=1;

            String rhsLetter =rhs.getSortLetters().substring(0, 1);



            if (rhsLetter.equals("#")) {  //如果rhs为#  rhs靠后  返回负数
                if (lhsLetter.equals("#")) {   //两者都为#  按全拼比较
                    result = lhs.getSortLetters().compareTo(rhs.getSortLetters());
                } else {
                    result = -1;
                }
            } else {   //rhs不为#号
                if (lhsLetter.equals("#")){   //如果lhs为#  返回正数  让它靠后

                }else {   //  lhs也不为#
                    result = lhs.getSortLetters().compareTo(rhs.getSortLetters());
                }
            }
            return result;
        }
    };

    /**
     * 为集合重排序
     * @param list
     */
    private void sortList(List<FriendModel> list) {

        // Collections.sort is stable, so entries with equal sort letters keep their current
        // relative order.
        Collections.sort(list,comparator);

    }


    /**
     * Clears the badge and the stored count, then reports 0 to the activity with the same state 1
     * and key that activityCall reads. Finally it opens NewFriendActivity.
     */
    @OnClick(R.id.addFriendLayout)
    public void onClick() {

        //点击加好友操作
        newFriendTipsView.setVisibility(View.GONE);   //点击好友信息后  隐藏未读条数
        newFriendNum = 0;
        Bundle bundle = new Bundle();   //通知所属Activity新好友数已清零
        bundle.putInt("NEW_FRIEND_NUM", newFriendNum);
        callActivity(1, bundle);
        Intent intent = new Intent(getActivity(), NewFriendActivity.class);
        startActivity(intent);
    }

    /**
     * Ids 1 and 2 both trigger a full reload. The reload is skipped while isViewCreated is false,
     * because loadData works on the list, adapter and refresh layout that getLayout sets up.
     */
    @Override
    public void update(int id, Object obj) {
        if (id == 1) {
            if (isViewCreated) {
                loadData();  //重新加载好友列表
            }
        } else if (id == 2) {
            if (isViewCreated) {
                loadData();
            }
        }

    }

    /**
     * A pull-down refresh is a full reload from page 1.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Load-more starts only while hasMoreData holds and at least 16 entries are listed. For
     * example, 12 classmates get the toast and false, so no loading footer appears. Returning true
     * keeps the footer up until stopLoadMore runs in onFinish.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //加载更多操作,如果还有数据，
        if (hasMoreData&&list.size()>=16){
            loadMoreData();
            return true;
        }
        else {
            showToast("没有更多数据了!");
            return false;
        }
    }

    /**
     * Requests the next page. On success it tags the new models, appends them and re-sorts the
     * whole list, so new entries merge into letter order. An empty or null page ends paging by
     * clearing hasMoreData.
     */
    private void loadMoreData() {

        page++;
        GetFriendsParam param=new GetFriendsParam();
        param.page=page;

        HttpManager.getFriends(getContext(), param,new HttpCallBack<List<FriendModel>>(){
            @Override
            public void onFinish(int state) {
                // Ends the loading footer that was opened when onBGARefreshLayoutBeginLoadingMore
                // returned true.
                stopLoadMore();
            }

            @Override
            public void onError(int state, String memo) {
                // The page was not shown, so the next load-more asks for it again.
                page--;
            }

            @Override
            public void onSuccess(int state, List<FriendModel> friendModels) {
                if (friendModels!=null&&friendModels.size()>0){
                    // Sort letters are set on these same models before they join list, because the
                    // comparator reads them.
                    addLetters(friendModels);

                    list.addAll(friendModels);
                    //对添加了数据的集合进行排序
                    sortList(list);
                    adapter.notifyDataSetChanged();
                }else{
                    hasMoreData=false;
                    showToast("没有更多数据了");
                }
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Looks up the tapped classmate by position in list and opens UserDetailActivity with its uid
     * under the key UID.
     */
    @Override
    public void onItemClick(int position) {
        //listView条目的点击
        FriendModel model=list.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("UID", model.getUid());
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
