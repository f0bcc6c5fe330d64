/*
 * Drives a toolbar menu whose single item shows a text action view. Text and the click listener
 * can be set before or after handlerToolbar. Values stored earlier are applied when handlerToolbar
 * finds the view, and later setText calls write to the view directly.
 */
package com.mitanix.g3.yuanyires.toolbarmenu;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;

public class DoneMenuImpl implements ToolMenuDelegate {
    TextView doneTv;
    View.OnClickListener listener;
    private Toolbar mToolbar;
    CharSequence text;

    @Override
    public void handlerToolbar(Toolbar mToolbar, Activity activity) {
        // The menu from getMenuLayout must already be in this toolbar; otherwise findItem returns
        // no item and this line fails.
        doneTv = (TextView) mToolbar.getMenu().findItem(R.id.action_done).getActionView();
        // Null or empty text keeps the label defined in the layout.
        if (StringUtil.isNotEmpty(text)) doneTv.setText(text);
        // The lambda reads the field at click time, so a listener set later still fires.
        doneTv.findViewById(R.id.done_tv).setOnClickListener(view -> {
            if (listener != null)
                listener.onClick(view);
        });
    }

    public DoneMenuImpl setText(CharSequence text) {
        this.text = text;
        if (doneTv != null)
            doneTv.setText(text);
        return this;
    }

    /**
     * The color is not stored, so a color set before handlerToolbar is lost.
     */
    public DoneMenuImpl setTextColor(int textColor) {
        if (doneTv != null)
            doneTv.setTextColor(textColor);
        return this;
    }

    @Override
    public int getMenuLayout() {
        return R.menu.comm_menu_done;
    }

    public DoneMenuImpl setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TextView getDoneTv() {
        return doneTv;
    }
}
