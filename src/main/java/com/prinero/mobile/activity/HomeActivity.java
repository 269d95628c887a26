package com.prinero.mobile.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.base.BaseFragment;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.NewFriendNumModel;
import com.prinero.mobile.provider.request.GetNewFriendNumParam;
import com.prinero.mobile.service.ReadContactService;
import com.prinero.mobile.ui.fragment.CenterFragment;
import com.prinero.mobile.ui.fragment.ClassFragment;
import com.prinero.mobile.ui.fragment.EmptyFragment;
import com.prinero.mobile.ui.fragment.HomeFragment;
import com.prinero.mobile.ui.view.TipsView;
import com.prinero.mobile.utils.AppUtil;
import com.prinero.mobile.utils.L;
import com.prinero.mobile.utils.observer.Observer;
import com.prinero.mobile.utils.observer.SubjectManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Main screen with three tabs. Each tab is a fragment tagged with its title from mFragmentTags,
 * and the tab index also picks the title and the highlighted navigation item.
 */
public class HomeActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener, Observer {

    /**
     * These strings are both fragment lookup tags and titles. Indices 0 to 2 must stay in step
     * with createFragment and changeTabState.
     */
    String[] mFragmentTags = new String[]{"必友", "同学录", "我"};
    /**
     * Index of the tab currently shown. showFragment hides the fragment found under this index's
     * tag.
     */
    int oldIndex;
    @BindView(R.id.homeLayout)
    FrameLayout homeLayout;
    @BindView(R.id.classLayout)
    FrameLayout classLayout;
    @BindView(R.id.centerLayout)
    FrameLayout centerLayout;
    @BindView(R.id.naviLayout)
    LinearLayout naviLayout;
    @BindView(R.id.contentLayout)
    FrameLayout contentLayout;
    @BindView(R.id.classTipsView)
    TipsView classTipsView;

    /**
     * Latest pending friend-request count. It is forwarded to the newly shown fragment on every
     * tab switch.
     */
    int newFriendRequestNum;
    MyBroadCastReceiver myBroadCastReceiver;

    /**
     * On friend add or remove actions, reloads every attached ClassFragment so its data reflects
     * the change.
     */
    static class MyBroadCastReceiver extends BroadcastReceiver {
        HomeActivity activity;

        public MyBroadCastReceiver(WeakReference<HomeActivity> weakActivity) {
            activity = weakActivity.get();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.i("ACTION--->" + action);
            if ("ACTION_REMOVE_FRIEND".equals(action)
                    || "ACTION_ADD_FRIEND".equals(action)) {
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    List<Fragment> fragmentList = fragmentManager.getFragments();
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof ClassFragment) {
                            ClassFragment classFragment = (ClassFragment) fragment;
                            classFragment.loadData();
                            L.i("加载数据");
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        setCustomNaviVisible(View.GONE);
        registerObserver();
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        int index;
        // With extras, the tab comes from HOME_ACTIVITY_FRAGMENT_INDEX, which is 0 when the key is
        // absent, and the count is not fetched. Without extras, tab 0 opens and the count is
        // requested. The index must be 0 to 2 because it indexes mFragmentTags.
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            index = bundle.getInt("HOME_ACTIVITY_FRAGMENT_INDEX");
        } else {
            index = 0;
            getNewFriendRequestNum();
        }

        initFragment(index);
        setCustomTitleText(mFragmentTags[index]);
    }

    /**
     * 注册观察者
     */
    private void registerObserver() {
        SubjectManager.getInstance().attach(this);
    }

