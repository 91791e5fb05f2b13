/*
 * Binds Result1vs1Activity's layout views to its fields and routes taps on the close button to its
 * no-argument onViewClicked, and unbind reverses both. Only the close view gets a listener, so it
 * is the only view kept in a field of its own. unbind may run once; a second call throws because
 * target is already null.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sytelio.R;

public class Result1vs1Activity_ViewBinding implements Unbinder {
    private Result1vs1Activity target;

    /**
     * Held so unbind can detach the listener after target.closeBtn has been nulled.
     */
    private View closeBtnView;

    public Result1vs1Activity_ViewBinding(Result1vs1Activity target) {
        // Searches from the window's decor view, so the layout must be set first;
        // Result1vs1Activity's onCreate calls setContentView before ButterKnife.bind(this).
        this(target, target.getWindow().getDecorView());
    }

    public Result1vs1Activity_ViewBinding(final Result1vs1Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
        closeBtnView = view;
        // The click is forwarded without the view because only this one button is handled; the
        // debouncing base class filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each lookup checks both presence and type, so a layout missing one of these ids, or
        // holding the wrong view type, fails at bind time.
        target.firstNameTv = Utils.findRequiredViewAsType(source, R.id.firstNameTv, "field 'firstNameTv'", TextView.class);
        target.crownImg = Utils.findRequiredViewAsType(source, R.id.crownImg, "field 'crownImg'", ImageView.class);
        target.imgPic1 = Utils.findRequiredViewAsType(source, R.id.imgPic1, "field 'imgPic1'", ImageView.class);
        target.secondNameTv = Utils.findRequiredViewAsType(source, R.id.secondNameTv, "field 'secondNameTv'", TextView.class);
        target.imgPic2 = Utils.findRequiredViewAsType(source, R.id.imgPic2, "field 'imgPic2'", ImageView.class);
        target.imgRel = Utils.findRequiredViewAsType(source, R.id.imgRel, "field 'imgRel'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.lottieAnimation = Utils.findRequiredViewAsType(source, R.id.lottieAnimation, "field 'lottieAnimation'", LottieAnimationView.class);
        target.crownImg1 = Utils.findRequiredViewAsType(source, R.id.crownImg1, "field 'crownImg1'", ImageView.class);
        target.sadImage = Utils.findRequiredViewAsType(source, R.id.sadImage, "field 'sadImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        Result1vs1Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeBtn = null;
        target.firstNameTv = null;
        target.crownImg = null;
        target.imgPic1 = null;
        target.secondNameTv = null;
        target.imgPic2 = null;
        target.imgRel = null;
        target.recyclerView = null;
        target.lottieAnimation = null;
        target.crownImg1 = null;
        target.sadImage = null;

        // Detaching the listener removes the reference, captured in the anonymous class, from the
        // view back to the activity.
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
