/*
 * Shows another user's profile fetched by uid and adapts the screen to whether that user is
 * already a friend. onCreate binds views and starts loadData. Its success callback stores the
 * UserDetailModel in userModel and calls initData, which fills the views and treats an empty
 * mobile number as meaning "not a friend". The click handlers and menuClick all read userModel, so
 * they depend on that load having finished. Deleting a friend closes the screen and tells
 * SubjectManager observers which uid was removed.
 */
package com.prinero.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.FileModel;
import com.prinero.mobile.provider.model.FriendModel;
import com.prinero.mobile.provider.model.UserDetailModel;
import com.prinero.mobile.provider.request.DeleteFriendParam;
import com.prinero.mobile.provider.request.GetUserDetailParam;
import com.prinero.mobile.ui.AppCompatStyle;
import com.prinero.mobile.utils.PicUtil;
import com.prinero.mobile.utils.TimeUtils;
import com.prinero.mobile.utils.observer.SubjectManager;

import java.util.List;

public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.avatarImageView)
    ImageView avatarImageView;
    @BindView(R.id.displayNameTextView)
    TextView displayNameTextView;
    @BindView(R.id.phoneTextView)
    TextView phoneTextView;
    @BindView(R.id.tipLayout)
    View tipLayout;
    @BindView(R.id.sexImageView)
    ImageView sexImageView;
    @BindView(R.id.picsLayout)
    LinearLayout picsLayout;
    @BindView(R.id.schoolTextView)
    TextView schoolTextView;
    @BindView(R.id.subjectTextView)
    TextView subjectTextView;
    @BindView(R.id.entryTimeTextView)
    TextView entryTimeTextView;
    @BindView(R.id.addFriendButton)
    Button addFriendButton;
    @BindView(R.id.phoneImageView)
    ImageView phoneImageView;

    /**
     * Filled in order pic1 to pic5, so index i here shows the i-th entry of the user's file list.
     */
    @BindViews({R.id.pic1ImageView, R.id.pic2ImageView, R.id.pic3ImageView, R.id.pic4ImageView, R.id.pic5ImageView})
    ImageView[] picImageViews;
    /**
     * Uid of the profile to show; it is read from the "UID" extra and sent in the detail request.
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdetail);
        // Binding has to follow setContentView, because views are looked up in the inflated
        // layout. It must also come before loadData, so initData never sees null fields.
        ButterKnife.bind(this);
        setCustomNaviText("");
        // The menu slot starts with a transparent icon; initData gives it the delete-friend text
        // and makes it visible only for friends.
        setCustomMenuIcon(R.drawable.transparent);
        uid = getIntent().getExtras().getString("UID");
        loadData();
    }

    /**
     * The menu is labelled only when the user is a friend. The same non-empty mobile test here
     * stops a tap from deleting before data has loaded or for a non-friend.
     */
    @Override
    protected void menuClick() {
        //如果已经是好友
        if(userModel != null && !TextUtils.isEmpty(userModel.getMobile())){
            deleteFriend();
        }
    }

    private void deleteFriend() {
        DeleteFriendParam param = new DeleteFriendParam();
        param.uid = userModel.getUid();
        // Only the uid is sent. On success the screen closes first, then a FriendModel carrying
        // just that uid is published under code 1 so observers learn which friend was removed. The
        // error callback is empty, so a failed delete leaves the screen as it is.
        HttpManager.deleteFriend(this, param, new HttpCallBack<Object>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(int requestCode, Object model) {
                showToast("删除好友成功！");
                finish();

                FriendModel friendModel  = new FriendModel();
                friendModel.setUid(userModel.getUid());
                SubjectManager.getInstance().notifyData(1,friendModel);
            }

            @Override
            public void onError(int requestCode, String msg) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    private void loadData() {
        GetUserDetailParam param = new GetUserDetailParam();
        param.uid = uid;
        HttpManager.getUserDetail(this, param, new HttpCallBack<UserDetailModel>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(int requestCode, UserDetailModel userModel) {
                // The parameter shadows the field, hence the qualified assignment; initData relies
                // on the field being set first.
                UserDetailActivity.this.userModel = userModel;
                initData();
            }

            @Override
            public void onError(int requestCode, String msg) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * Null until the detail request succeeds; every click handler reads it.
     */
    UserDetailModel userModel;

    List<FileModel> fileModels;

    private void initData() {
        PicUtil.load(this, avatarImageView, userModel.getHead());
        displayNameTextView.setText(userModel.getName());
        schoolTextView.setText(userModel.getSchool());
        subjectTextView.setText(userModel.getMajors());
        // The entrance time is rendered through TimeUtils with a date-only pattern.
        entryTimeTextView.setText(TimeUtils.converter(userModel.getEntrance_time(),"yyyy-MM-dd"));
        fileModels = userModel.getFiles();
        //女性
        if ("1".equals(userModel.getSex())) {
            sexImageView.setImageResource(R.drawable.detail_icon_gilr);
        } else {
            sexImageView.setImageResource(R.drawable.detail_icon_boy);
        }
        // Views beyond the file count are hidden, not removed. With 3 files, views 0 to 2 load
        // images and open ScanImageActivity on tap, while views 3 and 4 become INVISIBLE but keep
        // their space in the row. A null file list hides all five.
        for (int index = 0; index < picImageViews.length; index++) {
            ImageView iv = picImageViews[index];
            if (fileModels != null && index < fileModels.size()) {
                // Declared final so the click listener can capture this item's URL.
                final FileModel fileModel = fileModels.get(index);
                PicUtil.load(this, iv, fileModel.getUrl());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserDetailActivity.this, ScanImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("PIC_URI", fileModel.getUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
        }

        //如果手机号为空，代表不是好友
        if(TextUtils.isEmpty(userModel.getMobile())){
            addFriendButton.setVisibility(View.VISIBLE);
            phoneImageView.setVisibility(View.GONE);
            phoneTextView.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        }else{
            // For friends the title, delete menu and phone row appear, while the add button and
            // tip are hidden. The two branches set the same views in opposite states.
            setCustomTitleText("详细资料");
            setCustomMenuVisible(View.VISIBLE);
            setCustomMenuText("删除好友");
            phoneTextView.setText(userModel.getMobile());
            addFriendButton.setVisibility(View.GONE);
            phoneImageView.setVisibility(View.VISIBLE);
            phoneTextView.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.avatarImageView)
    void scanHead() {
        // Tapping the avatar before data arrives, or when there is no head image, does nothing.
        if (userModel == null || TextUtils.isEmpty(userModel.getHead())) return;
        Intent intent = new Intent(UserDetailActivity.this, ScanImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PIC_URI", userModel.getHead());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.addFriendButton)
    public void onClick(View view) {
        // Assumes userModel is already loaded; passes the uid under the same "UID" key this screen
        // reads.
        String uid = userModel.getUid();
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        Intent intent = new Intent(UserDetailActivity.this, AddFriendActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.phoneImageView)
    void call(){
        // Asks for confirmation before dialing. The cancel button has no listener, so it only
        // closes the dialog.
        AlertDialog.Builder build = new AlertDialog.Builder(this, AppCompatStyle.getDialogStyle());
        build.setMessage("确认呼叫" + userModel.getMobile() + "?");
        build.setNegativeButton("取消", null);
        build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                String mobile = userModel.getMobile();
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, so no call permission is needed.
                Intent phone_intent = new Intent(Intent.ACTION_DIAL);
                phone_intent.setData(Uri.parse("tel:" + mobile));
                startActivity(phone_intent);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = build.create();
        dialog.show();
    }
}
