/*
 * Runs the login screen: it fills the phone field from a cached user record, asks the server for
 * the newest app version, and blocks login until that check finds no newer version. A newer
 * version opens a dialog that cannot be cancelled and leads, through the storage permission, to
 * downloadApp. downloadApp either installs an APK already recorded as finished or enqueues a
 * system download and records its ID in the local database. The activity also observes
 * SubjectManager, so update can mark that record finished when the download completes. A
 * successful login copies tokens and user data into AccountConstant, caches the phone number and
 * moves to HomeActivity.
 */
package com.prinero.mobile.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.constants.Constant;
import com.prinero.mobile.db.model.UserBean;
import com.prinero.mobile.db.model.VersionBean;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.AccountModel;
import com.prinero.mobile.provider.model.VersionModel;
import com.prinero.mobile.provider.request.CheckVersionParam;
import com.prinero.mobile.provider.request.LoginParam;
import com.prinero.mobile.ui.AppCompatStyle;
import com.prinero.mobile.utils.AppUtil;
import com.prinero.mobile.utils.L;
import com.prinero.mobile.utils.MD5Util;
import com.prinero.mobile.utils.observer.Observer;
import com.prinero.mobile.utils.observer.SubjectManager;
import com.jaeger.library.StatusBarUtil;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements Observer {


    /**
     * Plain text of both fields, captured in onClick just before login so the success callback can
     * copy them into AccountConstant.
     */
    String phone, password;
    @BindView(R.id.phoneEditText)
    EditText phoneEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.loginButton)
    Button loginButton;
    /**
     * Set when a login request is sent and reset only in onError, so repeated taps while a request
     * is pending send nothing; on success the activity finishes instead.
     */
    boolean isLogin;

    //是否需要检查版本
    boolean isNeedCheckVersion;

    //服务器返回的版本model
    VersionModel versionModel;

    @BindView(R.id.forgetLayout)
    LinearLayout forgetLayout;

    /**
     * Cached user row loaded by getCacheUser; login's success path reuses it to choose between
     * save and update.
     */
    UserBean userBean;
    /**
     * Opened in getCacheUser, which onCreate calls before checkVersion, so every later database
     * use in this class finds it set.
     */
    DbManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        L.i("注册界面启动");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before getCacheUser, which writes into the bound EditText fields.
        ButterKnife.bind(this);
        setCustomNaviVisible(View.GONE);
        setCustomTitleVisible(View.GONE);
        setCustomMenuVisible(View.VISIBLE);
        setCustomMenuIcon(R.drawable.jiantou_icon_blue);
        setCustomMenuText("注册");
        setCustomMenuTextColor(Color.parseColor("#2183fd"));
        toolbar.setBackgroundColor(Color.WHITE);
        StatusBarUtil.setColor(this, Color.parseColor("#efefef"), 50);
        // getCacheUser opens dbManager, which downloadApp and update need, so it runs before the
        // version check can lead to a download.
        getCacheUser();
        checkVersion();
        // Registers for the notifications delivered to update; onDestroy detaches it.
        SubjectManager.getInstance().attach(this);
    }


    private void checkVersion() {
        // Set before the request so login stays blocked while the answer is pending; only the
        // callback branches below clear it.
        isNeedCheckVersion = true;
        CheckVersionParam param = new CheckVersionParam();
        HttpManager.checkVersion(this, param, new HttpCallBack<VersionModel>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSuccess(int what, VersionModel model) {
                if (model != null) {
                    // A server version code greater than the installed one, say 12 against 11,
                    // keeps the flag true and shows the update dialog, so login stays blocked for
                    // this screen; an equal or lower code clears the flag.
                    if (model.getVersion() > AppUtil.getVersionCode(LoginActivity.this)) {
                        versionModel = model;
                        showUpdateDialog();
                    } else {
                        isNeedCheckVersion = false;
                    }
                } else {
                    isNeedCheckVersion = false;
                }
            }

            @Override
            public void onError(int what, String message) {
                // A failed check does not block login.
                isNeedCheckVersion = false;
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4 is the request code passed in showUpdateDialog, so only that storage request is
        // handled here.
        if (requestCode == 4) {
            // An empty result array, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadApp();
            } else {
                showPermissionAlertDialog();
            }
        }

    }


    //提示升级对话框
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppCompatStyle.getAlertDialogStyle());
        builder.setTitle("升级提示");
        builder.setMessage("检测到新版本，请先升级！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download writes to public external storage, so the write permission is
                // checked first; a permission request answers through onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadApp();
                } else {
                    ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
                }
            }
        });
        // Back and outside touches cannot dismiss the dialog; its one button starts the download
        // or the permission request.
        builder.setCancelable(false);
        builder.create().show();
    }


    //权限被禁止 提示对话框
    private void showPermissionAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppCompatStyle.getDialogStyle());
        builder.setTitle("提示");
        builder.setMessage("文件写入权限被禁止，无法下载更新文件，请修改文件写入权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void downloadApp() {
        showToast("正在下载更新文件...");
        VersionBean versionBean = null;
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // Looks up an earlier download record for the server's version code; a database error
            // leaves versionBean null and falls through to a fresh download.
            versionBean = dbManager.selector(VersionBean.class).where("version_code", "=", versionModel.getVersion()).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A record that is finished, has a path and whose file still exists is installed directly.
        // A finished record whose file is gone, or an unfinished one, has its old system download
        // removed by the stored ID and is downloaded again, reusing the record.
        if (versionBean != null) {
            //已经下载了
            if (versionBean.isDownFinished() && versionBean.getPath() != null) {
                File file = new File(versionBean.getPath());
                //文件存在的，直接安装
                if (file.exists()) {
                    installApk(file);
                } else {
                    //缓存文件记录表有，但文件不存在，清除下载任务，重新下载
                    downloadManager.remove(versionBean.getDownID());
                    download(versionBean);
                }
            } else {
                //未下载完或异常出错，重新下载
                downloadManager.remove(versionBean.getDownID());
                download(versionBean);
            }
        } else {
            //未下载
            download(versionBean);
        }
    }

    //开始下载
    private void download(VersionBean versionBean) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Uses the versionModel set in checkVersion's success branch.
        Uri uri = Uri.parse(versionModel.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Downloads only over Wi-Fi, while roaming is allowed below.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The file name carries the version code; for example, version 12 gives prinero-v12.apk in
        // the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "prinero-v" + versionModel.getVersion() + ".apk");
        request.setAllowedOverRoaming(true);
        // The ID from enqueue goes into the static Constant.DOWNLOAD_ID and into the record;
        // update later finds the record by this ID.
        Constant.DOWNLOAD_ID = downloadManager.enqueue(request);
        // A null record means this version has no earlier download, so a new row is saved;
        // otherwise the existing row is updated.
        if (versionBean == null) {
            versionBean = new VersionBean();
            versionBean.setDownID(Constant.DOWNLOAD_ID);
            versionBean.setVersionCode(versionModel.getVersion());
            try {
                dbManager.save(versionBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            versionBean.setDownID(Constant.DOWNLOAD_ID);
            versionBean.setVersionCode(versionModel.getVersion());
            try {
                // Writes only the down_id and version_code columns; the stored path and finished
                // flag keep their values.
                dbManager.update(versionBean, "down_id", "version_code");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //安装APK
    private void installApk(File file) {
        // A file Uri with the package-archive MIME type hands the APK to the system installer;
        // NEW_TASK starts the installer in its own task.
        Uri uri = Uri.fromFile(file);
        Intent installIntent = new Intent();
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    @Override
    protected void onDestroy() {
        // Detaches before destruction so SubjectManager stops calling update on this activity.
        SubjectManager.getInstance().detach(this);
        super.onDestroy();
    }

    //获取数据库中缓存的用户信息
    private void getCacheUser() {
        // Opens the database from the application's config; later queries and writes in this class
        // go through this manager.
        dbManager = x.getDb(mApplication.getDaoConfig());
        try {
            // Takes the first stored user, if any; a database error leaves userBean null and both
            // fields empty.
            userBean = dbManager.selector(UserBean.class).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (userBean != null) {
            phoneEditText.setText(userBean.getMobile());
            // Prefills the password with whatever the cached row holds; login saves null there,
            // which leaves the field empty.
            passwordEditText.setText(userBean.getPassword());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.i("注册界面显示完全");
    }


    @Override
    protected void menuClick() {
        // The toolbar menu, labelled for registration in onCreate, opens RegistActivity.
        Intent mIntent = new Intent(this, RegistActivity.class);
        startActivity(mIntent);
    }


    @OnClick(R.id.loginButton)
    public void onClick() {
        // While a version check is pending, or after it found a newer version, taps only show the
        // upgrade toast.
        if (!isNeedCheckVersion) {
            phone = phoneEditText.getText().toString();
            password = passwordEditText.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号不能为空");
            } else if (TextUtils.isEmpty(password)) {
                showToast("密码不能为空");
            } else {
                // Ignores taps while an earlier request is in flight.
                if (!isLogin) {
                    isLogin = true;
                    login();
                }
            }
        } else {
            showToast("不是最新版本！请先升级版本！");
        }
    }

    //登录，密码md5
    private void login() {
        LoginParam param = new LoginParam();
        param.mobile = phone;
        // Only the request carries the MD5 digest; the password field keeps the typed text for
        // AccountConstant.
        param.password = MD5Util.getMD5(password);
        HttpManager.login(this, param, new HttpCallBack<AccountModel>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSuccess(int what, AccountModel model) {
                // Copies the tokens and user details into static AccountConstant fields, which
                // live for the whole process.
                AccountConstant.ACCESS_TOKEN = model.getToken().getAccessToken();
                AccountConstant.REFRESH_TOKEN = model.getToken().getRefreshToken();
                AccountConstant.MOBILE = phone;
                AccountConstant.PASSWORD = password;
                AccountConstant.DISPLAY_NAME = model.getUser().getName();
                AccountConstant.UID = model.getUser().getUid();
                AccountConstant.HEAD_PIC = model.getUser().getHead();
                // Only the phone number is kept on the device; the password is typed each time.
                try {
                    // Saves a new row on first login and otherwise updates the cached one; a
                    // database error is only logged, and login still proceeds.
                    if (userBean == null) {
                        userBean = new UserBean();
                        userBean.setMobile(phone);
                        userBean.setPassword(null);
                        dbManager.save(userBean);
                    } else {
                        userBean.setMobile(phone);
                        userBean.setPassword(null);
                        dbManager.update(userBean);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
                // Finishing removes the login screen, so going back from HomeActivity does not
                // return here.
                finish();
            }

            @Override
            public void onError(int what, String message) {
                // Re-enables login after a failed request; the error message is not shown here.
                isLogin = false;
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }


    @OnClick(R.id.forgetLayout)
    public void forgetPassWord() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }


    @Override
    public void update(int func, Object data) {
        // Only func 5 is handled; its data must be a VersionBean carrying a download ID and a file
        // path, or the cast throws.
        if (func == 5) {
            VersionBean temp = (VersionBean) data;
            try {
                // Finds the record that download saved by matching its download ID; an unknown ID
                // is ignored.
                VersionBean bean = dbManager.selector(VersionBean.class).where("down_id", "=", temp.getDownID()).findFirst();
                if (bean != null) {
                    bean.setPath(temp.getPath());
                    bean.setDownFinished(true);
                    // Marking the record finished with its path lets the next downloadApp install
                    // the file without downloading again.
                    dbManager.saveOrUpdate(bean);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
