/*
 * Lists the players of a one-versus-one room. It reuses the item_multiplayer_mode row but always
 * hides its add button. Each row shows a one-based number, the user name and the avatar. The
 * kick-out button appears only when SharePref's "IsRoomOwner" equals "yes", ignoring case, and the
 * row's user id differs from the stored "User_ID". Kick-out taps pass the row position to the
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

public class OneVsOneModeAdapter extends RecyclerView.Adapter<OneVsOneModeAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference; getItemCount and each bind read it directly.
     */
    private ArrayList<RoomUsersModel.DataBean> oneVsOneModeList;
    private OnRcViewItemClickListener onRcViewItemClickListener;

    public OneVsOneModeAdapter(Context context, ArrayList<RoomUsersModel.DataBean> oneVsOneModeList,
                               OnRcViewItemClickListener onRcViewItemClickListener) {
        this.context = context;
        this.oneVsOneModeList = oneVsOneModeList;
        this.onRcViewItemClickListener = onRcViewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sharing the multiplayer layout means the holder still binds addBtn, even though this
        // adapter only hides it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multiplayer_mode, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The button is hidden on every bind, and nothing in this adapter shows it again, so
        // recycled rows stay hidden.
        holder.addBtn.setVisibility(View.GONE);
        // One-based numbering: position 0 shows "1", since position + 1 is summed before it is
        // turned into a string.
        holder.countTv.setText(position + 1 + "");
        holder.nameTv.setText(oneVsOneModeList.get(position).getUser_name());
        Glide.with(context).load(oneVsOneModeList.get(position).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);

        // The captured position is the index the listener receives. Taps only arrive when the
        // owner check below has made the button visible.
        holder.kickOutBtn.setOnClickListener((l) ->
                onRcViewItemClickListener.onItemClick(position));



        // Owner viewing another player shows the button; owner on own row or any non-owner hides
        // it. Setting visibility in every branch clears state left by a recycled holder.
        if (SharePref.getSharePrefStringValue("IsRoomOwner").equalsIgnoreCase("yes")) {
            if (oneVsOneModeList.get(position).getUser_id().equalsIgnoreCase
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
        return oneVsOneModeList.size();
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
         * Binds the five fields from view; a missing id in the layout throws here.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
