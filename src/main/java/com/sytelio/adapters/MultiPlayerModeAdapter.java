/*
 * Lists the users of a room as numbered rows with name and avatar. A kick-out button is shown only
 * to the room owner, and never on the owner's own row. An add button is shown for users who are
 * neither the current user nor already friends. Owner status and the current id are read from
 * SharePref under "IsRoomOwner" and "User_ID". Both buttons report to one
 * MultipleButtonClickListener with the row position and a tag naming the button.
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
import com.sytelio.listners.MultipleButtonClickListener;
import com.sytelio.model.RoomUsersModel;
import com.sytelio.utils.SharePref;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class MultiPlayerModeAdapter extends RecyclerView.Adapter<MultiPlayerModeAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is held by reference. Each bind reads the name, image, user id and friend flag by
     * position.
     */
    private ArrayList<RoomUsersModel.DataBean> multiplayerModeList;
    private MultipleButtonClickListener multipleButtonClickListener;


    public MultiPlayerModeAdapter(Context context, ArrayList<RoomUsersModel.DataBean> multiplayerModeList,
                                  MultipleButtonClickListener multipleButtonClickListener) {
        this.context = context;
        this.multiplayerModeList = multiplayerModeList;
        this.multipleButtonClickListener = multipleButtonClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiplayer_mode, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are numbered from 1, so position 2 shows "3".
        holder.countTv.setText(position + 1 + "");
        holder.nameTv.setText(multiplayerModeList.get(position).getUser_name());
        Glide.with(context).load(multiplayerModeList.get(position).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);


        // The listener tells the buttons apart only by this tag string, so "KickOutBtn" and
        // "addBtn" must be matched exactly as written here.
        holder.kickOutBtn.setOnClickListener((l) ->
                multipleButtonClickListener.onItemClick(position, "KickOutBtn"));


        // Cases: owner on own row hides the button; owner on another user's row shows it; a
        // non-owner always has it hidden. The comparison ignores case, so "YES" also counts.
        if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("yes")) {
            if (multiplayerModeList.get(position).getUser_id().equalsIgnoreCase
                    (SharePref.getSharePrefStringValue("User_ID"))) {
                holder.kickOutBtn.setVisibility(View.GONE);
            } else {
                holder.kickOutBtn.setVisibility(View.VISIBLE);
            }
        } else {
            holder.kickOutBtn.setVisibility(View.GONE);
        }


        // The add button is hidden on the current user's row and for users already marked as
        // friends. For example, a non-friend other user gets it visible. Both branches set
        // visibility so a recycled holder does not keep stale state.
        if (multiplayerModeList.get(position).getUser_id().equalsIgnoreCase
                (SharePref.getSharePrefStringValue("User_ID"))) {
            holder.addBtn.setVisibility(View.GONE);
        } else {
            if (multiplayerModeList.get(position).isIs_friend()) {
                holder.addBtn.setVisibility(View.GONE);
            } else {
                holder.addBtn.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set even when the button is GONE; a hidden view receives no taps, so
        // only visible add buttons report.
        holder.addBtn.setOnClickListener((l) ->
                multipleButtonClickListener.onItemClick(position, "addBtn"));
    }

    @Override
    public int getItemCount() {
        return multiplayerModeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.countTv)
        TextView countTv;

        @BindView(R.id.profileImg)
        RoundedImageView profileImg;

        @BindView(R.id.nameTv)
        TextView nameTv;

        @BindView(R.id.addBtn)
        ImageView addBtn;

        @BindView(R.id.kickOutBtn)
        TextView kickOutBtn;


        /**
         * ButterKnife.bind fills all five fields from view; they stay null if this is skipped.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
