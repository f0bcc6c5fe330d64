/*
 * Binds the invite list's search field and attaches a click listener on the search button that
 * calls the activity's searchName method. The button view is kept so unbind can remove its
 * listener. Unbind nulls the target first and throws if it is called a second time.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.jyk.patient.R;

public class InviteListActivity_ViewBinding implements Unbinder {
    private InviteListActivity target;

    private View searchButtonView;

    public InviteListActivity_ViewBinding(InviteListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteListActivity_ViewBinding(final InviteListActivity target, View source) {
        this.target = target;

        target.searchName = Utils.findRequiredViewAsType(source, R.id.searchName, "field 'searchName'", EditText.class);
        searchButtonView = Utils.findRequiredView(source, R.id.search_button, "method 'searchName'");
        // The debouncing listener ignores a repeat click until the current one has been handled,
        // so rapid taps do not start several refreshes.
        searchButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.searchName();
            }
        });
    }

    @Override
    public void unbind() {
        InviteListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.searchName = null;

        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
    }
}
