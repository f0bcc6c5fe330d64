/*
 * Contract only, with no behaviour here: implementations set the toolbar up in initToolBar and
 * expose it through getToolbar.
 */
package com.mitanix.g3.widget.toolbar;

import android.support.v7.widget.Toolbar;

/**
 * Owns the screen's common toolbar (R.id.comm_toolbar): navigation, title and visibility.
 */
public interface ToolBarDelegate {

    void initToolBar();

    Toolbar getToolbar();

    void setTitle(CharSequence title);

    void setNavigationIcon(int resId);

    void hideToolBar();
}
