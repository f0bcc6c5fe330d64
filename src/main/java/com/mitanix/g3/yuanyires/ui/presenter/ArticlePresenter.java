/*
 * Drives an article screen through BasePresenter's view and lifecycleTransformer. queryData loads
 * the article and may chain querySynopsis; addOrCancelCollection sends the collect toggle. Every
 * callback checks view for null first, so replies that arrive after the view is gone do nothing.
 * Both server requests carry SessionYY.getDid().
 */
package com.mitanix.g3.yuanyires.ui.presenter;

import android.text.Html;
import android.text.TextUtils;

import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.BaseView;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.yuanyires.meta.resp.ArticleResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.DiscoverTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Article page: loads one article by id, toggles its collection status, and, when the article has
 * no synopsis, derives one from the article page for sharing.
 */
public class ArticlePresenter extends BasePresenter<ArticlePresenter.View> {
    /** Length of a synopsis cut from the page text. */
    public static final int SYNOPSIS_LENGTH = 50;

    public ArticlePresenter(View view) {
        super(view);
    }

    public interface View extends BaseView {
        void setData(ArticleResp articleBean);

        void setData(List<ArticleResp> list);

        /** Synopsis text for sharing. */
        void setText(String js);

        /** New collection status: "1" collected, anything else not. */
        void setType(String type);
    }

    /**
     * Shows the loading state on subscribe and hides it in doFinally. doFinally runs on success,
     * on error and on disposal, so the loading indicator is always taken down.
     */
    public void queryData(String articleId) {
        DiscoverTask.articleDetail(articleId, SessionYY.getDid())
                .compose(lifecycleTransformer)
                .doOnSubscribe(d -> view.showLoading())
                .doFinally(() -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                })
                .subscribe(new Consumer<ArticleResp>() {
                    @Override
                    public void accept(ArticleResp article) {
                        if (view == null) {
                            return;
                        }
                        view.setData(article);
                        // A synopsis is fetched only when the article has none and has an
                        // attachment URL to read. The fetch starts after setData, so the view
                        // already holds the article when setText arrives.
                        if (TextUtils.isEmpty(article.getSynopsis()) && !TextUtils.isEmpty(article.getAttUrl())) {
                            querySynopsis(article.getAttUrl());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.showMessage("加载失败");
                        }
                    }
                });
    }

    /**
     * Reads the article page and hands its first SYNOPSIS_LENGTH characters of plain text to the
     * view. Failures are ignored: the share text then stays empty.
     */
    private void querySynopsis(String url) {
        CommTask.getText(url)
                .map(html -> {
                    // fromHtml drops the tags, then every run of whitespace, newlines included,
                    // becomes one space. For example, "<p>Hello</p>\n<p>world</p>" gives "Hello
                    // world".
                    String text = Html.fromHtml(html).toString().replaceAll("\\s+", " ").trim();
                    // The cut counts UTF-16 chars: a 120-character text keeps its first 50, and a
                    // 30-character text is kept whole.
                    return text.length() > SYNOPSIS_LENGTH ? text.substring(0, SYNOPSIS_LENGTH) : text;
                })
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) {
                        if (view != null && !TextUtils.isEmpty(text)) {
                            view.setText(text);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed, so a failed page read shows no message. Having this
                    // handler also stops RxJava from raising an unhandled-error exception.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * status "1" collects, "2" cancels. Only a "200" reply reaches setType, with the status that
     * now holds.
     */
    public void addOrCancelCollection(String articleId, final String status) {
        // status is final so the reply handler can report the status that was requested.
        DiscoverTask.addOrCancelCollection(articleId, SessionYY.getDid(), status)
                .compose(lifecycleTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseYY>() {
                    @Override
                    public void accept(ResponseYY it) {
                        if (view == null) {
                            return;
                        }
                        // Any other code leaves the view's status unchanged and shows the server's
                        // resMsg.
                        if (TextUtils.equals("200", it.resCode)) {
                            view.setType(status);
                            // Any status other than "1" uses the cancel message; for example, "2"
                            // shows 已取消收藏.
                            view.showMessage("1".equals(status) ? "收藏成功" : "已取消收藏");
                        } else {
                            view.showMessage(it.resMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures show one generic message, and the collection
                        // state stays as it was.
                        if (view != null) {
                            view.showMessage("操作失败");
                        }
                    }
                });
    }
}
