package com.prinero.mobile.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.request.AddFriendParam;

/**
 * Sends a friend request carrying a verification message to the user named by the "UID" extra.
 */
public class AddFriendActivity extends BaseActivity {

    @BindView(R.id.verificationEditText)
    EditText verificationEditText;
    @BindView(R.id.sendButton)
    Button sendButton;
    /**
     * Blocks duplicate sends while a request is pending. It is cleared only on error, so the user
     * can retry.
     */
    boolean isLoadData;
    String uid;
    String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        setCustomNaviText("");
        setCustomTitleText("朋友验证");
        // The starting intent must carry extras. The "UID" value becomes the request's to_user.
        uid = getIntent().getExtras().getString("UID");
    }

    @OnClick(R.id.sendButton)
    public void onClick() {
        content = verificationEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("验证消息不能为空");
        } else if (!isLoadData) {
            isLoadData = true;
            AddFriendParam addFriendParam = new AddFriendParam();
            addFriendParam.to_user = uid;
            addFriendParam.content = content;
            HttpManager.addFriend(this, addFriendParam, new HttpCallBack<Object>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSuccess(int what, Object data) {
                    // On success the screen closes, so isLoadData is never reset here.
                    showToast("发送成功");
                    finish();
                }

                @Override
                public void onError(int what, String errorMsg) {
                    isLoadData = false;
                }

                @Override
                public void onFinish(int what) {

                }
            });
        }
    }
}
