/*
 * Collects a new user's family name, given name, phone number and password, and validates them. It
 * then asks the server through HttpManager.checkPhoneState whether the number may register. On
 * success it moves to VerificationPhoneActivity, carrying the data in a nested bundle. The toolbar
 * is restyled as a white bar with a blue back link and no title.
 */
package com.prinero.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.request.CheckPhoneParam;
import com.prinero.mobile.utils.AppUtil;
import com.jaeger.library.StatusBarUtil;

public class RegistActivity extends BaseActivity {
    @BindView(R.id.firstNameEditText)
    EditText firstNameEditText;
    @BindView(R.id.lastNameEditText)
    EditText lastNameEditText;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.registButton)
    Button registButton;

    String firstName;
    String lastName;
    String phone;
    String password;

    /**
     * True from the moment a phone check is sent until its success or error callback, so further
     * taps do not start another check.
     */
    boolean isCheckPhone;

    @BindView(R.id.protocolTextView)
    TextView protocolTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        setCustomNaviIcon(R.drawable.back_jiantou_icon_blue);
        setCustomNaviText("返回登录");
        setCustomNaviTextColor(Color.parseColor("#2183fd"));
        setCustomTitleVisible(View.GONE);
        setCustomMenuTextColor(Color.parseColor("#2183fd"));
        toolbar.setBackgroundColor(Color.WHITE);
        StatusBarUtil.setColor(this, Color.parseColor("#efefef"), 50);
    }

    /**
     * Both cases are empty, so taps that reach this method change nothing; the registration checks
     * live in onClick() below.
     */
    @OnClick({R.id.protocolTextView, R.id.registButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.protocolTextView:
                break;
            case R.id.registButton:
                break;
        }
    }

    @OnClick(R.id.registButton)
    public void onClick() {
        firstName = firstNameEditText.getText().toString();
        lastName = lastNameEditText.getText().toString();
        phone = phoneEditText.getText().toString();
        password = passwordEditText.getText().toString();


        // Checks stop at the first failure, in this order: family name empty, given name empty,
        // either name not accepted by AppUtil.isChinese, password empty or shorter than six
        // characters, phone rejected by AppUtil.isPhoneNum.
        if (TextUtils.isEmpty(lastName)) {
            showToast("姓不能为空");
        } else if (TextUtils.isEmpty(firstName)) {
            showToast("名不能为空");
        } else if (!AppUtil.isChinese(lastName)) {
            showToast("姓必须为中文");
        } else if (!AppUtil.isChinese(firstName)) {
            showToast("名必须为中文");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
        } else if (password.length() < 6) {
            showToast("密码长度不够");
        } else if (!AppUtil.isPhoneNum(phone)) {
            showToast("手机号码不正确");
        } else if (!isCheckPhone) {
            checkPhoneState();
            // Any later tap passes every check but does nothing until the callback resets this
            // flag.
            isCheckPhone = true;
        }
    }

    private void checkPhoneState() {
        CheckPhoneParam param = new CheckPhoneParam();
        param.mobile = phone;
        HttpManager.checkPhoneState(this, param, new HttpCallBack<Object>() {
            @Override
            public void onStart(int taskId) {

            }

            @Override
            public void onSuccess(int taskId, Object o) {
                isCheckPhone = false;
                Intent intent = new Intent(RegistActivity.this, VerificationPhoneActivity.class);
                Bundle bundle = new Bundle();
                // The display name puts the family name first: lastName "A" and firstName "B" give
                // "AB".
                bundle.putString("DISPLAY_NAME", lastName + firstName);
                bundle.putString("PHONE_NUM", phone);
                bundle.putString("PASSWORD", password);
                // The data travels as a nested bundle under "BUNDLE", so the receiver must read
                // that bundle and not the intent's top-level extras.
                intent.putExtra("BUNDLE", bundle);
                startActivity(intent);
            }

            @Override
            public void onError(int taskId, String message) {
                isCheckPhone = false;
            }

            @Override
            public void onFinish(int taskId) {

            }
        });
    }
}
