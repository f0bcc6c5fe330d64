package com.mitanix.g3.widget.toolbar;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Supplies the toolbar menu of a screen and wires its items.
 */
public interface ToolMenuDelegate {

    /**
     * @return the menu resource to inflate into the toolbar, 0 or less for none
     */
    int getMenuLayout();

    /**
     * Called after the menu was inflated into the toolbar.
     */
    void handlerToolbar(Toolbar toolbar, Activity activity);
}
