/*
 * Feeds a ListView from the caller's classmate list, which must already be grouped by sort
 * letters. A row shows its letter heading only when the row before it starts with a different
 * letter. Each row reuses the shared user item layout, loads the picture through PicUtil, and
 * passes clicks by position to an optional listener.
 */
package com.prinero.mobile.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.mobile.R;
import com.prinero.mobile.provider.model.FriendModel;
import com.prinero.mobile.utils.PicUtil;

import java.util.List;

/**
 * Classmates sorted by initial: the first row of each initial shows it as a heading.
 */
public class ClassMatesAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    List<FriendModel> list;
    /**
     * May stay null; clicks are then dropped.
     */
    ClassMatesItemClickListener classMatesItemClickListener;

    public ClassMatesAdapter(List<FriendModel> list) {
        this.list = list;
    }

    public void setClassMatesItemClickListener(ClassMatesItemClickListener classMatesItemClickListener) {
        this.classMatesItemClickListener = classMatesItemClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_user, parent, false);
        }
        FriendModel model = list.get(position);
        // getSortLetters must be non-empty, or substring(0, 1) throws.
        String letter = model.getSortLetters().substring(0, 1);
        TextView letterTextView = (TextView) convertView.findViewById(R.id.letterTextView);
        // Example: sort letters A, A, B give headings on rows 0 and 2 only. Ungrouped input such
        // as A, B, A shows the A heading twice.
        boolean isFirstOfLetter = position == 0 || !list.get(position - 1).getSortLetters().startsWith(letter);
        letterTextView.setVisibility(isFirstOfLetter ? View.VISIBLE : View.GONE);
        letterTextView.setText(letter);
        PicUtil.load(parent.getContext(), (ImageView) convertView.findViewById(R.id.avatarImageView), model.getHead());
        ((TextView) convertView.findViewById(R.id.displayNameTextView)).setText(model.getName());
        // A new listener is set on every bind, so a recycled row reports the position it shows
        // now, not the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classMatesItemClickListener != null) {
                    classMatesItemClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface ClassMatesItemClickListener {
        void onItemClick(int position);
    }
}
