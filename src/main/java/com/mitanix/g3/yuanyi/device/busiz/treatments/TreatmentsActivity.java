/*
 * Shows four training modes as scrollable tabs and starts the session screen for the chosen one.
 * All four fragments share one TreatmentsPresenter, which holds the user's selection. onNextStep
 * reads that selection, fills in a default service model, a one-step plan and a current value,
 * then passes the item to the activity it names. onCreate must run first, because it creates the
 * shared presenter.
 */
package com.mitanix.g3.yuanyi.device.busiz.treatments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.base.BaseFragment;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyi.device.R;
import com.mitanix.g3.yuanyi.device.busiz.treatments.adapter.TreatmentsPageAdapter;
import com.mitanix.g3.yuanyi.device.busiz.treatments.frags.ElectromyographyTreatFrag;
import com.mitanix.g3.yuanyi.device.busiz.treatments.frags.KegelTreatFrag;
import com.mitanix.g3.yuanyi.device.busiz.treatments.frags.MultimediaTreatFrag;
import com.mitanix.g3.yuanyi.device.busiz.treatments.frags.NeuromuscularTreatFrag;
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.TreatmentsPresenter;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;
import com.mitanix.g3.yuanyi.device.meta.resp.TreatPlanQueryResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;

import java.util.ArrayList;

public class TreatmentsActivity extends BaseToolBarActivity {

    /**
     * Extra key onNextStep uses to put the filled-in TreatmentsItem on the Intent for the started
     * screen.
     */
    public static final String EXTRAL_TREATITEM = "treatmentsItem";
    /**
     * Created in createFragments during onCreate, so it is null before then; onNextStep
     * dereferences it without a check.
     */
    private TreatmentsPresenter mTreatmentsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treatments_activity, R.layout.activity_toolbar_tab_base);
        setTitle("训练设置");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Scrollable mode lets the four tabs scroll sideways instead of being squeezed to the
        // screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        final TreatmentsPageAdapter adapter = new TreatmentsPageAdapter(getSupportFragmentManager(), createFragments());
        viewPager.setAdapter(adapter);
        // Builds one tab per adapter page, so the tab order matches the fragment list order.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Gives every fragment the same presenter instance, so a selection made on any tab is the one
     * onNextStep reads. The order of the list sets the tab order.
     */
    private ArrayList<BaseFragment> createFragments(){
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        mTreatmentsPresenter = new TreatmentsPresenter();
        final NeuromuscularTreatFrag neuromuscularTreatFrag = new NeuromuscularTreatFrag().setTreatmentsPresenter(mTreatmentsPresenter);
        final KegelTreatFrag kegelTreatFrag = new KegelTreatFrag().setTreatmentsPresenter(mTreatmentsPresenter);
        final ElectromyographyTreatFrag electromyographyTreatFrag = new ElectromyographyTreatFrag().setTreatmentsPresenter(mTreatmentsPresenter);
        final MultimediaTreatFrag multimediaTreatFrag = new MultimediaTreatFrag().setTreatmentsPresenter(mTreatmentsPresenter);
        fragmentList.add(neuromuscularTreatFrag);
        fragmentList.add(kegelTreatFrag);
        fragmentList.add(electromyographyTreatFrag);
        fragmentList.add(multimediaTreatFrag);
        return fragmentList;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Stays on this screen with a toast if nothing is selected. Otherwise it overwrites the
     * selected item's service model, plan and current, then launches that item's target screen.
     */
    public void onNextStep(View view) {
        TreatmentsItem treatmentsItem = mTreatmentsPresenter.getSelectItem();
        if(treatmentsItem == null){
            CustomToast.longShow("请先选择一种训练方案");
            return;
        }
        // A free plan is no course: the session screens read a service model named after it (as
        // ChanhouContentAty's) and a one-step plan with the device's general guide voice.
        treatmentsItem.treatServiceModel = new TreatServiceModel(SessionYY.userInfo.uid);
        treatmentsItem.treatServiceModel.servName = treatmentsItem.name;
        treatmentsItem.treatServiceModel.isLiaocheng = false;
        treatmentsItem.treatPlan = new TreatPlanQueryResp();
        treatmentsItem.treatPlan.oneRecipe = "init";
        treatmentsItem.treatPlan.oneTime = "10";
        // No recipe gives a free plan its current cap, so it keeps the adjuster's own (50 mA).
        treatmentsItem.dianLiu = "50";
        Intent intent = new Intent(this, treatmentsItem.getTargetTreatActivity());
        // The item travels as an Intent extra, so it must be a Serializable or Parcelable type.
        intent.putExtra(EXTRAL_TREATITEM, treatmentsItem);
        startActivity(intent);
    }
}
