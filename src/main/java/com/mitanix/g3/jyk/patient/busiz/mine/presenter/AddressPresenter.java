/*
 * Presenter that sends address add, delete, list and update requests through CommTask and passes
 * the results to its View. Each callback checks view for null first. The add, list and update
 * calls report a failure as a null response to the same View method. Delete and the two-step
 * setDefault path call updateStatus whether the request worked or not. setDefault reads the
 * current list to decide whether one update is needed or two.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.presenter;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.yuanyires.meta.req.AddressAddReq;
import com.mitanix.g3.yuanyires.meta.req.AddressListReq;
import com.mitanix.g3.yuanyires.meta.resp.AddressAddResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressDeleteReq;
import com.mitanix.g3.yuanyires.meta.resp.AddressListResp;
import com.mitanix.g3.yuanyires.meta.resp.AddressUpdate;
import com.mitanix.g3.yuanyires.service.CommTask;

import java.util.List;

/**
 * Desct: 地址信息
 */
public class AddressPresenter extends BasePresenter<AddressPresenter.View> {
    public AddressPresenter(View view) {
        super(view);
    }

    /**
     * setAddressAdd receives the results of both adding and updating an address.
     */
    public interface View extends BaseView {
        void updateStatus();

        void setAddressList(AddressListResp addressList);

        void setAddressAdd(AddressAddResp addressAdd);
    }


    /**
     * desc: 地址添加
     *
     **/
    public void addressAdd(AddressAddReq addressAddReq) {

        CommTask.addressAdd(addressAddReq).subscribe(new NetSubscriber<AddressAddResp>() {
            @Override
            public void onNext(AddressAddResp bean) {
                if (null != view)
                    view.setAddressAdd(bean);

            }

            @Override
            protected void onError(String code, String msg) {
                // The base error handling runs first; the null then tells the view that the add
                // failed.
                super.onError(code, msg);
                if (null != view)
                    view.setAddressAdd(null);
            }
        });
    }


    /**
     * desc: 删除地址
     *
     **/
    public void addressDelete(int addrId) {
        // Builds the request for the logged-in user, so SessionYY.userInfo must be set before this
        // call.
        AddressDeleteReq addressDeleteReq = new AddressDeleteReq();
        addressDeleteReq.uid = SessionYY.userInfo.uid;
        addressDeleteReq.addrId = addrId;
        addressDelete(addressDeleteReq);

    }

    /**
     * desc: 删除地址
     *
     **/
    public void addressDelete(AddressDeleteReq addressDeleteReq) {

        CommTask.addressDelete(addressDeleteReq).subscribe(new NetSubscriber<NullResp>() {
            @Override
            public void onNext(NullResp bean) {
                // The view is told to refresh on success and on failure alike, so this call alone
                // cannot tell them apart.
                if (null != view)
                    view.updateStatus();

            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (null != view)
                    view.updateStatus();
            }
        });

    }


    /**
     * desc: 地址列表
     *
     **/
    public void addressList(AddressListReq addressListReq) {
        CommTask.addressList(addressListReq).subscribe(new NetSubscriber<AddressListResp>() {
            @Override
            public void onNext(AddressListResp bean) {
                if (null != view)
                    view.setAddressList(bean);

            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (null != view)
                    view.setAddressList(null);
            }
        });
    }


    /**
     * desc: 地址修改
     *
     **/
    public void addressUpdate(AddressUpdate addressUpdate) {
        CommTask.addressUpdate(addressUpdate).subscribe(new NetSubscriber<AddressAddResp>() {
            @Override
            public void onNext(AddressAddResp bean) {
                if (null != view)
                    view.setAddressAdd(bean);

            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                if (null != view) {
                    view.setAddressAdd(null);
                    // Unlike the other handlers, an update error also shows the server message.
                    view.showMessage(msg);
                }

            }
        });
    }

    /**
     * desc: 设置默认地址
     *
     **/
    public void setDefault(List<AddressListResp.AddressBean> items, AddressListResp.AddressBean addressBean) {
        // If either argument is null, nothing happens.
        if (null == items || null == addressBean)
            return;

        AddressListResp.AddressBean orignal = null;
        // Only the first address marked default counts as the current default. If the chosen
        // address already has that addrId, no request is sent.
        for (AddressListResp.AddressBean bean : items) {
            if (bean.isDefault()) {
                orignal = bean;
                break;
            }
        }

        //默认地址没变
        if (null != orignal && orignal.addrId == addressBean.addrId)
            return;
        //原始地址不存在
        if (null == orignal) {
            // With no current default only one request is made, and its result goes to
            // setAddressAdd rather than updateStatus.
            AddressUpdate addressUpdate = new AddressUpdate();
            addressUpdate.setUid(SessionYY.userInfo.uid);
            addressUpdate.convertFromAddr(addressBean);
            addressUpdate.setDefault(true);
            addressUpdate(addressUpdate);
        } else {
            // Otherwise the old default is cleared first. Moving the default from address 3 to
            // address 7 sends update(3, default false) and then update(7, default true).
            AddressUpdate addressUpdate = new AddressUpdate();
            addressUpdate.setUid(SessionYY.userInfo.uid);
            addressUpdate.convertFromAddr(orignal);
            addressUpdate.setDefault(false);

            // flatMap starts the second update only after the first one emits, so the two never
            // overlap. An error in the first skips the second, and either error ends in onError.
            CommTask.addressUpdate(addressUpdate).flatMap(baseMateResp -> {
                AddressUpdate addressUpdateNew = new AddressUpdate();
                addressUpdateNew.setUid(SessionYY.userInfo.uid);
                addressUpdateNew.convertFromAddr(addressBean);
                addressUpdateNew.setDefault(true);
                return CommTask.addressUpdate(addressUpdateNew);
            }).subscribe(new NetSubscriber<AddressAddResp>() {
                @Override
                public void onNext(AddressAddResp bean) {
                    if (null != view)
                        view.updateStatus();

                }

                @Override
                protected void onError(String code, String msg) {
                    super.onError(code, msg);
                    if (null != view)
                        view.updateStatus();
                }
            });


        }

    }

}
