/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view in the
 * source root by id and stores it in the matching package-visible field of the fragment. For each
 * of the eight clickable views, it also keeps the raw View here and attaches a listener that
 * passes the clicked view to target.onViewClicked, so the fragment tells buttons apart by view id.
 * unbind must come after construction and may run only once: it nulls the fragment's fields first,
 * then detaches the listeners through the views kept here.
 */
package com.sytelio.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the home layout's views into HomeFragment's fields and routes its eight buttons to
 * onViewClicked. unbind() undoes both.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. Set to null by unbind, and that null is how a second unbind
   * call is detected.
   */
  private HomeFragment target;

  /**
   * These fields hold the same clickable views as the fragment's fields, typed only as View.
   * Keeping them here lets unbind still reach them to clear listeners after it has nulled the
   * fragment's fields.
   */
  private View addBtnView;

  private View partyModeBtnView;

  private View oneVsOneBtnView;

  private View multiPlayerBtnView;

  private View languageBtnView;

  private View howToPlayBtnView;

  private View englishBtnView;

  private View turkishBtnView;

  /**
   * source is the root of the inflated home layout. Every lookup is "required", so ButterKnife
   * throws if an id is absent, and the message names the field from the description string.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once untyped, cast into the fragment's
    // field, kept in the matching field here, and given its listener.
    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    // The description mentions both the field and onViewClicked, so a missing addBtn is reported
    // as breaking both bindings.
    view = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.addBtn, "field 'addBtn'", TextView.class);
    addBtnView = view;
    // The anonymous listener captures target. While the listener stays attached, the button keeps
    // the fragment reachable, which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every button calls the same method, so a new button here needs a matching id case inside
        // onViewClicked.
        target.onViewClicked(clicked);
      }
    });
    target.leaderOfMonthTv = Utils.findRequiredViewAsType(source, R.id.leaderOfMonthTv, "field 'leaderOfMonthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.partyModeBtn, "field 'partyModeBtn' and method 'onViewClicked'");
    target.partyModeBtn = Utils.castView(view, R.id.partyModeBtn, "field 'partyModeBtn'", TextView.class);
    partyModeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.oneVsOneBtn, "field 'oneVsOneBtn' and method 'onViewClicked'");
    target.oneVsOneBtn = Utils.castView(view, R.id.oneVsOneBtn, "field 'oneVsOneBtn'", TextView.class);
    oneVsOneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.multiPlayerBtn, "field 'multiPlayerBtn' and method 'onViewClicked'");
    target.multiPlayerBtn = Utils.castView(view, R.id.multiPlayerBtn, "field 'multiPlayerBtn'", TextView.class);
    multiPlayerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound only to fields, without listeners, use the one-step find-and-cast helper instead
    // of the two-step path used for buttons.
    target.bgGlowImg = Utils.findRequiredViewAsType(source, R.id.bgGlowImg, "field 'bgGlowImg'", ImageView.class);
    target.smallProfileImg = Utils.findRequiredViewAsType(source, R.id.smallProfileImg, "field 'smallProfileImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.languageBtn, "field 'languageBtn' and method 'onViewClicked'");
    target.languageBtn = Utils.castView(view, R.id.languageBtn, "field 'languageBtn'", TextView.class);
    languageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.howToPlayBtn, "field 'howToPlayBtn' and method 'onViewClicked'");
    // Unlike the other buttons, howToPlayBtn is cast to RelativeLayout. The fragment's field type
    // and the layout's element have to agree with this class, or castView throws.
    target.howToPlayBtn = Utils.castView(view, R.id.howToPlayBtn, "field 'howToPlayBtn'", RelativeLayout.class);
    howToPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.howToPlayTv = Utils.findRequiredViewAsType(source, R.id.howToPlayTv, "field 'howToPlayTv'", TextView.class);
    target.languageDialog = Utils.findRequiredViewAsType(source, R.id.languageDialog, "field 'languageDialog'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.englishBtn, "field 'englishBtn' and method 'onViewClicked'");
    target.englishBtn = Utils.castView(view, R.id.englishBtn, "field 'englishBtn'", TextView.class);
    englishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.turkishBtn, "field 'turkishBtn' and method 'onViewClicked'");
    target.turkishBtn = Utils.castView(view, R.id.turkishBtn, "field 'turkishBtn'", TextView.class);
    turkishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Stored as a plain View with no cast, so any view type in the layout satisfies it.
    target.seperator = Utils.findRequiredView(source, R.id.seperator, "field 'seperator'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A repeated
    // call therefore finds null and throws, rather than touching views that were already released.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, including seperator and the views that have no
    // listener, so the fragment holds no views from this layout after unbinding.
    target.toolBar = null;
    target.profileImg = null;
    target.nameTv = null;
    target.priceTv = null;
    target.addBtn = null;
    target.leaderOfMonthTv = null;
    target.partyModeBtn = null;
    target.oneVsOneBtn = null;
    target.multiPlayerBtn = null;
    target.bgGlowImg = null;
    target.smallProfileImg = null;
    target.languageBtn = null;
    target.howToPlayBtn = null;
    target.howToPlayTv = null;
    target.languageDialog = null;
    target.englishBtn = null;
    target.turkishBtn = null;
    target.seperator = null;

    // Each retained view has its listener removed before the reference is dropped. This breaks the
    // view-to-listener-to-fragment chain formed by the captured target.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    partyModeBtnView.setOnClickListener(null);
    partyModeBtnView = null;
    oneVsOneBtnView.setOnClickListener(null);
    oneVsOneBtnView = null;
    multiPlayerBtnView.setOnClickListener(null);
    multiPlayerBtnView = null;
    languageBtnView.setOnClickListener(null);
    languageBtnView = null;
    howToPlayBtnView.setOnClickListener(null);
    howToPlayBtnView = null;
    englishBtnView.setOnClickListener(null);
    englishBtnView = null;
    turkishBtnView.setOnClickListener(null);
    turkishBtnView = null;
  }
}
