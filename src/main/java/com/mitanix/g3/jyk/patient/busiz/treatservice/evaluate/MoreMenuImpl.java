/*
 * Toolbar menu delegate for the assessment screen that supplies the evaluate_more_menu layout and
 * leaves the toolbar itself unchanged; item clicks reach EvaluateAty through the menu listener it
 * sets on the toolbar.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;

public class MoreMenuImpl implements ToolMenuDelegate {
    MenuItem item;
    View.OnClickListener listener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MoreMenuImpl setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
        return this;
    }

    @Override
    public int getMenuLayout() {
        return R.menu.evaluate_more_menu;
    }

    @Override
    public void handlerToolbar(Toolbar toolbar, Activity activity) {
    }

}
