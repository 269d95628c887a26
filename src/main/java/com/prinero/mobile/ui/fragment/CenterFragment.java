/*
 * Shows the owner's profile: name, sex, school, majors, entry year and phone as text, plus a head
 * picture and four further photo slots, each of which can be edited. loadData fetches the owner
 * info, and init fills the text views and puts an ImgTag on each loaded image view holding its
 * URL, server file id and upload flags. Tapping a text row opens RefactorOwnerActivity under
 * UPDATE_REQUEST_CODE, and its result is written back through updateInfo. Tapping a picture opens
 * a dialog that leads to deletePic, or to SelectImageActivity with request codes 1 to 5. A picked
 * image comes back through showPic and is uploaded by uploadPic, which hands the URL to updateHead
 * for the head or to addPic for other slots. The ImgTag on each ImageView is the shared state:
 * choosePic reads its isUpLoading and isDeleting flags to block taps, and its fid to decide
 * whether delete is offered.
 */
package com.prinero.mobile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.activity.AboutActivity;
import com.prinero.mobile.activity.RefactorOwnerActivity;
import com.prinero.mobile.activity.ScanImageActivity;
import com.prinero.mobile.activity.SelectImageActivity;
import com.prinero.mobile.base.BaseFragment;
import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.BaseResult;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.base.HttpUtil;
import com.prinero.mobile.provider.model.FileModel;
import com.prinero.mobile.provider.model.ImgTag;
import com.prinero.mobile.provider.model.OwnerInfoModel;
import com.prinero.mobile.provider.reponse.AddPicResult;
import com.prinero.mobile.provider.request.AddPicParam;
import com.prinero.mobile.provider.request.DeletePicParam;
import com.prinero.mobile.provider.request.GetOwnerInfoParam;
import com.prinero.mobile.provider.request.UpLoadFileParam;
import com.prinero.mobile.provider.request.UpdateOwnerInfoParam;
import com.prinero.mobile.ui.AppCompatStyle;
import com.prinero.mobile.utils.PicUtil;
import com.prinero.mobile.utils.TimeUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

public class CenterFragment extends BaseFragment {
    /**
     * Inflated layout kept from getLayout; the annotated fields below are bound against it.
     */
    View rootLayout;
    @BindView(R.id.displayNameTextView)
    TextView displayNameTextView;
    @BindView(R.id.sexTextView)
    TextView sexTextView;
    @BindView(R.id.schoolTextView)
    TextView schoolTextView;
    @BindView(R.id.subjectTextView)
    TextView subjectTextView;
    @BindView(R.id.entryTimeTextView)
    TextView entryTimeTextView;
    @BindView(R.id.phoneTextView)
    TextView phoneTextView;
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

    /**
     * Must stay outside 1 to 5, because onActivityResult reads every other successful request code
     * as a picture slot number.
     */
    public static final int UPDATE_REQUEST_CODE = 1000;
    /**
     * Owner info from the last successful load; only init sets it, and updateInfo leaves it
     * unchanged.
     */
    OwnerInfoModel model;

    /**
     * The argument bundle is empty, so the fragment carries no start-up state.
     */
    public static CenterFragment newInstance () {
        Bundle args = new Bundle ();
        CenterFragment fragment = new CenterFragment ();
        fragment.setArguments (args);
        return fragment;
    }

    @Override
    public View getLayout (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = inflater.inflate (R.layout.fragment_center, container, false);
        ButterKnife.bind (this, rootLayout);
        return rootLayout;
    }

    @Override
    public void activityCall (int id, Bundle data) {

    }

    @Override
    public void loadData () {
        GetOwnerInfoParam param = new GetOwnerInfoParam ();
        HttpManager.getOwnerInfo (getContext (), param, new HttpCallBack<OwnerInfoModel> () {
            @Override
            public void onStart ( int what){
            }

            @Override
            public void onSuccess ( int what, OwnerInfoModel baseModel){
                init (baseModel);
            }

            @Override
            public void onError ( int what, String msg){
            }

            @Override
            public void onFinish ( int what){
            }
        }
        );
    }