    private void getNewFriendRequestNum() {
        GetNewFriendNumParam param = new GetNewFriendNumParam();
        HttpManager.getNewFriendNum(this, param, new HttpCallBack<List<NewFriendNumModel>>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSuccess(int what, List<NewFriendNumModel> result) {
                // A null or empty result hides the badge. Counts 1 to 99 show as they are, and
                // larger counts get a "+" prefix, so 150 shows "+150". A non-numeric total makes
                // parseInt throw NumberFormatException.
                if (result != null && result.size() > 0) {
                    NewFriendNumModel numModel = result.get(0);
                    int num = Integer.parseInt(numModel.getTotal());
                    newFriendRequestNum = num;
                    if (num <= 0) {
                        classTipsView.setVisibility(View.GONE);
                    } else if (num <= 99){
                        classTipsView.setVisibility(View.VISIBLE);
                        classTipsView.setText("" + num);
                    } else {
                        classTipsView.setVisibility(View.VISIBLE);
                        classTipsView.setText("+" + num);
                    }
                } else {
                    classTipsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int what, String errorMsg) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        SubjectManager.getInstance().detach(this);
        super.onDestroy();
    }

    /**
     * 初始化fragment
     */
    private void initFragment(int index) {
        oldIndex = index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // After a recreation the tabs come back from the saved state: the one at index is shown
        // again and the others hidden, so no second fragment is added under the same tag.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(mFragmentTags[index]);
        for (String tag : mFragmentTags) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null && restored != fragment) {
                transaction.hide(restored);
            }
        }
        if (fragment == null) {
            fragment = createFragment(index);
            transaction.add(R.id.contentLayout, fragment, mFragmentTags[index]);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        changeTabState(index);

        Log.i("TAG", AppUtil.getTimeStamp() + "开始请求权限");
        // Request code 1 must match the case in onRequestPermissionsResult. If the permission is
        // already granted the contact service starts here; otherwise it starts from the grant
        // callback.
        boolean isOk = AppUtil.checkPermission(this, Manifest.permission.READ_CONTACTS, 1);
        if (isOk) {
            startReadContact();
        }
    }

    /**
     * 开启读取联系人服务
     */
    private void startReadContact() {
        Intent intent = new Intent(this, ReadContactService.class);
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i("TAG", AppUtil.getTimeStamp() + "权限检查回调");
        switch (requestCode) {
            case 1:
                // An empty grantResults, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startReadContact();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.homeLayout, R.id.classLayout, R.id.centerLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeLayout:
                showFragment(0);
                break;
            case R.id.classLayout:
                showFragment(1);
                break;
            case R.id.centerLayout:
                showFragment(2);
                break;
        }
    }

    /**
     * 显示fragment
     */
    private void showFragment(int newIndex) {
        // Tapping the tab already shown does nothing.
        if (newIndex != oldIndex) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            BaseFragment oldFragment = (BaseFragment) fragmentManager.findFragmentByTag(mFragmentTags[oldIndex]);
            if (oldFragment != null) {
                transaction.hide(oldFragment);
            }

            // Each fragment is created on its first visit and afterwards only hidden and shown, so
            // it keeps its state across tab switches.
            BaseFragment newFragment = (BaseFragment) fragmentManager.findFragmentByTag(mFragmentTags[newIndex]);
            if (newFragment == null) {
                newFragment = createFragment(newIndex);
                transaction.add(R.id.contentLayout, newFragment, mFragmentTags[newIndex]);
            } else {
                transaction.show(newFragment);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("NEW_FRIEND_NUM", newFriendRequestNum);
            // Every tab switch sends the current friend-request count to the fragment being shown,
            // using call type 1.
            newFragment.activityCall(1, bundle);
            transaction.commit();

            changeTabState(newIndex);
            setCustomTitleText(mFragmentTags[newIndex]);

            // Updated last, because the old fragment above is looked up by the previous index.
            oldIndex = newIndex;
        }
    }

    /**
     * 改变导航标签的状态
     */
    private void changeTabState(int newIndex) {
        homeLayout.setActivated(0 == newIndex);
        classLayout.setActivated(1 == newIndex);
        centerLayout.setActivated(2 == newIndex);
    }

    /**
     * 创建fragment
     */
    private BaseFragment createFragment(int index) {
        BaseFragment fragment;
        switch (index) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                fragment = ClassFragment.newInstance();
                break;
            case 2:
                fragment = CenterFragment.newInstance();
                break;
            // Indices outside 0 to 2 yield an EmptyFragment.
            default:
                fragment = EmptyFragment.newInstance();
                break;
        }
        return fragment;
    }

    int backPressCount;
    long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Two presses within 2000 ms finish the activity; a slower press only restarts the window
        // and shows the hint. Because lastBackPressTime starts at 0, the first press always just
        // shows the hint.
        if (now - lastBackPressTime > 2000) {
            lastBackPressTime = now;
            showToast("再次点击返回键退出");
        } else {
            finish();
        }
    }

    @Override
    public void onFragmentInteraction(int type, Bundle bundle) {
        // Type 1 carries an updated friend-request count and uses the same badge rules as the
        // fetched count. The null check skips the badge once the view field has been cleared.
        if (type == 1) {
            newFriendRequestNum = bundle.getInt("NEW_FRIEND_NUM");
            if (classTipsView != null) {
                if (newFriendRequestNum <= 0) {
                    classTipsView.setVisibility(View.GONE);
                } else if (newFriendRequestNum <= 99){
                    classTipsView.setVisibility(View.VISIBLE);
                    classTipsView.setText("" + newFriendRequestNum);
                } else {
                    classTipsView.setVisibility(View.VISIBLE);
                    classTipsView.setText("+" + newFriendRequestNum);
                }
            }
        }
    }

    @Override
    public void update(int type, Object obj) {
    }
}
