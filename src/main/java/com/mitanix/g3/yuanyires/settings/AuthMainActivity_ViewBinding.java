/*
 * Assigns the recyclerView field of AuthMainActivity from the activity's decor view or from a
 * given root, and clears it in unbind. A missing or mistyped view fails at bind time, and a second
 * unbind throws because the target is cleared before the field.
 */
package com.mitanix.g3.yuanyires.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.R;

public class AuthMainActivity_ViewBinding implements Unbinder {
    private AuthMainActivity target;

    public AuthMainActivity_ViewBinding(AuthMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AuthMainActivity_ViewBinding(AuthMainActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AuthMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
