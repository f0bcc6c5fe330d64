/*
 * Shows or hides a device prompt view according to whether the session reports any devices, and
 * wires up its close, binding and mall buttons. init calls checkDevice first, so the view's
 * visibility matches the session before any listener is set. Each button is optional and is wired
 * only when it is found in the view; the binding and mall buttons also need a non-null context.
 */
package com.mitanix.g3.jyk.patient.model;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.binding.BindingAty;
import com.mitanix.g3.jyk.patient.wxapi.WXHelper;

public class DeviceTipsHelper {

    /**
     * Returns true only when devices exist and the tips view has been hidden. A null view returns
     * false without reading the session.
     */
    public static boolean checkDevice(View deviceTips ) {
        if( deviceTips == null )return false;

        if( !SessionYY.isHasDevices() ) {
            deviceTips .setVisibility(View.VISIBLE);
            return false;
        } else {
            deviceTips .setVisibility(View.GONE);
            return true;
        }
    }
    public static void init(final Context context, final View deviceTips){
        checkDevice(deviceTips);
        // checkDevice already accepts null, so this guard is what protects the findViewById calls
        // below.
        if( deviceTips == null )return;

        View btnClose = deviceTips.findViewById(R.id.btn_close );
        if( btnClose != null ){
            btnClose.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing only hides the view; a later checkDevice call shows it again while
                    // the session still has no device.
                    deviceTips.setVisibility( View.GONE );
                }
            } );
        }
        View btnBinding = deviceTips.findViewById(R.id.btn_binding );
        if( btnBinding != null && context != null ){
            btnBinding.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent( context, BindingAty.class );
                    context.startActivity( intent );
                }
            } );
        }
        View btnMall = deviceTips.findViewById(R.id.btn_mall );
        if( btnMall != null && context != null ){
            btnMall.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WXHelper.gotoWXMiniProgram( context );
                }
            } );
        }
    }
}
