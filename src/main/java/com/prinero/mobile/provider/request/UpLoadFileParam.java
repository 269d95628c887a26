/*
 * Builds a multipart xUtils request that uploads one file to member/upload-file. Unlike the other
 * params, it implements BaseHttpParam directly. As a result, getParam assembles the whole URL
 * itself, including the signing and device query parameters, and then attaches the file as the
 * body.
 */
package com.prinero.mobile.provider.request;

import android.os.Build;
import android.text.TextUtils;

import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.constants.NetConstant;
import com.prinero.mobile.provider.base.BaseHttpParam;
import com.prinero.mobile.utils.MD5Util;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.Calendar;

import org.xutils.http.RequestParams;

/**
 * 上传文件
 */

public class UpLoadFileParam implements BaseHttpParam {

    public File file;

    @Override
    public Request<String> getRequest() {
        return null;
    }

    @Override
    public String getPath() {
        return "member/upload-file";
    }

    @Override
    public RequestParams getParam() {
        // Taken once so that open_access is hashed from the same millisecond value that is sent as
        // time.
        long time = Calendar.getInstance().getTimeInMillis();
        String open_access = MD5Util.getMD5(NetConstant.SECRET + time);
        // Spaces in the model are replaced with hyphens; for example, model AB 12 with release 9
        // gives AB-12_9.
        String model = Build.MODEL.replaceAll(" ", "-");
        String osVersion = model + "_" + Build.VERSION.RELEASE;
        String url = NetConstant.WEB_URL + "?r=" + getPath();
        // The access_token parameter is left out entirely while the token is null or empty.
        if (!TextUtils.isEmpty(AccountConstant.ACCESS_TOKEN)) {
            url += "&access_token=" + AccountConstant.ACCESS_TOKEN;
        }
        url += "&client_id=" + NetConstant.CLIENT_ID
                + "&open_access=" + open_access
                + "&time=" + time
                + "&version=" + 1
                + "&osVersion=" + osVersion
                + "&os=" + NetConstant.OS
                + "&deviceId=" + NetConstant.DEVICE_ID;
        RequestParams mRequestParam = new RequestParams(url);
        mRequestParam.setMultipart(true);

        mRequestParam.setConnectTimeout(5000);
        mRequestParam.setCharset("utf-8");

        mRequestParam.addBodyParameter("file", this.file);


        return mRequestParam;
    }
}
