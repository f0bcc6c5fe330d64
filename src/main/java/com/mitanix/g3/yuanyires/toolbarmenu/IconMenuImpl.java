/*
 * Works like DoneMenuImpl but for an image action view. setImageResource and setOnClickListener
 * may come before handlerToolbar, which applies the stored resource and sends clicks to whatever
 * listener is current.
 */
package com.mitanix.g3.yuanyires.toolbarmenu;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;

public class IconMenuImpl implements ToolMenuDelegate {
    ImageView icon;
    /**
     * 0 means no image was chosen, and handlerToolbar then keeps the layout's image.
     */
    int resId = 0;
    View.OnClickListener listener;

    @Override
    public void handlerToolbar(Toolbar mToolbar, Activity activity) {
        icon = (ImageView) mToolbar.getMenu().findItem(R.id.action_btn).getActionView();
        if (resId != 0)
            icon.setImageResource(resId);
        // The wrapper looks up the listener on each click, so replacing it needs no rebinding.
        icon.findViewById(R.id.iv_icon).setOnClickListener(view -> {
            if (listener != null)
                listener.onClick(view);
        });
    }

    public IconMenuImpl setImageResource(int resId) {
        this.resId = resId;
        if (icon != null) {
            icon.setImageResource(resId);
        }
        return this;
    }

    @Override
    public int getMenuLayout() {
        return R.menu.comm_menu_icon_btn;
    }

    public IconMenuImpl setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }
}
