/*
 * Shows one server-hosted photo in a pinch-zoom view and lets the user delete it by long-pressing.
 * onCreate reads the PIC_URI and FID extras: uri builds the image address and fid names the file
 * to delete. A long press runs showTipDialog, whose confirm button calls deletePic. While that
 * request runs, isDelete keeps a further confirm dialog from opening. Each load problem goes
 * through a showError variant, which also turns off the long press.
 */
package com.prinero.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.constants.NetConstant;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.request.DeletePicParam;
import com.prinero.mobile.ui.AppCompatStyle;
import com.prinero.mobile.ui.view.PinchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class ScanImageActivity extends BaseActivity {
    @BindView(R.id.pinchImageView)
    PinchImageView pinchImageView;

    /**
     * True only while a delete request is running; showTipDialog opens nothing while it is set,
     * and both request outcomes clear it.
     */
    boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_image);
        setCustomTitleText("查看照片");
        setCustomNaviText("");
        // TextUtils.isEmpty below treats a missing extra (null) like an empty string, so both take
        // the error path.
        uri = getIntent().getExtras().getString("PIC_URI");
        fid = getIntent().getExtras().getString("FID");
        if (!TextUtils.isEmpty(uri)) {
            // The stored value is a path relative to NetConstant.PIC_URL; the Glide target
            // subclass only adds onLoadFailed, so a failed download opens the cancellable error
            // dialog.
            Glide.with(this).load(NetConstant.PIC_URL + uri).crossFade().into(new GlideDrawableImageViewTarget(pinchImageView) {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    showError();
                }
            });
        } else {
            showError("服务器文件不存在！");
        }
        // With no file id there is nothing to delete on the server, so the long press is switched
        // off even when the image loads.
        if (TextUtils.isEmpty(fid)) {
            pinchImageView.setOnLongClickListener(null);
        }
    }

    /**
     * Used when there is no picture address at all: the single button closes the activity, since
     * there is nothing to show.
     */
    private void showError(String msg) {
        pinchImageView.setOnLongClickListener(null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Used when the download fails: unlike the other variant it offers Cancel, which leaves the
     * user on the empty screen, while OK closes the activity.
     */
    private void showError() {
        pinchImageView.setOnLongClickListener(null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppCompatStyle.getAlertDialogStyle());
        builder.setTitle("提示");
        builder.setMessage("照片无法显示,确认退出吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.create().show();
    }

    String uri = "";
    String fid = "";

    /**
     * Returning true consumes the long press, so the view does not also treat it as a normal
     * click.
     */
    @OnLongClick(R.id.pinchImageView)
    boolean showTipDialog() {
        if (!isDelete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AppCompatStyle.getDialogStyle());
            builder.setTitle("提示");
            builder.setMessage("确认删除该照片吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Checked again at confirm time because fid is emptied once a delete succeeds.
                    if (!TextUtils.isEmpty(fid)) {
                        deletePic();
                    } else {
                        showToast("服务器文件不存在，无法删除");
                    }
                }
            });
            builder.create().show();
        }
        return true;
    }

    private void deletePic() {
        // Set before the request goes out so a long press during the request cannot open another
        // confirm dialog.
        isDelete = true;
        DeletePicParam param = new DeletePicParam();
        param.fid = fid;
        HttpManager.deletePic(this, param, new HttpCallBack<Object>() {
            @Override
            public void onStart(int actionId) {

            }

            @Override
            public void onSuccess(int actionId, Object o) {
                showToast("删除图片成功");
                fid = "";
                isDelete = false;
                // Result code -2 is sent back to the launching activity only on this path, so the
                // caller can tell that a delete happened.
                setResult(-2);
                finish();
            }

            @Override
            public void onError(int actionId, String errorMessage) {
                // Only the flag is reset, so the user can long-press and try again.
                isDelete = false;
            }

            @Override
            public void onFinish(int actionId) {

            }
        });
    }
}
