/*
 * Binds doctor-order detail rows with the same type 0 and type 1 layout split and status-driven
 * buttons as the list adapter. It adds rows for appointment date and address, order number,
 * creation time and payment time, plus a countdown to automatic closing. convert fills each
 * SuperTextView's center text through setCenterStvText and hides the rows whose value is empty.
 * getRemainTimeText measures a 24-hour window from a start time that depends on status: creation
 * time while waiting for payment, payment time while waiting for acceptance or reply.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoYyResp;
import com.mitanix.g3.yuanyires.model.doctor.PatientHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyOrderDoctorDetailAdapter extends BaseMultiItemQuickAdapter<MyDoctorOrderInfoYyResp, BaseViewHolder> {
    boolean isAppointment = false;
    /**
     * These are millisecond durations used by getRemainTimeText: 60,000 per minute, 3,600,000 per
     * hour and 86,400,000 for the 24-hour window.
     */
    private long time1min = 60 * 1000;//1分钟
    private long time1h = time1min * 60;//1小时
    private long time24h = time1h * 24;//24小时

    public MyOrderDoctorDetailAdapter(List<MyDoctorOrderInfoYyResp> data, boolean isAppointment, String str) {
        super(data);
        this.isAppointment = isAppointment;

        addItemType(0, R.layout.item_my_order_doctor_detail);
        addItemType(1, R.layout.item_advisory_main_list_title);
    }

    public MyOrderDoctorDetailAdapter(List<MyDoctorOrderInfoYyResp> data, boolean isAppointment) {
        this(data, isAppointment, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDoctorOrderInfoYyResp item) {
        if (item.getItemType() == 0) {
            ImageView icon = helper.getView(R.id.avatar_iv);
            GlideApp.with(icon.getContext()).load(item.avatarUrl).placeholder(R.drawable.avatar_default_rec).into(icon);
            helper.setGone(R.id.auth_iv, item.isAuth());

            // Here status_tv holds the achievement label, not the order status; the order status
            // text goes into title_tv below.
            if (TextUtils.isEmpty(item.professionLevel)) {
                helper.getView(R.id.status_tv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.status_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.status_tv, item.professionLevel);//【成就标签】
            }
            helper.setText(R.id.name_tv, item.getName());//【姓名】
            helper.setText(R.id.hospital_tv, item.getHospital());//【医院】
            helper.setText(R.id.addr_tv, item.getAddress());//【地址】
            helper.setText(R.id.money_tv, getOrderPrice(item.getOrderPrice()));//【价格】

            helper.addOnClickListener(R.id.function1_tv);// 联系客服
            helper.addOnClickListener(R.id.function2_tv);// 发送消息/取消
            helper.addOnClickListener(R.id.function3_tv);// 删除/付款
            helper.addOnClickListener(R.id.ll_doctor_info);// 跳转医生主页
            helper.addOnClickListener(R.id.title_stv);// 跳转医生主页

            helper.setText(R.id.title_tv, PatientHelper.getOrderStatusText(item.orderStatus));//订单状态详情

            // Date and address text is set only for appointments. For consultations the following
            // setGone call hides both rows, so any older text left in them stays unseen.
            if (isAppointment) {
                setCenterStvText(helper, R.id.order_date_stv, item.appointmentTime);//预约时间
                setCenterStvText(helper, R.id.order_address_stv, item.appointmentAddress);//预约地点
            }

            helper.setGone(R.id.order_date_stv, isAppointment)
                    .setGone(R.id.order_address_stv, isAppointment);

            setCenterStvText(helper, R.id.order_number_stv, item.orderNo);//订单编号
            setCenterStvText(helper, R.id.order_create_time_stv, item.createTime);//订单时间
            setCenterStvText(helper, R.id.order_pay_time_stv, item.payTime);//支付时间

            // Each row is shown only when its value is non-empty. setCenterStvText runs first
            // either way, so an empty value still overwrites text left from a recycled row.
            helper.setGone(R.id.order_number_stv, !TextUtils.isEmpty(item.orderNo));
            helper.setGone(R.id.order_create_time_stv, !TextUtils.isEmpty(item.createTime));
            helper.setGone(R.id.order_pay_time_stv, !TextUtils.isEmpty(item.payTime));


            helper.setVisible(R.id.function1_tv, true).setText(R.id.function1_tv, "联系客服");

            // This resets recycled rows: buttons 2 and 3 and the countdown start hidden, so any
            // status not matched below shows only the contact button.
            helper.setGone(R.id.function2_tv, false).setGone(R.id.function3_tv, false);


            helper.setGone(R.id.remain_time_tv, false);

            if ("CLOSED".equals(item.orderStatus) || "SUCCESS".equals(item.orderStatus) || "REFUNDED".equals(item.orderStatus)) {
                helper.setText(R.id.function3_tv, "删除").setVisible(R.id.function3_tv, true);//删除
                helper.setText(R.id.function2_tv, "发送消息").setVisible(R.id.function2_tv, true);//发送消息
            } else if ("HAS_REPLY".equals(item.orderStatus) || "WAIT_REPLY".equals(item.orderStatus)) {
                helper.setText(R.id.function2_tv, "发送消息").setVisible(R.id.function2_tv, true);//发送消息
            } else if ("WAIT_PAY".equals(item.orderStatus)) {
                String str = isAppointment ? "取消预约" : "取消咨询";
                helper.setVisible(R.id.function2_tv, true).setText(R.id.function2_tv, str).//取消预约/取消咨询
                        setVisible(R.id.function3_tv, true).setText(R.id.function3_tv, "付款")//付款
                        .setVisible(R.id.remain_time_tv, true).setText(R.id.remain_time_tv, getRemainTimeText(item.getCreateTime()));//剩余时间
            }
            // This check is separate from the chain above, so WAIT_REPLY gets both the message
            // button and a countdown, and WAIT_ACCEPT gets only the countdown beside the contact
            // button. This countdown runs from payTime, while the WAIT_PAY countdown runs from
            // createTime.
            if ("WAIT_ACCEPT".equals(item.orderStatus) || "WAIT_REPLY".equals(item.orderStatus)){
                helper.setVisible(R.id.remain_time_tv, true).setText(R.id.remain_time_tv, getRemainTimeText(item.getPayTime()));//剩余时间
            }
        }
    }

    /**
     * Returns the holder so calls could be chained, though every caller here ignores the result.
     */
    private BaseViewHolder setCenterStvText(BaseViewHolder helper, int viewId, String text) {
        SuperTextView stv = helper.getView(viewId);
        stv.setCenterString(text);
        return helper;
    }

    /**
     * Uses the same cents-to-yuan conversion as the list adapter: "12345" returns "¥123.45", and
     * empty or non-integer input returns "¥0".
     */
    private String getOrderPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "¥" + 0;
        } else {
            try {
                return "¥" + String.format("%.2f", Double.valueOf(Integer.parseInt(price) / 100.0));//【价格】
            } catch (NumberFormatException e) {
                return "¥" + 0;
            }
        }
    }

    /**
     * Counts down to the given "yyyy-MM-dd HH:mm:ss" time plus 24 hours. For example, with a start
     * of 10:00 and a current time of 14:30 the same day, remainLong is 19.5 hours and the text
     * reads "剩19小时30分自动关闭订单". Empty input or an already expired window returns an empty string.
     */
    private String getRemainTimeText(String createTime) {
        if (TextUtils.isEmpty(createTime)) {
            return "";
        }

        Date earlyDate = DateUtil.parseString(createTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));

        long earlyLong = earlyDate.getTime();
        long remainLong = earlyLong + time24h - System.currentTimeMillis();

        if (remainLong < 0) {
            return "";
        }

        try {
             // Integer division truncates the result to whole minutes and drops the seconds. The
             // hours are taken modulo 24 and the minutes modulo 60, each padded to two digits.
             return String.format("剩%02d小时%02d分自动关闭订单", remainLong / time1h % 24, remainLong / time1min % 60);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
