/*
 * Shows friends in a RecyclerView as numbered rows with an avatar, a user name and points.
 * onCreateViewHolder inflates item_friends, and ViewHolder binds its five views through
 * ButterKnife. onBindViewHolder fills them from friendList by position. Only the delete button
 * reports taps, giving the row position to the listener, which must update the list and notify the
 * adapter itself.
 */
package com.sytelio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is shared by reference with the caller. getItemCount and every bind read it
     * directly, so a change shows after a notify call.
     */
    private ArrayList<FriendListModel.DataBean> friendList;
    private OnRcViewItemClickListener onRcViewItemClickListener;

    public FriendsAdapter(Context context, ArrayList<FriendListModel.DataBean> friendList,
                             OnRcViewItemClickListener onRcViewItemClickListener) {
        this.context = context;
        this.friendList = friendList;
        this.onRcViewItemClickListener = onRcViewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The number is one-based: position 0 shows "1". Addition groups left to right, so
        // position+1 is computed as an int before it is joined to "".
        holder.countTv.setText(position+1+"");
        // ALL disk caching keeps the source and transformed images, so a row that scrolls back in
        // reloads from disk rather than the network.
        Glide.with(context).load(friendList.get(position).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);
        holder.nameTv.setText(friendList.get(position).getUsername());
        holder.pointsTv.setText(friendList.get(position).getPoints());

        // Each bind sets a fresh listener that captures this row's current position, which the
        // callback receives as the index into friendList.
        holder.deleteBtn.setOnClickListener((l) ->
                onRcViewItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return friendList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.countTv)
        TextView countTv;

        @BindView(R.id.profileImg)
        RoundedImageView profileImg;

        @BindView(R.id.nameTv)
        TextView nameTv;

        @BindView(R.id.pointsTv)
        TextView pointsTv;

        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;

        /**
         * ButterKnife.bind assigns countTv through deleteBtn from view. A missing id throws here
         * instead of failing at bind time.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
