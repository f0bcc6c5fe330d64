/*
 * Loads the patient's doctors for one cid by sending three list requests, one per item type
 * (EQUIPMENT, EXCLUSIVE, CONSULTANT), and zipping them into one flat list in which each non-empty
 * type group is led by a header item. getDoctorList subscribes to that merged stream and hands the
 * result to the view. getSessionId fetches a session for a chosen doctor item, and
 * queryDoctorDetailByDid fetches doctor details and passes the caller's cid back with them.
 * Results and error messages reach the screen through the View callbacks.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.presenter;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionGetReq;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorListReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfo;
import com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfoResp;
import com.mitanix.g3.jyk.patient.service.MyDoctorTask;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.service.DoctorTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyExclusiveDoctorPresenter extends BasePresenter<MyExclusiveDoctorPresenter.View> {

    /**
     * Callbacks the presenter drives; onGetDoctorInfoFinished receives the fetched details
     * together with the cid given to queryDoctorDetailByDid.
     */
    public interface View extends BaseView {
        void onShowDoctorList(List<MyDoctorInfo> data);

        void onGetSessionIdFinished(DoctorItemSessionGetResp resp);

        void onGetDoctorInfoFinished(DoctorInfoResp doctorInfoResp,String cid);
    }

    public MyExclusiveDoctorPresenter(MyExclusiveDoctorPresenter.View view) {
        super(view);
    }

    public void getDoctorList(BaseRequestYY<MyDoctorListReq> req) {
        // The zipped requests run on the io scheduler and are delivered on the main thread.
        // doFinally hides the loading indicator after success, failure or disposal, although this
        // method does not show it. A failure leaves the view's list unchanged because onFailed
        // does nothing.
        getDoctorAllTypes(req).compose(lifecycleTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideLoading();
                    }
                }).subscribe(new ResponseYY.BaseObserver<List<MyDoctorInfo>>() {
            @Override
            public void onSuccessful(List<MyDoctorInfo> data) {
                view.onShowDoctorList(data);
            }

            @Override
            public void onFailed(String msg) {
            }
        });

    }

    private Observable<List<MyDoctorInfo>> getDoctorAllTypes(BaseRequestYY<MyDoctorListReq> req) {
        // This writes into the caller's request object, but the per-type requests below copy only
        // its cid and take their type from the array.
        req.request.type = "EQUIPMENT";
        String[] doctorItemTypes = {"EQUIPMENT", "EXCLUSIVE", "CONSULTANT"};
        List<Observable<MyDoctorInfoResp>> respObservableList = Lists.newArrayList();
        // Each pass builds a fresh request with only type and cid set. The anonymous Consumer
        // captures that iteration's type, so each response is tagged with the type it was
        // requested for.
        for (String type : doctorItemTypes) {
            BaseRequestYY<MyDoctorListReq> req2 = new BaseRequestYY<>();
            req2.request = new MyDoctorListReq();
            req2.request.type = type;
            req2.request.cid = req.request.cid;
            Observable<MyDoctorInfoResp> observable = MyDoctorTask.getMyDoctorList(req2)
                    .map(new Function<ResponseYY<MyDoctorInfoResp>, MyDoctorInfoResp>() {
                        @Override
                        public MyDoctorInfoResp apply(ResponseYY<MyDoctorInfoResp> myDoctorInfoRespResponse) throws Exception {
                            return myDoctorInfoRespResponse.response;
                        }
                    })
                    .doOnNext(new Consumer<MyDoctorInfoResp>() {
                        @Override
                        public void accept(MyDoctorInfoResp myDoctorInfoResp) throws Exception {
                            // Every doctor is tagged with its type. A group with at least one
                            // doctor then gets a header entry at index 0 whose typeName is the
                            // group's type. An empty group gets no header and adds nothing to the
                            // merged list.
                            if (myDoctorInfoResp != null && myDoctorInfoResp.data != null) {
                                for (MyDoctorInfo repo : myDoctorInfoResp.data) {
                                    repo.doctorType = type;
                                }
                                if (!myDoctorInfoResp.data.isEmpty()) {
                                    MyDoctorInfo repo = new MyDoctorInfo();
                                    //doctor type 定义为-1 按type分组
                                    repo.doctorType = "-1";
                                    repo.typeName = type;
                                    myDoctorInfoResp.data.add(0, repo);
                                }
                            }
                        }
                    });
            respObservableList.add(observable);
        }

        // zip waits for one response from each source and passes them in list order, so groups
        // always come out as EQUIPMENT, EXCLUSIVE, CONSULTANT, and one failing request fails the
        // whole result. Example: 2 equipment doctors, no exclusive doctors and 1 consultant give 5
        // items: header, 2 doctors, header, 1 doctor.
        return Observable.zip(respObservableList, new Function<Object[], List<MyDoctorInfo>>() {
            @Override
            public List<MyDoctorInfo> apply(Object[] objects) throws Exception {
                List<MyDoctorInfo> data = Lists.newArrayList();
                for (Object o : objects) {
                    if (((MyDoctorInfoResp) o).data != null) {
                        data.addAll(((MyDoctorInfoResp) o).data);
                    }
                }
                return data;
            }
        });
    }

    public void getSessionId(String itemId,String cid,String uid){
        DoctorItemSessionGetReq doctorItemSessionGetReq = new DoctorItemSessionGetReq();
        doctorItemSessionGetReq.did = itemId;
        doctorItemSessionGetReq.cid = cid;
        doctorItemSessionGetReq.uid = uid;
        BaseRequestYY<DoctorItemSessionGetReq> reqRequestYY = new BaseRequestYY<DoctorItemSessionGetReq>();
        reqRequestYY.request = doctorItemSessionGetReq;
        // Of the two subscribeOn calls, the one nearest the source (io) decides where the request
        // runs. showLoading fires at subscription, and doFinally hides the indicator however the
        // call ends. On success the view receives the wrapper's inner response.
        MyDoctorTask.getSessionId(reqRequestYY).compose(lifecycleTransformer)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> view.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.hideLoading();
                    }
                })
                .subscribe(new ResponseYY.BaseObserver<ResponseYY<DoctorItemSessionGetResp>>() {
                    @Override
                    public void onSuccessful(ResponseYY<DoctorItemSessionGetResp> response) {
                        if(response != null){
                            view.onGetSessionIdFinished(response.response);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.showMessage(msg);
                    }
                });
    }

    /**
     * Only did goes into the request; cid is carried through to onGetDoctorInfoFinished. This
     * chain sets no schedulers and no lifecycle transformer of its own.
     */
    public void queryDoctorDetailByDid(String did,String cid,String uid) {
        DoctorReq doctorReq = new DoctorReq();
        doctorReq.setDid(did);
        DoctorTask.doctorGet(doctorReq).subscribe(new NetSubscriber<DoctorInfoResp>() {
            @Override
            public void onNext(DoctorInfoResp resp) {
                view.onGetDoctorInfoFinished(resp,cid);
            }

            @Override
            protected void onError(String code, String msg) {
                // The NetSubscriber default error handling runs first, then the message is shown.
                super.onError(code, msg);
                view.showMessage(msg);
            }
        });
    }
}
