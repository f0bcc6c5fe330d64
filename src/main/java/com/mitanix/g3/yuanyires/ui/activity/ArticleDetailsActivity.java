/*
 * Shows one article in an X5 web view and lets the user share it or toggle its collected state
 * from a popup menu. onCreate takes the article id from the intent, and initView asks the
 * presenter for the article. The presenter's setData callback stores the article and runs initView
 * again, which then loads the page. A collection toggle goes through the presenter, whose setType
 * callback updates the menu title and posts an ArticleCollectionEvent when the status changes.
 * Subclasses supply the share action.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.widget.toolbar.ToolMenuDelegate;
import com.mitanix.g3.x5.X5WebView;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.event.ArticleCollectionEvent;
import com.mitanix.g3.yuanyires.meta.resp.ArticleResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.sonic.SonicSessionClientImpl;
import com.mitanix.g3.yuanyires.toolbarmenu.IconMenuImpl;
import com.mitanix.g3.yuanyires.ui.presenter.ArticlePresenter;
import com.tencent.sonic.sdk.SonicSession;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc 文章详情
 */

public abstract class ArticleDetailsActivity extends BaseToolBarActivity<ArticlePresenter> implements ArticlePresenter.View {
    @BindView(R.id.webView)
    X5WebView webView;
    /**
     * Share link read by subclasses. It is the article's share URL, or its attachment URL when the
     * share URL is empty.
     */
    protected String url;
    private ArticleResp articleBean;
    private SonicSession sonicSession;
    private String articleId;
    private PopupMenu popupMenu;
    /**
     * Second item of the popup menu. It stays null until the menu is first opened, and setType
     * writes to it.
     */
    private MenuItem collectionMenuItem;
    /**
     * Attachment URL of the page already loaded. It lets a repeated setData skip reloading the web
     * view.
     */
    private String attUrl;
    private SonicSessionClientImpl sonicSessionClient = null;
    @Override
    public ArticlePresenter createPresenter() {
        return new ArticlePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        ButterKnife.bind(this);
        setTitle("文章详情");
        // only the id is taken here; the article itself is loaded by the presenter
        articleId = ((ArticleResp) getIntent().getParcelableExtra("article_key")).getArticleId();
        initView();
    }

    /**
     * Runs on two paths. With no article yet, it falls back to the "article_id_key" string extra
     * when the parcel gave no id, then queries the presenter. Once setData has stored the article,
     * it loads the page and sets the share link.
     */
    private void initView() {
        if (articleBean != null) {
            if (TextUtils.isEmpty(attUrl)) {
                attUrl = articleBean.getAttUrl();
                // The doctor id is added as a last path segment. For example, attachment URL
                // ".../a/42" and did "7" load ".../a/42/7".
                webView.loadUrl(articleBean.getAttUrl() + "/" + SessionYY.getDoctorInfo().getDid());
            }
            if (!TextUtils.isEmpty(articleBean.getShareUrl())) {
                url = articleBean.getShareUrl();
            } else {
                url = articleBean.getAttUrl();
            }
            if (articleBean != null && !TextUtils.isEmpty(articleBean.getSynopsis())) {
            }
            if (!TextUtils.isEmpty(articleBean.getAuditDescribe())) {
                // Shows the audit description in a confirm alert whose button does nothing more
                // than close it.
                DialogUtil.showSureAlert(this, articleBean.getAuditDescribe(), (dialog, which) -> {

                });
            }
        }else{
            if (TextUtils.isEmpty(articleId)){
                articleId = getIntent().getStringExtra("article_id_key");
            }
            presenter.queryData(articleId);
        }
    }

    @Override
    protected ToolMenuDelegate getMenuDelegate() {;
        return new IconMenuImpl().setImageResource(R.drawable.more)
                .setOnClickListener(view -> showMenu(view));
    }
    private void showMenu(View v) {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(getContext(), v);
            popupMenu.inflate(R.menu.menu_article_details);
            collectionMenuItem = popupMenu.getMenu().getItem(1);
            popupMenu.setOnMenuItemClickListener(item -> {
                // Status "1" means collected. The request therefore sends the opposite of the
                // current status: "1" becomes "2", and any other value becomes "1".
                String status = "1";
                switch (item.getItemId()) {
                    case R.id.share:
                        onShareClick(articleBean);
                        break;
                    case R.id.collection:
                        // Before the article has loaded there is nothing to collect.
                        if (articleBean == null) {
                            break;
                        }
                        if (TextUtils.equals(articleBean.getCollStatus(), "1")) {
                            status = "2";
                        } else {
                            status = "1";
                        }
                        presenter.addOrCancelCollection(articleBean.getArticleId(), status);
                        break;
                }
                return true;
            });
        }

        // This runs on every open once the article has loaded, so the title matches the current
        // status. It needs collectionMenuItem, which is set above on the first open.
        if (articleBean != null) {
            setType(articleBean.getCollStatus());
        }
        popupMenu.show();
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void setData(List<ArticleResp> list) {

    }

    @Override
    public void setData(ArticleResp articleBean) {
        this.articleBean = articleBean;
        initView();
    }

    @Override
    public void setType(String type) {
        if (TextUtils.equals(type, "1")) {
            collectionMenuItem.setTitle("取消收藏");
        } else {
            collectionMenuItem.setTitle("收藏");
        }
        if (!TextUtils.equals(type, articleBean.getCollStatus())) {
            articleBean.setCollStatus(type);
            EventBus.getDefault().post(new ArticleCollectionEvent(articleBean));
        }
    }

    @Override
    public void setText(String js) {
        if (articleBean != null) {
            articleBean.setSynopsis(js);
        }
    }

    /**
     * Called from the share menu item, possibly with null if the article has not loaded yet.
     */
    protected abstract void onShareClick(ArticleResp articleBean);
}
