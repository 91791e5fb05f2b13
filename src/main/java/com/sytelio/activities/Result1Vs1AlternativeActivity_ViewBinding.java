/*
 * Wires the views of Result1Vs1AlternativeActivity's layout into its fields and attaches click
 * handling, and unbind undoes both. The constructor finds each view by id under a source view,
 * checks its type and assigns it to the matching activity field. Three views (close and the two
 * player add buttons) also get a debounced listener that forwards to the single target method
 * onViewClicked(View). The binding keeps those three views so unbind can detach their listeners,
 * and unbind may run only once because it clears the target reference.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class Result1Vs1AlternativeActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private Result1Vs1AlternativeActivity target;

    /**
     * Kept so unbind can remove the listener, because unbind nulls target.closeBtn before it
     * reaches the listener removal.
     */
    private View closeBtnView;

    private View playerOneAddBtnView;

    private View playerTwoAddBtnView;

    /**
     * Searches from the window's decor view, so any view in the activity's window can be found by
     * id; the activity's layout must already be set or the required lookups fail.
     */
    public Result1Vs1AlternativeActivity_ViewBinding(Result1Vs1AlternativeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Result1Vs1AlternativeActivity_ViewBinding(final Result1Vs1AlternativeActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up without a type check first because the same instance is needed
        // both for the typed field and for closeBtnView; the description text names the field and
        // method in the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
        closeBtnView = view;
        // All three listeners call the same onViewClicked(View) and pass the clicked view, so the
        // activity tells the buttons apart by the view it receives; the debouncing base class
        // filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without click handling are found and cast in one step, so a missing id or a wrong
        // view type fails at bind time rather than on first use.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
        target.circularProgressPlayer1 = Utils.findRequiredViewAsType(source, R.id.circularProgressPlayer1, "field 'circularProgressPlayer1'", CircularProgressIndicator.class);
        target.crownImg = Utils.findRequiredViewAsType(source, R.id.crownImg, "field 'crownImg'", ImageView.class);
        target.playerOneBigImg = Utils.findRequiredViewAsType(source, R.id.playerOneBigImg, "field 'playerOneBigImg'", ImageView.class);
        target.nameTvPlayerOneBig = Utils.findRequiredViewAsType(source, R.id.nameTvPlayerOneBig, "field 'nameTvPlayerOneBig'", TextView.class);
        target.circularProgressPlayer2 = Utils.findRequiredViewAsType(source, R.id.circularProgressPlayer2, "field 'circularProgressPlayer2'", CircularProgressIndicator.class);
        target.playerTwoBigImg = Utils.findRequiredViewAsType(source, R.id.playerTwoBigImg, "field 'playerTwoBigImg'", ImageView.class);
        target.nameTvPlayerTwoBig = Utils.findRequiredViewAsType(source, R.id.nameTvPlayerTwoBig, "field 'nameTvPlayerTwoBig'", TextView.class);
        target.playerOneSmallImg = Utils.findRequiredViewAsType(source, R.id.playerOneSmallImg, "field 'playerOneSmallImg'", RoundedImageView.class);
        target.nameTvSmallPlayer1 = Utils.findRequiredViewAsType(source, R.id.nameTvSmallPlayer1, "field 'nameTvSmallPlayer1'", TextView.class);
        target.pointsTvPlayerOne = Utils.findRequiredViewAsType(source, R.id.pointsTvPlayerOne, "field 'pointsTvPlayerOne'", TextView.class);
        view = Utils.findRequiredView(source, R.id.playerOneAddBtn, "field 'playerOneAddBtn' and method 'onViewClicked'");
        target.playerOneAddBtn = Utils.castView(view, R.id.playerOneAddBtn, "field 'playerOneAddBtn'", RelativeLayout.class);
        playerOneAddBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.playerTwoSmallImg = Utils.findRequiredViewAsType(source, R.id.playerTwoSmallImg, "field 'playerTwoSmallImg'", RoundedImageView.class);
        target.nameTvSmallPlayer2 = Utils.findRequiredViewAsType(source, R.id.nameTvSmallPlayer2, "field 'nameTvSmallPlayer2'", TextView.class);
        target.pointsTvPlayerTwo = Utils.findRequiredViewAsType(source, R.id.pointsTvPlayerTwo, "field 'pointsTvPlayerTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.playerTwoAddBtn, "field 'playerTwoAddBtn' and method 'onViewClicked'");
        target.playerTwoAddBtn = Utils.castView(view, R.id.playerTwoAddBtn, "field 'playerTwoAddBtn'", RelativeLayout.class);
        playerTwoAddBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing the field, so the nulling below still reaches
        // the activity.
        Result1Vs1AlternativeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the views so they cannot be used after unbinding.
        target.closeBtn = null;
        target.toolBar = null;
        target.circularProgressPlayer1 = null;
        target.crownImg = null;
        target.playerOneBigImg = null;
        target.nameTvPlayerOneBig = null;
        target.circularProgressPlayer2 = null;
        target.playerTwoBigImg = null;
        target.nameTvPlayerTwoBig = null;
        target.playerOneSmallImg = null;
        target.nameTvSmallPlayer1 = null;
        target.pointsTvPlayerOne = null;
        target.playerOneAddBtn = null;
        target.playerTwoSmallImg = null;
        target.nameTvSmallPlayer2 = null;
        target.pointsTvPlayerTwo = null;
        target.playerTwoAddBtn = null;

        // Each anonymous listener captures the activity, so removing the listeners stops a view
        // that outlives the activity from keeping it reachable.
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        playerOneAddBtnView.setOnClickListener(null);
        playerOneAddBtnView = null;
        playerTwoAddBtnView.setOnClickListener(null);
        playerTwoAddBtnView = null;
    }
}
