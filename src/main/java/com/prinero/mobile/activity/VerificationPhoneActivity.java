/*
 * Final step of phone registration. It requests an SMS code for the number passed in the "BUNDLE"
 * extra, runs a 60-second resend countdown, and submits the code with the name and hashed password
 * to register. getSMS starts the countdown through MyHandler, which lowers timeCount once a second
 * and restores the button at zero; a send error resets the same state. A successful regist stores
 * the returned tokens and credentials in AccountConstant and moves on to EditOwnerInfoActivity.
 */
package com.prinero.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.TokenModel;
import com.prinero.mobile.provider.request.GetSMSParam;
import com.prinero.mobile.provider.request.RegistParam;
import com.prinero.mobile.utils.MD5Util;

import java.lang.ref.WeakReference;

public class VerificationPhoneActivity extends BaseActivity {
    @BindView(R.id.senPinButton)
    Button senPinButton;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.pinEditText)
    EditText pinEditText;

    /**
     * Carries PHONE_NUM, DISPLAY_NAME and PASSWORD from the previous screen.
     */
    Bundle bundle;
    /**
     * True while a register request is in flight. onClick ignores the next button until success,
     * error or an empty code clears it.
     */
    boolean isRegisting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_phone);
        bundle = getIntent().getBundleExtra("BUNDLE");
        handler = new MyHandler(new WeakReference<VerificationPhoneActivity>(this));
        setCustomNaviIcon(R.drawable.icon_back);
        setCustomNaviText("返回");
        setCustomNaviIcon(R.drawable.back_jiantou_icon_blue);
        setCustomNaviTextColor(Color.parseColor("#2183fd"));
        setCustomTitleVisible(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Dropping the pending tick keeps the countdown from touching this activity's button after
        // it is destroyed.
        handler.removeMessages(POLL_MSG);
        super.onDestroy();
    }

    @Override
    protected int getStatusColor() {
        return Color.WHITE;
    }

    @OnClick({R.id.senPinButton, R.id.nextButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.senPinButton:
                getSMS();
                break;
            case R.id.nextButton:
                if (!isRegisting) {
                    regist();
                }
                break;
        }
    }

    String pincode;

    private void regist() {
        isRegisting = true;
        pincode = pinEditText.getText().toString();
        if (TextUtils.isEmpty(pincode)) {
            showToast("验证码不能为空");
            isRegisting = false;
        } else {
            RegistParam param = new RegistParam();
            // The typed code is sent as an int, and the password is MD5-hashed through MD5Util
            // before sending.
            param.code = Integer.parseInt(pincode);
            param.mobile = bundle.getString("PHONE_NUM");
            param.name = bundle.getString("DISPLAY_NAME");
            String password = bundle.getString("PASSWORD");
            param.password = MD5Util.getMD5(password);
            HttpManager.regist(this, param, new HttpCallBack<TokenModel>() {
                @Override
                public void onStart(int requestCode) {

                }

                @Override
                public void onSuccess(int requestCode, TokenModel tokenBean) {
                    // Tokens and credentials are kept in static AccountConstant fields. The stored
                    // password is the bundle value, not its MD5.
                    AccountConstant.ACCESS_TOKEN = tokenBean.getAccess_token();
                    AccountConstant.REFRESH_TOKEN = tokenBean.getRefresh_token();
                    AccountConstant.MOBILE = bundle.getString("PHONE_NUM");
                    AccountConstant.PASSWORD = bundle.getString("PASSWORD");
                    Intent intent = new Intent(VerificationPhoneActivity.this, EditOwnerInfoActivity.class);
                    startActivity(intent);
                    isRegisting = false;
                }

                @Override
                public void onError(int requestCode, String msg) {
                    isRegisting = false;
                }

                @Override
                public void onFinish(int requestCode) {

                }
            });
        }
    }

    /**
     * Runs the resend countdown on the thread that created it, which is onCreate's main thread, so
     * it may update the button directly.
     */
    static class MyHandler extends Handler {
        VerificationPhoneActivity mActivity;

        public MyHandler(WeakReference<VerificationPhoneActivity> weakReference) {
            mActivity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers timeCount and reposts itself one second later. Tracing from 60, the
            // first tick shows 59. The tick that brings it to 0 restores the label and resets
            // timeCount to 60 without reposting, about 60 seconds after the send.
            if (msg.what == mActivity.POLL_MSG) {
                mActivity.timeCount--;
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

    MyHandler handler;
    /**
     * Value carried in Message.what by each countdown tick; it is also the id removed on destroy
     * and on send errors.
     */
    int POLL_MSG = 1;
    /**
     * Doubles as the idle flag: it equals 60 only when no countdown is running, which is the
     * condition getSMS checks.
     */
    int timeCount = 60;

    private void getSMS() {
        // While counting down, timeCount is below 60, so taps do nothing. The button text and
        // first tick are set before the request so the countdown starts at once.
        if (timeCount == 60) {
            senPinButton.setText(timeCount + "秒后再次发送");
            handler.sendEmptyMessageDelayed(POLL_MSG, 1000);
            GetSMSParam param = new GetSMSParam();
            param.mobile = bundle.getString("PHONE_NUM");
            param.type = 1;
            HttpManager.getSMS(this, param, new HttpCallBack<Object>() {
                @Override
                public void onStart(int requestCode) {

                }

                @Override
                public void onSuccess(int what, Object s) {
                    showToast("发送验证码成功");
                }

                @Override
                public void onError(int requestCode, String msg) {
                    // A failed send cancels the countdown and resets the label and counter, so the
                    // user can ask again immediately.
                    handler.removeMessages(POLL_MSG);
                    senPinButton.setText("发送验证码");
                    timeCount = 60;
                }

                @Override
                public void onFinish(int requestCode) {

                }
            });
        }
    }
}
