/*
 * Shows leaderboard entries in a RecyclerView, one item_ranking row per list element. Each new row
 * gets a ViewHolder whose ButterKnife binding fills its view fields. On bind, the row shows the
 * entry's rank, name, points and profile image. The adapter keeps the list reference it was given,
 * so the rows follow that list's contents once the adapter is notified.
 */
package com.sytelio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.R;
import com.sytelio.model.LeaderBoardModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {
    private Context context;
    private ArrayList<LeaderBoardModel.DataBean.LeaderBoardListBean> rankingList;

    public RankingAdapter(Context context, ArrayList<LeaderBoardModel.DataBean.LeaderBoardListBean> rankingList) {
        this.context = context;
        this.rankingList = rankingList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ranking, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.countTv.setText(rankingList.get(position).getRank());
        holder.nameTv.setText(rankingList.get(position).getUsername());
        // Points get a suffix, so a points value of 250 is shown as "250 Pts.".
        holder.pointsTv.setText(rankingList.get(position).getPoints()+" "+"Pts.");

        // DiskCacheStrategy.ALL caches both the fetched and the resized image on disk. A row
        // scrolled back into view can then load its image from disk.
        Glide.with(context)
                .load(rankingList.get(position).getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on every call, so items added to it elsewhere count as
        // soon as the adapter is told.
        return rankingList.size();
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




        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView. This has to happen before
            // onBindViewHolder touches them.
            ButterKnife.bind(this,itemView);
        }
    }
}
