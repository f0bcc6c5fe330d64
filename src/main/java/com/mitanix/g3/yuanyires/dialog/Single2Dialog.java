/*
 * Reuses all of SingleDialog's list building and click handling, and only changes where the window
 * sits. It does this by overriding the gravity and width hooks to bottom and full width.
 */
package com.mitanix.g3.yuanyires.dialog;

import android.view.Gravity;
import android.view.WindowManager;

import com.mitanix.g3.yuanyires.meta.Dict;

import java.util.ArrayList;

/**
 * The bottom-sheet form of SingleDialog: full width at the bottom of the screen, with a cancel
 * row under the choices (e.g. "拍照" / "从手机相册选取").
 */
public class Single2Dialog extends SingleDialog {

    /**
     * Needed because the inherited SingleDialog.getInstance would create a plain SingleDialog, not
     * this subclass.
     */
    public static Single2Dialog getInstance(ArrayList<Dict> list) {
        Single2Dialog dialog = new Single2Dialog();
        dialog.setDictList(list);
        return dialog;
    }

    @Override
    public Single2Dialog setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        return this;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
