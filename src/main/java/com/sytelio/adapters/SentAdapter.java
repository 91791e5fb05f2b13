/*
 * Shows sent friend requests as rows from item_friend_request_sent with a picture, username and
 * points. The delete button on each row reports its position to the FriendRequestClickListener
 * together with the tag "DeleteBtn". The list is read by position on each bind and count.
 */
package com.sytelio.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.R;
import com.sytelio.listners.FriendRequestClickListener;
import com.sytelio.model.FriendRequestModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SentAdapter extends RecyclerView.Adapter<SentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<FriendRequestModel.DataBean.SentRequestsBean> sentList;
    private FriendRequestClickListener friendRequestClickListener;

    public SentAdapter(Context context, ArrayList<FriendRequestModel.DataBean.SentRequestsBean> sentList, FriendRequestClickListener friendRequestClickListener) {
        this.context = context;
        this.sentList = sentList;
        this.friendRequestClickListener = friendRequestClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_request_sent, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Glide.with(context).load(sentList.get(position).getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);
        holder.nameTv.setText(sentList.get(position).getUsername());
        // The value from getPoints is passed directly to setText.
        holder.pointsTv.setText(sentList.get(position).getPoints());

        // The listener receives the bound position plus the fixed tag "DeleteBtn". It must tell
        // this action apart by that tag and remove the entry from sentList itself.
        holder.deleteBtn.setOnClickListener(view -> friendRequestClickListener.onItemClick(position, "DeleteBtn"));
    }

    @Override
    public int getItemCount() {
        return sentList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImg)
        RoundedImageView profileImg;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.pointsTv)
        TextView pointsTv;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
