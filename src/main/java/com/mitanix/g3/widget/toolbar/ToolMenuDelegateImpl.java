/*
 * Supplies the menus resource for the toolbar. When handed the toolbar, it installs a click
 * listener and caches the search item together with its text field. handlerToolbar must run after
 * the menu has been inflated, because processSearch looks up action_search and its SearchView
 * action view. setOnEditorActionListener and setSearchVisible rely on that cached state, so both
 * need handlerToolbar to have run first.
 */
package com.mitanix.g3.widget.toolbar;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.mitanix.g3.widget.R;

public class ToolMenuDelegateImpl implements ToolMenuDelegate {

    private Activity mActivity;

    private Toolbar mToolbar;

    private SearchMenu searchMenu = new SearchMenu();


    @Override
    public int getMenuLayout() {
        return R.menu.menus;
    }

    @Override
    public void handlerToolbar(Toolbar toolbar, Activity activity) {
        if (!(activity instanceof AppCompatActivity)) {

            throw new RuntimeException("ToolTitleBar must be initialized by a AppComaptActivity");
        }

        this.mToolbar = toolbar;
        this.mActivity = activity;
        this.mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_home) {
                    processHome();
                }
                // Every item click returns false, so each click is reported to the toolbar as not
                // handled.
                return false;
            }
        });

        processSearch();
    }


    private void processSearch() {

        searchMenu.menuItem = mToolbar.getMenu().findItem(R.id.action_search);

        // The cast assumes the action_search item's action view is an appcompat SearchView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenu.menuItem);

        // This is the editable text field inside the SearchView, found by its appcompat id; editor
        // action listeners are attached to it.
        searchMenu.editText = searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);

    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        searchMenu.editText.setOnEditorActionListener(listener);
    }

    public void setSearchVisible(boolean isShow) {
        searchMenu.menuItem.setVisible(isShow);
    }

    private void processHome() {

    }


    /**
     * Holds the search menu item and its text field between handlerToolbar and the later
     * visibility and listener calls.
     */
    private static class SearchMenu {

        MenuItem menuItem;
        SearchView.SearchAutoComplete editText;

    }

}
