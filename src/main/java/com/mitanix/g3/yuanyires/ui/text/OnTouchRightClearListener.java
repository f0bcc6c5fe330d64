/*
 * Clears an EditText when its right-hand compound drawable is tapped, by giving
 * OnTouchRightListener a callback that sets empty text.
 */
package com.mitanix.g3.yuanyires.ui.text;

import android.widget.EditText;

public class OnTouchRightClearListener extends OnTouchRightListener {

    public OnTouchRightClearListener(EditText editText) {
        super(editText, new OnClickRight() {
            @Override
            public void onClickRight() {
                editText.setText("");
            }
        });
    }
}
