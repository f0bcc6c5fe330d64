/*
 * Binds the profile activity's four display views and wires two clickable views to its
 * onViewClicked handler. The clickable views are kept in fields so unbind can detach their
 * listeners. Unbind nulls the target before clearing anything and throws on a second call, so it
 * may run only once.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class HealthProfileAty_ViewBinding implements Unbinder {
    private HealthProfileAty target;

    private View casebookPhotoStvView;
    private View llProfileView;

    public HealthProfileAty_ViewBinding(HealthProfileAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthProfileAty_ViewBinding(final HealthProfileAty target, View source) {
        this.target = target;

        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'genderTv'", TextView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        casebookPhotoStvView = Utils.findRequiredView(source, R.id.casebook_photo_stv, "method 'onViewClicked'");
        // Clicks pass through ButterKnife's debouncing listener, which ignores a further click
        // until the current one has been handled. The clicked view is passed on, so onViewClicked
        // can switch on its id.
        casebookPhotoStvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        llProfileView = Utils.findRequiredView(source, R.id.ll_profile, "method 'onViewClicked'");
        llProfileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HealthProfileAty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatarIv = null;
        target.nameTv = null;
        target.genderTv = null;
        target.ageTv = null;

        // The anonymous listeners keep a reference to the activity. Removing them from the views
        // drops that reference as well as clearing the fields.
        casebookPhotoStvView.setOnClickListener(null);
        casebookPhotoStvView = null;
        llProfileView.setOnClickListener(null);
        llProfileView = null;
    }
}
