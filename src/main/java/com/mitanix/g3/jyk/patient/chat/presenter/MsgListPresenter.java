/*
 * Wraps three MsgTask calls: the category list, one category's messages and the read mark. The two
 * list calls are bound to the view through lifecycleTransformer and return to the main thread. On
 * resCode "200" they pass the data to the view, using an empty list when the server sent none;
 * otherwise they pass the server's message, and in both cases they then hide the loading state. A
 * failed request only hides the loading state and shows no message.
 */
package com.mitanix.g3.jyk.patient.chat.presenter;

import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.blankj.utilcode.util.LogUtils;
import com.mitanix.g3.jyk.patient.chat.fragment.ConversationSystemListFragment;
import com.mitanix.g3.yuanyires.meta.resp.BaseRespForList;
import com.mitanix.g3.yuanyires.meta.resp.MsgCategoryResp;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;
import com.mitanix.g3.yuanyires.service.MsgTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * System messages: the category list, the messages of one category (paged by offset) and marking
 * a message or a category read. Results are handed to the view before hideLoading, so the view can
 * still tell a refresh from a load-more while it fills its list.
 */
public class MsgListPresenter extends BasePresenter<MsgListPresenter.PatientListView> {

    /**
     * Page size used for both lists.
     */
    private static final int PAGE_SIZE = 20;

    public MsgListPresenter(PatientListView view) {
        super(view);
    }

    /**
     * 消息分类
     */
    @SuppressWarnings("unchecked")
    public void categoryList() {
        MsgTask.categoryList(PAGE_SIZE)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The subscriber receives an untyped value and casts it to the response type.
                    // Replies that arrive while view is null are dropped.
                    com.mitanix.g3.framework.rx.sample.ResponseYY<List<MsgCategoryResp>> resp =
                            (com.mitanix.g3.framework.rx.sample.ResponseYY<List<MsgCategoryResp>>) o;
                    if (view == null) return;
                    if (TextUtils.equals("200", resp.resCode)) {
                        // A null response still calls setMsgCategory with an empty list, so the
                        // view always receives a list.
                        view.setMsgCategory(resp.response == null ? new ArrayList<>() : resp.response);
                    } else {
                        view.showMessage(resp.resMsg);
                    }
                    view.hideLoading();
                }, throwable -> {
                    if (view == null) return;
                    view.hideLoading();
                });
    }

    /**
     * 某一分类下的消息. offset is the number of messages already shown (0 on refresh).
     */
    @SuppressWarnings("unchecked")
    public void queryData(String categoryId, int offset) {
        // Only the category id and the offset are sent; after 20 messages are shown, a load-more
        // passes 20.
        MsgTask.msgList(categoryId, offset)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    com.mitanix.g3.framework.rx.sample.ResponseYY<BaseRespForList<MsgResp>> resp =
                            (com.mitanix.g3.framework.rx.sample.ResponseYY<BaseRespForList<MsgResp>>) o;
                    if (view == null) return;
                    if (TextUtils.equals("200", resp.resCode)) {
                        // Either a null wrapper or null data becomes an empty list.
                        List<MsgResp> data = resp.response == null || resp.response.data == null
                                ? new ArrayList<>() : resp.response.data;
                        view.setData(data);
                    } else {
                        view.showMessage(resp.resMsg);
                    }
                    view.hideLoading();
                }, throwable -> {
                    if (view == null) return;
                    view.hideLoading();
                });
    }

    /**
     * Marks a message (or a whole category) read. Once the server has it, the category list is
     * told to refresh its unread state.
     */
    public void msgSave(String id) {
        // Not tied to the view through lifecycleTransformer and never touches the view. On success
        // it only posts the refresh event, and errors are only logged.
        MsgTask.msgSave(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (TextUtils.equals("200", resp.resCode)) {
                        EventBus.getDefault().post(new ConversationSystemListFragment.RefreshEvent());
                    } else {
                        LogUtils.e("msgSave", resp.resMsg);
                    }
                }, throwable -> LogUtils.e("msgSave", throwable));
    }

    /**
     * Both methods are called from main-thread subscribers before hideLoading: setData with one
     * category's messages and setMsgCategory with the category list.
     */
    public interface PatientListView extends BaseView {
        void setData(List<MsgResp> data);

        void setMsgCategory(List<MsgCategoryResp> data);
    }
}
