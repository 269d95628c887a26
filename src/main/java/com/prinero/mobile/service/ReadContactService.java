package com.prinero.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.prinero.mobile.base.BaseApplication;
import com.prinero.mobile.constants.Constant;
import com.prinero.mobile.db.model.ContactsBean;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.request.CommitContactsParam;
import com.prinero.mobile.utils.L;
import com.prinero.mobile.utils.observer.SubjectManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone book into ContactsBean rows, posts it to the server (member/setaddress), then
 * sets Constant.isPostContact and tells the observers under key 4.
 */
public class ReadContactService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        x.task().run(new Runnable() {
            @Override
            public void run() {
                final String mobileList = readContacts();
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        postContacts(mobileList);
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * Stores each number of the phone book as a ContactsBean and returns the book as the JSON of
     * CommitContactsParam: [{"name":"...","mobile":["..."]}, ...].
     */
    private String readContacts() {
        Map<Integer, JSONObject> book = new LinkedHashMap<>();
        DbManager dbManager = x.getDb(((BaseApplication) getApplication()).getDaoConfig());
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        try {
            dbManager.delete(ContactsBean.class);
            while (cursor != null && cursor.moveToNext()) {
                int contactsID = cursor.getInt(0);
                String name = cursor.getString(1);
                String mobile = cursor.getString(2).replaceAll("[\\s-]", "");
                ContactsBean bean = new ContactsBean();
                bean.setContactsID(contactsID);
                bean.setName(name);
                bean.setMobile(mobile);
                dbManager.save(bean);
                if (!book.containsKey(contactsID)) {
                    book.put(contactsID, new JSONObject().put("name", name).put("mobile", new JSONArray()));
                }
                book.get(contactsID).getJSONArray("mobile").put(mobile);
            }
        } catch (DbException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new JSONArray(book.values()).toString();
    }

    private void postContacts(String mobileList) {
        CommitContactsParam param = new CommitContactsParam();
        param.mobile_list = mobileList;
        HttpManager.commitContacts(this, param, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(int what, Object data) {
                L.i("通讯录上传成功");
                Constant.isPostContact = true;
                SubjectManager.getInstance().notifyData(4, null);
            }

            @Override
            public void onError(int what, String message) {
            }

            @Override
            public void onFinish(int what) {
                stopSelf();
            }

            @Override
            public void onStart(int what) {
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
