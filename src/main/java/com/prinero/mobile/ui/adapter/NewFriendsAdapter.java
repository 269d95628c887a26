/*
 * Shows new-friend entries as rows and lets the user accept a pending request from a row. getView
 * inflates or recycles a row and fills it from the NewFriendModel at that position. It then shows
 * either an accept button or a status label, chosen from the model's tag, status and addSuccess
 * flag. Tapping accept starts a request through HttpManager in MyOnclick. On success the model is
 * marked added, the list is redrawn so that row shows its label, and a FriendModel is passed to
 * SubjectManager.
 */
package com.prinero.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.mobile.R;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.HttpCallBack;
import com.prinero.mobile.provider.model.FriendModel;
import com.prinero.mobile.provider.model.NewFriendModel;
import com.prinero.mobile.provider.request.AccetpFriendParam;
import com.prinero.mobile.utils.PicUtil;
import com.prinero.mobile.utils.observer.SubjectManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NewFriendsAdapter extends BaseAdapter {

    /**
     * Held by reference and read on every getCount and getView call, so changes to it appear after
     * notifyDataSetChanged.
     */
    List<NewFriendModel> list;

    public NewFriendsAdapter(List<NewFriendModel> list){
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
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewFriendModel model = list.get(position);
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated with its
        // holder stored as the tag; later calls reuse that holder instead of looking the views up
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_new_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Scaling runs only on fresh inflation, so a recycled row is not scaled a second time.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        PicUtil.load(parent.getContext(), holder.avatarImageView, model.getHead());
        holder.displayNameTextView.setText(model.getName());
        holder.verificationTextView.setText(model.getContent());

        // With tag 1 the accept button shows unless the entry was accepted here (addSuccess) or
        // its status is "1". Any other tag always shows a label: "已接受" for status "1" and "等待验证"
        // otherwise.
        if (model.getTag() == 1) {
            if (model.isAddSuccess() || "1".equals(model.getStatus())) {//已添加 或者已接受状态
                holder.acceptButton.setVisibility(View.GONE);
                holder.descriptionTextView.setVisibility(View.VISIBLE);
                holder.descriptionTextView.setText("已添加");
            } else {
                holder.acceptButton.setVisibility(View.VISIBLE);
                holder.descriptionTextView.setVisibility(View.GONE);
                // Set on every bind, so a recycled row never keeps an earlier row's listener.
                // MyOnclick checks isLoadData, so taps during a request send nothing.
                holder.acceptButton.setOnClickListener(new MyOnclick(model, parent.getContext(), holder, position, this));
            }
        } else {
            holder.acceptButton.setVisibility(View.GONE);
            holder.descriptionTextView.setVisibility(View.VISIBLE);
            if ("1".equals(model.getStatus())) {
                holder.descriptionTextView.setText("已接受");
            } else {
                holder.descriptionTextView.setText("等待验证");
            }
        }
        return convertView;
    }

    /**
     * Keeps the model and adapter it was built with, so the request result updates that entry's
     * model rather than whatever the row view shows later.
     */
    static class MyOnclick implements View.OnClickListener {

        NewFriendModel model;
        Context context;
        ViewHolder holder;
        int position;
        NewFriendsAdapter adapter;

        public MyOnclick(NewFriendModel model, Context context, ViewHolder holder, int position, NewFriendsAdapter adapter) {
            this.model = model;
            this.context = context;
            this.holder = holder;
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // isLoadData acts as an in-flight flag: it is set before the request and cleared on
            // success or error. Repeated taps while waiting send nothing, and a failed accept can
            // be retried.
            if (!model.isLoadData()) {
                model.setLoadData(true);
                AccetpFriendParam param = new AccetpFriendParam();
                // Only the entry's lid goes into the request.
                param.lid = model.getLid();
                HttpManager.acceptNewFriend(context, param, new HttpCallBack<Object>() {
                    @Override
                    public void onStart(int tag) {

                    }

                    @Override
                    public void onSuccess(int tag, Object result) {
                        // Setting addSuccess before notifyDataSetChanged makes the redraw take the
                        // label branch for this entry; for example, a tag-1 row with status "0"
                        // now shows "已添加".
                        model.setAddSuccess(true);
                        model.setLoadData(false);
                        Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
                        adapter.notifyDataSetChanged();

                        FriendModel friendModel = new FriendModel();
                        // The new FriendModel takes its uid from the entry's lid, copies the name
                        // and head, and is sent to SubjectManager with 2 as the first argument.
                        friendModel.setUid(model.getLid());
                        friendModel.setName(model.getName());
                        friendModel.setHead(model.getHead());
                        SubjectManager.getInstance().notifyData(2, friendModel);

                    }

                    @Override
                    public void onError(int tag, String msg) {
                        // Only the flag is cleared; the row keeps its button and no message is
                        // shown.
                        model.setLoadData(false);
                    }

                    @Override
                    public void onFinish(int tag) {

                    }
                });
            }
        }
    }

    /**
     * Views are filled by ButterKnife.bind in the constructor, and position is rewritten on each
     * getView.
     */
    static class ViewHolder {
        @BindView(R.id.avatarImageView)
        ImageView avatarImageView;
        @BindView(R.id.displayNameTextView)
        TextView displayNameTextView;
        @BindView(R.id.verificationTextView)
        TextView verificationTextView;
        @BindView(R.id.acceptButton)
        Button acceptButton;
        @BindView(R.id.descriptionTextView)
        TextView descriptionTextView;
        int position;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
