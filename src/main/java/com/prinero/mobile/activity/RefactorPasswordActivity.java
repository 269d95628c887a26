/*
 * Sets a new password after phone verification. The phone number and code come from the launching
 * extras, and the two typed passwords are checked for presence, equality and length. It then sends
 * the password's MD5 digest with the phone and code through HttpManager.refactorPassword. On
 * success it opens LoginActivity and clears the activities above it.
 */
package com.prinero.mobile.activity;

import android.content.Intent;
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
import com.prinero.mobile.provider.request.RefactorPasswordParam;
import com.prinero.mobile.utils.MD5Util;

public class RefactorPasswordActivity extends BaseActivity {
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.password2EditText)
    EditText password2EditText;
    @BindView(R.id.commitButton)
    Button commitButton;
    String phone;
    String pinCode;
    String password1;
    String password2;


    Bundle bundle;
    /**
     * True while the reset request is pending, so repeated taps send one request; reset on success
     * or on error.
     */
    boolean isCommitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refactor_password);
        setCustomNaviText("");
        setCustomTitleText("找回密码");

        bundle = getIntent().getExtras();

        phone = bundle.getString("PHONE_NUM");
        pinCode = bundle.getString("PIN_CODE");
    }

    @OnClick(R.id.commitButton)
    public void onClick() {
        password1 = passwordEditText.getText().toString();
        password2 = password2EditText.getText().toString();
        // Checks run in order, so with both boxes empty only the empty message shows; "abc" typed
        // twice passes the match check and fails the six-character minimum.
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            showToast("密码不能为空");
        } else if (!password1.equals(password2)) {
            showToast("两次输入的密码不一致");
        } else if (password1.length() < 6) {
            showToast("密码长度不够");
        } else {
            commit();
        }

    }

    private void commit() {
        if (!isCommitting) {
            RefactorPasswordParam param = new RefactorPasswordParam();
            param.code = pinCode;
            param.mobile = phone;
            // The password is sent as the MD5Util digest of the typed text, together with the code
            // and phone from the extras.
            param.password = MD5Util.getMD5(password1);
            isCommitting = true;
            HttpManager.refactorPassword(this, param, new HttpCallBack<Object>() {
                @Override
                public void onStart(int taskId) {

                }

                @Override
                public void onSuccess(int taskId, Object o) {
                    Intent intent = new Intent(RefactorPasswordActivity.this, LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task and
                    // finishes every activity above it, this one included.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    isCommitting = false;
                }

                @Override
                public void onError(int taskId, String message) {
                    isCommitting = false;
                }

                @Override
                public void onFinish(int taskId) {

                }
            });
        }

    }
}
