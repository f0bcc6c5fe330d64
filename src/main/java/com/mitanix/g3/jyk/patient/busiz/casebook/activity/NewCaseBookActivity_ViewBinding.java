/*
 * Binds NewCaseBookActivity's annotated fields and click handlers. ButterKnife.bind(this) in the
 * activity's onCreate creates it, and the activity's onDestroy calls unbind. The constructor looks
 * each view up by id under the root view and stores it in the matching activity field. The six
 * clickable views also get a listener that forwards to onViewClicked. unbind reverses this by
 * clearing every field and listener.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.mitanix.g3.jyk.patient.R;

public class NewCaseBookActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and checked there, so it doubles as the already-unbound flag.
     */
    private NewCaseBookActivity target;

    /**
     * Clickable views are kept here as well as in the target so unbind can still remove their
     * listeners after the target fields are nulled.
     */
    private View btnSubmitView;
    private View llRelativesView;
    private View llNameView;
    private View llSexView;
    private View llAgeView;
    private View addBirthInfoView;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run, as
     * it does just before ButterKnife.bind in onCreate.
     */
    public NewCaseBookActivity_ViewBinding(NewCaseBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewCaseBookActivity_ViewBinding(final NewCaseBookActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent or the view has
        // another type; the quoted text names the field in that error.
        target.tvRelatives = Utils.findRequiredViewAsType(source, R.id.tv_relatives, "field 'tvRelatives'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        View view;
        // Views that are both fields and click targets are found once as a plain View, then cast
        // for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", SuperButton.class);
        btnSubmitView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run on the main thread, which guards against double submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvStar1 = Utils.findRequiredViewAsType(source, R.id.tv_star1, "field 'tvStar1'", TextView.class);
        target.tvArrow1 = Utils.findRequiredViewAsType(source, R.id.tv_arrow1, "field 'tvArrow1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_relatives, "field 'llRelatives' and method 'onViewClicked'");
        target.llRelatives = Utils.castView(view, R.id.ll_relatives, "field 'llRelatives'", LinearLayout.class);
        llRelativesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvStar2 = Utils.findRequiredViewAsType(source, R.id.tv_star2, "field 'tvStar2'", TextView.class);
        target.tvArrow2 = Utils.findRequiredViewAsType(source, R.id.tv_arrow2, "field 'tvArrow2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
        target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
        llNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvStar3 = Utils.findRequiredViewAsType(source, R.id.tv_star3, "field 'tvStar3'", TextView.class);
        target.tvArrow3 = Utils.findRequiredViewAsType(source, R.id.tv_arrow3, "field 'tvArrow3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        llSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvStar4 = Utils.findRequiredViewAsType(source, R.id.tv_star4, "field 'tvStar4'", TextView.class);
        target.tvArrow4 = Utils.findRequiredViewAsType(source, R.id.tv_arrow4, "field 'tvArrow4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onViewClicked'");
        target.llAge = Utils.castView(view, R.id.ll_age, "field 'llAge'", LinearLayout.class);
        llAgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These two views are only stored; they have no click handler here.
        target.llBirthInfo = Utils.findRequiredViewAsType(source, R.id.ll_birth_info, "field 'llBirthInfo'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_birth_info, "field 'tvAddBirthInfo' and method 'onViewClicked'");
        target.tvAddBirthInfo = Utils.castView(view, R.id.add_birth_info, "field 'tvAddBirthInfo'", TextView.class);
        addBirthInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        NewCaseBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call hits the check above.
        this.target = null;

        target.tvRelatives = null;
        target.tvName = null;
        target.tvSex = null;
        target.tvAge = null;
        target.btnSubmit = null;
        target.tvStar1 = null;
        target.tvArrow1 = null;
        target.llRelatives = null;
        target.tvStar2 = null;
        target.tvArrow2 = null;
        target.llName = null;
        target.tvStar3 = null;
        target.tvArrow3 = null;
        target.llSex = null;
        target.tvStar4 = null;
        target.tvArrow4 = null;
        target.llAge = null;
        target.llBirthInfo = null;
        target.rv = null;
        target.tvAddBirthInfo = null;

        // Removing the listeners drops the inner classes that still hold the activity as target.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        llRelativesView.setOnClickListener(null);
        llRelativesView = null;
        llNameView.setOnClickListener(null);
        llNameView = null;
        llSexView.setOnClickListener(null);
        llSexView = null;
        llAgeView.setOnClickListener(null);
        llAgeView = null;
        addBirthInfoView.setOnClickListener(null);
        addBirthInfoView = null;
    }
}
