/*
 * Binds two text action views in one toolbar menu, each with its own text and click listener. Both
 * pairs follow the same rule: values set before handlerToolbar are stored and applied there, and
 * text set afterwards goes straight to the view. The click wrappers read the listener fields at
 * click time, so listeners can be swapped freely.
 */
package com.mitanix.g3.yuanyires.toolbarmenu;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.yuanyires.R;

public class TwoBtnMenuImpl implements ToolMenuDelegate {
    TextView tvBtn1;
    TextView tvBtn2;

    CharSequence text1;
    CharSequence text2;

    View.OnClickListener listener1;
    View.OnClickListener listener2;

    @Override
    public void handlerToolbar(Toolbar mToolbar, Activity activity) {
        // Both ids must exist in the menu from getMenuLayout, or the casts below fail on a null
        // item.
        MenuItem btn1 = mToolbar.getMenu().findItem(R.id.action_btn_1);
        MenuItem btn2 = mToolbar.getMenu().findItem(R.id.action_btn_2);
        tvBtn1 = (TextView) btn1.getActionView();
        tvBtn2 = (TextView) btn2.getActionView();
        // Null or empty text keeps each button's layout text.
        if (!TextUtils.isEmpty(text1)) tvBtn1.setText(text1);
        if (!TextUtils.isEmpty(text2)) tvBtn2.setText(text2);

        // Both action views are searched for the same done_tv id, so each button's layout must
        // contain it.
        tvBtn1.findViewById(R.id.done_tv).setOnClickListener(view -> {
            if (listener1 != null)
                listener1.onClick(view);
        });
        tvBtn2.findViewById(R.id.done_tv).setOnClickListener(view -> {
            if (listener2 != null)
                listener2.onClick(view);
        });
    }

    public TwoBtnMenuImpl setBtn1Text(CharSequence text1) {
        this.text1 = text1;
        if (tvBtn1 != null)
            tvBtn1.setText(text1);
        return this;
    }

    public TwoBtnMenuImpl setBtn2Text(CharSequence text2) {
        this.text2 = text2;
        if (tvBtn2 != null)
            tvBtn2.setText(text2);
        return this;
    }

    @Override
    public int getMenuLayout() {
        return R.menu.comm_menu_two_btn;
    }

    public TwoBtnMenuImpl setOnClickListener1(View.OnClickListener listener) {
        this.listener1 = listener;
        return this;
    }

    public TwoBtnMenuImpl setOnClickListener2(View.OnClickListener listener) {
        this.listener2 = listener;
        return this;
    }
}
