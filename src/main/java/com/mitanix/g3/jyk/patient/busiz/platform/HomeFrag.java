/*
 * Home screen fragment that builds its widgets once and then loads several independent data sets.
 * After the view exists, initOnce wires the listeners, dialogs and lists, then fetchData fills the
 * tabbed article pages, the recommended doctors and the banner carousel. The advisory presenter
 * sends doctor results back through setData. The search box and button filter the article list of
 * the tab page currently shown. While the view exists, the fragment is registered on EventBus, and
 * scan results arriving there either bind equipment, open web links, or claim a voucher through
 * get.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.Config;
import com.mitanix.g3.Constants;
import com.mitanix.g3.busiz.zxing.activity.ScanActivity;
import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.GoToHospitalActivity;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.advisory.presenter.AdvisoryMainPresenter;
import com.mitanix.g3.jyk.patient.busiz.advisory.ui.activity.SearchHistoryAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.HealthProfileAty;
import com.mitanix.g3.jyk.patient.chat.activity.ConversationListAty;
import com.mitanix.g3.jyk.patient.meta.SearchKeyWord;
import com.mitanix.g3.jyk.patient.meta.req.DoctorSearchReq;
import com.mitanix.g3.jyk.patient.meta.req.EquipmentbindReq;
import com.mitanix.g3.jyk.patient.meta.req.QueryRelationReq;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.jyk.patient.service.EquipmentTask;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.widget.base.BaseViewPagerAdapter;
import com.mitanix.g3.widget.dialog.DialogUtil;
import com.mitanix.g3.widget.wrap.WrapperFragment;
import com.mitanix.g3.yuanyires.college.HotSpotFragment;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.yuanyires.meta.UserInfo;
import com.mitanix.g3.yuanyires.meta.req.CollegeMyUserArticleReq;
import com.mitanix.g3.yuanyires.meta.resp.ActivityJoinResp;
import com.mitanix.g3.yuanyires.meta.resp.ActivityResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleListResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.service.AppActivityTask;
import com.mitanix.g3.yuanyires.service.CommTask;
import com.mitanix.g3.yuanyires.service.LoginTask;
import com.mitanix.g3.yuanyires.ui.activity.JykDoctorDetailActivity;
import com.mitanix.g3.yuanyires.ui.adapter.DoctorAdvisorInfoAdapter;
import com.mitanix.g3.yuanyires.ui.adapter.RecommendTopicAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the advisory presenter's view so that doctor search results arrive in setData.
 */
public class HomeFrag extends WrapperFragment implements AdvisoryMainPresenter.View {

