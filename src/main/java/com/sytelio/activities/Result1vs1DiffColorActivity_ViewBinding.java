/*
 * Binds Result1vs1DiffColorActivity's views to its fields and forwards close-button taps to its
 * onViewClicked, which finishes the screen. unbind clears the fields and the listener, and a
 * repeated call throws.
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

import com.sytelio.R;

public class Result1vs1DiffColorActivity_ViewBinding implements Unbinder {
    private Result1vs1DiffColorActivity target;

    /**
     * Kept because unbind nulls target.closeBtn before detaching the listener.
     */
    private View closeBtnView;

    public Result1vs1DiffColorActivity_ViewBinding(Result1vs1DiffColorActivity target) {
        // Uses the decor view as the search root, so setContentView must come first; the
        // activity's onCreate does this before binding.
        this(target, target.getWindow().getDecorView());
    }

    public Result1vs1DiffColorActivity_ViewBinding(final Result1vs1DiffColorActivity target, View source) {
        this.target = target;

        View view;
        // The description text names both the field and the method, so the error for a missing id
        // shows what needs it.
        view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The remaining views are found and cast in one step, so a wrong view type in the layout
        // fails here rather than later.
        target.nameImg1Tv = Utils.findRequiredViewAsType(source, R.id.nameImg1Tv, "field 'nameImg1Tv'", TextView.class);
        target.crownImg = Utils.findRequiredViewAsType(source, R.id.crownImg, "field 'crownImg'", ImageView.class);
        target.imgPic1 = Utils.findRequiredViewAsType(source, R.id.imgPic1, "field 'imgPic1'", ImageView.class);
        target.nameImg2Tv = Utils.findRequiredViewAsType(source, R.id.nameImg2Tv, "field 'nameImg2Tv'", TextView.class);
        target.imgPic2 = Utils.findRequiredViewAsType(source, R.id.imgPic2, "field 'imgPic2'", ImageView.class);
        target.imgRel = Utils.findRequiredViewAsType(source, R.id.imgRel, "field 'imgRel'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the nulling below after target is
        // cleared, and the null check makes a second unbind throw.
        Result1vs1DiffColorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeBtn = null;
        target.nameImg1Tv = null;
        target.crownImg = null;
        target.imgPic1 = null;
        target.nameImg2Tv = null;
        target.imgPic2 = null;
        target.imgRel = null;
        target.recyclerView = null;

        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
    }
}
