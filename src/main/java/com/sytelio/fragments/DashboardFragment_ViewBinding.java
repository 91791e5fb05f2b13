/*
 * Binds the views of a DashboardFragment's layout to the fragment's fields. It also sends clicks
 * on the share button and the two ranking buttons to the fragment's onViewClicked. The constructor
 * looks up each required view by id inside the source view and casts it to the field's type. It
 * keeps the three clickable views so that unbind can later detach their listeners. unbind clears
 * every field the constructor set, plus those listeners, and may run only once; a second call
 * throws IllegalStateException.
 */
package com.sytelio.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private DashboardFragment target;

  /**
   * These three View fields hold the clickable views so unbind can still reach them and remove
   * their listeners after the fragment's own fields have been set to null.
   */
  private View shareBtnView;

  private View friendsRankingBtnView;

  private View globalRankingBtnView;

  /**
   * Any missing id, or a view of the wrong class, makes ButterKnife's Utils throw
   * IllegalStateException. That error quotes the description string given with the lookup, so a
   * layout change that drops one of these ids fails here, at bind time.
   */
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // The share button is looked up once as a plain View. The same object is then cast for the
    // fragment field, remembered for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.shareBtn, "field 'shareBtn'", ImageView.class);
    shareBtnView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once. All three buttons share that one handler, which
    // must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.friendsRankingBtn, "field 'friendsRankingBtn' and method 'onViewClicked'");
    target.friendsRankingBtn = Utils.castView(view, R.id.friendsRankingBtn, "field 'friendsRankingBtn'", TextView.class);
    friendsRankingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.globalRankingBtn, "field 'globalRankingBtn' and method 'onViewClicked'");
    target.globalRankingBtn = Utils.castView(view, R.id.globalRankingBtn, "field 'globalRankingBtn'", TextView.class);
    globalRankingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.buttonLinear = Utils.findRequiredViewAsType(source, R.id.buttonLinear, "field 'buttonLinear'", LinearLayout.class);
    target.thirdRankProfileImg = Utils.findRequiredViewAsType(source, R.id.thirdRankProfileImg, "field 'thirdRankProfileImg'", RoundedImageView.class);
    target.nameThirdRankTv = Utils.findRequiredViewAsType(source, R.id.nameThirdRankTv, "field 'nameThirdRankTv'", TextView.class);
    target.firstRankProfileImg = Utils.findRequiredViewAsType(source, R.id.firstRankProfileImg, "field 'firstRankProfileImg'", RoundedImageView.class);
    target.nameFirstRankTv = Utils.findRequiredViewAsType(source, R.id.nameFirstRankTv, "field 'nameFirstRankTv'", TextView.class);
    target.secondRankProfileImg = Utils.findRequiredViewAsType(source, R.id.secondRankProfileImg, "field 'secondRankProfileImg'", RoundedImageView.class);
    target.nameSecondRankTv = Utils.findRequiredViewAsType(source, R.id.nameSecondRankTv, "field 'nameSecondRankTv'", TextView.class);
    target.imgLinear = Utils.findRequiredViewAsType(source, R.id.imgLinear, "field 'imgLinear'", LinearLayout.class);
    target.relImg = Utils.findRequiredViewAsType(source, R.id.relImg, "field 'relImg'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.noDataTv, "field 'noDataTv'", TextView.class);
    target.starImg = Utils.findRequiredViewAsType(source, R.id.starImg, "field 'starImg'", ImageView.class);
    target.thirdRankLinear = Utils.findRequiredViewAsType(source, R.id.thirdRankLinear, "field 'thirdRankLinear'", LinearLayout.class);
    target.firstRankLinear = Utils.findRequiredViewAsType(source, R.id.firstRankLinear, "field 'firstRankLinear'", LinearLayout.class);
    target.secondRankLinear = Utils.findRequiredViewAsType(source, R.id.secondRankLinear, "field 'secondRankLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first while the fragment's fields are still reached
    // through the copy.
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareBtn = null;
    target.toolBar = null;
    target.friendsRankingBtn = null;
    target.globalRankingBtn = null;
    target.buttonLinear = null;
    target.thirdRankProfileImg = null;
    target.nameThirdRankTv = null;
    target.firstRankProfileImg = null;
    target.nameFirstRankTv = null;
    target.secondRankProfileImg = null;
    target.nameSecondRankTv = null;
    target.imgLinear = null;
    target.relImg = null;
    target.recyclerView = null;
    target.noDataTv = null;
    target.starImg = null;
    target.thirdRankLinear = null;
    target.firstRankLinear = null;
    target.secondRankLinear = null;

    // Listeners are removed through the remembered views because the fragment's fields were
    // already nulled above.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    friendsRankingBtnView.setOnClickListener(null);
    friendsRankingBtnView = null;
    globalRankingBtnView.setOnClickListener(null);
    globalRankingBtnView = null;
  }
}
