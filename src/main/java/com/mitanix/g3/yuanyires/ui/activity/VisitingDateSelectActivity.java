/*
 * Shows a doctor's visiting schedule as a list plus a calendar, and leads the user to book a time
 * slot. The presenter's result arrives in setData, which keeps only entries with status "1" in
 * mData and redraws the calendar. The calendar blocks any day whose weekday has no entry in mData.
 * Selecting a day writes the date into mDoctorInfo and opens a popup with two time slots. Choosing
 * a slot appends its time and the address, opens case-book selection and closes this screen. The
 * static start method checks certification and opens a routed web page instead.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.base.BaseRecyclerActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.req.ArticleListRep;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.settings.IdentificationActivity;
import com.mitanix.g3.yuanyires.ui.SimpleMonthView;
import com.mitanix.g3.yuanyires.ui.adapter.VisitingFormListAdapter;
import com.mitanix.g3.yuanyires.ui.presenter.VisitingFormPresenter;
import com.haibin.calendarview.CalendarView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @describe 出诊表
 */
public class VisitingDateSelectActivity extends BaseRecyclerActivity<VisitingFormPresenter>
        implements VisitingFormPresenter.View {

    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.year_month_tv)
    TextView yearMonthTv;
    @BindView(R.id.left_month_iv)
    ImageView leftMonthIv;
    @BindView(R.id.right_month_iv)
    ImageView rightMonthIv;

    private PopupWindow popupWindow;
    /**
     * Backs the adapter; a refresh clears it and item clicks read from it by position.
     */
    private List<VisitingFormResp> list = new ArrayList<>();                          //完整的列表项
    private ArticleListRep req;
    private DoctorReq breq = new DoctorReq();
    private VisitingFormListAdapter mAdapter;
    private DoctorInfoResp mDoctorInfo;
    /**
     * Holds only status "1" entries and is the sole source for weekday lookups; if a response has
     * none with status "1", the previous contents stay.
     */
    private List<VisitingFormResp> mData = new ArrayList<>();               //有效的列表项

    /**
     * Index 0 is Sunday, matching the 0-based weekday the calendar reports in onCalendarSelect.
     */
    private String[] weekArray = new String[]{
            "星期日",
            "星期一",
            "星期二",
            "星期三",
            "星期四",
            "星期五",
            "星期六"
    };

    /**
     * An uncertified user gets a toast and the identification screen, with the session user info
     * passed along. Otherwise a routed page opens with the doctor's did in the query string. This
     * method never opens this activity itself.
     */
    public static void start(Context context, DoctorInfoResp doctorInfo) {
        if (!SessionYY.userInfo.isCertify()) {
            CustomToast.shortShow("您还未实名认证，请先实名");
            context.startActivity(new Intent(context, IdentificationActivity.class)
                            .putExtra("userInfo", SessionYY.userInfo)
            );

            return;
        }

        String url = com.mitanix.g3.Config.URL + "mcollege/service/order?did=" + doctorInfo.getDid();
        Log.d("tags", "urll==" + url);

        ARouter.getInstance().build("/comm/route_college")
                .withParcelable("doctor_info_key", doctorInfo)
                .withString("title", "预约")
                .withString("detail_url", url)
                .navigation(context);
        return;
    }

    @Override
    public VisitingFormListAdapter createAdapter() {
        mAdapter = new VisitingFormListAdapter(list);
        return mAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting_form_list);
        ButterKnife.bind(this);
        setTitle("出诊表");
        req = new ArticleListRep();

        smartRefreshLayout.setEnableLoadMore(false);
        // Without a "did_key" extra, the schedule of the session's own doctor id is requested.
        String did = getIntent().getStringExtra("did_key");
        if (TextUtils.isEmpty(did)) {
            breq.setDid(SessionYY.getDid());
        } else {
            breq.setDid(did);
        }

        //刷新
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            presenter.queryData(breq);
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
        });

        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.autoRefresh();

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, VisitingFormDetailActivity.class);
            intent.putExtra("visiting_form_key", list.get(position));
            startActivity(intent);
        });

        // onCalendarSelect and the slot clicks write into this object, so the extra has to be
        // present.
        mDoctorInfo = getIntent().getParcelableExtra("doctor_info_key");

        Calendar selectCalendar = Calendar.getInstance();
        Calendar curcalendar = Calendar.getInstance();

        // The range runs from today to the same day-of-month four months later. For November
        // (Calendar.MONTH 10), getDateRange gives 0-based month 2 and year+1; the +1 makes that a
        // 1-based March.
        calendarView.setRange(
                curcalendar.get(Calendar.YEAR),
                calendarView.getCurMonth(),
                curcalendar.get(Calendar.DAY_OF_MONTH),
                getDateRange(1),
                getDateRange(2) + 1,
                curcalendar.get(Calendar.DAY_OF_MONTH)
        );

        calendarView.setMonthView(SimpleMonthView.class);
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
                // getWeek() counts from 0 for Sunday, so adding 1 gives the Calendar.DAY_OF_WEEK
                // style used by getWeekDay, e.g. Monday 1 becomes 2. Returning true blocks a day
                // whose weekday has no valid entry.
                VisitingFormResp vfr = getVisitInfo(calendar.getWeek() + 1);

                return vfr == null;
            }

            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
            }
        });

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                VisitingFormResp vfr = getVisitInfo(calendar.getWeek() + 1);
                // Builds year-month-day without zero padding, followed by the weekday name; a slot
                // time is appended to it later.
                mDoctorInfo.setOrderDate(calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay()+" "+weekArray[calendar.getWeek()]);
                initPopupWindow(mDoctorInfo.getOrderDate(),vfr);
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                yearMonthTv.setText(getYearMonthText(year, month));

                // Only month numbers are compared, so the left arrow turns grey on the current
                // month and the right arrow on the range's last month.
                if ((calendarView.getCurMonth() == month)) {
                    leftMonthIv.setImageResource(R.drawable.pre_page_grey);
                    rightMonthIv.setImageResource(R.drawable.next_page);
                } else if (calendarView.getMaxRangeCalendar().getMonth() == month) {
                    rightMonthIv.setImageResource(R.drawable.next_page_grey);
                    leftMonthIv.setImageResource(R.drawable.pre_page);
                } else {
                    rightMonthIv.setImageResource(R.drawable.next_page);
                    leftMonthIv.setImageResource(R.drawable.pre_page);
                }
            }
        });
        // Calendar.MONTH is 0-based, so 1 is added to show the month as the calendar view does.
        // The left arrow starts grey because the view opens on the current month.
        yearMonthTv.setText(getYearMonthText(selectCalendar.get(Calendar.YEAR), selectCalendar.get(Calendar.MONTH) + 1));
        leftMonthIv.setImageResource(R.drawable.pre_page_grey);
        rightMonthIv.setImageResource(R.drawable.next_page);
        leftMonthIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToPre(true);
            }
        });
        rightMonthIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToNext(true);
            }
        });
    }

    @Override
    public VisitingFormPresenter createPresenter() {
        return new VisitingFormPresenter(this);
    }

    @Override
    public void register() {
    }

    @Override
    public void setData(List<VisitingFormResp> resps) {
        // A refresh clears the adapter's rows before the new response is handled.
        if (smartRefreshLayout.isRefreshing()) {
            mAdapter.getData().clear();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        if(resps!=null&&resps.size()>0){
            // Keeps only entries whose status is exactly "1"; blockingGet runs on this thread,
            // which works because the source is an in-memory list.
            Observable<VisitingFormResp> visitingFormRespObservable = Observable.fromIterable(resps).filter(resp -> TextUtils.equals(resp.getStatus(), "1"));
            if (!visitingFormRespObservable.isEmpty().blockingGet()) {
                mData.clear();
                mData.addAll(visitingFormRespObservable.toList().blockingGet());
            }

            // Redraws the calendar so the interception check runs again against the new mData.
            calendarView.update();
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Closes whichever indicator is active; if no refresh is running, finishLoadMore is
        // called.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isInvalidWeekDay(Calendar calendar) {
        return getVisitInfo(calendar) == null;
    }

    private VisitingFormResp getVisitInfo(Calendar calendar) {
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return getVisitInfo(weekDay);
    }

    /**
     * Returns the first entry for the weekday (1 = Sunday to 7 = Saturday), or null when mData is
     * empty or has no match.
     */
    private VisitingFormResp getVisitInfo(int weekDay){
        if(mData != null && mData.size() > 0) {
            for(VisitingFormResp vfr : mData) {
                if(vfr.getWeekDay() == weekDay){
                    return vfr;
                }
            }
        }
        return null;
    }

    /**
     * Reads the first two entries of the time list, so the response needs at least two slots or
     * get(1) throws. A new popup is built on each selection.
     */
    private void initPopupWindow(String date, VisitingFormResp resp) {
        View contentView = getLayoutInflater().inflate(R.layout.popup_window_select_time, null);
        TextView dateTv = contentView.findViewById(R.id.date_tv);
        dateTv.setText(date);
        List<VisitingFormResp.VisiteTime> times = resp.getTimeList();
        SuperTextView time1Stv = contentView.findViewById(R.id.time1_stv);
        time1Stv.setLeftString(times.get(0).getBeginTime() + "-"
                + times.get(0).getEndTime());
        contentView.findViewById(R.id.time1_stv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Appends the slot's "begin-end" text to the date string that onCalendarSelect
                // built.
                mDoctorInfo.setOrderDate(mDoctorInfo.getOrderDate()+" "+time1Stv.getLeftString());
                mDoctorInfo.setOrderAddr(getAddress(resp));
                ARouter.getInstance().build("/patient/select_case_book_activity")
                        .withParcelable("doctor_info_key", mDoctorInfo)
                        .navigation(VisitingDateSelectActivity.this);
                // Closes this screen after navigating, so returning from case-book selection skips
                // it.
                VisitingDateSelectActivity.this.finish();
            }
        });

        SuperTextView time2Stv = contentView.findViewById(R.id.time2_stv);
        time2Stv.setLeftString(times.get(1).getBeginTime() + "-"
                + times.get(1).getEndTime());
        contentView.findViewById(R.id.time2_stv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                mDoctorInfo.setOrderDate(mDoctorInfo.getOrderDate()+" "+time2Stv.getLeftString());
                mDoctorInfo.setOrderAddr(getAddress(resp));
                ARouter.getInstance().build("/patient/select_case_book_activity")
                        .withParcelable("doctor_info_key", mDoctorInfo)
                        .navigation(VisitingDateSelectActivity.this);
                VisitingDateSelectActivity.this.finish();
            }
        });

        // Full width and content height; it is shown at the bottom of the screen.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //往上弹  逻辑是setFocusable(Boolean)默认为false，当为true时，获取焦点，点击屏幕其他地方时响应事件。
        popupWindow.setFocusable(false);
        // With focus and outside touch both off, tapping elsewhere does not dismiss the popup;
        // only a slot click closes it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    private String getAddress(VisitingFormResp resp){
        // Province and city are joined by "-", while county and hospital follow with no separator.
        return resp.getProvinceName()+"-"+resp.getCityName()
                +resp.getCountyName()+resp.getHospital();
    }

    private String getYearMonthText(int year, int month) {
        // The month is padded to two digits, so month 3 prints as 03.
        return String.format("%d年%02d月", year, month);
    }

    /*type 1 返回范围结束的年份，type 2 返回范围结束的月份（0-11）*/
    private int getDateRange(int type) {
        // Counted from the current 0-based month; e.g. October (9) + 4 = 13 gives month 1 and year
        // + 1.
        int rangeMonths = 4;
        Calendar curcalendar = Calendar.getInstance();
        int curMonth = curcalendar.get(Calendar.MONTH);
        int aMonth = curMonth + rangeMonths;
        if (type == 2) {
            return aMonth % 12;
        } else if (type == 1) {
            return curcalendar.get(Calendar.YEAR) + (aMonth / 12);
        }
        // Any other type yields 0.
        return 0;
    }
}
