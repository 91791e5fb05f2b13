/*
 * Lists the members of a party room using the item_multiplayer_mode row, with its add button
 * always hidden. onBindViewHolder fills a one-based number, name and avatar from partyModeList by
 * position. It shows the kick-out button only when SharePref marks the current user as room owner
 * and the row is someone else's. Kick-out taps hand the row position to the
 * OnRcViewItemClickListener.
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
import com.sytelio.model.RoomUsersModel;
import com.sytelio.utils.SharePref;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class PartyModeAdapter extends RecyclerView.Adapter<PartyModeAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is shared by reference; the adapter never copies it.
     */
    private ArrayList<RoomUsersModel.DataBean> partyModeList;
    private OnRcViewItemClickListener onRcViewItemClickListener;

    public PartyModeAdapter(Context context, ArrayList<RoomUsersModel.DataBean> partyModeList,
                            OnRcViewItemClickListener onRcViewItemClickListener) {
        this.context = context;
        this.partyModeList = partyModeList;
        this.onRcViewItemClickListener = onRcViewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as the other room lists, so addBtn exists and is bound but is hidden on
        // each bind below.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiplayer_mode, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Always GONE here, so a recycled holder never shows the add button.
        holder.addBtn.setVisibility(View.GONE);
        // Numbering starts at 1: index 4 shows "5".
        holder.countTv.setText(position + 1 + "");
        holder.nameTv.setText(partyModeList.get(position).getUser_name());
        Glide.with(context).load(partyModeList.get(position).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);

        // The lambda keeps the position from this bind and reports it to the listener as the index
        // into partyModeList.
        holder.kickOutBtn.setOnClickListener((l) ->
                onRcViewItemClickListener.onItemClick(position));


        // "IsRoomOwner" must equal "yes", ignoring case, and the row's user id must differ from
        // "User_ID" for the button to show; every other combination hides it.
        if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("yes")) {
            if (partyModeList.get(position).getUser_id().equalsIgnoreCase
                    (SharePref.getSharePrefStringValue("User_ID"))) {
                holder.kickOutBtn.setVisibility(View.GONE);
            } else {
                holder.kickOutBtn.setVisibility(View.VISIBLE);
            }
        } else {
            holder.kickOutBtn.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return partyModeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.countTv)
        TextView countTv;

        @BindView(R.id.profileImg)
        RoundedImageView profileImg;

        @BindView(R.id.nameTv)
        TextView nameTv;

        @BindView(R.id.kickOutBtn)
        TextView kickOutBtn;

        @BindView(R.id.addBtn)
        ImageView addBtn;


        /**
         * ButterKnife.bind assigns all five fields from view. They are null until it runs, and it
         * throws if an id is missing.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
