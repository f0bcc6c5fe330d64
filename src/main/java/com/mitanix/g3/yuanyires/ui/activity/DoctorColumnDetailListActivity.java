/*
 * Builds a paged article list on BaseToolBarActivity without a presenter. onCreate wires the
 * RecyclerView and SmartRefreshLayout. The refresh and load-more listeners set the offset in one
 * shared BaseRequestYY and call query, whose callbacks stop the indicator and feed showArticles.
 * Results are observed on the main thread, and bindUntilEvent ends the stream at DESTROY, so late
 * replies never touch a finished screen.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.framework.net.BaseRequestYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.util.GlideUtils;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.ArticleResp;
import com.mitanix.g3.yuanyires.service.DoctorTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * A doctor's column (专栏): the articles posted by the doctor in the "did" extra, paged like the
 * question and dynamic lists (refresh asks from 0, load-more from the number of rows shown).
 * Tapping an article opens its page in the college web screen.
 */
public class DoctorColumnDetailListActivity extends BaseToolBarActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Its data list is the one showArticles edits in place.
     */
    ColumnAdapter mAdapter;
    /**
     * One request object is reused by every query. Only its len changes between calls; the did set
     * in onCreate stays for the life of the screen.
     */
    private final BaseRequestYY<DoctorReq> breq = new BaseRequestYY<>();

    @Override
    public BasePresenter createPresenter() {
        // No presenter: this screen calls DoctorTask itself.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_refresh_list);
        setTitle("医生专栏");
        // The ids RecyclerView and smartRefreshLayout come from layout_refresh_list, so a
        // replacement layout must keep both.
        recyclerView = findViewById(R.id.RecyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mAdapter = new ColumnAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // getItem returns null for a position outside the data, and openArticle ignores a null.
        mAdapter.setOnItemClickListener((adapter, view, position) -> openArticle(mAdapter.getItem(position)));

        DoctorReq req = new DoctorReq();
        String did = getIntent().getStringExtra("did");
        // Without a did extra, the request goes out without setDid being called.
        if (!TextUtils.isEmpty(did)) {
            req.setDid(did);
        }
        breq.request = req;
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // len is the start offset. A refresh asks from 0 and replaces the rows. A load-more
            // asks from the current row count; for example, with 20 rows shown, the next page
            // starts at 20.
            breq.setLen(0);
            query(true);
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            breq.setLen(mAdapter.getItemCount());
            query(false);
        });
        // autoRefresh fires the refresh listener above, which makes the first request. It
        // therefore has to come after both listeners are set.
        smartRefreshLayout.autoRefresh();
    }

    private void query(final boolean refresh) {
        DoctorTask.positedArticle(breq)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ResponseYY<List<ArticleResp>>>() {
                    @Override
                    public void accept(ResponseYY<List<ArticleResp>> it) {
                        // The indicator is stopped first on every outcome, so a server refusal
                        // still closes the refresh or load-more animation.
                        finishLoading(refresh);
                        // Only resCode "200" counts. Any other code shows resMsg and leaves the
                        // rows as they were, even on a refresh.
                        if (!TextUtils.equals("200", it.resCode)) {
                            showMessage(it.resMsg);
                            return;
                        }
                        // it.response may be null here; showArticles handles that case.
                        showArticles(it.response, refresh);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        finishLoading(refresh);
                        showMessage("加载失败");
                    }
                });
    }

    /**
     * On refresh, the old rows are cleared before the new ones are added. An empty page disables
     * load-more, since no further page is expected. A null list leaves the load-more setting
     * unchanged.
     */
    void showArticles(List<ArticleResp> list, boolean refresh) {
        if (refresh) {
            mAdapter.getData().clear();
        }
        if (list != null) {
            mAdapter.getData().addAll(list);
            smartRefreshLayout.setEnableLoadMore(!list.isEmpty());
        }
        // The whole list is redrawn even when rows were only appended.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * One query serves both gestures, so the flag decides which indicator to close.
     */
    private void finishLoading(boolean refresh) {
        if (refresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    private void openArticle(ArticleResp article) {
        if (article == null) {
            return;
        }
        // Prefers the attachment URL and falls back to shareUrl when it is empty. The chosen URL
        // and the title travel to the college web route as detail_url and title.
        String url = TextUtils.isEmpty(article.getAttUrl()) ? article.getShareUrl() : article.getAttUrl();
        ARouter.getInstance().build("/comm/route_college")
                .withString("title", article.getTitle())
                .withString("detail_url", url)
                .navigation(this);
    }

    /**
     * Article rows: cover picture, title and synopsis.
     */
    static class ColumnAdapter extends BaseQuickAdapter<ArticleResp, BaseViewHolder> {

        ColumnAdapter(List<ArticleResp> data) {
            super(R.layout.yr_item_doctor_column, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArticleResp item) {
            helper.setText(R.id.yr_column_title_tv, item.getTitle());
            helper.setText(R.id.yr_column_synopsis_tv, item.getSynopsis());
            ImageView coverIv = helper.getView(R.id.yr_column_cover_iv);
            // The same placeholder serves for loading and for a failed cover; the final false is
            // passed to GlideUtils as given.
            GlideUtils.getSingleton().getPhotoDrawableRequestBuilder(item.getCoverImg(), coverIv.getContext(),
                    R.drawable.yr_auth_photo_placeholder, R.drawable.yr_auth_photo_placeholder, false).into(coverIv);
        }
    }
}
