/*
 * Routes a patient from the home screen or the service list to the next page of a treatment
 * service, which is an assessment guide, a Bluetooth scan page, a pending-plan page or the
 * postpartum content page. The choice rests on a per-model first-time flag kept in SysSharePres
 * and, when no local flag settles it, on the server's assess-check answer. gotoTreatActivity runs
 * a plan detail through an Rx chain that checks its status and checks the last training time
 * against 10-day and 12-hour windows. It then asks TreatPresenter for a TreatmentsItem and opens
 * either the guided or the direct training page. Failures in that chain become a re-evaluation
 * dialog, a single-button notice or a toast. One shared instance is reached through getInstance.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.ResponseException;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.yuanyi.device.busiz.treatments.presenter.TreatPresenter;
import com.mitanix.g3.yuanyi.device.meta.info.TreatmentsItem;
import com.mitanix.g3.yuanyires.dialog.ConfirmDialog;
import com.mitanix.g3.yuanyires.dialog.ConfirmSingleDialog;
import com.mitanix.g3.yuanyires.meta.req.AssessCheckReq;
import com.mitanix.g3.yuanyires.meta.resp.AssessCheckResp;
import com.mitanix.g3.yuanyires.meta.resp.PendiplanResp;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;
import com.mitanix.g3.yuanyires.service.TreatmentTask;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Calendar;

public class TreatServicePresenter {

    /**
     * volatile makes the fully built instance visible to other threads before they can read a
     * non-null reference.
     */
    private static volatile TreatServicePresenter INSTANCE;

    private TreatServicePresenter() {

    }

    public static TreatServicePresenter getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (INSTANCE == null) {
            synchronized (TreatServicePresenter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TreatServicePresenter();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * The key is the model's toString, so the flag belongs to whatever that string holds. A key
     * that was never written reads as true, meaning first time.
     */
    public boolean isFirst(TreatServiceModel treatServiceModel) {
        String key = treatServiceModel.toString();
        return SysSharePres.getInstance().getBoolean(key, true);
    }

    /**
     * This writes the same toString-derived key that isFirst reads, so both must see the model in
     * the same state for the flag to match.
     */
    public void setFirst(TreatServiceModel treatServiceModel, boolean isFirst) {
        String key = treatServiceModel.toString();
        SysSharePres.getInstance().putBoolean(key, isFirst);
    }

    /**
     * Opens the guided training page with the item under "treatmentsItem" and leaves the current
     * page open.
     */
    private void jumpTreatAssess(Context context, TreatmentsItem treatmentsItem) {
        Intent intent = new Intent();
        intent.putExtra("treatmentsItem", treatmentsItem);
        intent.setClass(
                context,
                GuideTreatActivity.class
        );
        context.startActivity(intent);
    }

    private void jumpAssess(Context context, TreatServiceModel treatServiceModel) {
        Intent intent = new Intent();
        intent.putExtra("model", treatServiceModel);
        intent.setClass(
                context,
                GuideAssessAty.class
        );
        context.startActivity(intent);
    }

    /**
     * Unlike the other jumps, this closes the caller after opening the scan page, so context must
     * be an Activity or the cast throws ClassCastException.
     */
    private void jumpTreat(Context context, TreatmentsItem treatmentsItem) {
        Intent intent = new Intent(context, BluetoothScanAty.class);
        intent.putExtra("treatmentsItem", treatmentsItem);
        context.startActivity(intent);
        ((Activity) context).finish();
    }


    private void jumpPlan(Context context, TreatServiceModel treatServiceModel) {
        Intent intent = new Intent();
        intent.putExtra("model", treatServiceModel);
        intent.setClass(
                context,
                PendiPlanAty.class
        );
        context.startActivity(intent);
    }

    /**
     * Opens the Bluetooth scan page with the model under "model" and does not finish the caller.
     */
    public void jumpEvaluate(Context context, TreatServiceModel treatServiceModel) {
        Intent intent = new Intent();
        intent.putExtra("model", treatServiceModel);
        intent.setClass(
                context,
                BluetoothScanAty.class
        );
        context.startActivity(intent);
    }

    /**
     * 直接跳转到评估或训练
     */
    public void gotoNextByHome(Context context, TreatServiceModel treatServiceModel) {

        // With no stored flag the user gets the assessment guide, and once the flag is false the
        // user goes straight to the scan page.
        if(isFirst(treatServiceModel)) {
            jumpAssess(context, treatServiceModel);
        } else {
            jumpEvaluate(context, treatServiceModel);
        }
    }

    /**
     * 从服务列表跳转
     */
    public void gotoNextByService(Context context, TreatServiceModel treatServiceModel) {

        // The CHANKANG service type skips every first-time check and opens the postpartum content
        // page.
        if("CHANKANG".equals(treatServiceModel.servType)) {
            Intent intent = new Intent();
            intent.putExtra("model", treatServiceModel);
            intent.setClass(
                    context,
                    ChanhouContentAty.class
            );
            context.startActivity(intent);
            return;
        }

        //评估阶段非首次，进入训练计划页面
        treatServiceModel.action = "ASSESS";
        // action is set just before each isFirst call, because the lookup key comes from the
        // model's toString. The "ASSESS" and "TREAT" checks can differ only if that string
        // reflects action. Either one being not-first sends the user to the plan page with action
        // "TREAT".
        if(!isFirst(treatServiceModel)) {
            treatServiceModel.action = "TREAT";
            jumpPlan(context, treatServiceModel);
            return;
        }

        //训练阶段非首次，进入训练计划页面
        treatServiceModel.action = "TREAT";
        if(!isFirst(treatServiceModel)) {
            treatServiceModel.action = "TREAT";
            jumpPlan(context, treatServiceModel);
            return;
        }

        //均为首次，由服务端决定下一步
        AssessCheckReq assessCheckReq = new AssessCheckReq();
        // This point is reached only when both checks report first time. The user is routed only
        // from onNext, so a failed request opens no page here.
        assessCheckReq.uid = treatServiceModel.uid;
        assessCheckReq.casebookId = treatServiceModel.cid;
        assessCheckReq.servId = treatServiceModel.servId;
        assessCheckReq.servType = treatServiceModel.servType;
        TreatmentTask.assessCheck(assessCheckReq).subscribe(
                new NetSubscriber<AssessCheckResp>(){
                    @Override
                    public void onNext(AssessCheckResp assessCheckResp) {
                        // The server's result replaces action. "TREAT" opens the plan page, and
                        // any other value, including null, opens the assessment guide.
                        treatServiceModel.action = assessCheckResp.result;
                        if("TREAT".equals(assessCheckResp.result)) {
                            jumpPlan(context, treatServiceModel);
                        } else {
                            jumpAssess(context, treatServiceModel);
                        }
                    }
                }
        );
    }


    /**
     * lastDateTime must be epoch milliseconds in decimal text, or Long.parseLong throws
     * NumberFormatException. Empty input returns false. The method returns true when last time
     * plus 12 hours is still after now. For example, a time 3 hours ago gives now+9h, which is
     * true, and one 13 hours ago gives now-1h, which is false.
     */
    private boolean isInner12hours(String lastDateTime) {

        if(StringUtil.isEmpty(lastDateTime)) {
            return false;
        }

        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTimeInMillis(Long.parseLong(lastDateTime));
        calendar.add(Calendar.HOUR_OF_DAY, 12); //把日历加12小时

        Calendar now = Calendar.getInstance();
        return calendar.after(now);
    }


    /**
     * Same parsing rules as isInner12hours, but this returns true only once more than 10 calendar
     * days have passed. Adding DAY_OF_MONTH lets Calendar roll across month ends, so Jan 25 plus
     * 10 days is Feb 4.
     */
    public static boolean isOver10days(String lastDateTime) {

        if(StringUtil.isEmpty(lastDateTime)) {
            return false;
        }

        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.setTimeInMillis(Long.parseLong(lastDateTime));
        calendar.add(Calendar.DAY_OF_MONTH, 10); //把日历加10天

        Calendar now = Calendar.getInstance();
        return calendar.before(now);
    }

    /**
     * 跳转至训练页面
     */
    public void gotoTreatActivity(final Context context,
                                  final TreatServiceModel treatServiceModel,
                                  final PendiplanResp.PlanDetail planDetail) {

        // Only "begin" and "continue" pass the filter. Any other status empties the stream, so no
        // later step runs and no page opens.
        Observable.just(planDetail.status).filter(new Predicate<String>() {
            @Override
            public boolean test(String status) throws Exception {
                return "begin".equals(status)|| "continue".equals(status);
            }
        }).flatMap(new Function<String, ObservableSource<TreatmentsItem>>() {
            @Override
            public ObservableSource<TreatmentsItem> apply(String status) throws Exception {
                String lastDateTime = treatServiceModel.lastTime;
                // The 10-day check comes first, so a long-idle plan asks for re-evaluation (code
                // 500) even when status is "begin".
                if(isOver10days(lastDateTime)) {
                    throw new ResponseException("500", "该疗程已经超过10天未训练，请重新评估后再训练。");
                }

                // A "begin" plan trained less than 12 hours ago is refused with code 501. A
                // "continue" plan skips this check.
                if("begin".equals(status) && isInner12hours(lastDateTime)) {
                    throw new ResponseException("501", "您今天已经完成一个疗程的训练，请明天再训练吧。");
                }

                // isContinue is true only when the last training is empty or at least 12 hours
                // old. For example, "continue" with a last time 3 hours ago passes both checks and
                // sends isContinue=false.
                boolean isContinue = !isInner12hours(lastDateTime);
                return TreatPresenter.getInstance().gotoTreatActivity(
                        context,
                        planDetail.recipe,
                        isContinue
                );
            }
        }).doOnNext(new Consumer<TreatmentsItem>() {
            @Override
            public void accept(TreatmentsItem treatmentsItem) throws Exception {
                // The model is attached here so the item opened by either jump carries the service
                // it belongs to.
                treatmentsItem.treatServiceModel = treatServiceModel;
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Code 500 shows a dialog that leads to re-evaluation, 501 shows a single-button
                // notice, and other ResponseException codes show nothing here. Any other error
                // shows its message as a toast.
                if(throwable instanceof ResponseException) {
                    ResponseException exception = (ResponseException) throwable;
                    if("500".equals(exception.retCode)) {
                        showAlert(context, exception.getMessage(), treatServiceModel);
                    } else  if("501".equals(exception.retCode)) {
                        showToast(context, exception.getMessage());
                    }
                } else {
                    CustomToast.shortShow(throwable.getMessage());
                }
            }
        }).subscribe(new NetSubscriber<TreatmentsItem>() {
            @Override
            public void onNext(TreatmentsItem treatmentsItem) {
                // A first-time model gets the guided training page. Otherwise jumpTreat opens the
                // scan page and closes the caller.
                if(isFirst(treatServiceModel)) {
                    jumpTreatAssess(context, treatmentsItem);
                } else {
                    jumpTreat(context, treatmentsItem);
                }
            }
        });
    }


    /**
     * 跳转至训练页面
     */
    public void gotoTreatActivity(final Context context,
                                  String recipe,
                                  final TreatServiceModel treatServiceModel) {

        // This overload skips the status and time checks and the first-time branch, so it always
        // goes through jumpTreat and closes the caller.
        TreatPresenter.getInstance().gotoTreatActivity(
                context,
                recipe
        ).doOnNext(new Consumer<TreatmentsItem>() {
            @Override
            public void accept(TreatmentsItem treatmentsItem) throws Exception {
                treatmentsItem.treatServiceModel = treatServiceModel;
            }
        }).subscribe(new NetSubscriber<TreatmentsItem>() {
            @Override
            public void onNext(TreatmentsItem treatmentsItem) {
                jumpTreat(context, treatmentsItem);
            }
        });
    }

    /**
     * Despite the name, this shows a ConfirmSingleDialog whose only button dismisses it. context
     * must be a FragmentActivity to supply the fragment manager.
     */
    private void showToast(Context context, String msg) {
        ConfirmSingleDialog.getInstance(msg)
                .setOnClickListener(new OnClickListenerImpl(){
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }).show(((FragmentActivity)context).getSupportFragmentManager(), "ConfirmSingleDialog");
    }


    private void showAlert(Context context, String msg, final TreatServiceModel treatServiceModel) {

        // The confirm button dismisses the dialog and opens the scan page through jumpEvaluate,
        // carrying the same model. context must be a FragmentActivity.
        ConfirmDialog.getInstance(
                msg,
                "开始评估"
        ).setOnClickListener(new OnClickListenerImpl(){
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                //重新评估
                jumpEvaluate(context, treatServiceModel);
            }
        }).show(
                ((FragmentActivity)context).getSupportFragmentManager(),
                "ConfirmDialog"
        );
    }


}
