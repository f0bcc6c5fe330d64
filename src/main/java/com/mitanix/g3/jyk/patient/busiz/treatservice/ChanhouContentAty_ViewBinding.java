/*
 * Finds the activity's RecyclerView and SwipeToLoadLayout by id, assigns them to its fields and
 * nulls them again in unbind. The one-argument constructor searches the window's decor view.
 * Construction fails if either id is absent or the view has another type.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mitanix.g3.jyk.patient.R;

public class ChanhouContentAty_ViewBinding implements Unbinder {
    private ChanhouContentAty target;

    public ChanhouContentAty_ViewBinding(ChanhouContentAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChanhouContentAty_ViewBinding(ChanhouContentAty target, View source) {
        this.target = target;

        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    public void unbind() {
        ChanhouContentAty target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
    }
}
