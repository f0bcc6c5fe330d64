/*
 * Validates one form text and, when it is blank, shows the caller's hint as a short toast, so the
 * caller only has to stop when true comes back.
 */
package com.mitanix.g3.widget;

import android.text.TextUtils;

/**
 * Input checks for forms: an empty value shows the given hint as a toast.
 */
public class CheckUtil {

    private CheckUtil() {
    }

    /**
     * @param value the text to check (surrounding blanks do not count)
     * @param msg   the hint shown when the value is empty
     * @return true when the value is empty and the hint was shown
     */
    public static boolean isEmpty(String value, String msg) {
        // null, empty and whitespace-only values all count as empty; for example "  " trims to ""
        // and fails the check.
        if (value == null || TextUtils.isEmpty(value.trim())) {
            CustomToast.shortShow(msg);
            return true;
        }
        return false;
    }
}
