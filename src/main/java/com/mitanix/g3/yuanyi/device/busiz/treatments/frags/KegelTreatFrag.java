/*
 * Tab that loads the Kegel template training plans from the presenter once the base view is built,
 * and shows them through setData.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments.frags;

public class KegelTreatFrag extends BaseTreatFragment {

    @Override
    public void onInitView() {
        super.onInitView();


        mTreatmentsPresenter.getKegelTreatPlans()
                .subscribe(data->setData(data));
    }

    @Override
    public String getTabTitle() {
        return "kegel模板训练";
    }
}
