/*
 * Tab that loads the multimedia biofeedback treatment plans from the presenter once the base view
 * is built, and shows them through setData.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.frags;

public class MultimediaTreatFrag extends BaseTreatFragment {

    @Override
    public void onInitView() {
        super.onInitView();

        mTreatmentsPresenter.getMultimediaTreatPlans()
                .subscribe(data->setData(data));
    }

    @Override
    public String getTabTitle() {
        return "多媒体生物反馈";
    }
}
