/*
 * Shows avatar images in a RecyclerView and marks the selected ones. onCreateViewHolder inflates
 * item_avatar rows, and ViewHolder fills its fields through ButterKnife. onBindViewHolder then
 * loads each image and shows the checkbox for entries flagged as selected. A tap on a row sends
 * its position to the listener, which can change the flags in the shared list and ask the adapter
 * to redraw.
 */
package com.sytelio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.R;
import com.sytelio.listners.OnRcViewItemClickListener;
import com.sytelio.model.AvatarListModel;

import java.util.ArrayList;

public class AvatarListAdapter extends RecyclerView.Adapter<AvatarListAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference. Its size is the row count, and each bind reads
     * entries from it by position.
     */
    private ArrayList<AvatarListModel.DataBean.DefaultAvatarListBean> avatarList;
    private OnRcViewItemClickListener onRcViewItemClickListener;

    public AvatarListAdapter(Context context, ArrayList<AvatarListModel.DataBean.DefaultAvatarListBean> avatarList,
                             OnRcViewItemClickListener onRcViewItemClickListener) {
        this.context = context;
        this.avatarList = avatarList;
        this.onRcViewItemClickListener = onRcViewItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so that item_avatar's layout params take effect.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both branches set visibility because a recycled holder keeps the state of the row it
        // showed before. GONE also frees the checkbox's space in the layout.
        if (avatarList.get(position).isSelected()) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk, so
        // rebinding after a scroll can load from cache.
        Glide.with(context).load(avatarList.get(position).getImage_url()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.image);
        // The lambda captures the position at bind time, and the listener receives that index into
        // avatarList.
        holder.rootRel.setOnClickListener((l) ->
                onRcViewItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return avatarList.size();
    }

    /**
     * This is an inner, non-static class. ButterKnife finds its binding by this class name and
     * assigns the package-private fields below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.checkbox)
        ImageView checkbox;

        @BindView(R.id.rootRel)
        RelativeLayout rootRel;

        public ViewHolder(View view) {
            super(view);
            // Until this call returns, image, checkbox and rootRel are null, so nothing may touch
            // them earlier.
            ButterKnife.bind(this, view);
        }
    }
}
