/*
 * Tab that loads the electromyography-triggered stimulation plans from the presenter once the base
 * view is built, and shows them through setData.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.frags;

public class ElectromyographyTreatFrag extends BaseTreatFragment {

    @Override
    public void onInitView() {
        super.onInitView();

        mTreatmentsPresenter.getElectromyographyTreatPlans()
            .subscribe(data->setData(data));

    }

    @Override
    public String getTabTitle() {
        return "肌电触发电刺激";
    }
}
