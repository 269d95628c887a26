/*
 * Feeds a ListView from the caller's list of contact beans. Each row uses the shared user item
 * layout and shows picture, name and mobile. Unlike the classmates adapter, it has no letter
 * heading and no click handling.
 */
package com.prinero.mobile.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.mobile.R;
import com.prinero.mobile.provider.reponse.GetContactsResult;
import com.prinero.mobile.utils.PicUtil;

import java.util.List;

/**
 * Phone contacts with picture, name and number, in the order of the caller's list.
 */
public class ContactsAdapter extends BaseAdapter {
    /**
     * Kept as given; row count and order are read from it at each getCount and getView.
     */
    List<GetContactsResult.ContactBean> list;

    public ContactsAdapter(List<GetContactsResult.ContactBean> list) {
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
        if (convertView == null) {
            // Inflates only when the ListView offers no recycled row. A recycled row has all three
            // views overwritten below, so no old name or number stays.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_user, parent, false);
        }
        GetContactsResult.ContactBean bean = list.get(position);
        PicUtil.load(parent.getContext(), (ImageView) convertView.findViewById(R.id.avatarImageView), bean.getHead());
        ((TextView) convertView.findViewById(R.id.displayNameTextView)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.phoneTextView)).setText(bean.getMobile());
        return convertView;
    }
}
