/*
 * Forwards a field's trimmed text, tagged with a field code, to a checker that can be shared.
 */
package com.mitanix.g3.yuanyires.ui.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports the trimmed content of a field to an InputChecker after every change, tagged with the
 * code the watcher was created with, so one checker can serve several fields.
 */
public class TextCheckWatcher implements TextWatcher {
    /**
     * Chosen by the caller and only passed through, so each field needs its own code for the
     * checker to tell the fields apart.
     */
    private final int watcherCode;
    private final InputChecker inputChecker;

    public TextCheckWatcher(int watcherCode, InputChecker inputChecker) {
        this.watcherCode = watcherCode;
        this.inputChecker = inputChecker;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With a null checker the watcher does nothing.
        if (inputChecker != null) {
            // Leading and trailing whitespace is dropped, so "  ab " arrives as "ab" and an
            // all-blank field as "".
            inputChecker.check(watcherCode, s == null ? "" : s.toString().trim());
        }
    }

    public interface InputChecker {
        void check(int watcherCode, String content);
    }
}
