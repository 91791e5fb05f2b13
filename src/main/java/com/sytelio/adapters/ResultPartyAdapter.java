/*
 * Shows a list of ResultModel entries as rows with a picture, a name, a shot count, and an
 * animated progress bar and points counter. onCreateViewHolder inflates item_result_party.
 * onBindViewHolder fills the texts and image at once, then attaches a fade animation to the row.
 * When that fade ends, the bar and the points text count up from zero over one second. Each
 * ViewHolder keeps its two running animators, so the next bind of the same recycled row can cancel
 * them first.
 */
package com.sytelio.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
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
import com.sytelio.model.ResultModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ResultPartyAdapter extends RecyclerView.Adapter<ResultPartyAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept as passed in; getItemCount and every bind read it directly, by position.
     */
    private ArrayList<ResultModel> resultList;

    public ResultPartyAdapter(Context context, ArrayList<ResultModel> resultList) {
        this.context = context;
        this.resultList = resultList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_party, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A recycled row stops the bar and points animators of the item it showed before.
        if (holder.pointsAnimator != null) {
            // pointsAnimator is assigned after progressAnimator in the same end callback, so a
            // non-null pointsAnimator means progressAnimator is set too.
            holder.progressAnimator.cancel();
            holder.pointsAnimator.cancel();
        }
        // The counters start only when this fade finishes, so the name, shots and picture appear
        // first and the bar and points fill in afterwards.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_transition_animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bar value is the parsed fraction times 100, cut toward zero: "0.756" gives
                // 75. An empty, non-numeric or null value is caught and leaves it at 0.
                int progress = 0;
                try {
                    if (!resultList.get(position).getUser_progress_bar().isEmpty()) {
                        progress = (int) (Double.parseDouble(resultList.get(position).getUser_progress_bar())*100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Drives the ProgressBar's progress property from 0 to the computed value at a
                // steady rate over 1000 ms. How full that looks depends on the bar's maximum.
                ObjectAnimator objectAnimator = ObjectAnimator.ofInt(holder.progressBar, "progress", 0, progress);
                objectAnimator.setDuration(1000);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                holder.progressAnimator = objectAnimator;

                // Points must be a whole-number string such as "120". A decimal like "12.5", an
                // empty or a null value ends in the catch and leaves 0.
                int points = 0;
                try {
                    if (!resultList.get(position).getUser_points().isEmpty()) {
                        points = Integer.parseInt(resultList.get(position).getUser_points());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, points);
                valueAnimator.setDuration(1000);
                // Each frame writes the current integer to pointsTv, so for "120" the text climbs
                // from 0 and ends on 120 after one second.
                valueAnimator.addUpdateListener(animator -> holder.pointsTv.setText(animator.getAnimatedValue().toString()));
                valueAnimator.start();
                // Stored so a later bind of this holder can cancel the counter before it writes
                // stale numbers over a different item.
                holder.pointsAnimator = valueAnimator;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // This only attaches the fade to the row; its end callback above is what starts both
        // counters.
        holder.rootRel.setAnimation(animation);

        holder.nameTv.setText(resultList.get(position).getUser_name());
        holder.totalShotsTv.setText(resultList.get(position).getTotal_user_take_shot());

        // DiskCacheStrategy.ALL keeps the fetched and the resized image on disk, so rebinding the
        // same picture can load it from the disk cache.
        Glide.with(context).load(resultList.get(position).getUser_image())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profileImg)
        RoundedImageView profileImg;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.pointsTv)
        TextView pointsTv;
        @BindView(R.id.totalShotsTv)
        TextView totalShotsTv;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.rootRel)
        RelativeLayout rootRel;
        /**
         * Typed as ValueAnimator so the bar's ObjectAnimator fits as well. Both stay null until
         * this holder's first fade ends.
         */
        ValueAnimator progressAnimator, pointsAnimator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row view; this must happen before
            // onBindViewHolder touches them.
            ButterKnife.bind(this, itemView);
        }
    }
}
