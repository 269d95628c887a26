/*
 * Builds signed POST requests from a subclass's fields, mirroring BaseGetParam. The URL carries
 * the route, an optional token, client and device ids and a time-based MD5 signature, while the
 * fields go into the request body rather than the query string. getParam gives a multipart xUtils
 * request and getRequest a NoHttp string request.
 */
package com.prinero.mobile.provider.base;

import android.os.Build;
import android.text.TextUtils;

import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.constants.NetConstant;
import com.prinero.mobile.utils.MD5Util;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.xutils.http.RequestParams;

public abstract class BasePostParam implements BaseHttpParam {

    @Override
    public RequestParams getParam() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        // MD5 of the secret plus this millisecond timestamp, which is also sent as time; it is
        // rebuilt on every call.
        String open_access = MD5Util.getMD5(NetConstant.SECRET + timestamp);
        String osVersion = Build.MODEL.replaceAll(" ", "-") + "_" + Build.VERSION.RELEASE;
        String url = NetConstant.WEB_URL + "?r=" + getPath();
        // A null or empty token leaves out access_token entirely, while every other parameter is
        // still sent.
        if (!TextUtils.isEmpty(AccountConstant.ACCESS_TOKEN)) {
            url += ("&access_token=" + AccountConstant.ACCESS_TOKEN);
        }
        // Even for POST, all these signing and device values travel in the URL, not the body.
        url += ("&client_id=" + NetConstant.CLIENT_ID +
                "&open_access=" + open_access + "&time=" + timestamp +
                "&version=1&osVersion=" + osVersion + "&os=" + NetConstant.OS + "&deviceId=" + NetConstant.DEVICE_ID);
        RequestParams mRequestParam = new RequestParams(url);
        mRequestParam.setConnectTimeout(5000);
        mRequestParam.setCharset("utf-8");
        // Multipart is switched on before any field is added; the values below are passed as raw
        // objects, not strings.
        mRequestParam.setMultipart(true);
        // Every declared field of the subclass becomes a multipart body parameter
        Field[] fields = getClass().getDeclaredFields();
        // Only the runtime class's own declared fields are read, not inherited ones.
        if (fields != null) {
            for (Field mField : fields) {
                try {
                    String key = mField.getName();
                    // No toString is called here, so a null value raises no exception at this
                    // point and is passed on as null. The null third argument gives no explicit
                    // content type.
                    Object value = mField.get(this);
                    mRequestParam.addBodyParameter(key, value, null);
                } catch (Exception e) {
                }
            }
        }
        return mRequestParam;
    }

    @Override
    public Request<String> getRequest() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String open_access = MD5Util.getMD5(NetConstant.SECRET + timestamp);
        String osVersion = Build.MODEL.replaceAll(" ", "-") + "_" + Build.VERSION.RELEASE;
        String url = NetConstant.WEB_URL + "?r=" + getPath();
        if (!TextUtils.isEmpty(AccountConstant.ACCESS_TOKEN)) {
            url += ("&access_token=" + AccountConstant.ACCESS_TOKEN);
        }
        url += ("&client_id=" + NetConstant.CLIENT_ID +
                "&open_access=" + open_access + "&time=" + timestamp +
                "&version=1&osVersion=" + osVersion + "&os=" + NetConstant.OS + "&deviceId=" + NetConstant.DEVICE_ID);
        // A NoHttp POST string request; the fields added below become its parameters.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Sets only a connect timeout, with no charset or multipart flag, unlike getParam.
        request.setConnectTimeout(5000);

        Field[] fields = getClass().getDeclaredFields();
        if (fields != null) {
            for (Field mField : fields) {
                try {
                    String key = mField.getName();
                    // Here values become strings again, so a null or unreadable field throws and
                    // the empty catch skips it.
                    String value = mField.get(this).toString();
                    request.add(key, value);
                } catch (Exception e) {
                }
            }
        }
        return request;
    }
}
