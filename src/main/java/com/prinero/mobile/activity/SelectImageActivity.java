package com.prinero.mobile.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.prinero.mobile.R;
import com.prinero.mobile.base.BaseActivity;
import com.prinero.mobile.provider.model.ImageModel;
import com.prinero.mobile.utils.PicUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures, newest first; the one tapped is returned as the result's data Uri,
 * a file Uri whose path is the picture's file.
 */
public class SelectImageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.imageGridView)
    GridView imageGridView;

    List<ImageModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        setCustomNaviText("");
        setCustomTitleText("选择图片");
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            ImageModel model = new ImageModel();
            model.path = cursor.getString(0);
            list.add(model);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (list.isEmpty()) {
            showToast("暂无图片");
        }
        imageGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageGridView.getColumnWidth()));
                }
                PicUtil.loadPath(parent.getContext(), imageView, list.get(position).path);
                return imageView;
            }
        });
        imageGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageModel model = list.get(position);
        model.isSelected = true;
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(model.path))));
        finish();
    }
}