    /**
     * The phone number comes from AccountConstant.MOBILE rather than from the model. A sex of "1"
     * shows 女, and any other value, including null, shows 男.
     */
    private void init (OwnerInfoModel ownerInfoModel){
        this.model = ownerInfoModel;
        phoneTextView.setText (AccountConstant.MOBILE);
        displayNameTextView.setText (model.getName ());
        if ("1".equals (model.getSex ()))
            sexTextView.setText ("女");
        else
            sexTextView.setText ("男");
        schoolTextView.setText (model.getSchool ());
        subjectTextView.setText (model.getMajors ());
        // Only the year of the entrance time is shown, formatted by TimeUtils.converter with the
        // pattern yyyy.
        entryTimeTextView.setText (TimeUtils.converter (model.getEntrance_time (), "yyyy"));

        // The head starts marked as already stored, not uploading. It gets no fid, and changeHead
        // never offers delete for it.
        ImgTag tag = new ImgTag ();
        tag.isUpLoading = false;
        tag.isPostPicSuccess = true;
        tag.uri = this.model.getHead ();
        pic1ImageView.setTag (tag);
        PicUtil.load (getActivity (), pic1ImageView, model.getHead ());

        List< FileModel > files = this.model.getFiles ();

        // With no files the photo slots stay untagged, and choosePic treats an untagged slot as
        // empty, offering only change.
        if (files == null || files.size () <= 0)
            return;

        // Files are placed in list order through switchImageView. For example, with 6 files,
        // indexes 3, 4 and 5 all land on pic5, and each overwrites the image and tag before it, so
        // the last file is what pic5 keeps.
        for (int i = 0; i < files.size (); i++) {
            FileModel file = files.get (i);
            ImageView imageView = switchImageView (i);
            PicUtil.load (getActivity (), imageView, file.getUrl ());
            ImgTag t = new ImgTag ();
            t.uri = file.getUrl ();
            t.fid = file.getFid ();
            t.isUpLoading = false;
            t.isPostPicSuccess = true;
            imageView.setTag (t);
        }
    }

    /**
     * The head offers only change and cancel, whatever flags its tag holds.
     */
    @OnClick(R.id.pic1ImageView)
    void changeHead () {
        ImgTag tag = (ImgTag) pic1ImageView.getTag ();
        // Without a loaded owner info the head has no tag yet; showPic sets its flags on one.
        if (tag == null)
            pic1ImageView.setTag (new ImgTag ());
        showDialog (pic1ImageView, new String[]{"修改图片", "取消"});
    }

    /**
     * Index 0 gives pic2, 1 gives pic3 and 2 gives pic4; any other index gives pic5.
     */
    private ImageView switchImageView (int index) {
        return index == 0 ? pic2ImageView : index == 1 ? pic3ImageView
                : index == 2 ? pic4ImageView : pic5ImageView;
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        if (requestCode == UPDATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Gives -1 when the extra is missing, and updateInfo's default branch ignores -1.
            int type = data.getIntExtra ("OPERATE_TYPE", -1);
            String info = data.getStringExtra ("UPDATE_INFO");
            updateInfo (type, info);
        } else if (resultCode == Activity.RESULT_OK) {
            showPic (requestCode, data);
        }
    }

    /**
     * Type numbers match those set in onClick: 1 name, 2 sex, 3 school, 4 majors, 5 entry time.
     * Only the text on screen changes.
     */
    private void updateInfo (int type, String info) {
        switch (type) {
            case 1:
                displayNameTextView.setText (info);
                break;
            case 2:
                sexTextView.setText (info);
                break;
            case 3:
                schoolTextView.setText (info);
                break;
            case 4:
                subjectTextView.setText (info);
                break;
            case 5:
                entryTimeTextView.setText (info);
                break;
            default:
                break;
        }
    }

    /**
     * On success the head tag records the new URL as posted. On failure the tag keeps its old URL,
     * is marked not posted and is no longer uploading.
     */
    private void updateHead (final String info) {
        UpdateOwnerInfoParam param = new UpdateOwnerInfoParam ();
        param.head = info;
        HttpManager.updateOwnerInfo (getActivity (), param, new HttpCallBack<Object> () {
            @Override
            public void onStart ( int what){

            }

            @Override
            public void onSuccess ( int what, Object baseModel){
                ImgTag tag = (ImgTag) pic1ImageView.getTag ();
                tag.isPostPicSuccess = true;
                tag.isUpLoading = false;
                tag.uri = info;
                showToast ("更新头像成功");
            }

            @Override
            public void onError ( int what, String msg){
                ImgTag tag = (ImgTag) pic1ImageView.getTag ();
                tag.isPostPicSuccess = false;
                tag.isUpLoading = false;
            }

            @Override
            public void onFinish ( int what){

            }
        });
    }

