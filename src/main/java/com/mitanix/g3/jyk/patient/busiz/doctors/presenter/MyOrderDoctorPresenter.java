/*
 * Loads the current user's doctor orders through one of two MyDoctorTask queries, chosen by a
 * flag, and separately loads a shop order list, pushing each result to the view. The doctor-order
 * requests reuse a single mReq object. Each call refills it with the length, uid and order status.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorOrderInfoListReq;
import com.mitanix.g3.jyk.patient.service.MyDoctorTask;
import com.mitanix.g3.yuanyires.meta.req.ShopOrderListReq;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoListResp;
import com.mitanix.g3.yuanyires.meta.resp.ShopOrderListResp;
import com.mitanix.g3.yuanyires.service.CommTask;

public class MyOrderDoctorPresenter extends BasePresenter<MyOrderDoctorPresenter.View> {

    public interface View extends BaseView {
        void setData(MyDoctorOrderInfoListResp data);

        void setShopOrderList(ShopOrderListResp shopOrderList);
    }

    public MyOrderDoctorPresenter(View view) {
        super(view);
    }

    /**
     * One request instance is shared by every getDoctorList call, and each call overwrites its
     * length (through setLen), uid and orderStatus before sending.
     */
    private MyDoctorOrderInfoListReq mReq = new MyDoctorOrderInfoListReq();


    public void getDoctorList(int len, boolean flag) {
        // With no status filter, the order status is sent as an empty string.
        getDoctorList(len, flag, "");
    }

    public void getDoctorList(int len, boolean flag, String orderStatus) {
        mReq.setLen(len);
        mReq.uid = SessionYY.getUid();
        mReq.orderStatus = orderStatus;
        // A true flag selects queryPatientListYy and a false flag selects queryPatientListZx. Both
        // report a failure by toasting the message and passing null to the view.
        if (flag) {
            MyDoctorTask.queryPatientListYy(mReq).subscribe(new NetSubscriber<MyDoctorOrderInfoListResp>() {
                @Override
                public void onNext(MyDoctorOrderInfoListResp myDoctorInfoResp) {
                    setData(myDoctorInfoResp);
                }

                @Override
                protected void onError(String code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.showShort(msg);
                    setData(null);
                }
            });
        } else {
            MyDoctorTask.queryPatientListZx(mReq).subscribe(new NetSubscriber<MyDoctorOrderInfoListResp>() {
                @Override
                public void onNext(MyDoctorOrderInfoListResp myDoctorInfoResp) {
                    setData(myDoctorInfoResp);
                }

                @Override
                protected void onError(String code, String msg) {
                    super.onError(code, msg);
                    ToastUtils.showShort(msg);
                    setData(null);
                }
            });
        }
    }

    public void getShopOrderList(ShopOrderListReq req) {
        CommTask.shopOrderList(req).subscribe(new NetSubscriber<ShopOrderListResp>() {
            @Override
            public void onNext(ShopOrderListResp myDoctorInfoResp) {
                if (view != null) {
                    view.setShopOrderList(myDoctorInfoResp);
                }
            }

            @Override
            protected void onError(String code, String msg) {
                // A failed shop-order request toasts the message and sends null through setData,
                // the doctor-order callback; setShopOrderList is not called.
                super.onError(code, msg);
                ToastUtils.showShort(msg);
                setData(null);
            }
        });
    }

    private void setData(MyDoctorOrderInfoListResp myDoctorInfoResp) {
        // The callback is skipped when view is null.
        if (view != null) {
            view.setData(myDoctorInfoResp);
        }
    }

}
