/*
 * Connects LoginActivity's annotated fields and click handler to the views of its layout for
 * ButterKnife. The constructor looks up each required view by id, casts it into the matching
 * field, and for each of the seven clickable views stores a reference and installs a listener that
 * forwards to onViewClicked. unbind reverses this: it nulls the fifteen activity fields and
 * removes the seven listeners, and it may be called only once.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, and that also marks the bindings as
     * cleared.
     */
    private LoginActivity target;

    /**
     * Only views that received a click listener are kept, so unbind can detach those listeners;
     * views bound to plain fields need no such reference.
     */
    private View viewCloseBtn;
    private View viewLanguageBtn;
    private View viewEnglishBtn;
    private View viewTurkishBtn;
    private View viewCreateAccBtn;
    private View viewForgotPassBtn;
    private View viewSignInBtn;

    /**
     * Uses the window's decor view as the search root, so every id must exist somewhere in the
     * activity's content.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception using this description when the id is absent,
        // so a layout missing any bound view fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
        viewCloseBtn = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // processed, and the clicked view is passed on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.languageBtn, "field 'languageBtn' and method 'onViewClicked'");
        target.languageBtn = Utils.castView(view, R.id.languageBtn, "field 'languageBtn'", TextView.class);
        viewLanguageBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.englishBtn, "field 'englishBtn' and method 'onViewClicked'");
        target.englishBtn = Utils.castView(view, R.id.englishBtn, "field 'englishBtn'", TextView.class);
        viewEnglishBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The separator is bound as a plain View, with no cast and no listener.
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
        // These containers, inputs and progress bars are looked up and cast in one call, since
        // none of them needs a click listener.
        target.languageDialog = Utils.findRequiredViewAsType(source, R.id.languageDialog, "field 'languageDialog'", RelativeLayout.class);
        target.emailEdt = Utils.findRequiredViewAsType(source, R.id.emailEdt, "field 'emailEdt'", EditText.class);
        target.progressEmail = Utils.findRequiredViewAsType(source, R.id.progressEmail, "field 'progressEmail'", ProgressBar.class);
        target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.passwordEdt, "field 'passwordEdt'", EditText.class);
        target.progressPassword = Utils.findRequiredViewAsType(source, R.id.progressPassword, "field 'progressPassword'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.createAccBtn, "field 'createAccBtn' and method 'onViewClicked'");
        target.createAccBtn = Utils.castView(view, R.id.createAccBtn, "field 'createAccBtn'", TextView.class);
        viewCreateAccBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgotPassBtn, "field 'forgotPassBtn' and method 'onViewClicked'");
        target.forgotPassBtn = Utils.castView(view, R.id.forgotPassBtn, "field 'forgotPassBtn'", TextView.class);
        viewForgotPassBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.signInBtn, "field 'signInBtn' and method 'onViewClicked'");
        target.signInBtn = Utils.castView(view, R.id.signInBtn, "field 'signInBtn'", TextView.class);
        viewSignInBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The form container and root layout are bound last; onCreate uses them for the slide-in
        // animation and the keyboard listener.
        target.dialogLinear = Utils.findRequiredViewAsType(source, R.id.dialogLinear, "field 'dialogLinear'", LinearLayout.class);
        target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call throws here, because target was already set to null on the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means any later use of a view from the activity fails with a null
        // reference rather than touching a detached view.
        target.closeBtn = null;
        target.languageBtn = null;
        target.englishBtn = null;
        target.seperator = null;
        target.turkishBtn = null;
        target.languageDialog = null;
        target.emailEdt = null;
        target.progressEmail = null;
        target.passwordEdt = null;
        target.progressPassword = null;
        target.createAccBtn = null;
        target.forgotPassBtn = null;
        target.signInBtn = null;
        target.dialogLinear = null;
        target.rootRel = null;

        // Each listener holds a reference to the target activity, so removing it stops the views
        // from keeping the activity reachable.
        viewCloseBtn.setOnClickListener(null);
        viewCloseBtn = null;
        viewLanguageBtn.setOnClickListener(null);
        viewLanguageBtn = null;
        viewEnglishBtn.setOnClickListener(null);
        viewEnglishBtn = null;
        viewTurkishBtn.setOnClickListener(null);
        viewTurkishBtn = null;
        viewCreateAccBtn.setOnClickListener(null);
        viewCreateAccBtn = null;
        viewForgotPassBtn.setOnClickListener(null);
        viewForgotPassBtn = null;
        viewSignInBtn.setOnClickListener(null);
        viewSignInBtn = null;
    }
}
