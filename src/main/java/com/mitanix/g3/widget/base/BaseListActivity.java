/*
 * Activity base that runs the same setup whenever a layout is set, whether by resource id or by
 * view. It finds the SwipeToLoadLayout and its swipe_target RecyclerView, then passes the list to
 * the subclass's setAdapter.
 */
package com.mitanix.g3.widget.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

public abstract class BaseListActivity extends BaseToolBarActivity {
    protected SwipeToLoadLayout swipeToLoadLayout;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        setupBaseListView();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        setupBaseListView();
    }

    protected void setupBaseListView(){

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Holds null if the layout lacks swipe_target; setAdapter receives the list exactly as
        // found.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);

        setAdapter(recyclerView);
    }

    public abstract void setAdapter(RecyclerView recyclerView);
}
