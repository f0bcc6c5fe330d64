/*
 * Renders a mixed list in which type 0 items are section headers showing a service name and type 1
 * items are service tiles with a name, a remote icon and an ownership marker. Each item's own
 * getItemType picks the layout registered in the constructor, and convert branches on the same
 * value. The icon address is looked up in the item's attribute list. The ownership marker depends
 * on both the item and an adapter-wide flag.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.yuanyires.meta.resp.ServiceListResp;

import java.util.List;

public class TreatServiceAllAdapter extends BaseMultiItemQuickAdapter<ServiceListResp, BaseViewHolder> {

    public TreatServiceAllAdapter(List<ServiceListResp> data) {
        super(data);
        // These type ids must match what ServiceListResp.getItemType returns; convert treats every
        // type other than 0 as a tile, but only types 0 and 1 have a layout.
        addItemType(0, R.layout.treat_service_header);
        addItemType(1, R.layout.treat_service_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListResp item) {
        int itemType = item.getItemType();
        if (itemType == 0) {
            SuperTextView superTextView = helper.getView(R.id.stv_item_header);
            superTextView.setLeftString(item.servName);
        } else {
            ImageView imageView = helper.getView(R.id.stv_icon);
            helper.setText(R.id.stv_item, item.servName);
            Context context = helper.itemView.getContext();
            helper.addOnClickListener(R.id.stv_icon);
            // Loads the ICON_URL attribute into the icon view with the default product image as
            // placeholder; when the attribute is missing, an empty address is passed to the
            // loader.
            GlideApp.with(context).load(getAttr(item.attrs, "ICON_URL")).placeholder(R.drawable.default_prod_small).into(imageView);
            // While only treatment services are listed the marker is hidden; otherwise it shows
            // only for items whose isOwn is exactly "NO".
            if (isOnlyTreat) {
                helper.setVisible(R.id.stv_icon_own, false);
            } else {
                helper.setVisible(R.id.stv_icon_own, "NO".equals(item.isOwn));
            }
        }
    }


    /**
     * Read only when a row binds, so changing it affects only rows bound afterwards.
     */
    boolean isOnlyTreat = false;

    public void setOnlyTreat(boolean onlyTreat) {
        isOnlyTreat = onlyTreat;
    }

    /**
     * Shows the top and bottom left texts for owned items, and the plain left and right texts
     * otherwise; the two pairs are never visible at the same time.
     */
    private void toggleStatus(SuperTextView superTextView, boolean isOwn) {
        superTextView.getLeftTopTextView().setVisibility(isOwn ? View.VISIBLE : View.GONE);
        superTextView.getLeftBottomTextView().setVisibility(isOwn ? View.VISIBLE : View.GONE);
        superTextView.getLeftTextView().setVisibility(isOwn ? View.GONE : View.VISIBLE);
        superTextView.getRightTextView().setVisibility(isOwn ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the value of the first non-null attribute whose type equals attrType, or an empty
     * string when the list is null or nothing matches; for a list holding [null, {ICON_URL, x}] it
     * skips the null and returns x.
     */
    private String getAttr(List<ServiceListResp.Attrs> list, String attrType) {
        if (list == null) {
            return "";
        }
        for (ServiceListResp.Attrs attrs : list) {
            if (attrs != null && attrType.equals(attrs.attrType)) {
                return attrs.value;
            }
        }
        return "";
    }

}
