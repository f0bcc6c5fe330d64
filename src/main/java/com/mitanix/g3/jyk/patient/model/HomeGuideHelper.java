/*
 * Overlays three guide screens, one after another, on an activity's window and stores the guide
 * version once the last screen is confirmed. shouldShowGuide compares the stored value with
 * currentGuideVersion, so changing that constant makes the guide appear again. showGuide starts at
 * step one, and each screen's confirm button removes that screen and adds the next.
 * mGuideViewLayout tracks whichever screen is attached, so updatePosition can adjust its occupy
 * view.
 */
package com.mitanix.g3.jyk.patient.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;

public class HomeGuideHelper {

    /**
     * Preference key holding the guide version last completed, not a true/false flag.
     */
    public static final String KEY_SHOULD_SHOW_HOME_GUIDE = "should_show_home_guide";
    /**
     * Written after the third screen is confirmed; any other stored value makes shouldShowGuide
     * return true.
     */
    private static final String currentGuideVersion = "1";

    /**
     * The guide screen currently attached. It is null before the first screen is added, briefly
     * between screens, and after the last one is dismissed.
     */
    private View mGuideViewLayout = null;
    private Activity context;
    private ViewGroup rootView;

    public HomeGuideHelper(Activity context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * The comparison ignores case, and equalsIgnoreCase returns false for null, so a missing value
     * shows the guide.
     */
    public static boolean shouldShowGuide(){
        SysSharePres sp = SysSharePres.getInstance();
        String s = sp.getString(KEY_SHOULD_SHOW_HOME_GUIDE);
        return !currentGuideVersion.equalsIgnoreCase(s);
    }

    public void showGuide(){
        showGuideStepOne();
    }

    private void showGuideStepOne(){
        // 1. first
        final View guideViewLayout = getLayoutInflater().inflate(R.layout.layout_home_guide1, null);
        guideViewLayout.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View confirmButton = guideViewLayout.findViewById(R.id.confirm);
        // Removes this screen from the parent the window gave it before step two is added, so only
        // one guide screen is attached at a time.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the removal so that updatePosition never acts on a detached
                // screen.
                mGuideViewLayout = null;
                final ViewGroup parent = (ViewGroup) guideViewLayout.getParent();
                parent.removeView(guideViewLayout);

                showGuideStepTwo();
            }
        });
        // An empty click listener makes the full-screen overlay clickable, so it consumes taps
        // instead of letting them reach the content beneath.
        guideViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // On the first showGuide call this runs while mGuideViewLayout is still null and does
        // nothing, so step one's occupy view is adjusted only by a later updatePosition call.
        updatePosition();
        context.getWindow().addContentView(guideViewLayout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGuideViewLayout = guideViewLayout;
    }

    private void showGuideStepTwo(){

        // 2. second
        final View guideViewLayout = getLayoutInflater().inflate(R.layout.layout_home_guide2, null);
        guideViewLayout.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View confirmButton = guideViewLayout.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideViewLayout = null;
                final ViewGroup parent = (ViewGroup) guideViewLayout.getParent();
                parent.removeView(guideViewLayout);
                showGuideStepThree();
            }
        });
        guideViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Unlike step one, no updatePosition call comes before this screen is attached.
        context.getWindow().addContentView(guideViewLayout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGuideViewLayout = guideViewLayout;
    }

    private void showGuideStepThree(){
        // 3. third
        final View guideViewLayout = getLayoutInflater().inflate(R.layout.layout_home_guide3, null);
        guideViewLayout.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View confirmButton = guideViewLayout.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideViewLayout = null;
                final ViewGroup parent = (ViewGroup) guideViewLayout.getParent();
                parent.removeView(guideViewLayout);

                // Only this last confirm stores the version, so leaving at step one or two means
                // the guide is shown again the next time shouldShowGuide is checked.
                SysSharePres sp = SysSharePres.getInstance();
                sp.putString(KEY_SHOULD_SHOW_HOME_GUIDE, currentGuideVersion );
            }
        });
        guideViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        context.getWindow().addContentView(guideViewLayout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGuideViewLayout = guideViewLayout;
    }

    private LayoutInflater getLayoutInflater(){
        return context.getLayoutInflater();
    }

    /**
     * Hides the occupy view entirely when devices exist and otherwise keeps its space as
     * INVISIBLE. This mirrors checkDevice, which shows the device tips view exactly when there are
     * no devices.
     */
    public void updatePosition(){

        // Screens without an occupy view are left unchanged.
        if( mGuideViewLayout != null && mGuideViewLayout.findViewById(R.id.occupy ) != null){
            if( SessionYY.isHasDevices() ){
                mGuideViewLayout.findViewById(R.id.occupy).setVisibility(View.GONE);
            } else {
                mGuideViewLayout.findViewById(R.id.occupy).setVisibility(View.INVISIBLE);
            }
        }

    }
}
