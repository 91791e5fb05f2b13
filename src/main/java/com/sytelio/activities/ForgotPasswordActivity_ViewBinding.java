/*
 * Connects ForgotPasswordActivity's view fields to the views with matching ids and routes clicks
 * on the close and submit views to its onViewClicked. The constructor does every lookup at once
 * and throws if a required view is missing or has another type. unbind reverses this: it clears
 * the fields and both click listeners, and it may run only once.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    /**
     * These are kept only so unbind can remove the click listeners set on them.
     */
    private View viewCloseBtn;
    private View viewSubmitBtn;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Without a given root, the lookups start from the window's decor view, which holds the
        // activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
        viewCloseBtn = view;
        // A debouncing listener, so a burst of quick taps reaches onViewClicked once rather than
        // once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Fields without click handling are found and cast in a single step.
        target.emailEdt = Utils.findRequiredViewAsType(source, R.id.emailEdt, "field 'emailEdt'", EditText.class);
        target.resetLinear = Utils.findRequiredViewAsType(source, R.id.resetLinear, "field 'resetLinear'", LinearLayout.class);
        target.codeEdt = Utils.findRequiredViewAsType(source, R.id.codeEdt, "field 'codeEdt'", EditText.class);
        target.newPasswordEdt = Utils.findRequiredViewAsType(source, R.id.newPasswordEdt, "field 'newPasswordEdt'", EditText.class);
        target.confirmPassEdt = Utils.findRequiredViewAsType(source, R.id.confirmPassEdt, "field 'confirmPassEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", TextView.class);
        viewSubmitBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds references to the views it was
        // bound to.
        target.closeBtn = null;
        target.emailEdt = null;
        target.resetLinear = null;
        target.codeEdt = null;
        target.newPasswordEdt = null;
        target.confirmPassEdt = null;
        target.submitBtn = null;
        target.rootRel = null;

        viewCloseBtn.setOnClickListener(null);
        viewCloseBtn = null;
        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
    }
}
