/*
 * Forwards query events from the SearchView in this menu to a listener. The listener can be set or
 * replaced at any time, because the installed adapter reads the field on every event.
 */
package com.mitanix.g3.yuanyires.toolbarmenu;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;

public class SearchMenuImpl implements ToolMenuDelegate {
    SearchView.OnQueryTextListener mOnQueryChangeListener;

    @Override
    public void handlerToolbar(Toolbar mToolbar, Activity activity) {
        // This only works once the menu from getMenuLayout is inflated in this toolbar.
        SearchView sv = (SearchView) mToolbar.getMenu().findItem(R.id.action_search).getActionView();
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // With no listener, the event is reported as not handled, so the SearchView keeps
                // its default behavior.
                return mOnQueryChangeListener != null ? mOnQueryChangeListener.onQueryTextSubmit(query) : false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return mOnQueryChangeListener != null ? mOnQueryChangeListener.onQueryTextChange(newText) : false;
            }
        });
    }

    public SearchMenuImpl setOnQueryTextListener(SearchView.OnQueryTextListener mOnQueryChangeListener) {
        this.mOnQueryChangeListener = mOnQueryChangeListener;
        return this;
    }

    @Override
    public int getMenuLayout() {
        return R.menu.comm_menu_search;
    }
}
