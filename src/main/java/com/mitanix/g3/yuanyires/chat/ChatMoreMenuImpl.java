/*
 * Supplies the chat_menu layout for a toolbar and sends any menu item click to one
 * View.OnClickListener. The listener is set through a chaining setter, and handlerToolbar installs
 * the click handler that reads it.
 */
package com.mitanix.g3.yuanyires.chat;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;

public class ChatMoreMenuImpl implements ToolMenuDelegate {

        MenuItem item;
    @Override
    public void handlerToolbar(Toolbar toolbar, Activity activity) {
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (listener!=null){
                    listener.onClick(item.getActionView());
                }

                // Returns true for every menu item, so the click counts as handled even when no
                // listener is set.
                return true;
            }
        });
    }

    @Override
    public int getMenuLayout() {
        return R.menu.chat_menu;
    }

    View.OnClickListener  listener;
    /**
     * Returns this so the listener can be set in the same expression that creates the delegate.
     */
    public ChatMoreMenuImpl setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return  this;
    }


}
