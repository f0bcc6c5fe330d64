/*
 * A DialogFragment that inflates the tips layout and binds it with ButterKnife when its view is
 * created. It releases that binding in onDestroyView, and onViewClicked dismisses the dialog.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.evaluate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mitanix.g3.jyk.patient.R;

/**
 * Tips shown before a pelvic-floor assessment starts (how to place the probe, stay relaxed ...).
 * The close icon dismisses it.
 */
public class EvaluateTipsDialog extends DialogFragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pat_evaluate_tips_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder kept from onCreateView is released here, so the bound view references do
        // not outlive the view.
        unbinder.unbind();
    }

    public void onViewClicked() {
        dismiss();
    }
}
