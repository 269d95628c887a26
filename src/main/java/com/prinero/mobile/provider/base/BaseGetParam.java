/*
 * Builds signed GET requests from a subclass's fields in two forms: an xUtils RequestParams from
 * getParam and a NoHttp string request from getRequest. Both compose the same URL from the route
 * given by getPath, an optional access token, client and device ids, and a fresh time-based
 * signature. They then copy the fields by reflection as parameters.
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

public abstract class BaseGetParam implements BaseHttpParam {

    @Override
    public RequestParams getParam() {
        // Current time in milliseconds; it is sent as time and also signed, so each call carries a
        // new signature.
        long timestamp = Calendar.getInstance().getTimeInMillis();
        // The signature is the MD5 of the secret followed by the decimal timestamp; at time 1700
        // it hashes SECRET + "1700".
        String open_access = MD5Util.getMD5(NetConstant.SECRET + timestamp);
        // Device label: the model with spaces turned into hyphens, then an underscore and the
        // release, so model "Model X" on release "9" gives "Model-X_9".
        String osVersion = Build.MODEL.replaceAll(" ", "-") + "_" + Build.VERSION.RELEASE;
        // r carries the route from the subclass's getPath, so each subclass chooses its endpoint.
        String url = NetConstant.WEB_URL + "?r=" + getPath();
        if (!TextUtils.isEmpty(AccountConstant.ACCESS_TOKEN)) {
            url += ("&access_token=" + AccountConstant.ACCESS_TOKEN);
        }
        // Values are appended as they are, with no URL encoding, in the order client_id,
        // open_access, time, version, osVersion, os, deviceId.
        url += ("&client_id=" + NetConstant.CLIENT_ID +
                "&open_access=" + open_access + "&time=" + timestamp +
                "&version=1&osVersion=" + osVersion + "&os=" + NetConstant.OS + "&deviceId=" + NetConstant.DEVICE_ID);
        RequestParams mRequestParam = new RequestParams(url);
        // Connect timeout is 5000 ms; the charset applies to the added parameters.
        mRequestParam.setConnectTimeout(5000);
        mRequestParam.setCharset("utf-8");
        // Every declared field of the subclass becomes a query parameter; null fields are skipped
        Field[] fields = getClass().getDeclaredFields();
        // getDeclaredFields covers only the runtime class itself, so fields inherited from an
        // intermediate superclass are not sent, and Java does not guarantee the order of the
        // fields.
        if (fields != null) {
            for (Field mField : fields) {
                try {
                    String key = mField.getName();
                    // A field the reflective read may not access also throws here, so it is
                    // dropped silently, just like a null one.
                    String value = mField.get(this).toString();
                    mRequestParam.addQueryStringParameter(key, value);
                } catch (Exception e) {
                }
            }
        }
        return mRequestParam;
    }

    @Override
    public Request<String> getRequest() {
        // Recomputed on each call, so getParam and getRequest on the same object carry different
        // time and signature values.
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String open_access = MD5Util.getMD5(NetConstant.SECRET + timestamp);
        String osVersion = Build.MODEL.replaceAll(" ", "-") + "_" + Build.VERSION.RELEASE;
        // Like getParam, an empty token sends no access_token parameter at all.
        String url = NetConstant.WEB_URL + "?r=" + getPath();
        if (!TextUtils.isEmpty(AccountConstant.ACCESS_TOKEN)) {
            url += ("&access_token=" + AccountConstant.ACCESS_TOKEN);
        }
        url += ("&client_id=" + NetConstant.CLIENT_ID
                + "&open_access=" + open_access + "&time=" + timestamp + "&version=1&osVersion=" + osVersion + "&os=" + NetConstant.OS + "&deviceId=" + NetConstant.DEVICE_ID);
        // A NoHttp GET string request; the fields added below become its parameters.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        // Uses the same 5000 ms connect timeout as getParam, but sets no explicit charset.
        request.setConnectTimeout(5000);
        Field[] fields = getClass().getDeclaredFields();
        if (fields != null) {
            for (Field mField : fields) {
                try {
                    String key = mField.getName();
                    // Same rule as getParam: a null or unreadable field throws on toString or get
                    // and is left out.
                    String value = mField.get(this).toString();
                    request.add(key, value);
                } catch (Exception e) {
                }
            }
        }
        return request;
    }
}
