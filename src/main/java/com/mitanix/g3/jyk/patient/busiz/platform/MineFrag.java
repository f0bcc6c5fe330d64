/*
 * Builds the signed-in user's "mine" page: a header with name, certification state and avatar from
 * SessionYY.userInfo, wallet balances fetched through IncomeTask, and a grid of eight shortcuts
 * plus clickable rows that open other screens. initView refreshes the header and re-requests the
 * wallet; it runs after the view is created, on every resume and whenever the fragment becomes
 * visible to the user. The latest wallet reply is kept in mWalletInfoResp so the withdrawal dialog
 * can pass the available amount on. Network calls that touch bound views use
 * bindUntilEvent(DESTROY_VIEW), and the ButterKnife binding made in onCreateView is released in
 * onDestroyView.
 */
package com.mitanix.g3.jyk.patient.busiz.platform;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.leancloud.chatkit.utils.LCIMConstants;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitanix.g3.BasePresenter;
import com.mitanix.g3.Config;
import com.mitanix.g3.Constants;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.WebViewActivity;
import com.mitanix.g3.jyk.patient.busiz.doctors.ui.activity.MyFollowDoctorActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.HealthProfileAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.InviteListActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.KajuanListActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MineProfileAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyMallOrderAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MyOrderDoctorAty;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientListActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.PatientSettingsActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.QrCodeShareActivity;
import com.mitanix.g3.jyk.patient.chat.activity.LCIMConversationActivity;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.widget.view.NoScrollGridView;
import com.mitanix.g3.widget.wrap.WrapperFragment;
import com.mitanix.g3.yuanyires.meta.model.WithdrawalType;
import com.mitanix.g3.yuanyires.meta.req.CustomerChatReq;
import com.mitanix.g3.yuanyires.meta.resp.CustomerChatResp;
import com.mitanix.g3.yuanyires.meta.resp.WalletInfoResp;
import com.mitanix.g3.yuanyires.mine.AlipayListActivity;
import com.mitanix.g3.yuanyires.mine.MyIncomeActivity;
import com.mitanix.g3.yuanyires.mine.MyIncomeDetailActivity;
import com.mitanix.g3.yuanyires.mine.PayeeListActivity;
import com.mitanix.g3.yuanyires.mine.WithdrawalActivity;
import com.mitanix.g3.yuanyires.service.ChatServiceTask;
import com.mitanix.g3.yuanyires.service.IncomeTask;
import com.mitanix.g3.yuanyires.service.MsgTask;
import com.mitanix.g3.yuanyires.settings.AboutJykAty;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineFrag extends WrapperFragment {

    @BindView(R.id.money_total)
    TextView moneyTotal;
    @BindView(R.id.cash_out)
    TextView cashOut;
    @BindView(R.id.cash_lock)
    TextView cashLock;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_identify)
    TextView identifyTv;

    @BindView(R.id.tv_catalog_title)
    TextView mallOrderTitleTv;
    @BindView(R.id.tv_catalog_more)
    TextView mallOrderMoreTv;
    @BindView(R.id.tv_mall_wait_pay)
    TextView mallWaitPayTv;
    @BindView(R.id.tv_mall_wait_receive)
    TextView mallWaitReceiveTv;
    @BindView(R.id.tv_mall_wait_send)
    TextView mallWaitSendTv;

    Unbinder unbinder;
    @BindView(R.id.func_grid)
    NoScrollGridView funcGridView;
    private SimpleAdapter funcAdapter;

    /**
     * Parallel to iconRes: index i gives the label and icon of grid cell i, and the same index is
     * the position switched on in the grid's click listener, so reordering either array means
     * reordering the other and the switch.
     */
    private String[] iconName = {"关注", "收藏", "卡券", "就诊人", "邀请", "咨询", "预约", "病历存档"};
    private int[] iconRes = {R.drawable.ic_favor1, R.drawable.ic_collect1, R.drawable.ic_card_ticket1, R.drawable.ic_score1, R.drawable.ic_invite1, R.drawable.ic_advisor2, R.drawable.ic_order1, R.drawable.ic_health1};

    /**
     * Row data for the SimpleAdapter; each map holds an "icon" drawable id and a "name" label,
     * filled by initFuncData.
     */
    private List<Map<String, Object>> funcList = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the transition to visible triggers a refresh of the header and wallet; becoming
        // hidden does nothing here.
        if (isVisibleToUser) {
            initView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initFuncData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens WebViewActivity for the given URL, with the app name as title and a fixed content
     * string under "content_key".
     */
    private void toWebViewActivity(String urlVal) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url_key", urlVal);
        intent.putExtra("title_key", getString(R.string.app_name));
        intent.putExtra("content_key", "关注示例健康");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        queryUnRead();
    }

    /**
     * Reads SessionYY.userInfo on each call, so the header shows whatever the session holds at
     * that moment; the certification label switches between the certified text and a prompt to
     * apply.
     */
    private void initView() {
        mTvName.setText(SessionYY.userInfo.name);
        if (SessionYY.userInfo.isCertify()) {
            identifyTv.setText("已认证");

        } else {
            identifyTv.setText("未认证，申请认证");
        }
        mallOrderTitleTv.setText("我的订单");
        mallOrderMoreTv.setText("全部订单");
        Log.d("tags", "pt:" + SessionYY.userInfo.point);

        // Glide draws the avatar cropped to a circle and shows default_header until the image
        // loads; with(this) ties the request to this fragment's lifecycle.
        GlideApp.with(this)
                .load(SessionYY.userInfo.avatarUrl)
                .circleCrop()
                .placeholder(R.drawable.default_header)
                .into(mIvAvatar);
        updateWalletInfo();
    }

    /**
     * Concatenates the register-share link, e.g. uid 42, type "x" and orgId 7 give Config.URL
     * followed by "share/register/42.html?type=x&orgId=7"; type is appended without URL encoding.
     */
    private String getShareUrl(String type) {
        return new StringBuffer().append(Config.URL)
                .append("share/register/")
                .append(SessionYY.userInfo.uid)
                .append(".html")
                .append("?type=")
                .append(type)
                .append("&orgId=")
                .append(SessionYY.userInfo.orgId)
                .toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout returned by getContainerView, so a subclass can supply another
        // layout, then binds the @BindView fields; the Unbinder kept here is released in
        // onDestroyView.
        View view = inflater.inflate(getContainerView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected int getContainerView() {
        return R.layout.mine_frag;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick({
            R.id.tv_name,
            R.id.iv_avatar,
            R.id.tv_identify,
            R.id.cash_out,
            R.id.cash_lock,
            R.id.money_total,
            R.id.zhifubao_stv,
            R.id.bank_card_stv,
            R.id.money_detail_stv,
            R.id.stv_about,
            R.id.stv_online_service,
            R.id.stv_setting,
            R.id.share_barcode,
            R.id.cash_out_btn,
            R.id.tv_mall_wait_pay,
            R.id.tv_mall_wait_receive,
            R.id.tv_mall_wait_send,
            R.id.tv_catalog_more,
    })
    public void onViewClicked(View view) {
        // Several ids share a branch: name and avatar both open the profile screen, and the three
        // wallet amounts all open the income screen.
        switch (view.getId()) {
            case R.id.tv_identify:
                Log.d("tags", "birth:" + SessionYY.userInfo.sex);
                startActivity(new Intent(getContext(), IdentificationPatientAty.class).putExtra("userInfo", SessionYY.userInfo));
                break;
            case R.id.tv_name:
            case R.id.iv_avatar:
                startActivity(new Intent(getContext(), MineProfileAty.class));
                break;
            case R.id.cash_out:
            case R.id.cash_lock:
            case R.id.money_total:
                MyIncomeActivity.start(getActivity());
                break;
            case R.id.zhifubao_stv:
                launchActivity(new Intent(getContext(), AlipayListActivity.class));
                break;
            case R.id.bank_card_stv:
                launchActivity(new Intent(getContext(), PayeeListActivity.class));
                break;
            case R.id.money_detail_stv:
                launchActivity(new Intent(getContext(), MyIncomeDetailActivity.class));
                break;
            case R.id.cash_out_btn:
                withdraw();
                break;
            case R.id.stv_about:
                startActivity(new Intent(getContext(), AboutJykAty.class));
                break;
            case R.id.stv_online_service:
                getChatService();
                break;
            case R.id.stv_setting:
                startActivity(new Intent(getContext(), PatientSettingsActivity.class).putExtra("key_route", "/patient/home"));
                break;
            case R.id.share_barcode:
                startActivity(new Intent(getContext(), QrCodeShareActivity.class));
                break;
            case R.id.tv_mall_wait_pay:
                MyMallOrderAty.start(getContext(), "WAIT_PAY");
                break;
            case R.id.tv_mall_wait_receive:
                MyMallOrderAty.start(getContext(), "WAIT_RECEIVE");
                break;
            case R.id.tv_mall_wait_send:
                MyMallOrderAty.start(getContext(), "WAIT_DELIVERY");
                break;
            // The mall order screen gets a status filter string; this row, labelled all orders in
            // initView, passes an empty string.
            case R.id.tv_catalog_more:
                MyMallOrderAty.start(getContext(), "");
                break;
            default:
                break;
        }
    }

    /**
     * Starts as an empty response so toWithdrawalActivity can read it before the first network
     * reply; each successful wallet request replaces it in onNext.
     */
    private WalletInfoResp mWalletInfoResp = new WalletInfoResp();

    private void updateWalletInfo() {
        // bindUntilEvent(DESTROY_VIEW) stops delivery once the view is destroyed, so onNext does
        // not reach the unbound TextViews; doFinally hides the loading indicator on success, error
        // or disposal.
        IncomeTask.walletInfo()
                .doFinally(() -> hideLoading())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetSubscriber<WalletInfoResp>() {
                    @Override
                    public void onNext(WalletInfoResp resp) {
                        mWalletInfoResp = resp;
                        // All three balances go through StringUtil.getPriceOfFen for display; the
                        // same leftMoney string is divided by 100 in toWithdrawalActivity.
                        moneyTotal.setText(StringUtil.getPriceOfFen(resp.getMoney()));
                        cashLock.setText(StringUtil.getPriceOfFen(resp.getFreezeMoney()));
                        cashOut.setText(StringUtil.getPriceOfFen(resp.getLeftMoney()));
                    }
                });
    }

    private void withdraw() {
        // Offers bank card at index 0 and Alipay at index 1; the chosen index becomes a
        // WithdrawalType tag before the withdrawal screen opens, and showLoading runs before
        // either branch.
        new MaterialDialog.Builder(getContext())
                .items(getString(R.string.bank_card), getString(R.string.alipay))
                .itemsCallback((dialog, itemView, which, text) -> {
                    showLoading();
                    switch (which) {
                        case 0:
                            WithdrawalType bank = new WithdrawalType();
                            bank.setType("withdrawal_type_bank");
                            toWithdrawalActivity(bank);
                            break;
                        case 1:
                            WithdrawalType ali = new WithdrawalType();
                            ali.setType("withdrawal_type_ali");
                            toWithdrawalActivity(ali);
                            break;
                        default:
                            break;
                    }
                }).show();
    }

    private void toWithdrawalActivity(WithdrawalType type) {
        // Until the first wallet response arrives, mWalletInfoResp is the default-constructed
        // WalletInfoResp with a null leftMoney: ask for the wallet again (its doFinally hides the
        // loading shown by withdraw) instead of parsing it.
        if (mWalletInfoResp.getLeftMoney() == null) {
            updateWalletInfo();
            return;
        }
        // leftMoney is a numeric string divided by 100, so "12345" gives 123.45f; a non-numeric
        // string makes Float.valueOf throw NumberFormatException.
        float cash = Float.valueOf(mWalletInfoResp.getLeftMoney()) / 100;
        Intent in = new Intent(getContext(), WithdrawalActivity.class);
        in.putExtra("withdrawal_type_key", type);
        in.putExtra("inconme_key", cash);
        startActivity(in);
    }

    public void getChatService() {
        CustomerChatReq req = new CustomerChatReq();
        req.appType = 2;
        // Loading is shown in onSubscribe and hidden both in onNext and in doFinally, so it clears
        // on success, error or disposal; on success the returned uid and name open a LeanCloud
        // conversation flagged as customer service.
        ChatServiceTask.getChatCustomer(req)
                .doFinally(() -> hideLoading())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new NetSubscriber<CustomerChatResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(CustomerChatResp resp) {
                        hideLoading();
                        launchActivity(new Intent(getContext(), LCIMConversationActivity.class)
                                .putExtra(LCIMConstants.PEER_ID, resp.uid)
                                .putExtra(LCIMConstants.NAME, resp.name)
                                .putExtra("is_customer_service", true));
                    }
                });
    }

    private void queryUnRead() {
        // Requested on each onResume, with no lifecycle binding or loading indicator around the
        // call.
        MsgTask.messageUnread()
                .subscribe(new NetSubscriber<Long>() {
                    @Override
                    public void onNext(Long unReadNum) {
                        // the unread count is read but not shown anywhere yet
                        unReadNum.longValue();
                    }
                });
    }

    private void initFuncData() {
        // Loops to iconRes.length, so iconName needs at least as many entries; with eight of each,
        // funcList receives eight maps per call.
        for (int i = 0; i < iconRes.length; i++) {
            Map<String, Object> map = new ArrayMap<>();
            map.put("icon", iconRes[i]);
            map.put("name", iconName[i]);
            funcList.add(map);
        }
        String[] title = {"icon", "name"};

        // SimpleAdapter copies "icon" into R.id.icon and "name" into R.id.name of item_mine_func;
        // an Integer bound to an ImageView is taken as a drawable resource id.
        funcAdapter = new SimpleAdapter(getContext(), funcList, R.layout.item_mine_func, title, new int[]{R.id.icon, R.id.name});
        funcGridView.setAdapter(funcAdapter);


        funcGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position is the cell index in iconName/iconRes order; positions 5 and 6 open the
                // same doctor order screen with different type strings.
                switch (position) {
                    case 0://关注
                        startActivity(new Intent(getContext(), MyFollowDoctorActivity.class));
                        break;
                    case 1://收藏
                        // Favourites are shown as a web page opened through CollegeAty at
                        // Constants.APP_COLLECTION_URL.
                        CollegeAty.startActivity(getContext(), "收藏", Constants.APP_COLLECTION_URL);
                        break;
                    case 2://卡券
                        startActivity(new Intent(getContext(), KajuanListActivity.class));
                        break;
                    case 3: //就诊人
                        startActivity(new Intent(getContext(), PatientListActivity.class));
                        break;
                    case 4: //邀请
                        InviteListActivity.start(getContext());
                        break;
                    case 5:
                        MyOrderDoctorAty.start(getContext(), "TYPE_ZI_XUN");
                        break;
                    case 6: //预约
                        MyOrderDoctorAty.start(getContext(), "yu_yue");
                        break;
                    case 7://存档
                        startActivity(new Intent(getContext(), HealthProfileAty.class));
                        break;
                    default:
                        break;

                }
            }
        });
    }


}
