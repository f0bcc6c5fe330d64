/*
 * Container for CouponItem, a multi-type adapter item with a write-only title and a public Bitmap
 * banner; getItemType always returns 0.
 */
package com.mitanix.g3.yuanyires.meta.resp;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CouponResp {

    public static class CouponItem implements MultiItemEntity {

        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public Bitmap banner;

        @Override
        public int getItemType() {
            return 0;
        }
    }
}
