/*
 * convert fills four text views per VisitingFormResp. On the first bind it computes the day and
 * period labels and writes them back into the bean, so later binds reuse them. address builds the
 * location line. Because the beans are changed, their labels stay cached for as long as the same
 * objects are kept.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.Constants;
import com.mitanix.g3.util.DateJodaUtils;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormResp;

import java.util.List;

/**
 * Rows of a visiting schedule: weekday, period (morning/afternoon...), hospital and address. The
 * weekday and period texts are derived once and cached in the bean, as JykDoctorDetailAdapter
 * does.
 */
public class VisitingFormListAdapter extends BaseQuickAdapter<VisitingFormResp, BaseViewHolder> {

    public VisitingFormListAdapter(List<VisitingFormResp> data) {
        super(R.layout.yr_item_visiting_form, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitingFormResp item) {
        if (TextUtils.isEmpty(item.getCycleText())) {
            // If getDay gives an empty result, the lookup is repeated on the next bind.
            item.setCycleText(DateJodaUtils.getDay(item.getCycle()));
        }
        if (TextUtils.isEmpty(item.getWorkSegmentText())) {
            // The period label comes from the shared Constants.getWorkSegment lookup. An empty
            // result is looked up again on the next bind.
            item.setWorkSegmentText(Constants.getWorkSegment().get(item.getWorkSegment()));
        }
        helper.setText(R.id.yr_visiting_day_tv, item.getCycleText());
        helper.setText(R.id.yr_visiting_period_tv, item.getWorkSegmentText());
        helper.setText(R.id.yr_visiting_hospital_tv, item.getHospital());
        helper.setText(R.id.yr_visiting_address_tv, address(item));
    }

    /**
     * The address given by the server, or else province-city-county joined with "-" from the
     * names that are present.
     */
    static String address(VisitingFormResp item) {
        // Example: with no address, province "P", an empty city and county "C" give "P-C". With
        // all three names empty, the result is "" and never null.
        if (!TextUtils.isEmpty(item.getAddress())) {
            return item.getAddress();
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{item.getProvinceName(), item.getCityName(), item.getCountyName()}) {
            if (!TextUtils.isEmpty(part)) {
                // The dash goes before every present part except the first, so skipped names never
                // leave double dashes.
                if (sb.length() > 0) {
                    sb.append("-");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
