/*
 * Loads a doctor's detail page and forwards user actions for the attached View. queryDoctorDetail
 * chains five network calls in sequence. Each step checks for the "200" result code, then appends
 * its items to one shared list, and only the last step hands that list to the view.
 * queryDoctorDetailByDid instead combines three calls with zip into one list. The remaining
 * methods send a follow toggle, a praise or an article-list query, and report success through the
 * matching View callback on the view field inherited from BasePresenter.
 */
package com.mitanix.g3.yuanyires.ui.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.req.CollegeMyUserArticleReq;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.req.EvaluationListReq;
import com.mitanix.g3.yuanyires.meta.req.PraiseActivityRep;
import com.mitanix.g3.yuanyires.meta.resp.ArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.DoctorHomePage;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationCountResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationListResp;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.DoctorColumnTitleBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.DoctorDetailDynamicTitleBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.GoodAtBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.LineBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.QuestionTitleBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.VisitingTitleBean;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.DiscoverTask;
import com.mitanix.g3.yuanyires.service.DoctorTask;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetailPresenter extends BasePresenter<DoctorDetailPresenter.View> {

    public DoctorDetailPresenter(View view) {
        super(view);
    }

    /**
     * Callbacks this presenter drives. showDoctorDetail receives a mixed list whose item order
     * decides the page layout. The other three pass back the argument or response of the action
     * that succeeded.
     */
    public interface View extends BaseView {
        void showDoctorDetail(List<MultiItemEntity> data);
        void onAddOrCancelAttentionSuccessful(String type);
        void onPraiseActivitySuccessful(String id);
        void onArticleUpdate(CollegeUserArticleResp response);
    }

    /**
     * Builds the page list through a strict chain: homepage, visit info, questions, activities,
     * then posted articles. A step runs only after the previous one returned "200". Any other code
     * throws, which skips the remaining requests and lands in the error consumer, so a partly
     * filled list is never shown.
     */
    public void queryDoctorDetail(String did) {

        // Shared by all the lambdas below and filled in request order, so the display order equals
        // the order of the flatMap steps.
        List<MultiItemEntity> list = new ArrayList<>();

        DoctorReq doctorInfoReq = new DoctorReq();
        doctorInfoReq.setDid(did);

        // One request object is reused for the four list calls. Only its count changes between
        // calls, so each later step sees whatever count the previous step set.
        final BaseRequestYY<DoctorReq> dctorListReq = new BaseRequestYY<>();
        DoctorReq doctorReq = new DoctorReq();
        doctorReq.setDid(did);
        dctorListReq.request = doctorReq;

        DoctorTask.homepage(doctorInfoReq)
                .compose(bindLifecycle())
                .flatMap(new Function<ResponseYY<DoctorHomePage>, Observable<ResponseYY<List<VisitingFormResp>>>>() {
                    @Override
                    public Observable<ResponseYY<List<VisitingFormResp>>> apply(ResponseYY<DoctorHomePage> doctorHomePageResponseYY) throws Exception {
                        if (!TextUtils.equals("200", doctorHomePageResponseYY.resCode)) {
                            throw new Exception(doctorHomePageResponseYY.resMsg);
                        }
                        // The homepage response is always the first list item.
                        list.add(doctorHomePageResponseYY.response);
                        // Dictionary names for the good-at codes are joined with 、 and the
                        // trailing separator is removed. For example, names A and B give "A、B、",
                        // then "A、B". If no dictionary entry matches, an empty GoodAtBean is still
                        // added.
                        StringBuffer sb = new StringBuffer();
                        if (doctorHomePageResponseYY.response != null && !TextUtils.isEmpty(doctorHomePageResponseYY.response.getGoodAt())) {
                            List<Dict> stringDictList = DictUtil.queryArticleList(doctorHomePageResponseYY.response.getGoodAt());
                            for (Dict dict : stringDictList) {
                                sb.append(dict.dictname + "、");
                            }
                            if (sb.length() > 0) {
                                sb.delete(sb.length() - 1, sb.length());
                            }
                            list.add(new GoodAtBean(sb.toString()));
                        }
                        // Count is 100 at the time of the visit-info call.
                        dctorListReq.count = 100;
                        return DoctorTask.visiteInfoList(dctorListReq);
                    }
                }).flatMap(listResponseYY -> {
            if (!TextUtils.equals("200", listResponseYY.resCode)) {
                throw new Exception(listResponseYY.resMsg);
            }
            list.add(new VisitingTitleBean());
            for (VisitingFormResp resp : listResponseYY.response) {
                list.add(resp);
            }
            // Lowered to 3 for the question list and not reset afterwards, so activityList and
            // positedArticle also receive count 3 when they are called.
            dctorListReq.count = 3;
            return DoctorTask.questionList(dctorListReq);
        }).flatMap(listResponseYY -> {
            if (!TextUtils.equals("200", listResponseYY.resCode)) {
                throw new Exception(listResponseYY.resMsg);
            }

            list.add(new QuestionTitleBean());
            if (listResponseYY.response != null) {
                int size = listResponseYY.response.size();
                // A LineBean goes between items but not after the last one. Three questions give
                // Q, Line, Q, Line, Q. A null or empty response leaves only the title.
                for (int i = 0; i < size; i++) {
                    list.add(listResponseYY.response.get(i));
                    if (i != size - 1) {
                        list.add(new LineBean());
                    }
                }
            }
            return DoctorTask.activityList(dctorListReq);
        }).flatMap(listResponseYY -> {
            if (!TextUtils.equals("200", listResponseYY.resCode)) {
                throw new Exception(listResponseYY.resMsg);
            }

            list.add(new DoctorDetailDynamicTitleBean());
            if (listResponseYY.response != null) {
                int size = listResponseYY.response.size();
                for (int i = 0; i < size; i++) {
                    list.add(listResponseYY.response.get(i));
                    if (i != size - 1) {
                        list.add(new LineBean());
                    }
                }
            }

            return DoctorTask.positedArticle(dctorListReq);
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                })
                .subscribe(new Consumer<ResponseYY<List<ArticleResp>>>() {
                    @Override
                    public void accept(ResponseYY<List<ArticleResp>> listResponseYY) {
                        // Unlike the earlier steps, a non-200 code here shows the server's resMsg
                        // instead of the generic failure text, and no list is displayed.
                        if (TextUtils.equals("200", listResponseYY.resCode)) {
                            list.add(new DoctorColumnTitleBean());
                            // Each article is followed by a LineBean, the last one included,
                            // unlike the question and activity sections.
                            for (ArticleResp resp : listResponseYY.response) {
                                list.add(resp);
                                list.add(new LineBean());
                            }
                            view.showDoctorDetail(list);
                        } else {
                            view.showMessage(listResponseYY.resMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached for network failures and for the exceptions thrown on non-200
                        // codes in the flatMap steps. The server message from those exceptions is
                        // only logged, through throwable.toString().
                        Logger.e(throwable.toString());
                        view.showMessage("加载失败");
                    }
                });
    }

    /**
     * Sends a follow when type is "1" and an unfollow for any other value, on behalf of the
     * session's did. On success the original type string is passed back to the view. Errors are
     * left to NetSubscriber's own handling.
     */
    public void addOrCancelAttention(final String targetId, final String type) {
        CommTask.userFollow(SessionYY.getDid(), targetId, "1".equals(type))
                .subscribe(new NetSubscriber<NullResp>() {
                    @Override
                    public void onNext(NullResp nullResp) {
                        view.onAddOrCancelAttentionSuccessful(type);
                    }
                });
    }

    /**
     * Shows loading on subscribe and hides it on every outcome. Success reports the id, a non-200
     * code toasts resMsg, and a failure toasts a fixed text.
     */
    public void praiseActivity(final String id) {
        PraiseActivityRep rep = new PraiseActivityRep();
        rep.setActivityId(id);
        DiscoverTask.praiseActivity(rep)
                .compose(bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseYY>() {
                    @Override
                    public void accept(ResponseYY responseYY) {
                        if (TextUtils.equals("200", responseYY.resCode)) {
                            view.onPraiseActivitySuccessful(id);
                            view.hideLoading();
                        } else {
                            ToastUtils.showLong(responseYY.resMsg);
                            view.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        ToastUtils.showLong("点赞失败");
                    }
                });
    }

    /**
     * Delegates with len 0.
     */
    public void queryDoctorArticle(String did) {
        queryDoctorArticle(did, 0);
    }

    /**
     * Queries the articles whose author is did, for the logged-in session did, with status fixed
     * at "3". onArticleUpdate is skipped when view is null.
     */
    public void queryDoctorArticle(String did, int len) {
        CollegeMyUserArticleReq req = new CollegeMyUserArticleReq();
        req.setLen(len);
        req.setStatus("3");
        req.setAuthor(did);
        CommTask.collegeMyUserArticleList(SessionYY.getDid(), req)
                .subscribe(new NetSubscriber<CollegeUserArticleResp>() {
                    @Override
                    public void onNext(CollegeUserArticleResp collegeUserArticleResp) {
                        if (view != null) {
                            view.onArticleUpdate(collegeUserArticleResp);
                        }
                    }
                });
    }

    /**
     * zip waits for one emission from each of doctorGet, evaluationCount and evaluationList, then
     * builds one list in this order: doctor, good-at text, evaluation count, first evaluation. If
     * any of the three fails, zip fails as a whole and onError shows the message.
     */
    public void queryDoctorDetailByDid(final String did) {
        DoctorReq doctorReq = new DoctorReq();
        doctorReq.setDid(did);
        DoctorTask.evaluationCount(did);
        EvaluationListReq evaluationListReq = new EvaluationListReq();
        evaluationListReq.pageNo = "1";
        // Page 1 with size 1 asks for a single evaluation, matching the one item taken at index 0
        // below.
        evaluationListReq.pageSize = "1";
        evaluationListReq.did = did;
        DoctorTask.evaluationList(evaluationListReq);
        Observable.zip(DoctorTask.doctorGet(doctorReq), DoctorTask.evaluationCount(did), DoctorTask.evaluationList(evaluationListReq), new Function3<DoctorInfoResp, EvaluationCountResp, EvaluationListResp, ArrayList<MultiItemEntity>>() {
            @Override
            public ArrayList<MultiItemEntity> apply(DoctorInfoResp doctorDetail, EvaluationCountResp doctorEvalution, EvaluationListResp doctorEvalutionDetailListRespYY) {
                ArrayList<MultiItemEntity> list = new ArrayList<>();
                list.add(doctorDetail);
                if (doctorDetail != null && !TextUtils.isEmpty(doctorDetail.getGoodAt())) {
                    // The raw good-at value is used here, without the dictionary lookup that
                    // queryDoctorDetail does.
                    list.add(new GoodAtBean(doctorDetail.getGoodAt()));
                }
                list.add(doctorEvalution);
                // The first evaluation is added only when data is non-null and non-empty;
                // otherwise the list ends with the count.
                if (doctorEvalutionDetailListRespYY.data != null && !doctorEvalutionDetailListRespYY.data.isEmpty()) {
                    list.add(doctorEvalutionDetailListRespYY.data.get(0));
                }

                return list;

            }
        }).doFinally(new Action() {
            @Override
            public void run() {
                // Each view access in these terminal callbacks checks for null first.
                if (view == null) {
                    return;
                }
                view.hideLoading();
            }
        }).subscribe(new NetSubscriber<ArrayList<MultiItemEntity>>() {
            @Override
            public void onNext(ArrayList<MultiItemEntity> multiItemEntities) {
                if (view == null) {
                    return;
                }
                view.showDoctorDetail(multiItemEntities);
            }

            @Override
            protected void onError(String code, String msg) {
                // super runs first for NetSubscriber's default error handling, then the message is
                // shown. hideLoading is called here and again from doFinally.
                super.onError(code, msg);
                if (view == null) {
                    return;
                }
                view.showMessage(msg);
                view.hideLoading();
            }
        });
    }
}
