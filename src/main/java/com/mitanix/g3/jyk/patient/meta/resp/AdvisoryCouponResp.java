/*
 * The paging values pageNo and dataSize arrive as strings. Each coupon in data is Parcelable, so
 * the whole list can be put into an Intent.
 */
package com.mitanix.g3.jyk.patient.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Page of the user's consultation coupons (VoucherTask.chatVoucherList); payList answers a plain
 * list of AdvisoryCouponBean.
 */
public class AdvisoryCouponResp {
    public String pageNo;
    public String dataSize;
    public ArrayList<AdvisoryCouponBean> data;

    /**
     * One consultation coupon. Parcelable: OnlinePayAty hands its list to MyCouponActivity under
     * "coupon_list_key".
     */
    public static class AdvisoryCouponBean implements Parcelable {
        public String consultCouponId;
        public String couponName;
        /** Face value in yuan. */
        public String money;
        public String endTime;
        /** "0" unused, "1" used, "2" expired. */
        public String status;

        /**
         * No-arg constructor, separate from the Parcel one, for creating empty beans in code.
         */
        public AdvisoryCouponBean() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them: consultCouponId, couponName,
         * money, endTime, status. A new field must be added at the same position in both methods,
         * or every later value shifts into the wrong field.
         */
        protected AdvisoryCouponBean(Parcel in) {
            consultCouponId = in.readString();
            couponName = in.readString();
            money = in.readString();
            endTime = in.readString();
            status = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(consultCouponId);
            dest.writeString(couponName);
            dest.writeString(money);
            dest.writeString(endTime);
            dest.writeString(status);
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are written into the Parcel.
            return 0;
        }

        /**
         * Android uses this CREATOR to rebuild beans on the receiving side, one at a time through
         * the Parcel constructor, or as typed arrays through newArray.
         */
        public static final Creator<AdvisoryCouponBean> CREATOR = new Creator<AdvisoryCouponBean>() {
            @Override
            public AdvisoryCouponBean createFromParcel(Parcel in) {
                return new AdvisoryCouponBean(in);
            }

            @Override
            public AdvisoryCouponBean[] newArray(int size) {
                return new AdvisoryCouponBean[size];
            }
        };
    }
}
