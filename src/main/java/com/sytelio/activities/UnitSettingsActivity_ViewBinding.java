/*
 * Connects the views of UnitSettingsActivity's layout to the activity's fields, and sends clicks
 * on 34 of them to the activity's single onViewClicked method. The constructor looks up 45 views
 * by resource id in a fixed order and stores each one in a field of the activity. For each
 * clickable view it also keeps its own View reference and attaches a debouncing click listener
 * that passes on the clicked view. unbind may run only once: it nulls every activity field the
 * constructor set, then removes each listener through the references it kept.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

/**
 * Implements the library's Unbinder, so the activity can keep the returned object and call unbind
 * when the views should be released. The object holds no state beyond the activity and the 34
 * clickable views.
 */
public class UnitSettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; it stays non-null from construction until the first
   * unbind, and unbind treats null here as a sign that it already ran.
   */
  private UnitSettingsActivity target;

  /**
   * Each View field below mirrors one clickable view that is also stored in the activity. It
   * exists so unbind can still reach the view to clear its listener after the activity's own field
   * has been set to null.
   */
  private View viewLanguageBtn;

  private View viewEnglishBtn;

  private View viewTurkishBtn;

  private View viewCloseBtn;

  private View viewChangeBtn;

  private View viewLengthDropDown;

  private View viewAreaDropDown;

  private View viewMassDropDown;

  private View viewTemDropDown;

  private View viewVolumeDropDown;

  /**
   * The length, area, mass, temp and volume option fields follow in the same order as in the
   * constructor and in unbind. Adding a clickable view means adding a field here, a block in the
   * constructor and a pair of lines in unbind.
   */
  private View viewLengthMilliMeterBtn;

  private View viewLengthInchMilliMeterBtn;

  private View viewLengthCentiMeterBtn;

  private View viewLengthInchCentiMeterBtn;

  private View viewLengthMeterFeetBtn;

  private View viewLengthFeetBtn;

  private View viewLengthMeterYardBtn;

  private View viewLengthYardBtn;

  private View viewLengthKiloMeterBtn;

  private View viewLengthMileBtn;

  private View viewAreaSquKiloMeterBtn;

  private View viewAreaSquMileBtn;

  private View viewAreaSquMeterFeetBtn;

  private View viewAreaSquFeetBtn;

  private View viewAreaSquMeterYardBtn;

  private View viewAreaSquYardBtn;

  private View viewMassKiloGramBtn;

  private View viewMassPoundBtn;

  private View viewMassGramBtn;

  private View viewMassOunceBtn;

  private View viewTempCelsiusBtn;

  private View viewTempFahrenheitBtn;

  private View viewVolLiterBtn;

  private View viewVolGallonBtn;

  /**
   * Binds against the activity's window decor view, so the activity's content view must already be
   * set. Otherwise the first lookup, for languageBtn, finds nothing and throws.
   */
  public UnitSettingsActivity_ViewBinding(UnitSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view that contains every required id, such as an inflated layout.
   * target is final because each anonymous listener captures it and keeps calling the activity
   * even after this.target is cleared.
   */
  public UnitSettingsActivity_ViewBinding(final UnitSettingsActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it holds the untyped lookup result, so the
    // same object can be cast into the activity field, kept in this binding and given a listener.
    View view;
    // The library's findRequiredView throws IllegalStateException when the id is absent under
    // source, putting the quoted description in its message. Steps run in order, so a failure
    // leaves earlier fields and listeners in place and skips all later ones.
    view = Utils.findRequiredView(source, R.id.languageBtn, "field 'languageBtn' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not a TextView, so changing the
    // widget type in the layout means changing the cast here and the activity field's type too.
    target.languageBtn = Utils.castView(view, R.id.languageBtn, "field 'languageBtn'", TextView.class);
    viewLanguageBtn = view;
    // The library's DebouncingOnClickListener drops a click that arrives before the previous
    // debounced click's re-enable step has run on the main thread. That guard is shared by all
    // such listeners, so a quick second tap on a different view here is ignored as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each of the 34 listeners calls this same method with the clicked view, and that view is
        // the only thing that tells the activity which control was pressed.
        target.onViewClicked(clicked);
      }
    });
    // englishBtn and turkishBtn are bound the same way as languageBtn, with the separate seperator
    // lookup between them. A missing id among the three is reported in this order.
    view = Utils.findRequiredView(source, R.id.englishBtn, "field 'englishBtn' and method 'onViewClicked'");
    target.englishBtn = Utils.castView(view, R.id.englishBtn, "field 'englishBtn'", TextView.class);
    viewEnglishBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View with no cast and no listener, so any widget type is accepted for this
    // id. No View field is kept for it here, because there is no listener to remove.
    target.seperator = Utils.findRequiredView(source, R.id.seperator, "field 'seperator'");
    view = Utils.findRequiredView(source, R.id.turkishBtn, "field 'turkishBtn' and method 'onViewClicked'");
    target.turkishBtn = Utils.castView(view, R.id.turkishBtn, "field 'turkishBtn'", TextView.class);
    viewTurkishBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType does the required lookup and the type check in one call. It is used
    // for views that only need an activity field and no click listener.
    target.languageDialog = Utils.findRequiredViewAsType(source, R.id.languageDialog, "field 'languageDialog'", RelativeLayout.class);
    // closeBtn is cast to ImageView, not TextView. The class passed to castView fixes the type
    // that the activity field must be able to hold.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views get a typed field but no listener, so taps on them never reach
    // onViewClicked.
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    // The five ScrollView containers are stored before their drop-down and option views are bound.
    // Each must exist under source, or binding stops here with an exception.
    target.dialogLength = Utils.findRequiredViewAsType(source, R.id.dialogLength, "field 'dialogLength'", ScrollView.class);
    target.dialogArea = Utils.findRequiredViewAsType(source, R.id.dialogArea, "field 'dialogArea'", ScrollView.class);
    target.dialogMass = Utils.findRequiredViewAsType(source, R.id.dialogMass, "field 'dialogMass'", ScrollView.class);
    target.dialogTemp = Utils.findRequiredViewAsType(source, R.id.dialogTemp, "field 'dialogTemp'", ScrollView.class);
    target.dialogVolume = Utils.findRequiredViewAsType(source, R.id.dialogVolume, "field 'dialogVolume'", ScrollView.class);
    // Same pattern as languageBtn: required lookup, TextView cast, kept reference and a listener
    // that forwards the click.
    view = Utils.findRequiredView(source, R.id.changeBtn, "field 'changeBtn' and method 'onViewClicked'");
    target.changeBtn = Utils.castView(view, R.id.changeBtn, "field 'changeBtn'", TextView.class);
    viewChangeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Typed as LinearLayout only; if the layout used another container class for this id, the cast
    // would fail when binding runs.
    target.bottomLinear = Utils.findRequiredViewAsType(source, R.id.bottomLinear, "field 'bottomLinear'", LinearLayout.class);
    // The five drop-down views, and the option buttons bound after them, all report to the same
    // onViewClicked as the language and close controls.
    view = Utils.findRequiredView(source, R.id.lengthDropDown, "field 'lengthDropDown' and method 'onViewClicked'");
    target.lengthDropDown = Utils.castView(view, R.id.lengthDropDown, "field 'lengthDropDown'", TextView.class);
    viewLengthDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaDropDown, "field 'areaDropDown' and method 'onViewClicked'");
    target.areaDropDown = Utils.castView(view, R.id.areaDropDown, "field 'areaDropDown'", TextView.class);
    viewAreaDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.massDropDown, "field 'massDropDown' and method 'onViewClicked'");
    target.massDropDown = Utils.castView(view, R.id.massDropDown, "field 'massDropDown'", TextView.class);
    viewMassDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The id, the field and the description string all use the temDropDown spelling. The id and
    // the field must match the layout and the activity, while the string only feeds error
    // messages.
    view = Utils.findRequiredView(source, R.id.temDropDown, "field 'temDropDown' and method 'onViewClicked'");
    target.temDropDown = Utils.castView(view, R.id.temDropDown, "field 'temDropDown'", TextView.class);
    viewTemDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.volumeDropDown, "field 'volumeDropDown' and method 'onViewClicked'");
    target.volumeDropDown = Utils.castView(view, R.id.volumeDropDown, "field 'volumeDropDown'", TextView.class);
    viewVolumeDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Ten length option buttons follow, each a TextView with its own kept reference and listener.
    // The count matches the ten length View fields above and the ten pairs in unbind.
    view = Utils.findRequiredView(source, R.id.lengthMilliMeterBtn, "field 'lengthMilliMeterBtn' and method 'onViewClicked'");
    target.lengthMilliMeterBtn = Utils.castView(view, R.id.lengthMilliMeterBtn, "field 'lengthMilliMeterBtn'", TextView.class);
    viewLengthMilliMeterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthInchMilliMeterBtn, "field 'lengthInchMilliMeterBtn' and method 'onViewClicked'");
    target.lengthInchMilliMeterBtn = Utils.castView(view, R.id.lengthInchMilliMeterBtn, "field 'lengthInchMilliMeterBtn'", TextView.class);
    viewLengthInchMilliMeterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthCentiMeterBtn, "field 'lengthCentiMeterBtn' and method 'onViewClicked'");
    target.lengthCentiMeterBtn = Utils.castView(view, R.id.lengthCentiMeterBtn, "field 'lengthCentiMeterBtn'", TextView.class);
    viewLengthCentiMeterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthInchCentiMeterBtn, "field 'lengthInchCentiMeterBtn' and method 'onViewClicked'");
    target.lengthInchCentiMeterBtn = Utils.castView(view, R.id.lengthInchCentiMeterBtn, "field 'lengthInchCentiMeterBtn'", TextView.class);
    viewLengthInchCentiMeterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthMeterFeetBtn, "field 'lengthMeterFeetBtn' and method 'onViewClicked'");
    target.lengthMeterFeetBtn = Utils.castView(view, R.id.lengthMeterFeetBtn, "field 'lengthMeterFeetBtn'", TextView.class);
    viewLengthMeterFeetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthFeetBtn, "field 'lengthFeetBtn' and method 'onViewClicked'");
    target.lengthFeetBtn = Utils.castView(view, R.id.lengthFeetBtn, "field 'lengthFeetBtn'", TextView.class);
    viewLengthFeetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthMeterYardBtn, "field 'lengthMeterYardBtn' and method 'onViewClicked'");
    target.lengthMeterYardBtn = Utils.castView(view, R.id.lengthMeterYardBtn, "field 'lengthMeterYardBtn'", TextView.class);
    viewLengthMeterYardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthYardBtn, "field 'lengthYardBtn' and method 'onViewClicked'");
    target.lengthYardBtn = Utils.castView(view, R.id.lengthYardBtn, "field 'lengthYardBtn'", TextView.class);
    viewLengthYardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthKiloMeterBtn, "field 'lengthKiloMeterBtn' and method 'onViewClicked'");
    target.lengthKiloMeterBtn = Utils.castView(view, R.id.lengthKiloMeterBtn, "field 'lengthKiloMeterBtn'", TextView.class);
    viewLengthKiloMeterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lengthMileBtn, "field 'lengthMileBtn' and method 'onViewClicked'");
    target.lengthMileBtn = Utils.castView(view, R.id.lengthMileBtn, "field 'lengthMileBtn'", TextView.class);
    viewLengthMileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Six area option buttons, bound the same way. Any one missing from the layout stops binding
    // before the mass, temp and volume options.
    view = Utils.findRequiredView(source, R.id.areaSquKiloMeterBtn, "field 'areaSquKiloMeterBtn' and method 'onViewClicked'");
    target.areaSquKiloMeterBtn = Utils.castView(view, R.id.areaSquKiloMeterBtn, "field 'areaSquKiloMeterBtn'", TextView.class);
    viewAreaSquKiloMeterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaSquMileBtn, "field 'areaSquMileBtn' and method 'onViewClicked'");
    target.areaSquMileBtn = Utils.castView(view, R.id.areaSquMileBtn, "field 'areaSquMileBtn'", TextView.class);
    viewAreaSquMileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaSquMeterFeetBtn, "field 'areaSquMeterFeetBtn' and method 'onViewClicked'");
    target.areaSquMeterFeetBtn = Utils.castView(view, R.id.areaSquMeterFeetBtn, "field 'areaSquMeterFeetBtn'", TextView.class);
    viewAreaSquMeterFeetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaSquFeetBtn, "field 'areaSquFeetBtn' and method 'onViewClicked'");
    target.areaSquFeetBtn = Utils.castView(view, R.id.areaSquFeetBtn, "field 'areaSquFeetBtn'", TextView.class);
    viewAreaSquFeetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaSquMeterYardBtn, "field 'areaSquMeterYardBtn' and method 'onViewClicked'");
    target.areaSquMeterYardBtn = Utils.castView(view, R.id.areaSquMeterYardBtn, "field 'areaSquMeterYardBtn'", TextView.class);
    viewAreaSquMeterYardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaSquYardBtn, "field 'areaSquYardBtn' and method 'onViewClicked'");
    target.areaSquYardBtn = Utils.castView(view, R.id.areaSquYardBtn, "field 'areaSquYardBtn'", TextView.class);
    viewAreaSquYardBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Four mass option buttons, with the same lookup, cast, kept reference and forwarding listener
    // as the others.
    view = Utils.findRequiredView(source, R.id.massKiloGramBtn, "field 'massKiloGramBtn' and method 'onViewClicked'");
    target.massKiloGramBtn = Utils.castView(view, R.id.massKiloGramBtn, "field 'massKiloGramBtn'", TextView.class);
    viewMassKiloGramBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.massPoundBtn, "field 'massPoundBtn' and method 'onViewClicked'");
    target.massPoundBtn = Utils.castView(view, R.id.massPoundBtn, "field 'massPoundBtn'", TextView.class);
    viewMassPoundBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.massGramBtn, "field 'massGramBtn' and method 'onViewClicked'");
    target.massGramBtn = Utils.castView(view, R.id.massGramBtn, "field 'massGramBtn'", TextView.class);
    viewMassGramBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.massOunceBtn, "field 'massOunceBtn' and method 'onViewClicked'");
    target.massOunceBtn = Utils.castView(view, R.id.massOunceBtn, "field 'massOunceBtn'", TextView.class);
    viewMassOunceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Two temp option buttons, then two volume option buttons, finish the clickable set.
    view = Utils.findRequiredView(source, R.id.tempCelsiusBtn, "field 'tempCelsiusBtn' and method 'onViewClicked'");
    target.tempCelsiusBtn = Utils.castView(view, R.id.tempCelsiusBtn, "field 'tempCelsiusBtn'", TextView.class);
    viewTempCelsiusBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tempFahrenheitBtn, "field 'tempFahrenheitBtn' and method 'onViewClicked'");
    target.tempFahrenheitBtn = Utils.castView(view, R.id.tempFahrenheitBtn, "field 'tempFahrenheitBtn'", TextView.class);
    viewTempFahrenheitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.volLiterBtn, "field 'volLiterBtn' and method 'onViewClicked'");
    target.volLiterBtn = Utils.castView(view, R.id.volLiterBtn, "field 'volLiterBtn'", TextView.class);
    viewVolLiterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last lookup in the constructor. Reaching the end means all 45 activity fields are set and
    // all 34 listeners are attached.
    view = Utils.findRequiredView(source, R.id.volGallonBtn, "field 'volGallonBtn' and method 'onViewClicked'");
    target.volGallonBtn = Utils.castView(view, R.id.volGallonBtn, "field 'volGallonBtn'", TextView.class);
    viewVolGallonBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Reverses the constructor: 45 activity fields become null and 34 listeners are removed. A
   * second call throws instead of repeating the work, so the caller must call it only once.
   */
  @Override
  public void unbind() {
    // Copied to a local because this.target is cleared before the activity's fields are reset.
    UnitSettingsActivity target = this.target;
    // Null here means unbind already ran, since only unbind clears this field after the
    // constructor sets it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so the guard above trips on every later call.
    this.target = null;

    // Every field the constructor set on the activity is nulled, including the ones without
    // listeners. Activity code that reads these fields after unbind will see null.
    target.languageBtn = null;
    target.englishBtn = null;
    // seperator has no kept View in this binding, so this null assignment is all the cleanup it
    // gets.
    target.seperator = null;
    target.turkishBtn = null;
    target.languageDialog = null;
    target.closeBtn = null;
    target.profileImg = null;
    target.nameTv = null;
    target.pointsTv = null;
    target.dialogLength = null;
    target.dialogArea = null;
    target.dialogMass = null;
    target.dialogTemp = null;
    target.dialogVolume = null;
    target.changeBtn = null;
    target.bottomLinear = null;
    target.lengthDropDown = null;
    target.areaDropDown = null;
    target.massDropDown = null;
    target.temDropDown = null;
    target.volumeDropDown = null;
    target.lengthMilliMeterBtn = null;
    target.lengthInchMilliMeterBtn = null;
    target.lengthCentiMeterBtn = null;
    target.lengthInchCentiMeterBtn = null;
    target.lengthMeterFeetBtn = null;
    target.lengthFeetBtn = null;
    target.lengthMeterYardBtn = null;
    target.lengthYardBtn = null;
    target.lengthKiloMeterBtn = null;
    target.lengthMileBtn = null;
    target.areaSquKiloMeterBtn = null;
    target.areaSquMileBtn = null;
    target.areaSquMeterFeetBtn = null;
    target.areaSquFeetBtn = null;
    target.areaSquMeterYardBtn = null;
    target.areaSquYardBtn = null;
    target.massKiloGramBtn = null;
    target.massPoundBtn = null;
    target.massGramBtn = null;
    target.massOunceBtn = null;
    target.tempCelsiusBtn = null;
    target.tempFahrenheitBtn = null;
    target.volLiterBtn = null;
    // Last of the 45 activity fields; the list here must stay in step with the assignments in the
    // constructor.
    target.volGallonBtn = null;

    // Listeners are removed through this binding's own references, because the activity fields
    // were nulled above. Each listener captured the activity, so leaving it on a view would keep
    // the activity reachable from that view.
    viewLanguageBtn.setOnClickListener(null);
    // The reference is dropped only after the listener is cleared, since that call needs the field
    // still set; swapping the two lines would throw NullPointerException.
    viewLanguageBtn = null;
    viewEnglishBtn.setOnClickListener(null);
    viewEnglishBtn = null;
    viewTurkishBtn.setOnClickListener(null);
    viewTurkishBtn = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewChangeBtn.setOnClickListener(null);
    viewChangeBtn = null;
    viewLengthDropDown.setOnClickListener(null);
    viewLengthDropDown = null;
    viewAreaDropDown.setOnClickListener(null);
    viewAreaDropDown = null;
    viewMassDropDown.setOnClickListener(null);
    viewMassDropDown = null;
    viewTemDropDown.setOnClickListener(null);
    viewTemDropDown = null;
    viewVolumeDropDown.setOnClickListener(null);
    viewVolumeDropDown = null;
    viewLengthMilliMeterBtn.setOnClickListener(null);
    viewLengthMilliMeterBtn = null;
    viewLengthInchMilliMeterBtn.setOnClickListener(null);
    viewLengthInchMilliMeterBtn = null;
    viewLengthCentiMeterBtn.setOnClickListener(null);
    viewLengthCentiMeterBtn = null;
    viewLengthInchCentiMeterBtn.setOnClickListener(null);
    viewLengthInchCentiMeterBtn = null;
    viewLengthMeterFeetBtn.setOnClickListener(null);
    viewLengthMeterFeetBtn = null;
    viewLengthFeetBtn.setOnClickListener(null);
    viewLengthFeetBtn = null;
    viewLengthMeterYardBtn.setOnClickListener(null);
    viewLengthMeterYardBtn = null;
    viewLengthYardBtn.setOnClickListener(null);
    viewLengthYardBtn = null;
    viewLengthKiloMeterBtn.setOnClickListener(null);
    viewLengthKiloMeterBtn = null;
    viewLengthMileBtn.setOnClickListener(null);
    viewLengthMileBtn = null;
    viewAreaSquKiloMeterBtn.setOnClickListener(null);
    viewAreaSquKiloMeterBtn = null;
    viewAreaSquMileBtn.setOnClickListener(null);
    viewAreaSquMileBtn = null;
    viewAreaSquMeterFeetBtn.setOnClickListener(null);
    viewAreaSquMeterFeetBtn = null;
    viewAreaSquFeetBtn.setOnClickListener(null);
    viewAreaSquFeetBtn = null;
    viewAreaSquMeterYardBtn.setOnClickListener(null);
    viewAreaSquMeterYardBtn = null;
    viewAreaSquYardBtn.setOnClickListener(null);
    viewAreaSquYardBtn = null;
    viewMassKiloGramBtn.setOnClickListener(null);
    viewMassKiloGramBtn = null;
    viewMassPoundBtn.setOnClickListener(null);
    viewMassPoundBtn = null;
    viewMassGramBtn.setOnClickListener(null);
    viewMassGramBtn = null;
    viewMassOunceBtn.setOnClickListener(null);
    viewMassOunceBtn = null;
    viewTempCelsiusBtn.setOnClickListener(null);
    viewTempCelsiusBtn = null;
    viewTempFahrenheitBtn.setOnClickListener(null);
    viewTempFahrenheitBtn = null;
    viewVolLiterBtn.setOnClickListener(null);
    viewVolLiterBtn = null;
    // Last of the 34 pairs; after it the binding holds no views and no activity.
    viewVolGallonBtn.setOnClickListener(null);
    viewVolGallonBtn = null;
  }
}
