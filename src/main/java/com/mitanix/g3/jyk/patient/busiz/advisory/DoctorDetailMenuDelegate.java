/*
 * Supplies the toolbar menu for the doctor detail screen. getMenuLayout names the menu resource.
 * handlerToolbar finds the done item's action view and the text view inside it; a click on that
 * text view only shows a long toast.
 */
package com.mitanix.g3.jyk.patient.busiz.advisory;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;

//咨询医生详情菜单设置
public class DoctorDetailMenuDelegate implements ToolMenuDelegate {
    @Override
    public int getMenuLayout() {
        return R.menu.advisory_doctor_detail_menu;
    }

    @Override
    public void handlerToolbar(Toolbar toolbar, Activity activity) {
        // The listener is attached to the text view inside the item's action view, not to the menu
        // item itself.
        toolbar.getMenu().findItem(R.id.done_menu).getActionView().findViewById(R.id.done_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.longShow("暂未开发");
            }
        });
    }
}
