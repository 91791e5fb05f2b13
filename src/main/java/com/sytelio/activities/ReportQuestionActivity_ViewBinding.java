/*
 * Connects ReportQuestionActivity's layout to its view fields and its click handler. The
 * constructor looks up each bound view by id under the given root, which defaults to the window
 * decor view, casts it to the field's type and stores it on the target. The six clickable views
 * also get a listener that forwards to onViewClicked, and they are kept here so unbind can detach
 * those listeners. unbind nulls the target's view fields, removes the listeners and throws if it
 * is called a second time.
 */
package com.sytelio.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytelio.R;

public class ReportQuestionActivity_ViewBinding implements Unbinder
{
    /**
     * The activity whose fields are filled. unbind sets this to null, and that null also marks the
     * binding as already cleared.
     */
    private ReportQuestionActivity target;

    /**
     * These clickable views are held so unbind can remove the listeners set in the constructor.
     */
    private View optionOneView;
    private View optionTwoView;
    private View optionThreeView;
    private View optionFourView;
    private View submitBtnView;
    private View cancelBtnView;

    /**
     * The whole window decor view is the search root, so the layout must already be set; onCreate
     * binds after setContentView.
     */
    public ReportQuestionActivity_ViewBinding(ReportQuestionActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public ReportQuestionActivity_ViewBinding(final ReportQuestionActivity target, View source)
    {
        this.target = target;

        // Holds each clickable view between its lookup, cast and listener setup.
        View view;
        target.headingTv = Utils.findRequiredViewAsType(source, R.id.headingTv, "field 'headingTv'", TextView.class);
        target.checkboxOne = Utils.findRequiredViewAsType(source, R.id.checkboxOne, "field 'checkboxOne'", ImageView.class);
        target.optionOneTv = Utils.findRequiredViewAsType(source, R.id.optionOneTv, "field 'optionOneTv'", TextView.class);
        // The description string goes into the exception raised when the id is absent under source
        // or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.optionOne, "field 'optionOne' and method 'onViewClicked'");
        target.optionOne = Utils.castView(view, R.id.optionOne, "field 'optionOne'", LinearLayout.class);
        optionOneView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap on submit does not normally start two requests.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.checkboxTwo = Utils.findRequiredViewAsType(source, R.id.checkboxTwo, "field 'checkboxTwo'", ImageView.class);
        target.optionTwoTv = Utils.findRequiredViewAsType(source, R.id.optionTwoTv, "field 'optionTwoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.optionTwo, "field 'optionTwo' and method 'onViewClicked'");
        target.optionTwo = Utils.castView(view, R.id.optionTwo, "field 'optionTwo'", LinearLayout.class);
        optionTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.checkboxThree = Utils.findRequiredViewAsType(source, R.id.checkboxThree, "field 'checkboxThree'", ImageView.class);
        target.optionThreeTv = Utils.findRequiredViewAsType(source, R.id.optionThreeTv, "field 'optionThreeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.optionThree, "field 'optionThree' and method 'onViewClicked'");
        target.optionThree = Utils.castView(view, R.id.optionThree, "field 'optionThree'", LinearLayout.class);
        optionThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.checkboxFour = Utils.findRequiredViewAsType(source, R.id.checkboxFour, "field 'checkboxFour'", ImageView.class);
        target.optionFourTv = Utils.findRequiredViewAsType(source, R.id.optionFourTv, "field 'optionFourTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.optionFour, "field 'optionFour' and method 'onViewClicked'");
        target.optionFour = Utils.castView(view, R.id.optionFour, "field 'optionFour'", LinearLayout.class);
        optionFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", TextView.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", ImageView.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rootRel = Utils.findRequiredViewAsType(source, R.id.rootRel, "field 'rootRel'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        ReportQuestionActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's references to its views.
        target.headingTv = null;
        target.checkboxOne = null;
        target.optionOneTv = null;
        target.optionOne = null;
        target.checkboxTwo = null;
        target.optionTwoTv = null;
        target.optionTwo = null;
        target.checkboxThree = null;
        target.optionThreeTv = null;
        target.optionThree = null;
        target.checkboxFour = null;
        target.optionFourTv = null;
        target.optionFour = null;
        target.submitBtn = null;
        target.rel = null;
        target.cancelBtn = null;
        target.rootRel = null;

        // The listeners are removed because each anonymous listener holds the target activity.
        optionOneView.setOnClickListener(null);
        optionOneView = null;
        optionTwoView.setOnClickListener(null);
        optionTwoView = null;
        optionThreeView.setOnClickListener(null);
        optionThreeView = null;
        optionFourView.setOnClickListener(null);
        optionFourView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
    }
}
