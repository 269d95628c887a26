/*
 * Builds the multipart POST for member/updateuserinfo, sending only the profile fields that are
 * set. getParam does not call super.getParam(). Instead it rebuilds the same signed query URL as
 * UpLoadFileParam (path, optional access token, client id, MD5 of secret plus time, device info),
 * then adds each field as a body part.
 */
package com.prinero.mobile.provider.request;

import android.os.Build;
import android.text.TextUtils;

import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.constants.NetConstant;
import com.prinero.mobile.provider.base.BasePostParam;
import com.prinero.mobile.utils.MD5Util;

import java.util.Calendar;

import org.xutils.http.RequestParams;

public class UpdateOwnerInfoParam extends BasePostParam {
    /**
     * 用户姓名
     */
    public String name;
    /**
     * 用户头像
     */
    public String head;
    /**
     * 1,2 1男孩 2女孩
     */
    public int sex;
    /**
     * 入学时间
     */
    public long entrance_time;
    /**
     * 专业
     */
    public String majors;
    /**
     * 学校
     */
    public String school;

    @Override
    public String getPath() {
        return "member/updateuserinfo";
    }

    @Override
    public RequestParams getParam() {
        // One timestamp feeds both open_access and time, so the two always match.
        long time = Calendar.getInstance().getTimeInMillis();
        String open_access = MD5Util.getMD5(NetConstant.SECRET + time);
        String model = Build.MODEL.replaceAll(" ", "-");
        String osVersion = model + "_" + Build.VERSION.RELEASE;
        String url = NetConstant.WEB_URL + "?r=" + getPath();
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
        mRequestParam.setConnectTimeout(5000);
        mRequestParam.setCharset("utf-8");
        mRequestParam.setMultipart(true);
        // Null or empty strings are skipped, so unset fields are not sent as blanks.
        if (!TextUtils.isEmpty(name)) {
            mRequestParam.addBodyParameter("name", name);
        }
        if (!TextUtils.isEmpty(head)) {
            mRequestParam.addBodyParameter("head", head);
        }
        if (!TextUtils.isEmpty(majors)) {
            mRequestParam.addBodyParameter("majors", majors);
        }
        if (!TextUtils.isEmpty(school)) {
            mRequestParam.addBodyParameter("school", school);
        }
        // Only 1 or 2 is sent; the default 0 or any other value leaves sex out.
        if (sex == 1 || sex == 2) {
            mRequestParam.addBodyParameter("sex", "" + sex);
        }
        // 入学时间以秒为单位提交
        if (entrance_time > 0) {
            // The field holds milliseconds, and integer division truncates, so 1999 becomes 1 and
            // 90000 becomes 90. Zero or negative values are not sent.
            mRequestParam.addBodyParameter("entrance_time", "" + (entrance_time / 1000));
        }
        return mRequestParam;
    }
}
