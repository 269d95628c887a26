package com.prinero.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.request.GetSMSParam;
import com.prinero.mobile.utils.AppUtil;

import java.lang.ref.WeakReference;

/**
 * Password recovery screen. It requests an SMS code for the entered number, then passes the number
 * and the typed code on to RefactorPasswordActivity.
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.pinEditText)
    EditText pinEditText;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.senPinButton)
    Button senPinButton;

    String pincode;
    String phone;

    int POLL_MSG = 1;
    MyHandler handler;
    /**
     * Seconds left on the resend countdown. A value of 60 means idle, and sendPinCode only sends a
     * new request while it is exactly 60.
     */
    int timeCount = 60;

    /**
     * Runs the resend countdown. Each POLL_MSG lowers timeCount by one and queues the next tick
     * one second later.
     */
    static class MyHandler extends Handler {
        ForgetPasswordActivity mActivity;

        public MyHandler(WeakReference<ForgetPasswordActivity> activityWeakReference) {
            mActivity = activityWeakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == mActivity.POLL_MSG) {
                mActivity.timeCount--;
                // At zero the button text is restored and timeCount is reset to 60, which allows
                // sending again. No further tick is queued, so the countdown stops.
                if (mActivity.timeCount <= 0) {
                    mActivity.senPinButton.setText("发送验证码");
                    mActivity.timeCount = 60;
                } else {
                    mActivity.senPinButton.setText(mActivity.timeCount + "秒后再次发送");
                    sendEmptyMessageDelayed(mActivity.POLL_MSG, 1000);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        setCustomNaviText("");
        setCustomTitleText("找回密码");

        handler = new MyHandler(new WeakReference<ForgetPasswordActivity>(this));
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so none is handled after the screen is destroyed.
        handler.removeMessages(POLL_MSG);
        super.onDestroy();
    }

    @OnClick(R.id.nextButton)
    public void onClick() {
        pincode = pinEditText.getText().toString();
        phone = phoneEditText.getText().toString();

        // Only emptiness is checked here. The code is passed on without being verified on this
        // screen.
        if (TextUtils.isEmpty(pincode)) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else {
            Intent intent = new Intent(this, RefactorPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("PHONE_NUM", phone);
            bundle.putString("PIN_CODE", pincode);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick(R.id.senPinButton)
    void sendPinCode() {

        // Any value other than 60 means a countdown is running, so taps are ignored until it ends
        // or an error resets it.
        if (timeCount == 60) {
            phone = phoneEditText.getText().toString();
            if (AppUtil.isPhoneNum(phone)) {
                senPinButton.setText("60秒后再次发送");
                // The text already shows 60, so the first tick one second later shows 59. The
                // countdown starts before the request completes.
                handler.sendEmptyMessageDelayed(POLL_MSG, 1000);

                GetSMSParam param = new GetSMSParam();
                param.mobile = phone;
                param.type = 2;
                HttpManager.getSMS(this, param, new HttpCallBack<Object>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSuccess(int what, Object result) {
                        showToast("发送验证码成功");
                    }

                    @Override
                    public void onError(int what, String errorMsg) {
                        // On failure the countdown is stopped and reset so the user can request a
                        // code again immediately.
                        handler.removeMessages(POLL_MSG);
                        senPinButton.setText("发送验证码");
                        timeCount = 60;
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
            } else {
                showToast("手机号码格式不正确");
            }
        }
    }
}
