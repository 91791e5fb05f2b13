/*
 * Shows player result rows using the item_result_multiplayer layout. Binding a row first cancels
 * animators left from the item it showed before. It then attaches a fade animation to the root
 * layout. When the fade ends, its callback animates the progress bar and counts the points text up
 * from 0, and stores both animators on the holder so the next bind can cancel them. The bind also
 * sets the name and loads the image through Glide. It shows an add-friend button only for players
 * who are neither friends nor the user whose id is stored under "User_ID". Tapping that button
 * opens AddFriendsDialog with the player's name.
 */
package com.sytelio.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.R;
import com.sytelio.dialog.AddFriendsDialog;
import com.sytelio.model.ResultModel;
import com.sytelio.utils.SharePref;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class Result1vs1Adapter extends RecyclerView.Adapter<Result1vs1Adapter.ViewHolder> {
    /**
     * Passed to AnimationUtils, Glide and AddFriendsDialog. The dialog's constructor takes this
     * Activity.
     */
    private Activity context;
    private ArrayList<ResultModel> resultList;

    public Result1vs1Adapter(Activity context, ArrayList<ResultModel> resultList) {
        this.context = context;
        this.resultList = resultList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_result_multiplayer, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled row stops the bar and points animators of the item it showed before.
        if (holder.pointsAnimator != null) {
            holder.progressAnimator.cancel();
            holder.pointsAnimator.cancel();
        }
        // A new Animation is loaded on every bind, so each row's listener refers to its own holder
        // and position.
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.fade_transition_animation);

        // Once the row has faded in, animate its progress bar and points counter
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int progress;
                try {
                    // The parsed value is multiplied by 100 and truncated: "0.756" becomes 75.6,
                    // then 75. An empty string gives 0. Unparsable text or a null value throws,
                    // and the catch also sets 0.
                    progress = !resultList.get(position).
                            getUser_progress_bar().isEmpty() ?
                            (int) (Double.parseDouble(resultList.get(position).
                                    getUser_progress_bar()) * 100) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    progress = 0;
                }

                // Drives the bar's "progress" property from 0 to the target over 1000 ms. The
                // LinearInterpolator keeps the speed constant.
                ObjectAnimator objectAnimator =
                        ObjectAnimator.ofInt(holder.progressBar, "progress",
                                0, progress);
                objectAnimator.setDuration(1000);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                holder.progressAnimator = objectAnimator;

                int points;
                try {
                    // Needs a whole-number string: "120" counts up to 120. Values such as "12.5",
                    // an empty string or null all end as 0.
                    points = !resultList.get(position).
                            getUser_points()
                            .isEmpty() ?
                            Integer.parseInt(resultList.get(position).
                                    getUser_points()) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    points = 0;
                }

                // This animator keeps ValueAnimator's default interpolator, so the count eases in
                // and out while the bar moves at a steady rate. Every frame writes the current
                // integer into pointsTv.
                ValueAnimator animator = ValueAnimator.ofInt(0,
                        points);
                animator.setDuration(1000);
                animator.addUpdateListener(valueAnimator -> holder.pointsTv.setText(valueAnimator.getAnimatedValue().toString()));
                animator.start();
                holder.pointsAnimator = animator;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation does not start the fade at once. It runs when rootRel is next drawn, and
        // the listener above fires when it ends.
        holder.rootRel.setAnimation(animation);

        holder.nameTv.setText(resultList.get(position).getUser_name());

        Glide.with(context)
                .load(resultList.get(position).getUser_image())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.profileImg);

        // The handler captures this bind's position and reads that element's name when tapped.
        holder.addBtn.setOnClickListener(v -> {
            AddFriendsDialog addFriendsDialog = new AddFriendsDialog(context, resultList.get(position).getUser_name());
            addFriendsDialog.show();
        });

        // Friends never get the button. For anyone else, the stored "User_ID" is compared with the
        // row's id, ignoring case, so the user's own row hides the button too. The VISIBLE branch
        // undoes a GONE left over from a recycled row.
        if (resultList.get(position).isIs_friend()) {
            holder.addBtn.setVisibility(View.GONE);
        } else {
            String userId = SharePref.getSharePrefStringValue("User_ID");
            if (userId.equalsIgnoreCase(resultList.get(position).getUser_id())) {
                holder.addBtn.setVisibility(View.GONE);
            } else {
                holder.addBtn.setVisibility(View.VISIBLE);
            }
        }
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
        @BindView(R.id.starImg)
        ImageView starImg;
        @BindView(R.id.pointsTv)
        TextView pointsTv;
        @BindView(R.id.ptsTv)
        TextView ptsTv;
        @BindView(R.id.addBtn)
        ImageView addBtn;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.rootRel)
        RelativeLayout rootRel;
        /**
         * The animators started by this holder's most recent finished fade. Both are null until
         * the first fade ends.
         */
        ValueAnimator progressAnimator, pointsAnimator;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated view fields before any bind uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
