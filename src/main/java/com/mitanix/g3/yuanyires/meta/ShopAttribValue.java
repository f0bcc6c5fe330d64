/*
 * Turns one product attribute into list items, one per comma-separated value, marking each item
 * selected if the previous selection string contains its attrId=value pair. getItemType returns 0
 * for every item.
 */
package com.mitanix.g3.yuanyires.meta;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.yuanyires.meta.resp.ShopProductDetailResp;

import java.util.ArrayList;
import java.util.List;

public class ShopAttribValue implements MultiItemEntity {

    public boolean isSelected = false;

    public String value, attrId, attrName;

    /**
     * A null prevAttrSet is treated as empty, so no item is selected. Example: attrId "7" with
     * attrValue "Red,Blue" and prevAttrSet "7=Blue" gives two items, Red unselected and Blue
     * selected. split(",") drops trailing empty values but keeps empty ones in the middle.
     */
    public static List<ShopAttribValue> transfer(ShopProductDetailResp.AttrsBean attr, String prevAttrSet) {
        if (prevAttrSet == null) {
            prevAttrSet = "";
        }
        List<ShopAttribValue> attribValueList = new ArrayList<>();
        String[] suits = attr.getAttrValue().split(",");
        for (String suit : suits) {
            ShopAttribValue attribValue = new ShopAttribValue();
            attribValue.value = suit;
            attribValue.attrId = attr.getAttrId();
            attribValue.attrName = attr.getAttrName();
            attribValue.isSelected = prevAttrSet.contains(attribValue.attrId + "=" + attribValue.value);
            attribValueList.add(attribValue);
        }
        return attribValueList;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
