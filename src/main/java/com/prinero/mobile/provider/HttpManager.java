/*
 * Static entry points, one per server call. Each method hands its parameter object and callback to
 * the shared HttpUtil instance, together with a Gson TypeToken recording the full generic type
 * BaseResult<T> of the expected reply. The anonymous TypeToken subclass keeps T, including List
 * element types, available at run time despite erasure, so the reply's data can be matched to the
 * callback's type. The methods hold no state and need no call order; they differ only in their
 * parameter class and result type.
 */
package com.prinero.mobile.provider;

import android.content.Context;

import com.prinero.mobile.provider.base.BaseHttpParam;
import com.prinero.mobile.provider.base.BaseResult;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.base.HttpUtil;
import com.prinero.mobile.provider.model.AccountModel;
import com.prinero.mobile.provider.model.FriendModel;
import com.prinero.mobile.provider.model.NewFriendModel;
import com.prinero.mobile.provider.model.NewFriendNumModel;
import com.prinero.mobile.provider.model.OwnerInfoModel;
import com.prinero.mobile.provider.model.SchoolModel;
import com.prinero.mobile.provider.model.TokenModel;
import com.prinero.mobile.provider.model.UserDetailModel;
import com.prinero.mobile.provider.model.UsersModel;
import com.prinero.mobile.provider.model.VersionModel;
import com.prinero.mobile.provider.reponse.AddPicResult;
import com.prinero.mobile.provider.reponse.GetContactsResult;
import com.prinero.mobile.provider.request.AccetpFriendParam;
import com.prinero.mobile.provider.request.AddFriendParam;
import com.prinero.mobile.provider.request.AddPicParam;
import com.prinero.mobile.provider.request.BindDeviceParam;
import com.prinero.mobile.provider.request.CheckPhoneParam;
import com.prinero.mobile.provider.request.CheckVersionParam;
import com.prinero.mobile.provider.request.CommitContactsParam;
import com.prinero.mobile.provider.request.DeleteFriendParam;
import com.prinero.mobile.provider.request.DeletePicParam;
import com.prinero.mobile.provider.request.GetContactsParam;
import com.prinero.mobile.provider.request.GetFriendsParam;
import com.prinero.mobile.provider.request.GetNewFriendNumParam;
import com.prinero.mobile.provider.request.GetNewFriendsRequestParam;
import com.prinero.mobile.provider.request.GetNewUsersParam;
import com.prinero.mobile.provider.request.GetOwnerInfoParam;
import com.prinero.mobile.provider.request.GetSMSParam;
import com.prinero.mobile.provider.request.GetSchoolsParam;
import com.prinero.mobile.provider.request.GetUserDetailParam;
import com.prinero.mobile.provider.request.RefactorPasswordParam;
import com.prinero.mobile.provider.request.RegistParam;
import com.prinero.mobile.provider.request.SearchParam;
import com.prinero.mobile.provider.request.UpdateOwnerInfoParam;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HttpManager {
    /**
     * Accepts any BaseHttpParam rather than a dedicated parameter class, so any request object can
     * be sent here; the reply's data is typed as AccountModel.
     */
    public static void login(Context context, BaseHttpParam param, HttpCallBack<AccountModel> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<AccountModel>>() {
        }.getType(), callBack);
    }

    /**
     * Sends a RegistParam; the reply's data is typed as a TokenModel.
     */
    public static void regist(Context context, RegistParam param, HttpCallBack<TokenModel> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<TokenModel>>() {
        }.getType(), callBack);
    }

    /**
     * With Object as the result type, no model class describes the data; the same holds for every
     * HttpCallBack<Object> method below.
     */
    public static void getSMS(Context context, GetSMSParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * Sends a CheckPhoneParam with an untyped Object result.
     */
    public static void checkPhoneState(Context context, CheckPhoneParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is a list; the TypeToken keeps UsersModel as its element type.
     */
    public static void getNewUsers(Context context, GetNewUsersParam param, HttpCallBack<List<UsersModel>> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<List<UsersModel>>>() {
        }.getType(), callBack);
    }

    /**
     * Sends a RefactorPasswordParam with an untyped Object result.
     */
    public static void refactorPassword(Context context, RefactorPasswordParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * Sends an AddFriendParam with an untyped Object result.
     */
    public static void addFriend(Context context, AddFriendParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is a list of FriendModel.
     */
    public static void getFriends(Context context, GetFriendsParam param, HttpCallBack<List<FriendModel>> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<List<FriendModel>>>() {
        }.getType(), callBack);
    }

    /**
     * Sends an AccetpFriendParam with an untyped Object result.
     */
    public static void acceptNewFriend(Context context, AccetpFriendParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is a list of NewFriendModel.
     */
    public static void getNewFriendsRequest(Context context, GetNewFriendsRequestParam param, HttpCallBack<List<NewFriendModel>> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<List<NewFriendModel>>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is a single OwnerInfoModel, not a list.
     */
    public static void getOwnerInfo(Context context, GetOwnerInfoParam param, HttpCallBack<OwnerInfoModel> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<OwnerInfoModel>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is typed with AddPicResult from the reponse package, not a model class.
     */
    public static void addPic(Context context, AddPicParam param, HttpCallBack<AddPicResult> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<AddPicResult>>() {
        }.getType(), callBack);
    }

    /**
     * Sends an UpdateOwnerInfoParam with an untyped Object result.
     */
    public static void updateOwnerInfo(Context context, UpdateOwnerInfoParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * Sends a DeletePicParam with an untyped Object result.
     */
    public static void deletePic(Context context, DeletePicParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * Sends a CommitContactsParam with an untyped Object result.
     */
    public static void commitContacts(Context context, CommitContactsParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * Sends a BindDeviceParam with an untyped Object result.
     */
    public static void bindDevice(Context context, BindDeviceParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * Shares its result type with getNewUsers: a list of UsersModel.
     */
    public static void search(Context context, SearchParam param, HttpCallBack<List<UsersModel>> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<List<UsersModel>>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is a single UserDetailModel.
     */
    public static void getUserDetail(Context context, GetUserDetailParam param, HttpCallBack<UserDetailModel> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<UserDetailModel>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is a list of NewFriendNumModel, not a single number.
     */
    public static void getNewFriendNum(Context context, GetNewFriendNumParam param, HttpCallBack<List<NewFriendNumModel>> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<List<NewFriendNumModel>>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is typed with GetContactsResult from the reponse package.
     */
    public static void getContacts(Context context, GetContactsParam param, HttpCallBack<GetContactsResult> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<GetContactsResult>>() {
        }.getType(), callBack);
    }


    /**
     * Sends a DeleteFriendParam with an untyped Object result.
     */
    public static void deleteFriend(Context context, DeleteFriendParam param, HttpCallBack<Object> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<Object>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is a list of SchoolModel.
     */
    public static void getSchools(Context context, GetSchoolsParam param, HttpCallBack<List<SchoolModel>> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<List<SchoolModel>>>() {
        }.getType(), callBack);
    }

    /**
     * The reply's data is a single VersionModel.
     */
    public static void checkVersion(Context context, CheckVersionParam param, HttpCallBack<VersionModel> callBack) {
        HttpUtil.getInstace().request(context, param, new TypeToken<BaseResult<VersionModel>>() {
        }.getType(), callBack);
    }
}
