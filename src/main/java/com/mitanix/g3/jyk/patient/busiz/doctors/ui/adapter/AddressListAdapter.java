/*
 * Fills the user's shipping-address rows, all of item type 0. Each row shows the name, phone, full
 * address and a default-address label. RegionInfoUtil turns the province, city and county codes
 * into text, which goes before the street address. The edit and default labels are registered as
 * child-click targets, so the hosting screen handles those taps.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.mitanix.g3.yuanyires.meta.resp.AddressListResp;

import java.util.List;

public class AddressListAdapter extends BaseMultiItemQuickAdapter<AddressListResp.AddressBean, BaseViewHolder> {

    public AddressListAdapter(List<AddressListResp.AddressBean> data) {
        super(data);
        addItemType(0, R.layout.item_address_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListResp.AddressBean item) {
        if (item.getItemType() == 0) {
            String first = RegionInfoUtil.queryProvince(item.provinceCode);
            String second = RegionInfoUtil.queryCity(item.cityCode);
            String third = RegionInfoUtil.queryCounty(item.countyCode);
            // The three region parts are joined with no separator, then two spaces come before the
            // street. For example, parts A, B and C with street S display as "ABC  S".
            String allAddress = first + second + third + "  ";
            helper.setText(R.id.name_tv, item.name);
            helper.setText(R.id.phone_tv, item.phonenum);
            helper.setText(R.id.address_tv, allAddress + item.address);
            TextView default_tv = helper.getView(R.id.default_tv);
            // One label shows the state and offers the action. It reads 默认地址 in color_ff6677 for
            // the default address, otherwise 设置默认 in color_373737. Both branches set text and
            // colour because row views are reused.
            if (item.isDefault()) {
                helper.setText(R.id.default_tv, "默认地址");
                helper.setTextColor(R.id.default_tv, default_tv.getContext().getResources().getColor(R.color.color_ff6677));
            } else {
                helper.setText(R.id.default_tv, "设置默认");
                helper.setTextColor(R.id.default_tv, default_tv.getContext().getResources().getColor(R.color.color_373737));
            }
            helper.addOnClickListener(R.id.edit_tv)
                    .addOnClickListener(R.id.default_tv);
        }
    }
}
