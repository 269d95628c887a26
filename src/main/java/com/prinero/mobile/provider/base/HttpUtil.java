/*
 * Sends app requests through xUtils and turns each JSON reply into either typed data or an error
 * message for an HttpCallBack. request chooses GET, POST or a progress-reporting POST by the
 * param's class. The two callback classes then read the reply's status field: 1 delivers the
 * parsed data, 100 starts refreshToken, 1000 or 10001 start relogin, and other codes end in
 * onerror. refreshToken and relogin write new credentials into static AccountConstant fields and
 * then call request again with the original param, type and callback, so the caller gets the
 * retried outcome through the same HttpCallBack. Error text goes to the callback and is also shown
 * as a toast.
 */
package com.prinero.mobile.provider.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.provider.model.AccountModel;
import com.prinero.mobile.provider.model.TokenModel;
import com.prinero.mobile.provider.request.LoginParam;
import com.prinero.mobile.provider.request.RefreshTokenParam;
import com.prinero.mobile.utils.L;
import com.prinero.mobile.utils.MD5Util;
import com.prinero.mobile.utils.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * Holds no per-request state; every request's context, param, callback and type travel inside the
 * callback objects created for it.
 */
public class HttpUtil {
    /**
     * Created eagerly when the class loads; the private constructor makes getInstace the only way
     * to reach it.
     */
    private static HttpUtil mHttpUtil = new HttpUtil();
    private static final String TAG = "HTTP_EXECUTOR";

    private HttpUtil() {

    }

    public static HttpUtil getInstace() {
        return mHttpUtil;
    }

    /**
     * @param type     结果类型 , 需要用 new TypeToken<BaseResult<T>>() {}.getType() 明确给出
     * @param callBack 回调
     * @param <T>      返回一个类型为 T 的参数
     */
    public <T> void request(Context context, BaseHttpParam param, Type type, HttpCallBack<T> callBack) {
        // The connectivity check runs first, so an offline call sends nothing and reports only
        // through onerror.
        if (!NetUtils.hasNetConnect(context)) {
            onerror(context, "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", callBack);
        } else if (param instanceof BasePostParam) {
            post(context, param, callBack, type);
        } else if (param instanceof BaseGetParam) {
            get(context, param, callBack, type);
        } else {
            // Any param that is neither a BasePostParam nor a BaseGetParam is treated as an
            // upload. It is sent as a POST with ProgressCallBack, so the caller also receives
            // onLoading progress.
            upload(context, param, callBack, type);
        }
    }

    private <T> void upload(Context context, BaseHttpParam param, HttpCallBack<T> callBack, Type type) {
        x.http().post(param.getParam(), new ProgressCallBack<>(context, param, callBack, type));
    }

    private <T> void get(Context context, BaseHttpParam param, HttpCallBack<T> callBack, Type type) {
        x.http().get(param.getParam(), new CallBack<>(context, param, callBack, type));
    }

    private <T> void post(Context context, BaseHttpParam param, HttpCallBack<T> callBack, Type type) {
        x.http().post(param.getParam(), new CallBack<>(context, param, callBack, type));
    }

    /**
     * Bridges an upload to HttpCallBack and adds progress forwarding. Unlike CallBack, it shows a
     * fixed message for unlisted status codes even when the reply carries an info field.
     */
    class ProgressCallBack<T> implements Callback.ProgressCallback<String> {
        Context context;
        BaseHttpParam param;
        HttpCallBack<T> callBack;
        Type type;

        public ProgressCallBack(Context context, BaseHttpParam param, HttpCallBack<T> callBack, Type type) {
            this.context = context;
            this.param = param;
            this.callBack = callBack;
            this.type = type;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // Every call to HttpCallBack in this class passes -1 as the first argument, so that
            // value never tells one request from another.
            callBack.onStart(-1);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            callBack.onLoading(total, current, isDownloading);
        }

