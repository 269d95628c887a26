/*
 * Runs a registration-details form and five photo slots. The school list is fetched once from the
 * server and cached in schoolModels, and a cached list is needed both to show the picker and to
 * turn the typed school name into the id that commit sends. The major, the entry year (from a
 * number picker) and the sex choice complete the form, and a successful commit opens HomeActivity
 * in a fresh task. Each photo slot keeps its state in an ImgTag stored as the view's tag. A slot's
 * upload runs through SelectImageActivity, onActivityResult, showPic and uploadPic, then
 * updateHead for the first slot or addPic for the others. Request codes 1 to 5 tie each result
 * back to its slot.
 */
package com.prinero.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.BaseResult;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.base.HttpUtil;
import com.prinero.mobile.provider.model.ImgTag;
import com.prinero.mobile.provider.model.SchoolModel;
import com.prinero.mobile.provider.reponse.AddPicResult;
import com.prinero.mobile.provider.request.AddPicParam;
import com.prinero.mobile.provider.request.DeletePicParam;
import com.prinero.mobile.provider.request.GetSchoolsParam;
import com.prinero.mobile.provider.request.UpLoadFileParam;
import com.prinero.mobile.provider.request.UpdateOwnerInfoParam;
import com.prinero.mobile.ui.AppCompatStyle;
import com.prinero.mobile.ui.dialog.SchoolsDialog;
import com.prinero.mobile.ui.view.NumberPickerDialog;
import com.prinero.mobile.utils.PicUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Layout fields and click handlers are wired by EditOwnerInfoActivity_ViewBinding, so the bound
 * views are usable only after setContentView and the binding have run.
 */
public class EditOwnerInfoActivity extends BaseActivity {

    @BindView(R.id.pic1ImageView)
    ImageView pic1ImageView;
    @BindView(R.id.pic2ImageView)
    ImageView pic2ImageView;
    @BindView(R.id.pic3ImageView)
    ImageView pic3ImageView;
    @BindView(R.id.pic4ImageView)
    ImageView pic4ImageView;
    @BindView(R.id.pic5ImageView)
    ImageView pic5ImageView;
    @BindView(R.id.schoolEditText)
    EditText schoolEditText;
    @BindView(R.id.subjectEditText)
    TextView subjectEditText;
    @BindView(R.id.entryTimeTextView)
    TextView entryTimeTextView;

    @BindView(R.id.boyTextView)
    TextView boyTextView;
    @BindView(R.id.girlTextView)
    TextView girlTextView;

    /**
     * True from the moment the commit request is sent until its success or error callback runs, so
     * repeated commit taps are ignored meanwhile.
     */
    boolean isCommit;
    /**
     * 2 while the boy view is active and 1 while the girl view is active; the default of 2 matches
     * initLayout, which activates the boy view.
     */
    int sex = 2;
    /**
     * Epoch milliseconds of 1 January of the chosen year; -1 means no year picked yet, and commit
     * rejects any value at or below 0.
     */
    long entryTime = -1;