    /**
     * The picked image is shown at once from its local path, then the slot is marked uploading so
     * choosePic blocks taps, then the upload starts. For example, request code 3 selects
     * pic3ImageView. The tag read here exists because changeHead or choosePic set one before the
     * picker opened.
     */
    private void showPic (int requestCode, Intent data) {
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

        Uri uri = data.getData ();
        // The URI's path is used as a local file path, both for display and for the upload.
        String path = uri.getPath ();
        PicUtil.loadPath (getActivity (), imageView, path);
        ImgTag tag = (ImgTag) imageView.getTag ();
        tag.isUpLoading = true;
        uploadPic (path, imageView);
    }

    /**
     * The TypeToken tells HttpUtil that the response is a BaseResult wrapping a String, which is
     * the uploaded file's URL. Success passes that URL on, depending on the slot. Failure marks
     * the slot not posted and no longer uploading.
     */
    private void uploadPic (final String path, final ImageView imageView) {
        UpLoadFileParam upLoadFileParam = new UpLoadFileParam ();
        upLoadFileParam.file = new File (path);

        HttpUtil.getInstace ().request (getActivity (), upLoadFileParam, new TypeToken<BaseResult< String>> () {
        }.getType (),
                new HttpCallBack< String> () {

                    @Override
                    public void onStart ( int what){
                        showToast ("照片上传中，请勿离开");
                    }

                    @Override
                    public void onLoading ( long total, long current, boolean isUploading){
                    }

                    @Override
                    public void onSuccess ( int what, String url){
                        // the head picture updates the owner info, the others are added as photos
                        if(imageView==pic1ImageView){
                            updateHead (url);
                        }else {
                            addPic (path, imageView, url);
                        }

                    }

                    @Override
                    public void onError ( int what, String msg){
                        ImgTag tag = (ImgTag) imageView.getTag ();
                        tag.isPostPicSuccess = false;
                        tag.isUpLoading = false;
                    }

                    @Override
                    public void onFinish ( int what){

                    }
                }

        );
    }

    /**
     * Registers an uploaded URL as a photo. Only after the server accepts it does the tag take the
     * returned lid as its fid, so a later delete or change targets this new photo.
     */
    private void addPic (final String path, final ImageView imageView, final String url) {

        AddPicParam addPicParam = new AddPicParam ();
        addPicParam.url = url;

        HttpManager.addPic (getActivity (), addPicParam, new HttpCallBack<AddPicResult> () {
            @Override
            public void onStart ( int what){

            }

            @Override
            public void onSuccess ( int what, AddPicResult baseModel){
                ImgTag tag = (ImgTag) imageView.getTag ();
                // A changed photo replaces the slot's earlier one, which is deleted on the server.
                if (!TextUtils.isEmpty (tag.fid)) {
                    DeletePicParam param = new DeletePicParam ();
                    param.fid = tag.fid;
                    // param already holds the old fid before tag.fid is overwritten below. The
                    // result of this delete is not used.
                    HttpManager.deletePic (getContext (), param, new HttpCallBack<Object> () {
                        @Override
                        public void onStart ( int what){
                        }

                        @Override
                        public void onSuccess ( int what, Object result){
                        }

                        @Override
                        public void onError ( int what, String msg){
                        }

                        @Override
                        public void onFinish ( int what){
                        }
                    });
                }
                // The tag now describes the new photo: its local path, its server URL and the lid
                // returned by the server as its fid.
                tag.isPostPicSuccess = true;
                tag.isUpLoading = false;
                tag.filePath = path;
                tag.uri = url;
                tag.fid = baseModel.lid;
                showToast ("添加照片成功");
            }

            @Override
            public void onError ( int what, String msg){
                ImgTag tag = (ImgTag) imageView.getTag ();
                tag.isPostPicSuccess = false;
                tag.isUpLoading = false;
            }

            @Override
            public void onFinish ( int what){

            }
        }

        );

    }

