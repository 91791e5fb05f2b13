/*
 * Shows FriendListModel.DataBean entries from item_search_friends as numbered rows with a picture,
 * a username, points and a checkbox image. Each bind fills the row from the entry at that position
 * and routes a row tap to the listener as that position. The checkbox only mirrors the entry's
 * selected flag; it does not toggle the flag itself. A change made elsewhere shows once the row is
 * bound again.
 */
package com.sytelio.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.R;
import com.sytelio.listners.OnRcViewItemClickListener;
import com.sytelio.model.FriendListModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SearchFriendsAdapter extends RecyclerView.Adapter<SearchFriendsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<FriendListModel.DataBean> searchFriendList;
    private OnRcViewItemClickListener onRcViewItemClickListener;

    public SearchFriendsAdapter(Context context, ArrayList<FriendListModel.DataBean> searchFriendList, OnRcViewItemClickListener onRcViewItemClickListener) {
        this.context = context;
        this.searchFriendList = searchFriendList;
        this.onRcViewItemClickListener = onRcViewItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_friends, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Numbering is 1-based: the sum is computed before it is turned into text, so position 2
        // shows "3".
        holder.countTv.setText(position + 1 + "");
        Glide.with(context).load(searchFriendList.get(position).getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);
        holder.nameTv.setText(searchFriendList.get(position).getUsername());
        // The value from getPoints is passed straight to setText.
        holder.pointsTv.setText(searchFriendList.get(position).getPoints());

        // Only the position goes to the listener, which must look the entry up in the same list
        // itself.
        holder.rootRel.setOnClickListener(view -> onRcViewItemClickListener.onItemClick(position));

        // Both branches set an image, so a recycled row never keeps the previous item's checkbox
        // state.
        if (searchFriendList.get(position).isSelected()) {
            holder.checkboxImg.setImageResource(R.drawable.ic_check_select);
        } else {
            holder.checkboxImg.setImageResource(R.drawable.ic_check_unselect);
        }
    }

    @Override
    public int getItemCount() {
        return searchFriendList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImg)
        RoundedImageView profileImg;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.pointsTv)
        TextView pointsTv;
        @BindView(R.id.countTv)
        TextView countTv;
        @BindView(R.id.checkboxImg)
        ImageView checkboxImg;
        @BindView(R.id.rootRel)
        RelativeLayout rootRel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
