/*
 * Feeds a ListView with one row per user in the caller's list. Each row uses the shared user item
 * layout with only picture and name filled. The layout's other views are never set here, so they
 * keep the layout's own values.
 */
package com.prinero.mobile.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.mobile.R;
import com.prinero.mobile.provider.model.UsersModel;
import com.prinero.mobile.utils.PicUtil;

import java.util.List;

/**
 * Rows of users with their picture and name, over the caller's list.
 */
public class HomeListAdapter extends BaseAdapter {
    List<UsersModel> list;

    public HomeListAdapter(List<UsersModel> list) {
        this.list = list;
    }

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
        // A recycled row is reused as is; both filled views are rewritten on each call, so reuse
        // shows no earlier user.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_user, parent, false);
        }
        UsersModel model = list.get(position);
        PicUtil.load(parent.getContext(), (ImageView) convertView.findViewById(R.id.avatarImageView), model.getHead());
        ((TextView) convertView.findViewById(R.id.displayNameTextView)).setText(model.getName());
        return convertView;
    }
}