    @OnClick(R.id.quitButton)
    void quit () {
        android.os.Process.killProcess (android.os.Process.myPid ());
    }

    @OnClick((R.id.aboutTextView))
    void about () {
        Intent intent = new Intent (getActivity (), AboutActivity.class);
        startActivity (intent);
    }

    @OnClick({R.id.layout7, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6})
    public void onClick (View view) {
        int type = -1;
        Bundle bundle = new Bundle ();
        Intent intent = new Intent (getActivity (), RefactorOwnerActivity.class);

        switch (view.getId ()) {
            case R.id.layout7:
                type = 5;
                break;
            case R.id.layout3:
                type = 1;
                break;
            case R.id.layout4:
                type = 2;
                break;
            case R.id.layout5:
                type = 3;
                break;
            case R.id.layout6:
                type = 4;
                break;
        }

        bundle.putInt ("OPERATE_TYPE", type);
        intent.putExtras (bundle);
        startActivityForResult (intent, UPDATE_REQUEST_CODE);
    }

    @OnClick({R.id.pic2ImageView, R.id.pic3ImageView, R.id.pic4ImageView, R.id.pic5ImageView})
    void choosePic (final View view) {
        ImgTag tag = (ImgTag) view.getTag ();

        if (tag != null && tag.isUpLoading) {
            showToast ("图片上传中，请勿操作");
            return;
        }

        if (tag != null && tag.isDeleting) {
            showToast ("图片删除中，请勿操作");
            return;
        }

        String[] items=null;
        if(tag==null){
            items = new String[]{"修改图片", "取消"};
            tag = new ImgTag ();
            view.setTag (tag); //for add
        }
        else if (!TextUtils.isEmpty (tag.fid)) {
            items = new String[]{"删除图片", "修改图片", "取消"};
        } else {
            items = new String[]{"修改图片", "取消"};
        }
        showDialog (view, items);
    }

    /**
     * Acts on the text of the chosen item rather than its position, so the same handler serves the
     * two-item and three-item lists. Cancel matches neither label and does nothing.
     */
    private void showDialog (final View view, final String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder (getActivity (),
                AppCompatStyle.getDialogStyle ());
        builder.setItems (items, new DialogInterface.OnClickListener () {
            @Override
            public void onClick (DialogInterface dialogInterface, int which) {
                String item = items[which];
                if ("删除图片".equals (item)) {
                    deletePic ((ImageView) view);
                } else if ("修改图片".equals (item)) {
                    selectPic (view);
                }
            }
        });

        builder.create ().show ();
    }


    /**
     * While the request runs, isDeleting blocks further taps. On success the fid is emptied and
     * the image cleared, so the next tap offers only change. On failure only the deleting flag is
     * reset.
     */
    private void deletePic (final ImageView view) {
        final ImgTag tag = (ImgTag) view.getTag ();
        tag.isDeleting = true;

        DeletePicParam param = new DeletePicParam ();
        param.fid = tag.fid;
        HttpManager.deletePic (getContext (), param, new HttpCallBack<Object> () {
            @Override
            public void onStart ( int what){

            }

            @Override
            public void onSuccess ( int what, Object baseModel){
                tag.fid = "";
                tag.isDeleting = false;
                view.setImageResource (R.drawable.transparent);
            }

            @Override
            public void onError ( int what, String msg){
                tag.isDeleting = false;
            }

            @Override
            public void onFinish ( int what){

            }
        }

        );
    }


    private void scanPic (View view) {
        int requestCode = 0;
        switch (view.getId ()) {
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

        ImgTag tag = (ImgTag) view.getTag ();
        Intent intent = new Intent ();
        intent.setClass (getActivity (), ScanImageActivity.class);
        Bundle bundle = new Bundle ();
        bundle.putString ("PIC_URI", tag.uri);
        bundle.putString ("FID", tag.fid);
        intent.putExtras (bundle);
        startActivityForResult (intent, requestCode);
    }

    /**
     * The slot number 1 to 5 becomes the request code, which onActivityResult passes to showPic so
     * it can find the same slot again.
     */
    private void selectPic (View view) {
        int requestCode = 0;

        Intent intent = new Intent (getActivity (), SelectImageActivity.class);

        switch (view.getId ()) {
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

        startActivityForResult (intent, requestCode);
    }

}
