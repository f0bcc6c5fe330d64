/*
 * Manages the doctors the signed-in user follows, fetched page by page, along with session and
 * doctor-detail lookups. getDoctorList turns the number of items already shown into a page number
 * through setLen, stores it in the public pageNo field, and requests that page for the current
 * user's uid. The view receives the page, or null on error. getSessionId and
 * queryDoctorDetailByDid report through the View callbacks. A private method merges three per-type
 * doctor lists, using the same tagging and header logic as the exclusive-doctor presenter.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.presenter;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.collect.Lists;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.meta.req.DoctorItemSessionGetReq;
import com.mitanix.g3.jyk.patient.meta.req.MyDoctorListReq;
import com.mitanix.g3.jyk.patient.meta.resp.DoctorItemSessionGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfo;
import com.mitanix.g3.jyk.patient.meta.resp.MyDoctorInfoResp;
import com.mitanix.g3.jyk.patient.service.MyDoctorTask;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.UserFollowListResp;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.DoctorTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyFollowDoctorPresenter extends BasePresenter<MyFollowDoctorPresenter.View> {

    public interface View extends BaseView {
        void onShowDoctorList(List<UserFollowListResp.UserFollowBean> data);

        void onGetSessionIdFinished(DoctorItemSessionGetResp resp);

        void onGetDoctorInfoFinished(DoctorInfoResp doctorInfoResp, String did);
    }

    public MyFollowDoctorPresenter(View view) {
        super(view);
    }

    /**
     * Shared paging state: setLen rewrites pageNo before every getDoctorList request, and pageSize
     * sets how many items each page asks for.
     */
    public int pageNo = 1;
    public int pageSize = 20;

    public void setLen(int len) {
        // Maps the count of items already loaded to the page to fetch next, with pageSize 20. len
        // 0 gives 0/20+1 = 1 with no remainder, so page 1. len 20 gives 2, so page 2. len 15 gives
        // 1, and the remainder raises it to page 2. len 25 gives 2, and the remainder raises it to
        // page 3.
        this.pageNo = (len / pageSize) + 1;
        if(len % pageSize != 0){
            pageNo++;
        }

    }

    private Observable<List<MyDoctorInfo>> getDoctorAllTypes(BaseRequestYY<MyDoctorListReq> req) {
        // This mutates the caller's request; the per-type requests copy only its cid.
        req.request.type = "EQUIPMENT";
        String[] doctorItemTypes = {"EQUIPMENT", "EXCLUSIVE", "CONSULTANT"};
        List<Observable<MyDoctorInfoResp>> respObservableList = Lists.newArrayList();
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
                            // Each response's doctors get their request type, and a non-empty
                            // group gets a header item at index 0 whose typeName is that type.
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

        // zip emits once all three requests have answered, in EQUIPMENT, EXCLUSIVE, CONSULTANT
        // order, and one failing request fails the result.
        return Observable.zip(respObservableList, new Function<Object[], List<MyDoctorInfo>>() {
            @Override
            public List<MyDoctorInfo> apply(Object[] objects) throws Exception {
                List<MyDoctorInfo> data = Lists.newArrayList();
                for (Object o : objects) {
                    data.addAll(((MyDoctorInfoResp) o).data);
                }
                return data;
            }
        });
    }

    public void getSessionId(String itemId, String cid, String uid) {
        DoctorItemSessionGetReq doctorItemSessionGetReq = new DoctorItemSessionGetReq();
        doctorItemSessionGetReq.did = itemId;
        doctorItemSessionGetReq.cid = cid;
        doctorItemSessionGetReq.uid = uid;
        BaseRequestYY<DoctorItemSessionGetReq> reqRequestYY = new BaseRequestYY<DoctorItemSessionGetReq>();
        reqRequestYY.request = doctorItemSessionGetReq;
        // Of the two subscribeOn calls, only the one nearest the source (io) takes effect for the
        // request. The loading indicator appears at subscription, and doFinally hides it whether
        // the call succeeds, fails or is disposed. On success the view receives the wrapper's
        // inner response.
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
                        if (response != null) {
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
     * did is the only request field, and it is also handed back to the view with the details.
     */
    public void queryDoctorDetailByDid(final String did) {
        DoctorReq doctorReq = new DoctorReq();
        doctorReq.setDid(did);
        DoctorTask.doctorGet(doctorReq).subscribe(new NetSubscriber<DoctorInfoResp>() {
            @Override
            public void onNext(DoctorInfoResp resp) {
                view.onGetDoctorInfoFinished(resp, did);
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                view.showMessage(msg);
            }
        });
    }

    public void getDoctorList(int len) {
        // setLen must run first because it overwrites pageNo, which the request below reads.
        setLen(len);
        // The uid is read from SessionYY.userInfo, so a user must be held in the session before
        // this runs.
        CommTask.userFollowList(SessionYY.userInfo.uid, pageNo, pageSize).subscribe(new NetSubscriber<UserFollowListResp>() {
            @Override
            public void onNext(UserFollowListResp resp) {
                view.onShowDoctorList(resp.getData());

            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                // On error the view gets null instead of a list.
                view.onShowDoctorList(null);
            }
        });
    }
}
