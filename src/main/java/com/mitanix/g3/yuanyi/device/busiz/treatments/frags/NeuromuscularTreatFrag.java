/*
 * Tab that loads the neuromuscular electrical stimulation plans from the presenter once the base
 * view is built, and shows them through setData.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.frags;

public class NeuromuscularTreatFrag extends BaseTreatFragment {

    @Override
    public void onInitView() {
        super.onInitView();

        mTreatmentsPresenter.getNeuromuscularTreatPlans()
                .subscribe(data->setData(data));
    }

    @Override
    public String getTabTitle() {
        return "神经肌肉电刺激";
    }
}
