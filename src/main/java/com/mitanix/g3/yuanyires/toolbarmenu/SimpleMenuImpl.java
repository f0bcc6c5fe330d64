/*
 * Sets up a plain menu item with an optional icon and forwards its clicks to a
 * View.OnClickListener. handlerToolbar applies the icon given to the constructor. setIcon only
 * reaches the item after that, because it is not stored.
 */
package com.mitanix.g3.yuanyires.toolbarmenu;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;

public class SimpleMenuImpl implements ToolMenuDelegate {
    View.OnClickListener listener;
    int iconRes;
    MenuItem item;

    public SimpleMenuImpl(int iconRes) {
        this.iconRes = iconRes;
    }

    public SimpleMenuImpl() {
    }

    @Override
    public void handlerToolbar(Toolbar mToolbar, Activity activity) {
        // The item is kept so setIcon can reach it later.
        item = mToolbar.getMenu().findItem(R.id.action_simple);

        // The 0 left by the no-argument constructor keeps the icon defined in the menu layout.
        if (iconRes > 0)
            item.setIcon(iconRes);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null)
                    listener.onClick(item.getActionView());
                // Returning false leaves the click unconsumed, so the usual item handling by the
                // toolbar and activity still runs.
                return false;
            }
        });
    }

    public void setIcon(int resId) {
        if (item != null)
            item.setIcon(resId);
    }

    @Override
    public int getMenuLayout() {
        return R.menu.comm_menu_simple;
    }

    public SimpleMenuImpl setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }
}