        @Override
        public void onSuccess(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.getInt("status");
                if (code == 1) {
                    // This checks the raw text, not the keys. For example,
                    // {"status":1,"info":"data saved"} passes the check but has no data key, so
                    // getString throws and the catch reports the data-error message.
                    if (s.contains("data")) {
                        String data = jsonObject.getString("data");
                        // A data value that is an empty string still counts as success, delivered
                        // as null.
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            // Gson parses the whole body with the given type, so type must
                            // describe the full BaseResult envelope; only its data field is handed
                            // on.
                            BaseResult<T> baseResult = gson.fromJson(s, type);
                            callBack.onSuccess(-1, baseResult.data);
                        } else {
                            callBack.onSuccess(-1, null);
                        }
                    } else {
                        callBack.onSuccess(-1, null);
                    }
                } else if (code == 100) {
                    // The retry runs later, inside refreshToken's own callback, so this onSuccess
                    // returns before the caller has any result.
                    refreshToken(param, context, callBack, type);
                } else if (code == 1000 || code == 10001) {
                    relogin(param, context, callBack, type);
                } else {
                    // Only status 0 reads info; if that key is absent, getString throws and the
                    // data-error message is shown instead. Any other unlisted code, such as 5,
                    // gets the fixed message even if info is present.
                    if (code == 0) {
                        String info = jsonObject.getString("info");
                        onerror(context, info, callBack);
                    } else {
                        onerror(context, "\u672a\u77e5\u5f02\u5e38", callBack);
                    }
                }
            } catch (JSONException e) {
                // Also covers a body that is not JSON at all and a reply with no status field.
                onerror(context, "\u6570\u636e\u5f02\u5e38", callBack);
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            // Logs under TAG before mapping the failure to a user-facing message.
            Log.i(TAG, Log.getStackTraceString(throwable));
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // Only 404 and 500 get their own messages; any other HTTP code, for example 403,
                // falls to the general message.
                switch (httpException.getCode()) {
                    case 404:
                        onerror(context, "\u8bf7\u6c42\u94fe\u63a5\u4e0d\u5b58\u5728\uff01", callBack);
                        break;
                    case 500:
                        onerror(context, "\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef\uff01", callBack);
                        break;
                    default:
                        onerror(context, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38", callBack);
                        break;
                }
            } else if (throwable instanceof SocketTimeoutException) {
                onerror(context, "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6", callBack);
            } else if (throwable instanceof FileNotFoundException) {
                onerror(context, "\u6587\u4ef6\u672a\u627e\u5230\u65e0\u6cd5\u4e0a\u4f20", callBack);
            } else {
                onerror(context, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38", callBack);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onFinished() {
            // The first attempt reports onFinish here even when onSuccess has just started a
            // refresh or relogin. A retried request then builds a new callback, which reports
            // onFinish again, so a caller can see it twice.
            callBack.onFinish(-1);
        }
    }


    /**
     * Handles plain GET and POST replies with the same status routing as ProgressCallBack, minus
     * progress events.
     */
    class CallBack<T> implements Callback.CommonCallback<String> {
        Context context;
        BaseHttpParam param;
        HttpCallBack<T> callBack;
        Type type;

        public CallBack(Context context, BaseHttpParam param, HttpCallBack<T> callBack, Type type) {
            this.context = context;
            this.param = param;
            this.callBack = callBack;
            this.type = type;
        }

        @Override
        public void onSuccess(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                int code = jsonObject.getInt("status");
                if (code == 1) {
                    if (s.contains("data")) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            BaseResult<T> baseResult = gson.fromJson(s, type);
                            callBack.onSuccess(-1, baseResult.data);
                        } else {
                            callBack.onSuccess(-1, null);
                        }
                    } else {
                        callBack.onSuccess(-1, null);
                    }
                } else if (code == 100) {
                    refreshToken(param, context, callBack, type);
                } else if (code == 1000 || code == 10001) {
                    relogin(param, context, callBack, type);
                } else {
                    if (code == 0) {
                        String info = jsonObject.getString("info");
                        onerror(context, info, callBack);
                    } else {
                        // Unlike ProgressCallBack, an unlisted code such as 5 shows the server's
                        // info text when the raw body contains "info". The fixed message appears
                        // only when it does not.
                        if (s.contains("info")) {
                            String info = jsonObject.getString("info");
                            onerror(context, info, callBack);
                        } else {
                            onerror(context, "\u672a\u77e5\u9519\u8bef", callBack);
                        }
                    }
                }
            } catch (JSONException e) {
                onerror(context, "\u6570\u636e\u5f02\u5e38", callBack);
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            // Logs the request path with the stack trace through L, so a failure can be traced to
            // its endpoint.
            L.i(param.getPath() + "\n" + Log.getStackTraceString(throwable));
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                switch (httpException.getCode()) {
                    case 404:
                        onerror(context, "\u8bf7\u6c42\u94fe\u63a5\u4e0d\u5b58\u5728\uff01", callBack);
                        break;
                    case 500:
                        onerror(context, "\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef\uff01", callBack);
                        break;
                    default:
                        onerror(context, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38", callBack);
                        break;
                }
            } else if (throwable instanceof SocketTimeoutException) {
                onerror(context, "\u7f51\u7edc\u8bf7\u6c42\u8d85\u65f6", callBack);
            } else if (throwable instanceof FileNotFoundException) {
                // This branch is the same as in ProgressCallBack, although GET and POST requests
                // go through here.
                onerror(context, "\u6587\u4ef6\u672a\u627e\u5230\u65e0\u6cd5\u4e0a\u4f20", callBack);
            } else {
                onerror(context, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38", callBack);
            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
        }

        @Override
        public void onFinished() {
            callBack.onFinish(-1);
        }
    }

    /**
     * When context is null, nothing happens at all: the callback is not told of the error and no
     * toast is shown.
     */
    private <T> void onerror(Context context, String info, HttpCallBack<T> callBack) {
        if (null != context) {
            // The callback hears of the error before the toast is built.
            callBack.onError(-1, info);
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stored REFRESH_TOKEN as its own request, independent of the caller's param. On
     * success it replaces ACCESS_TOKEN and reissues the original request through request, which
     * checks connectivity again and routes by param class again.
     */
    private <T> void refreshToken(BaseHttpParam param, Context context, HttpCallBack<T> callBack, Type type) {
        RefreshTokenParam mRefreshTokenParam = new RefreshTokenParam();
        mRefreshTokenParam.refresh = AccountConstant.REFRESH_TOKEN;
        // This inner callback's onFinished is empty, so the refresh step itself never reports
        // onStart or onFinish to the caller.
        x.http().post(mRefreshTokenParam.getParam(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("status");
                    // Only status 1 with a non-empty data value counts as a refresh. Every other
                    // outcome except 1000 or 10001 ends in the same account-expired message.
                    if (code == 1) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            BaseResult<TokenModel> baseResult = gson.fromJson(s, new TypeToken<BaseResult<TokenModel>>() {
                            }.getType());
                            TokenModel model = baseResult.data;
                            //note  更新token
                            AccountConstant.ACCESS_TOKEN = model.getAccess_token();
                            // The retry reuses the caller's param, type and callback unchanged, so
                            // only state held outside the param, such as ACCESS_TOKEN, differs on
                            // the second try.
                            request(context, param, type, callBack);
                        } else {
                            onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
                        }
                    } else if (code == 100) {
                        // Refreshing again would send the same stored token, so this ends here.
                        onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
                    } else if (code == 1000 || code == 10001) {
                        //note  刷新无效，重新登录
                        relogin(param, context, callBack, type);
                    } else {
                        onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
                    }
                } catch (JSONException e) {
                    // A malformed refresh reply is reported as the same account-expired message,
                    // not as a data error.
                    onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Transport failures during refresh are not sorted by type as in CallBack; they
                // all give the account-expired message.
                onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Logs in again with the stored MOBILE and PASSWORD, then retries the original request. A
     * status 100 reply here hands off to refreshToken, whose status 1000 or 10001 hands back to
     * relogin, so the two methods can pass the request between them for as long as the server
     * keeps answering with those codes.
     */
    private <T> void relogin(BaseHttpParam param, Context context, HttpCallBack<T> callBack, Type type) {
        LoginParam mLoginParam = new LoginParam();
        mLoginParam.mobile = AccountConstant.MOBILE;
        // The stored password is passed through MD5Util.getMD5 before it is put into the login
        // param; the plain value is not set on it.
        mLoginParam.password = MD5Util.getMD5(AccountConstant.PASSWORD);

        x.http().post(mLoginParam.getParam(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("status");
                    if (code == 1) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            BaseResult<AccountModel> baseResult = gson.fromJson(s, new TypeToken<BaseResult<AccountModel>>() {
                            }.getType());
                            AccountModel accountModel = baseResult.data;
                            //note  更新token和用户信息到本地
                            AccountConstant.ACCESS_TOKEN = accountModel.getToken().getAccessToken();
                            AccountConstant.REFRESH_TOKEN = accountModel.getToken().getRefreshToken();

                            AccountConstant.DISPLAY_NAME = accountModel.getUser().getName();
                            AccountConstant.UID = accountModel.getUser().getUid();
                            AccountConstant.HEAD_PIC = accountModel.getUser().getHead();

                            // As in refreshToken, the caller's own callback receives the retried
                            // result; this inner callback reports nothing itself on success.
                            request(context, param, type, callBack);
                        } else {
                            onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
                        }
                    } else if (code == 100) {
                        //note  刷新token
                        refreshToken(param, context, callBack, type);
                    } else if (code == 1000 || code == 10001) {
                        // The stored account itself is refused; logging in again would repeat it.
                        onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
                    } else {
                        // Any status other than 1, 100, 1000 or 10001 is not tried again.
                        onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks status or data, gives the
                    // account-expired message.
                    onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Any failure to reach the login endpoint gives the account-expired message,
                // whatever the cause.
                onerror(context, "\u5e10\u53f7\u5df2\u7ecf\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u5e94\u7528\u91cd\u65b0\u767b\u5f55", callBack);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
