package com.prinero.mobile.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.ListView;

import butterknife.BindView;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.constants.Constant;
import com.prinero.mobile.db.model.ContactsBean;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.reponse.GetContactsResult;
import com.prinero.mobile.provider.request.GetContactsParam;
import com.prinero.mobile.service.ReadContactService;
import com.prinero.mobile.ui.AppCompatStyle;
import com.prinero.mobile.ui.adapter.ContactsAdapter;
import com.prinero.mobile.utils.CharacterParser;
import com.prinero.mobile.utils.L;
import com.prinero.mobile.utils.observer.Observer;
import com.prinero.mobile.utils.observer.SubjectManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Lists phone contacts. Entries registered on the server are merged with locally stored contacts
 * that are not registered.
 */
public class ContactsActivity extends BaseActivity implements Observer {

    @BindView(R.id.contactsListView)
    ListView contactsListView;
    ContactsAdapter adapter;
    List<GetContactsResult.ContactBean> list;
    DbManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setCustomNaviText("");
        setCustomTitleText("通讯录好友");
        list = new ArrayList<>();
        // MyRunnable reads the locally stored ContactsBean rows through this manager.
        dbManager = x.getDb(mApplication.getDaoConfig());
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            L.i("权限通过");
            // When the flag is set, the registered list is fetched from the server. Otherwise
            // ReadContactService runs first, and update() fetches on key 4.
            if (Constant.isPostContact) {
                L.i("从服务器获取通讯录数据");
                getContacts();
            } else {
                L.i("准备启动服务");
                Intent intent = new Intent(this, ReadContactService.class);
                startService(intent);
                // Attaching lets update() receive key 4 and trigger the server fetch.
                SubjectManager.getInstance().attach(this);
            }
        } else {
            // Request code 1 is matched in onRequestPermissionsResult, which tells the user to
            // change the setting when the permission is refused.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before teardown so the subject stops calling update() on this screen.
        SubjectManager.getInstance().detach(this);
        super.onDestroy();
    }

    private void showPermissionAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppCompatStyle.getDialogStyle());
        builder.setTitle("提示");
        builder.setMessage("读取通讯录权限被禁止，请先更改权限设置");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the READ_CONTACTS request made in onCreate.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, ReadContactService.class);
                startService(intent);
                SubjectManager.getInstance().attach(this);
            } else {
                showPermissionAlertDialog();
            }
        }
    }

    private void getContacts() {
        GetContactsParam getContactsParam = new GetContactsParam();
        HttpManager.getContacts(this, getContactsParam, new HttpCallBack<GetContactsResult>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSuccess(int what, GetContactsResult data) {
                L.i("获取通讯录成功");
                // A null or empty registered list skips the merge, so no adapter is set.
                if (null != data && null != data.getIsreg() && data.getIsreg().size() > 0) {
                    // The merge reads the database on an xUtils background task. UI work is posted
                    // back from there.
                    x.task().run(new MyRunnable(new WeakReference<>(ContactsActivity.this), data.getIsreg()));
                }
            }

            @Override
            public void onError(int what, String errorMsg) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {//悬浮框设置页面返回
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // The service is restarted only if overlay drawing was granted. On SDK 23 and
                // below nothing happens.
                if (Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(this, ReadContactService.class);
                    startService(intent);
                }
            }
        }
    }

    /**
     * Builds the sort key from the name's uppercased pinyin, with the first character replaced by
     * "#" unless it is A-Z. Examples: "ZHANG" stays "ZHANG", "1ABC" becomes "#ABC", and empty
     * pinyin gives "#".
     */
    private void addLetters(GetContactsResult.ContactBean contactBean) {
        String pinyin = CharacterParser.getInstance().getSpelling(contactBean.getName()).toUpperCase();
        String sortString = "#";
        if (pinyin.length() > 0) {
            sortString = pinyin.substring(0, 1);
            if (!sortString.matches("[A-Z]")) {
                sortString = "#";
            }
        } else {
            pinyin = "#";
        }
        StringBuilder stringBuilder = new StringBuilder(pinyin);
        stringBuilder.replace(0, 1, sortString);
        contactBean.setSortLetters(stringBuilder.toString());
    }

    @Override
    public void update(int key, Object values) {
        // Key 4 triggers the server fetch of registered contacts.
        if (key == 4) {
            getContacts();
        }
    }

    /**
     * Adds each local contact missing from the registered list as an unregistered entry, then
     * appends the registered list. Sorting and the adapter update then happen on the UI thread.
     */
    static class MyRunnable implements Runnable {
        ContactsActivity activity;
        List<GetContactsResult.ContactBean> regList;

        public MyRunnable(WeakReference<ContactsActivity> reference, List<GetContactsResult.ContactBean> regList) {
            this.activity = reference.get();
            this.regList = regList;
        }

        @Override
        public void run() {
            try {
                L.i("筛选通讯录");
                // All locally stored contacts; each one is checked against the whole registered
                // list.
                List<ContactsBean> selectList = activity.dbManager.selector(ContactsBean.class).findAll();
                if (null != selectList && selectList.size() > 0) {
                    for (int selectIndex = 0; selectIndex < selectList.size(); selectIndex++) {
                        ContactsBean contactsBean = selectList.get(selectIndex);
                        // a local contact is added as unregistered only if no registered entry matches it
                        boolean registered = false;
                        for (int regIndex = 0; regIndex < regList.size(); regIndex++) {
                            GetContactsResult.ContactBean bean = regList.get(regIndex);
                            if (bean.getMobile().equals(contactsBean.getMobile())) {
                                registered = true;
                                break;
                            }
                        }
                        if (!registered) {
                            GetContactsResult.ContactBean contactBean = new GetContactsResult.ContactBean();
                            contactBean.setMobile(contactsBean.getMobile());
                            contactBean.setName(contactsBean.getName());
                            // Unregistered entries get isSend false, which the sort places first,
                            // and a default head path.
                            contactBean.setSend(false);
                            contactBean.setHead("head/head.png");
                            addBean(contactBean);
                        }
                    }
                }
                L.i("添加通讯录");
                if (null != activity) {
                    // Registered entries are appended after the unregistered ones; the final order
                    // comes from the sort.
                    activity.list.addAll(regList);
                }
                // Sorting and adapter setup touch the ListView, so they run on the UI thread.
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        L.i("UI线程");
                        if (null != activity) {
                            // Entries with isSend false come before those with true. Within each
                            // group, entries follow String order of the name.
                            Collections.sort(activity.list, new Comparator<GetContactsResult.ContactBean>() {
                                @Override
                                public int compare(GetContactsResult.ContactBean contactBean, GetContactsResult.ContactBean contactBean2) {
                                    if (contactBean.isSend() && !contactBean2.isSend())
                                        return 1;
                                    if (!contactBean.isSend() && contactBean2.isSend())
                                        return -1;
                                    return contactBean.getName().compareTo(contactBean2.getName());
                                }
                            });
                            L.i("排序完成");
                            // A new adapter is built over the same list each time a fetch
                            // completes.
                            activity.adapter = new ContactsAdapter(activity.list);
                            activity.contactsListView.setAdapter(activity.adapter);
                        }
                    }
                });
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        private void addBean(GetContactsResult.ContactBean contactBean) {
            if (null != activity.list) {
                activity.list.add(contactBean);
            }
        }
    }
}
