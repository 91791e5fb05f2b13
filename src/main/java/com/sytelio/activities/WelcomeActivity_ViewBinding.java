/*
 * Connects the annotated fields and the click handler of WelcomeActivity to the views of its
 * layout. The constructor finds each view by id under the given root, casts it to the field's type
 * and assigns it. For the six clickable views it also installs a listener that forwards the click
 * to onViewClicked. Those six views are kept in fields so that unbind can detach their listeners;
 * unbind then clears the activity's view fields and the target, and a second call throws.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private WelcomeActivity target;

    /**
     * Clickable views are held only so that unbind can remove the listeners set on them.
     */
    private View viewLanguageBtn;
    private View viewSignInBtn;
    private View viewRegisterBtn;
    private View viewContinueAsGuestBtn;
    private View viewEnglishBtn;
    private View viewTurkishBtn;

    /**
     * Searches the window's decor view, so it must be used after setContentView has inflated the
     * layout; in onCreate, ButterKnife.bind(this) runs after setContentView.
     */
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is
        // absent, so a layout missing any of these views fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.languageBtn, "field 'languageBtn' and method 'onViewClicked'");
        target.languageBtn = Utils.castView(view, R.id.languageBtn, "field 'languageBtn'", TextView.class);
        viewLanguageBtn = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // previous one, so a quick double tap does not open two screens or send two guest
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views with no click handler are looked up and cast in one step and are not kept for
        // unbind.
        target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signInBtn, "field 'signInBtn' and method 'onViewClicked'");
        target.signInBtn = Utils.castView(view, R.id.signInBtn, "field 'signInBtn'", TextView.class);
        viewSignInBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", TextView.class);
        viewRegisterBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.continueAsGuestBtn, "field 'continueAsGuestBtn' and method 'onViewClicked'");
        target.continueAsGuestBtn = Utils.castView(view, R.id.continueAsGuestBtn, "field 'continueAsGuestBtn'", TextView.class);
        viewContinueAsGuestBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.englishBtn, "field 'englishBtn' and method 'onViewClicked'");
        target.englishBtn = Utils.castView(view, R.id.englishBtn, "field 'englishBtn'", TextView.class);
        viewEnglishBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The separator field is a plain View, so no cast is needed.
        target.seperator = Utils.findRequiredView(source, R.id.seperator, "field 'seperator'");
        view = Utils.findRequiredView(source, R.id.turkishBtn, "field 'turkishBtn' and method 'onViewClicked'");
        target.turkishBtn = Utils.castView(view, R.id.turkishBtn, "field 'turkishBtn'", TextView.class);
        viewTurkishBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.languageDialog = Utils.findRequiredViewAsType(source, R.id.languageDialog, "field 'languageDialog'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // The target is cleared first, so a second unbind fails here instead of touching fields
        // that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to the view tree.
        target.languageBtn = null;
        target.descTv = null;
        target.signInBtn = null;
        target.registerBtn = null;
        target.continueAsGuestBtn = null;
        target.linear = null;
        target.englishBtn = null;
        target.seperator = null;
        target.turkishBtn = null;
        target.languageDialog = null;

        // Detaching the listeners releases the reference to the activity that each one captured.
        viewLanguageBtn.setOnClickListener(null);
        viewLanguageBtn = null;
        viewSignInBtn.setOnClickListener(null);
        viewSignInBtn = null;
        viewRegisterBtn.setOnClickListener(null);
        viewRegisterBtn = null;
        viewContinueAsGuestBtn.setOnClickListener(null);
        viewContinueAsGuestBtn = null;
        viewEnglishBtn.setOnClickListener(null);
        viewEnglishBtn = null;
        viewTurkishBtn.setOnClickListener(null);
        viewTurkishBtn = null;
    }
}
