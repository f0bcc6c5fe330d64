/*
 * The factory methods put either a catalog id and name or a search text into the arguments, and
 * onCreate reads them back. onCreateView attaches the long-lived adapter, and onViewCreated loads
 * only when the adapter is still empty. collegeUserArticle picks title search or catalog load, and
 * the shared subscriber replaces the adapter's list with the result. title and mAdapter are public
 * so a holder can change the search text and reload.
 */
package com.mitanix.g3.yuanyires.college;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.req.CollegeMyUserArticleReq;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleListResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;

/**
 * One page of college articles, either the articles of one catalog (getInstance with a catalog
 * header) or the articles matching a text (getInstance with a tag name, e.g. an eye-disease
 * tag). title is the search text: while it is non-empty collegeUserArticle searches by title,
 * otherwise it loads the catalog. Tapping an article opens it in the college web page.
 */
public class HotSpotFragment extends RxFragment {
    private static final String CAT_ID = "cat_id";
    private static final String CAT_NAME = "cat_name";
    private static final String TITLE = "title";
    /**
     * Sort order sent with the title search.
     */
    public static final String ORDER_BY = "createTime-DESC";

    /**
     * Created with the fragment rather than the view, so loaded items survive the view being
     * rebuilt.
     */
    public HotSpotAdapter mAdapter = new HotSpotAdapter(new ArrayList<>());
    public String title;
    /**
     * -1 marks an instance without a catalog; title-based instances keep it.
     */
    private int catId = -1;
    private RecyclerView recyclerView;

    public static HotSpotFragment getInstance(CollegeUserArticleListResp catalog) {
        HotSpotFragment fragment = new HotSpotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CAT_ID, catalog.getCatId());
        bundle.putString(CAT_NAME, catalog.getCatName());
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HotSpotFragment getInstance(String title) {
        HotSpotFragment fragment = new HotSpotFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The title comes from the arguments only when none was set on the public field, so a
            // value assigned before onCreate wins.
            catId = args.getInt(CAT_ID, -1);
            if (title == null) {
                title = args.getString(TITLE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yr_hot_spot_frag, container, false);
        recyclerView = view.findViewById(R.id.yr_hot_spot_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The item is looked up by the position of the clicked child view that the row registered.
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> openArticle(mAdapter.getItem(position)));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips the request when items are already there, such as after the view is recreated from
        // the back stack.
        if (mAdapter.getData().isEmpty()) {
            collegeUserArticle();
        }
    }

    /**
     * Loads the articles for the current title or catalog; the page loaded replaces the adapter's
     * list, so two loads at once (a swipe while the page is created) do not list them twice.
     */
    public void collegeUserArticle() {
        // Title search runs when there is a title or no catalog. A catalog instance (for example
        // catId 5, no title) loads the catalog; a title instance has catId -1 and searches,
        // sending "" for a null title.
        if (!TextUtils.isEmpty(title) || catId < 0) {
            CollegeMyUserArticleReq req = new CollegeMyUserArticleReq();
            req.setTitle(title == null ? "" : title);
            req.setOrderBy(ORDER_BY);
            CommTask.collegeMyUserArticleListOnTitle(req)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(subscriber());
        } else {
            // With no logged-in user the catalog request is sent with an empty uid.
            String uid = SessionYY.userInfo == null ? "" : SessionYY.userInfo.uid;
            CommTask.collegeUserArticle(uid, catId)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(subscriber());
        }
    }

    private NetSubscriber<CollegeUserArticleResp> subscriber() {
        return new NetSubscriber<CollegeUserArticleResp>() {
            @Override
            public void onNext(CollegeUserArticleResp resp) {
                // A null response or item list leaves the current items in place.
                if (resp != null && resp.getUserArticleItems() != null) {
                    mAdapter.replaceData(resp.getUserArticleItems());
                }
                mAdapter.notifyDataSetChanged();
            }
        };
    }

    private void openArticle(CollegeUserArticleResp.UserArticleItem item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        // Opens the college route with the article-detail action; the content id is sent as a
        // string.
        ARouter.getInstance().build("/comm/route_college")
                .withAction("articleDetial")
                .withString("contentId", String.valueOf(item.getContentId()))
                .withString("title", item.getTitle())
                .navigation(getContext());
    }
}
