/*
 * Menu delegate that gives the toolbar the treatment menu layout and leaves toolbar setup empty;
 * it also keeps a click listener through setOnClickListener.
 */
package com.mitanix.g3.yuanyi.device.busiz.ui;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyi.device.R;

public class MoreMenuImpl implements ToolMenuDelegate {
    MenuItem item;
    View.OnClickListener listener;

    @Override
    public void handlerToolbar(Toolbar toolbar, Activity activity) {

    }

    @Override
    public int getMenuLayout() {
        return R.menu.treat_more_menu;
    }

    public MoreMenuImpl setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }


}