    String schoolID;
    /**
     * Stays null until a fetch returns a non-empty list, and every later school lookup reads this
     * cache.
     */
    List<SchoolModel> schoolModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_owner_info);
        setCustomNaviText("");
        setCustomTitleText("注册信息");

        initLayout();
        // Starts the school fetch as soon as the screen opens, so the list is usually cached by
        // the time the user taps the school field.
        chooseSchool();
    }

    private void initLayout() {
        boyTextView.setActivated(true);
        girlTextView.setActivated(false);
        schoolEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseSchool();
            }
        });
    }

    @OnClick(R.id.entryTimeTextView)
    void chooseTime() {
        NumberPickerDialog dialog = new NumberPickerDialog(this);
        dialog.setNumberSelectListener(new NumberPickerDialog.NumberSelectListener() {
            @Override
            public void onSelect(int number) {
                // The year is parsed at local midnight in the device's default time zone; for
                // example, 2015 becomes "2015-01-01" and the millis of that instant. A year that
                // maps to an instant at or before the epoch leaves a value that commit treats as
                // not chosen.
                entryTimeTextView.setText("" + number);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    entryTime = dateFormat.parse(number + "-01-01").getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The dialog is closed only after a year is selected; a parse failure just logs,
                // and entryTime keeps its previous value.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Set while a school fetch is in flight, so taps during that time neither start a second
     * request nor open the dialog.
     */
    boolean isLoadSchools;

    /**
     * The first call only fetches and caches the list without opening the picker; once the list is
     * cached, a later call opens the dialog. After a failed or empty fetch the cache stays null,
     * so the next tap fetches again.
     */
    void chooseSchool() {
        if(!isLoadSchools) {
            if(schoolModels == null) {
                isLoadSchools = true;
                GetSchoolsParam param = new GetSchoolsParam();
                HttpManager.getSchools(this, param, new HttpCallBack<List<SchoolModel>>() {
                    @Override
                    public void onStart(int httpTag) {
                    }

                    @Override
                    public void onSuccess(int httpTag, List<SchoolModel> result) {
                        isLoadSchools = false;
                        if (result != null && result.size() > 0) {
                            schoolModels = result;
                        }
                    }

                    @Override
                    public void onError(int httpTag, String msg) {
                        isLoadSchools = false;
                    }

                    @Override
                    public void onFinish(int httpTag) {
                    }
                });
            } else {
                showSchoolsDialog();
            }
        }
    }

    SchoolsDialog schoolsDialog;
    /**
     * The dialog is built once and reused, and shown unless it already is.
     */
    private void showSchoolsDialog() {
        if(schoolsDialog == null) {
            schoolsDialog = new SchoolsDialog(this,schoolModels);
            schoolsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The clicked position indexes straight into schoolModels, which works as long
                    // as the dialog lists the schools in the same order.
                    SchoolModel model = schoolModels.get(position);
                    schoolEditText.setText(model.getName());
                    schoolID = model.getSid();
                    schoolsDialog.cancel();
                }
            });
        }
        if(!schoolsDialog.isShowing()){
            schoolsDialog.show();
        }
    }

    @OnClick(R.id.commitButton)
    public void onClick(View view) {
        if (!isCommit) {
            // The checks run in this order and stop at the first failure, so the user sees one
            // toast per tap.
            String school = schoolEditText.getText().toString();
            if (TextUtils.isEmpty(school)) {
                showToast("请填写大学");
                return;
            }

            String subject = subjectEditText.getText().toString();
            if (TextUtils.isEmpty(subject)) {
                showToast("请填写专业");
                return;
            }

            if (entryTime <= 0) {
                showToast("请选择入学时间");
                return;
            }

            // The id comes from the text now in the field, not from the last dialog pick, so a
            // typed name counts only if it exactly equals a cached school name. With duplicate
            // names, the last match wins. With no cache loaded, sid stays empty and the wrong-name
            // toast appears.
            String sid = "";
            if(schoolModels != null) {
                for(int i = 0; i< schoolModels.size(); i++) {
                    final SchoolModel schoolModel = schoolModels.get(i);
                    if (schoolModel.getName().equals(school)) {
                        sid = schoolModel.getSid();
                    }
                }
            }
            if(TextUtils.isEmpty(sid)) {
                showToast("请输入正确的大学名称！");
                return;
            }

            UpdateOwnerInfoParam param = new UpdateOwnerInfoParam();
            param.entrance_time = entryTime;
            param.sex = sex;
            param.majors = subject;
            param.school = sid;

            // The flag is set only after every check has passed, so a rejected form can be
            // corrected and sent again at once.
            isCommit = true;
            HttpManager.updateOwnerInfo(this, param, new HttpCallBack<Object>() {
                @Override
                public void onStart(int httpTag) {

                }

                @Override
                public void onSuccess(int httpTag, Object result) {
                    isCommit = false;
                    showToast("提交成功");
                    Intent intent = new Intent(EditOwnerInfoActivity.this, HomeActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes this screen and the rest of the
                    // task, so Back from home does not return to the form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                @Override
                public void onError(int httpTag, String msg) {
                    isCommit = false;
                }

                @Override
                public void onFinish(int httpTag) {

                }
            });
        }
    }

    @OnClick({R.id.boyTextView, R.id.girlTextView})
    void switchSex(View view) {
        // The view passed in is compared by identity: anything other than the boy view selects the
        // girl option.
        if (view == boyTextView) {
            sex = 2;
            boyTextView.setActivated(true);
            girlTextView.setActivated(false);
        } else {
            sex = 1;
            boyTextView.setActivated(false);
            girlTextView.setActivated(true);
        }
    }

    @OnClick(R.id.pic1ImageView)
    void changeHead() {
        // The head slot gets a tag on first tap, marked as uploaded. This handler has no upload or
        // delete guard and never offers delete.
        ImgTag tag = (ImgTag) pic1ImageView.getTag();
        if(tag == null) {
            tag = new ImgTag();
            tag.isUpLoading = false;
            tag.isPostPicSuccess = true;
            pic1ImageView.setTag(tag);
        }
        showDialog(pic1ImageView, new String[]{"修改图片", "取消"});
    }

    @OnClick({R.id.pic2ImageView, R.id.pic3ImageView, R.id.pic4ImageView, R.id.pic5ImageView})
    void choosePic(View view) {
        ImgTag tag = (ImgTag) view.getTag();
        // Slots with an upload or delete in flight refuse a new action, so the callbacks of one
        // request are not mixed with another on the same tag.
        if (tag != null && tag.isUpLoading) {
            showToast("图片上传中，请勿操作");
            return;
        }
        if(tag != null && tag.isDeleting) {
            showToast("图片删除中，请勿操作");
            return;
        }

        String[] tips;
        if(tag == null) {
            tag = new ImgTag();
            view.setTag(tag);
            tips = new String[]{"修改图片", "取消"};
        } else if (!TextUtils.isEmpty(tag.fid)) {
            tips = new String[]{"删除图片", "修改图片", "取消"};
        } else {
            tips = new String[]{"修改图片", "取消"};
        }
        showDialog(view, tips);
    }

    private void showDialog(final View view, final String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppCompatStyle.getDialogStyle());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The action is picked by the label text, so these strings must match those built
                // in choosePic and changeHead. The cancel label matches neither branch and does
                // nothing beyond closing the list.
                String tips = items[which];
                if ("删除图片".equals(tips)) {
                    deletePic((ImageView) view);
                } else if ("修改图片".equals(tips)) {
                    selectPic(view);
                }
            }
        });
        builder.create().show();
    }

    private void deletePic(final ImageView view) {
        // The tag is known to exist here, because this path is reached only after choosePic has
        // set one on the view.
        final ImgTag tag = (ImgTag) view.getTag();
        tag.isDeleting = true;

        DeletePicParam param = new DeletePicParam();
        param.fid = tag.fid;
        HttpManager.deletePic(this, param, new HttpCallBack<Object>() {
            @Override
            public void onStart(int httpTag) {

            }

            @Override
            public void onSuccess(int httpTag, Object result) {
                tag.fid = "";
                tag.isDeleting = false;
                // The image and fid are cleared only when the server confirms; after an error only
                // the flag is reset, so the photo stays and can be deleted again.
                view.setImageResource(R.drawable.transparent);
            }

            @Override
            public void onError(int httpTag, String msg) {
                tag.isDeleting = false;
            }

            @Override
            public void onFinish(int httpTag) {

            }
        });
    }

    /**
     * Opens ScanImageActivity with the slot's uri and fid, using the slot number as the request
     * code so that a -2 result comes back to that slot.
     */
    private void scanPic(View view) {
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.pic1ImageView:
                requestCode = 1;
                break;
            case R.id.pic2ImageView:
                requestCode = 2;
                break;
            case R.id.pic3ImageView:
                requestCode = 3;
                break;
            case R.id.pic4ImageView:
                requestCode = 4;
                break;
            case R.id.pic5ImageView:
                requestCode = 5;
                break;
        }
        ImgTag tag = (ImgTag) view.getTag();
        Intent intent = new Intent();
        intent.setClass(this, ScanImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PIC_URI", tag.uri);
        bundle.putString("FID", tag.fid);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The request code alone tells onActivityResult which slot the chosen image belongs to; a view
     * outside the five slots would send code 0.
     */
    private void selectPic(View view) {
        int requestCode = 0;
        Intent intent = new Intent(this, SelectImageActivity.class);
        switch (view.getId()) {
            case R.id.pic1ImageView:
                requestCode = 1;
                break;
            case R.id.pic2ImageView:
                requestCode = 2;
                break;
            case R.id.pic3ImageView:
                requestCode = 3;
                break;
            case R.id.pic4ImageView:
                requestCode = 4;
                break;
            case R.id.pic5ImageView:
                requestCode = 5;
                break;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK loads and uploads the returned image; -2 clears the slot locally, with no
        // server call.
        if (resultCode == Activity.RESULT_OK) {
            showPic(requestCode, data);
        } else if (resultCode == -2) {
            // result of a picture deleted in the preview screen
            deletePic(requestCode);
        }
    }

    /**
     * Maps the request code back to its slot and resets every field of that slot's tag. It expects
     * a code from 1 to 5 and a tag already set on the view.
     */
    private void deletePic(int requestCode) {
        ImageView imageView = null;
        switch (requestCode) {
            case 1:
                imageView = pic1ImageView;
                break;
            case 2:
                imageView = pic2ImageView;
                break;
            case 3:
                imageView = pic3ImageView;
                break;
            case 4:
                imageView = pic4ImageView;
                break;
            case 5:
                imageView = pic5ImageView;
                break;
        }
        imageView.setImageResource(R.drawable.transparent);
        ImgTag tag = (ImgTag) imageView.getTag();
        tag.isPostPicSuccess = false;
        tag.fid = "";
        tag.uri = "";
        tag.filePath = "";
        tag.isUpLoading = false;
    }

    private void showPic(int requestCode, Intent data) {
        ImageView imageView = null;
        switch (requestCode) {
            case 1:
                imageView = pic1ImageView;
                break;
            case 2:
                imageView = pic2ImageView;
                break;
            case 3:
                imageView = pic3ImageView;
                break;
            case 4:
                imageView = pic4ImageView;
                break;
            case 5:
                imageView = pic5ImageView;
                break;
        }

        // The Uri's path is used directly as a file path, both to show the image and as the file
        // to upload.
        Uri uri = data.getData();
        String path = uri.getPath();
        PicUtil.loadPath(this, imageView, path);
        ImgTag tag = (ImgTag) imageView.getTag();
        // Marking the slot as uploading before the request starts is what makes choosePic refuse
        // taps until the upload, or the step after it, finishes.
        tag.isUpLoading = true;
        uploadPic(path, imageView);
    }

    private void uploadPic(final String path, final ImageView imageView) {
        UpLoadFileParam param = new UpLoadFileParam();
        param.file = new File(path);
        // The TypeToken makes the response's data field parse as a String. That string is the
        // uploaded file's address, which is passed on as info.
        HttpUtil.getInstace().request(this, param, new TypeToken<BaseResult<String>>() {
        }.getType(), new HttpCallBack<String>() {
            @Override
            public void onStart(int httpTag) {
                showToast("照片上传中，请勿离开");
            }

            @Override
            public void onSuccess(int httpTag, String info) {
                // The head slot only updates the owner record, while the other slots register the
                // upload as a photo and receive an id.
                if (imageView == pic1ImageView) {
                    updateHead(info);
                } else {
                    addPic(path, imageView, info);
                }
            }

            @Override
            public void onError(int httpTag, String msg) {
                // After an upload error, the slot is marked as not uploaded, and the image loaded
                // in showPic stays visible.
                ImgTag tag = (ImgTag) imageView.getTag();
                tag.isPostPicSuccess = false;
                tag.isUpLoading = false;
            }

            @Override
            public void onFinish(int httpTag) {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
        });
    }

    private void updateHead(final String info) {
        UpdateOwnerInfoParam param = new UpdateOwnerInfoParam();
        // Only head is set on this param, so the request carries only the new head address.
        param.head = info;
        HttpManager.updateOwnerInfo(this, param, new HttpCallBack<Object>() {
            @Override
            public void onStart(int httpTag) {

            }

            @Override
            public void onSuccess(int httpTag, Object result) {
                // On success, the head slot's tag keeps the new address as its uri and leaves the
                // upload state.
                ImgTag tag = (ImgTag) pic1ImageView.getTag();
                tag.isPostPicSuccess = true;
                tag.isUpLoading = false;
                tag.uri = info;
                showToast("更新头像成功");
            }

            @Override
            public void onError(int httpTag, String msg) {
                ImgTag tag = (ImgTag) pic1ImageView.getTag();
                tag.isPostPicSuccess = false;
                tag.isUpLoading = false;
            }

            @Override
            public void onFinish(int httpTag) {

            }
        });
    }

    private void addPic(final String path, final ImageView imageView, final String url) {
        AddPicParam param = new AddPicParam();
        param.url = url;
        HttpManager.addPic(this, param, new HttpCallBack<AddPicResult>() {
            @Override
            public void onStart(int httpTag) {

            }

            @Override
            public void onSuccess(int httpTag, AddPicResult result) {
                // The old fid has to be read before it is overwritten below, or the earlier photo
                // could no longer be deleted.
                ImgTag tag = (ImgTag) imageView.getTag();
                // A changed photo replaces the slot's earlier one, which is deleted on the server.
                if (!TextUtils.isEmpty(tag.fid)) {
                    DeletePicParam param = new DeletePicParam();
                    param.fid = tag.fid;
                    // This delete runs without waiting, and its result is ignored, so the new
                    // photo is recorded whether or not the old one is removed.
                    HttpManager.deletePic(EditOwnerInfoActivity.this, param, new HttpCallBack<Object>() {
                        @Override
                        public void onStart(int httpTag) {
                        }

                        @Override
                        public void onSuccess(int httpTag, Object result) {
                        }

                        @Override
                        public void onError(int httpTag, String msg) {
                        }

                        @Override
                        public void onFinish(int httpTag) {
                        }
                    });
                }
                tag.isPostPicSuccess = true;
                tag.isUpLoading = false;
                tag.filePath = path;
                tag.uri = url;
                // The lid returned by the add call becomes the slot's fid, which later enables the
                // delete option in choosePic.
                tag.fid = result.lid;
                showToast("添加照片成功");
            }

            @Override
            public void onError(int httpTag, String msg) {
                // After an error, the slot keeps its previous fid and uri, but it is marked as not
                // uploaded.
                ImgTag tag = (ImgTag) imageView.getTag();
                tag.isPostPicSuccess = false;
                tag.isUpLoading = false;
            }

            @Override
            public void onFinish(int httpTag) {

            }
        });
    }
}