    @BindView(R.id.ultra_viewpager)
    UltraViewPager ultraViewpager;

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.search_txt)
    EditText search_txt;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Assigned in onCreateView and released in onDestroyView, so bound view fields are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.searchBtn)
    Button searchBtn;

    private PopupWindow popupWindow;

    @BindView(R.id.recommend_topic_rv)
    RecyclerView recommendTopicRv;
    private RecommendTopicAdapter recommendTopicAdapter;

    @BindView(R.id.doctor_rv)
    RecyclerView doctorRv;
    private DoctorAdvisorInfoAdapter doctorAdvisorInfoAdapter;
    private AdvisoryMainPresenter advisoryMainPresenter;

    @BindView(R.id.root_home)
    FrameLayout rootView;

    /**
     * Sent as the "search_from" extra when the search history screen is opened from search_tv.
     */
    private final String SEARCH_KEY = "doctor";
    /**
     * A single request object reused by every fetchData call, so each refresh repeats the same
     * doctor query.
     */
    private DoctorSearchReq reqDoctor = new DoctorSearchReq();
    /**
     * Request code that onActivityResult matches to recognise a return from the search history
     * screen.
     */
    private static final int REQUEST_SEARCH = 2000;

    /**
     * Voucher confirmation dialog built in initOnce. scanEvent attaches a fresh onAny handler to
     * it before each show, so the handler always sees the latest scanned parameters.
     */
    private MaterialDialog.Builder builder;
    /**
     * Shown when a scanned JSON code carries appType "1". Its positive button opens the doctor
     * app's store page in an external viewer.
     */
    private MaterialDialog.Builder downloadAppBuilder;

    @Override
    public BasePresenter createPresenter() {
        // The base presenter hook is unused here; the presenter this screen relies on is created
        // by hand in initOnce.
        return null;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();


        // Loading can end after onDestroyView has unbound the views, which leaves this field null,
        // so it is checked before finishing both refresh states.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * Pull-to-refresh handler that reissues every request in fetchData.
     */
    private void refreshLayout() {
        fetchData();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Layout resource that onCreateView inflates and then binds.
     */
    protected int getContainerView() {
        return R.layout.home_frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initOnce must run first because fetchData calls advisoryMainPresenter, which only
        // initOnce creates.
        initOnce();
        fetchData();
        // Registration is paired with the unregister in onDestroyView, so scanEvent is delivered
        // only while the view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * The bound view is cast to Button, so every id listed here must belong to a Button. The
     * gengduo button opens the full list; any other button opens the detail screen with its own
     * label passed as "yanbing".
     */
    @OnClick({2131297837, 2131296396, 2131297292, 2131296962, 2131296777})
    public void checkYanbing(View view) {
        Button button = (Button) view;
        if (view.getId() != R.id.gengduo) {
            Intent intent = new Intent(getActivity(), YanbingDetailAty.class);
            intent.putExtra("yanbing", button.getText().toString());
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), MoreYanbingAty.class));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContainerView(), container, false);
        // Binds the annotated fields to this view; the returned unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, which is why hideLoading and
        // setUltraViewpager check for null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void initOnce() {
        // Pull-to-refresh is the only way to reload; load-more is switched off further down.
        smartRefreshLayout.setOnRefreshListener(p -> refreshLayout());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter is set only in fetchData, so this runs once pages exist. The newly
                // selected page has its list emptied and its title filter cleared before
                // reloading, so a search made on another tab does not carry over.
                HotSpotFragment fragment = (HotSpotFragment) ((BaseViewPagerAdapter) viewpager.getAdapter()).getItem
                        (viewpager.getCurrentItem());
                fragment.mAdapter.getData().clear();

                fragment.title = "";
                fragment.collegeUserArticle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        search_txt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's DONE action starts a search. Returning false leaves the
                // event unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    fetchDataOnTxt();

                }
                return false;
            }
        });

        smartRefreshLayout.setEnableLoadMore(false);

        // The show and dismiss listeners are empty; the real positive-button behaviour is attached
        // per scan in scanEvent.
        builder = new MaterialDialog.Builder(getActivity()).content("是否领取体验券?")
                .positiveText("确定")
                .negativeText("取消")
                .showListener(dialog -> {

                })
                .dismissListener(dialog -> {
                });

        downloadAppBuilder = new MaterialDialog.Builder(getActivity()).content("是否使用医生端的扫一扫?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    Uri uri = Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=com.mitanix.g3.yuanyi.doctor");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDataOnTxt();
            }
        });

        // A horizontal list of four topic cards built locally from bundled banner images rather
        // than fetched.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        CollegeUserArticleResp.UserArticleItem userArticleItem = new CollegeUserArticleResp.UserArticleItem();
        userArticleItem.setTitle("名医讲堂");
        userArticleItem.banner = BitmapFactory.decodeResource(getResources(), R.drawable.ban1);
        CollegeUserArticleResp.UserArticleItem userArticleItem1 = new CollegeUserArticleResp.UserArticleItem();
        userArticleItem1.setTitle("我来说");
        userArticleItem1.banner = BitmapFactory.decodeResource(getResources(), R.drawable.ban2);
        CollegeUserArticleResp.UserArticleItem userArticleItem2 = new CollegeUserArticleResp.UserArticleItem();
        userArticleItem2.setTitle("眼科疆于界");
        userArticleItem2.banner = BitmapFactory.decodeResource(getResources(), R.drawable.ban3);
        CollegeUserArticleResp.UserArticleItem userArticleItem3 = new CollegeUserArticleResp.UserArticleItem();
        userArticleItem3.setTitle("眼科会议");
        userArticleItem3.banner = BitmapFactory.decodeResource(getResources(), R.drawable.ban4);
        List<CollegeUserArticleResp.UserArticleItem> list = new ArrayList<>();
        // Insertion order sets display order: the item titled 眼科会议 comes first, followed by the
        // other three in creation order.
        list.add(userArticleItem3);

        list.add(userArticleItem);
        list.add(userArticleItem1);

        list.add(userArticleItem2);

        recommendTopicAdapter = new RecommendTopicAdapter(list);


        recommendTopicRv.setLayoutManager(layoutManager);
        recommendTopicRv.setAdapter(recommendTopicAdapter);
        // Every topic card, whatever its position, switches the host to the college tab. This cast
        // requires the host activity to be MainActivity.
        recommendTopicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((MainActivity) getActivity()).gotoCollege();
            }
        });

        LinearLayoutManager doctorManager = new LinearLayoutManager(getContext());
        doctorManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Created here, before fetchData runs, because fetchData issues the doctor search through
        // it.
        advisoryMainPresenter = new AdvisoryMainPresenter(this);
        doctorAdvisorInfoAdapter = new DoctorAdvisorInfoAdapter(new ArrayList<>());

        doctorRv.setLayoutManager(doctorManager);
        doctorRv.setAdapter(doctorAdvisorInfoAdapter);

        doctorAdvisorInfoAdapter.setOnClickListener(new DoctorAdvisorInfoAdapter.OnClickListener() {

            @Override
            public void onClickListener(DoctorInfoResp infoResp, View v) {
                // On the confirm button, doctors whose isAuth is false get a toast and the flow
                // stops. Authorised doctors open case-book selection with the doctor passed as a
                // parcelable. A tap on any other view opens the doctor's detail page.
                if (v.getId() == R.id.confirm_tv) {
                    if (!infoResp.isAuth()) {
                        ToastUtils.showShort("为了给您提供更好的服务，请您选择其他医生");
                        return;
                    }
                    ARouter.getInstance().build("/patient/select_case_book_activity")
                            .withParcelable("doctor_info_key", infoResp)
                            .navigation(getContext());
                } else {
                    JykDoctorDetailActivity.openActivity(getActivity(), infoResp, true);
                }
            }

        });

        //保存个人信息
        QueryRelationReq req = new QueryRelationReq();
        // Fetches the current user's relations and stores the first entry whose relation is 本人,
        // the user's own record. A null or empty list, or no such entry, stores nothing.
        req.uid = SessionYY.userInfo.uid;
        BusizTask.queryRelation(req)
                .subscribe(new NetSubscriberProgress<List<QueryRelationResp>>(getActivity()) {
                    @Override
                    public void onNext(List<QueryRelationResp> queryRelationResp) {
                        if (queryRelationResp == null || queryRelationResp.isEmpty()) {
                            return;
                        }
                        for (QueryRelationResp qrr : queryRelationResp) {
                            if ("本人".equals(qrr.relation)) {
                                RelationUtil.save(qrr);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Searches within the tab page currently shown. It returns early if fetchData has not yet set
     * the pager adapter.
     */
    private void fetchDataOnTxt() {
        BaseViewPagerAdapter baseViewPagerAdapter = (BaseViewPagerAdapter) viewpager.getAdapter();
        if (baseViewPagerAdapter == null) {
            return;
        }
        viewpager.getCurrentItem();

        HotSpotFragment fragment = (HotSpotFragment) baseViewPagerAdapter.getItem(viewpager.getCurrentItem());
        // The page title takes the raw text, whitespace included, even when the text counts as
        // blank below.
        fragment.title = search_txt.getText().toString();

        // Text that is empty or only spaces reloads the page's normal list. Any other text queries
        // articles by title, newest first, and replaces the page's list with the results.
        if (search_txt.getText().toString().trim().length() == 0) {
            fragment.mAdapter.getData().clear();

            fragment.collegeUserArticle();
        } else {
            CollegeMyUserArticleReq req = new CollegeMyUserArticleReq();
            req.setTitle(search_txt.getText().toString());
            req.setOrderBy("createTime-DESC");

            CommTask.collegeMyUserArticleListOnTitle(req).subscribe(new NetSubscriber<CollegeUserArticleResp>() {
                @Override
                public void onNext(CollegeUserArticleResp collegeUserArticleResp) {
                    // The box is read again when the response arrives, so the title reflects its
                    // content at that moment, not at the time of the request.
                    fragment.title = search_txt.getText().toString();
                    fragment.mAdapter.getData().clear();

                    fragment.mAdapter.addData(collegeUserArticleResp.getUserArticleItems());
                    fragment.mAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * Issues four independent requests with no ordering between them. Article categories, user
     * info and banners each update their own part of the screen; doctors return through setData.
     */
    private void fetchData() {
        //请求列表
        CommTask.collegeUserArticleList("USER_ARTICLE").compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new NetSubscriber<List<CollegeUserArticleListResp>>() {
            @Override
            public void onNext(List<CollegeUserArticleListResp> collegeUserArticleListResps) {

                // One tab page per returned category, titled with the category name. Each call
                // builds a new adapter, so a refresh recreates every page, and an empty response
                // leaves a pager with no pages.
                List<BaseViewPagerAdapter.FragmentItem> fragmentItems = new ArrayList<>();
                for (CollegeUserArticleListResp collegeUserArticleListResp : collegeUserArticleListResps) {
                    fragmentItems.add(new BaseViewPagerAdapter.FragmentItem(collegeUserArticleListResp.getCatName(), HotSpotFragment.getInstance(collegeUserArticleListResp)));
                }
                // Keeps one page on each side of the current one alive.
                viewpager.setOffscreenPageLimit(1);
                viewpager.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), fragmentItems));
                tablayout.setViewPager(viewpager);
            }
        });


        LoginTask.infoQuery(SessionYY.getUid()).subscribe(new NetSubscriber<UserInfo>() {
            @Override
            public void onNext(UserInfo s) {
                Log.d("tags", "===card:===" + s.province);
                // The latest user info replaces the stored session copy.
                SessionYY.saveInfo(s);
            }
        });

        advisoryMainPresenter.doctorSearch(reqDoctor);
        // Banners for the user home slot of the current user's organisation, shown through
        // setUltraViewpager.
        AppActivityTask.getActivitys("APP-USER-INDEX",SessionYY.userInfo.orgId).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new NetSubscriber<List<ActivityResp>>() {
            @Override
            public void onNext(List<ActivityResp> listResponseYY) {
                setUltraViewpager(listResponseYY);
            }
        });
    }

    @OnClick({
            R.id.home_advisor_tv,
            R.id.home_college_tv,
            R.id.home_eye_tv,
            R.id.home_appointment_tv,
            R.id.doctor_more_tv,
            R.id.search_tv,
            R.id.recommend_more_tv,
            R.id.dial_iv,
            R.id.home_new_activity,
            R.id.msg_iv

    })
    public void onClickView(View view) {
        Log.d("tags", "====");
        // Each listed view maps to one case. home_advisor_tv and doctor_more_tv share a case, and
        // ids with no case do nothing.
        switch (view.getId()) {
            case R.id.msg_iv:
                startActivity(new Intent(getContext(), ConversationListAty.class));
                break;
            case R.id.dial_iv:
                callCustomService();
                break;
            case R.id.home_eye_tv:
                startActivity(new Intent(getContext(), HealthProfileAty.class));
                break;
            case R.id.search_tv:

                Intent intent = new Intent(getContext(), SearchHistoryAty.class);
                intent.putExtra("search_from", SEARCH_KEY);
                startActivityForResult(intent, REQUEST_SEARCH);

                break;

            // Falls through, so this button behaves exactly like doctor_more_tv.
            case R.id.home_advisor_tv:

            case R.id.doctor_more_tv:
                // Posts an empty doctor keyword before switching tabs, presumably so a subscriber
                // on the advisor side starts an unfiltered doctor search.
                SearchKeyWord searchKeyWord = new SearchKeyWord();
                searchKeyWord.setText("");
                searchKeyWord.type = "doctor";
                EventBus.getDefault().post(searchKeyWord);
                ((MainActivity) getActivity()).gotoAdvisor();

                break;
            case R.id.home_college_tv:
                startActivity(new Intent(getContext(), GoToHospitalActivity.class));
                break;

            case R.id.home_appointment_tv:
                // Opens the first listed doctor. With no accepted doctors loaded, the tap does
                // nothing.
                if (doctorAdvisorInfoAdapter.getData().isEmpty()) {
                    break;
                }
                DoctorInfoResp infoResp = doctorAdvisorInfoAdapter.getData().get(0);
                JykDoctorDetailActivity.openActivity(getActivity(), infoResp, true);
                break;
            case R.id.home_new_activity:

                // Opens the app's eye-management page filtered by the latest-activities organiser.
                CollegeAty.startActivity(getContext(), "最新活动", Constants.APP_EYE_MANAGE_URL + "?organizer=最新活动");
                break;
            case R.id.recommend_more_tv:
                ((MainActivity) getActivity()).gotoCollege();
                break;

        }
    }

    /**
     * Returns without changes when the view is unbound or the list is null or empty, so the
     * carousel keeps whatever visibility the layout gave it.
     */
    public void setUltraViewpager(List<ActivityResp> listResponseYY) {
        if (ultraViewpager == null
                || listResponseYY == null
                || listResponseYY.isEmpty()) {
            return;
        }

        ultraViewpager.setVisibility(View.VISIBLE);
        ultraViewpager.initIndicator();

        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        UltraPagerAdapter adapter = new UltraPagerAdapter(listResponseYY);

        // A banner with a pop-up URL is posted on EventBus as the ActivityResp itself. Any other
        // banner opens its address in a details page.
        adapter.setOnItemClickListener(p -> {
            if (StringUtil.isNotEmpty(p.popUpsUrl)) {
                EventBus.getDefault().post(p);
            } else {
                CollegeAty.startActivity(getContext(), "详情", p.address);
            }
        });
        ultraViewpager.setAdapter(adapter);

        ultraViewpager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(getResources().getColor(R.color.main_orange))
                .setNormalColor(getResources().getColor(R.color.colorDiv))
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        getResources().getDisplayMetrics()));
        ultraViewpager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        ultraViewpager.getIndicator().setMargin(0, 0, 0, SizeUtils.dp2px(10));
        // Advances the carousel every 10000 ms, which is 10 seconds.
        ultraViewpager.setAutoScroll(10000);
        // Looping and the dot indicator are used only with several banners. For example, one
        // banner gives no loop and a disabled indicator, while three banners loop and build the
        // dots.
        ultraViewpager.setInfiniteLoop(listResponseYY.size() > 1);

        if (listResponseYY.size() <= 1) {
            ultraViewpager.disableIndicator();
        } else {
            ultraViewpager.getIndicator().build();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanEvent(ScanActivity.ScanEvent scanEvent) {
        // Events whose type is set are ignored here. Among the others, a result starting with
        // "http" and containing "share" is bound as equipment, any other http result opens in the
        // web view, and anything else is parsed as JSON parameters.
        String result = scanEvent.getResult();
        if (StringUtil.isNotEmpty(scanEvent.type)) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            if (result.startsWith("http") && result.contains("share")) {
                EquipmentbindReq equipmentbindReq = new EquipmentbindReq();
                equipmentbindReq.shareUrl = result;
                equipmentbindReq.uid = SessionYY.userInfo.uid;

                // Binds the shared equipment to the current user. Success shows a toast; failure
                // falls back to opening the scanned link in the web view.
                EquipmentTask.patientBinded(equipmentbindReq)
                        .subscribe(new NetSubscriberProgress<NullResp>(getContext()) {
                            @Override
                            public void onNext(NullResp response) {
                                super.onNext(response);
                                CustomToast.shortShow("绑定成功");
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Shows the progress dialog as soon as the request is subscribed.
                                showDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Inside this branch the result always starts with "http", so on
                                // failure the link is always opened.
                                if (result.startsWith("http")) {
                                    ARouter.getInstance().build("/comm/route_web_view")
                                            .withString("url_key", result)
                                            .withString("title_key", "网页")
                                            .withString("content_key", "分享网站")
                                            .navigation(getActivity());
                                }
                            }
                        });

            } else {

                if (result.startsWith("http")) {
                    ARouter.getInstance().build("/comm/route_web_view")
                            .withString("url_key", result)
                            .withString("title_key", "网页")
                            .withString("content_key", "分享网站")
                            .navigation(getActivity());
                    return;
                }

                try {
                    // Any exception thrown while parsing or handling the parameters ends in the
                    // catch below with an unrecognised-code toast. The onAny callback runs later,
                    // on a button press, and outside this try.
                    final ScanActivity.ScanParam mScanParam = GsonUtil.fromJson(result, ScanActivity.ScanParam.class);
                    // An appType of "1" means a code meant for the doctor app, so the download
                    // prompt is offered instead.
                    if (TextUtils.equals(mScanParam.getAppType(), "1")) {
                        downloadAppBuilder.show();
                        return;
                    }

                    // Voucher codes need type "experienceTicket" and non-empty data. The data is
                    // cast to String when the dialog's positive button is pressed.
                    if (TextUtils.equals(mScanParam.getType(), "experienceTicket") && !TextUtils.isEmpty((CharSequence) mScanParam.getData())) {
                        builder.onAny((dialog, which) -> {
                            if (which == DialogAction.POSITIVE) {
                                // Splits the data into path and query. For example,
                                // "/act/join?actId=5" gives url[0] = "/act/join" and url[1] =
                                // "actId=5".
                                String[] url = ((String) mScanParam.getData()).split("\\?");
                                // The uid goes only to the app's own server.
                                HttpUrl server = HttpUrl.parse(Config.URL);
                                // Relative paths resolve against the server base. Targets that
                                // cannot be resolved, or whose host differs from the server's, are
                                // rejected with a toast.
                                HttpUrl target = server.resolve(url[0]);
                                if (target == null || !server.host().equals(target.host())) {
                                    ToastUtils.showLong("无法识别二维码");
                                    return;
                                }
                                // Any existing query comes first and the uid is added last. The
                                // example gives "actId=5&uid=" followed by the session uid; with
                                // no '?', only the uid pair is sent.
                                StringBuffer params = new StringBuffer();
                                if (url.length > 1) {
                                    params.append(url[1]).append("&");
                                }

                                params.append("uid=" + SessionYY.getUid());

                                get(url[0], params.toString());
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    ToastUtils.showLong("无法识别二维码");
                }
            }
        }
    }

    /**
     * Turns an ampersand-separated query into a map. Only the text before the first and second '='
     * is kept, so "a=b=c" maps a to b. Pairs without a value, such as "x=" or "x", are dropped,
     * and a repeated key keeps its last value.
     */
    private void get(String url, String params) {
        Map<String, String> map = new HashMap<>();
        String[] paramArray = params.split("&");
        for (String pp : paramArray) {
            String[] kvs = pp.split("=");
            if (kvs.length > 1) {
                map.put(kvs[0], kvs[1]);
            }
        }

        // Posts the pairs to the given path. The earlier subscribeOn(io) keeps the request off the
        // main thread, and the later subscribeOn(mainThread) makes showLoading in doOnSubscribe
        // run on the main thread. Results come back on the main thread, the chain is cut on
        // DESTROY_VIEW, and doFinally always hides the loading state.
        AppActivityTask.joinActivitysByPostText(url, map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())
                .subscribe(new ResponseYY.BaseObserver<ResponseYY<ActivityJoinResp>>() {
                    @Override
                    public void onSuccessful(ResponseYY<ActivityJoinResp> responseYY) {
                        showMessageDialogForActivity("领取成功");
                    }

                    @Override
                    public void onFailed(String message) {
                        CustomToast.longShow(message);
                    }
                });
    }

    private void showMessageDialogForActivity(String message) {
        // A one-button information dialog; its button has no action beyond the dialog's own
        // dismissal.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("参与活动");

        builder.setMessage(message);
        builder.setNegativeButton("确定", (dialog, which) -> {

        });
        builder.show();
    }

    private void callCustomService() {
        // The dialog is dismissed on any button. Only the positive button opens the dialer with
        // the number prefilled; ACTION_DIAL does not place the call itself.
        DialogUtil.dialogForConfirm(getActivity(), "", "020-00000000", "呼叫", "取消", (dialog, which) -> {
            dialog.dismiss();
            if (which == AlertDialog.BUTTON_POSITIVE) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:020-00000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the search history screen switches the host to the advisor tab.
        // The returned data is not read.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).gotoAdvisor();
        }
    }

    @Override
    public void setData(List<DoctorInfoResp> data) {
        // Keeps only doctors that accept users. Null or empty input therefore empties the list
        // shown.
        List<DoctorInfoResp> infoResps = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (DoctorInfoResp doctorInfoResp : data) {
                if (doctorInfoResp.isAcceptUser()) {
                    infoResps.add(doctorInfoResp);
                }
            }
        }

        // The adapter's own list is cleared and refilled in place, then redrawn in full.
        doctorAdvisorInfoAdapter.getData().clear();
        doctorAdvisorInfoAdapter.getData().addAll(infoResps);
        doctorAdvisorInfoAdapter.notifyDataSetChanged();
    }
}
