/*
 * Lists received friend requests, one item_friend_request_received row per element. On bind, each
 * row gets the sender's image, name and points, plus two click handlers. These handlers pass the
 * row position and a button tag to the FriendRequestClickListener supplied by the caller, which
 * decides what accept and delete do. A flag on each element decides whether the accept icon is
 * shown.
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
import com.sytelio.listners.FriendRequestClickListener;
import com.sytelio.model.FriendRequestModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ReceivedAdapter extends RecyclerView.Adapter<ReceivedAdapter.ViewHolder> {
    private Context context;
    private ArrayList<FriendRequestModel.DataBean.ReceivedRequestsBean> receivedList;
    /**
     * Gets every accept and delete tap. The adapter itself changes neither the list nor the rows
     * in response.
     */
    private FriendRequestClickListener friendRequestClickListener;

    public ReceivedAdapter(Context context, ArrayList<FriendRequestModel.DataBean.ReceivedRequestsBean> receivedList,FriendRequestClickListener friendRequestClickListener) {
        this.context = context;
        this.receivedList = receivedList;
        this.friendRequestClickListener = friendRequestClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_request_received, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Images are cached on disk in both fetched and resized form, so recycled rows reload
        // quickly.
        Glide.with(context)
                .load(receivedList.get(position).getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);

        holder.nameTv.setText(receivedList.get(position).getUsername());
        holder.pointsTv.setText(receivedList.get(position).getPoints());

        // The lambda captures the position passed to this bind. The tag tells the listener which
        // icon was tapped: tapping delete in the third row calls onItemClick(2, "DeleteBtn").
        holder.acceptFriendReqBtn.setOnClickListener(v ->
        {
            friendRequestClickListener.onItemClick(position, "AcceptBtn");
        });

        holder.deleteBtn.setOnClickListener(v ->
        {
            friendRequestClickListener.onItemClick(position, "DeleteBtn");
        });

        // "yes" in any letter case, such as "Yes", shows the accept icon. Any other value hides it
        // with GONE, so it takes no space. Both branches set the visibility, so a recycled row
        // cannot carry over the state left by the request it showed before. The delete icon's
        // visibility is not changed here.
        if (receivedList.get(position).getIs_show_action_button().equalsIgnoreCase("yes"))
        {
            holder.acceptFriendReqBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.acceptFriendReqBtn.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed to the constructor at the moment of the
        // call.
        return receivedList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profileImg)
        RoundedImageView profileImg;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.pointsTv)
        TextView pointsTv;
        @BindView(R.id.acceptFriendReqBtn)
        ImageView acceptFriendReqBtn;
        @BindView(R.id.deleteBtn)
        ImageView deleteBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
