/*
 * Connects an ActivityDialog to its layout. The constructor looks up the four display views by id
 * and stores them into the dialog's fields, then wires the confirm view to viewDetail and the
 * close view to closeDial. unbind reverses this exactly once, clearing the fields and click
 * listeners so the dialog and its views can be released; a second call throws
 * IllegalStateException.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class ActivityDialog_ViewBinding implements Unbinder {
    private ActivityDialog target;

    private View viewDetailView;
    private View closeDialView;

    public ActivityDialog_ViewBinding(ActivityDialog target) {
        // With no explicit root, the lookups search the dialog window's decor view, so the
        // dialog's content must already be set or the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityDialog_ViewBinding(final ActivityDialog target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.introduction = Utils.findRequiredViewAsType(source, R.id.desc, "field 'introduction'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.conf, "method 'viewDetail'");
        viewDetailView = view;
        // ButterKnife's debouncing listener drops a second tap that arrives before the first has
        // been handled, so viewDetail does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'closeDial'");
        closeDialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDial();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears target first, so any later unbind call hits the check above instead of touching
        // views that were already released.
        this.target = null;

        target.banner = null;
        target.name = null;
        target.introduction = null;
        target.time = null;

        viewDetailView.setOnClickListener(null);
        viewDetailView = null;
        closeDialView.setOnClickListener(null);
        closeDialView = null;
    }
}
