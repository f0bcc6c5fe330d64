/*
 * Binds a list of doctor-order rows for either appointments or consultations, chosen once by the
 * isAppointment flag. Item type 0 uses the order row layout and is filled in convert, while type 1
 * uses a title layout and gets no binding here. For each order row, convert loads the avatar,
 * fills the text fields and registers child click targets for the host to handle. It then picks
 * the action button labels and visibility from the orderStatus string. getOrderPrice turns a price
 * given in cents into a yuan string.
 */
package com.mitanix.g3.jyk.patient.busiz.doctors.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.yuanyires.meta.resp.MyDoctorOrderInfoYyResp;
import com.mitanix.g3.yuanyires.model.doctor.PatientHelper;

import java.util.List;

/**
 * 医生订单列表的适配器，item多种类型
 */
public class MyOrderDoctorAdapter extends BaseMultiItemQuickAdapter<MyDoctorOrderInfoYyResp, BaseViewHolder> {
    /**
     * Set once in the constructor; it switches the header line, the cancel label and the refund
     * button between appointment and consultation rows.
     */
    boolean isAppointment = false;

    public MyOrderDoctorAdapter(List<MyDoctorOrderInfoYyResp> data, boolean isAppointment,String str) {
        super(data);
        this.isAppointment = isAppointment;

        // These type codes must match what item.getItemType() returns for each response object, or
        // no layout is found for the row.
        addItemType(0, R.layout.item_my_order_doctor);
        addItemType(1, R.layout.item_advisory_main_list_title);
    }

    public MyOrderDoctorAdapter(List<MyDoctorOrderInfoYyResp> data, boolean isAppointment) {
        this(data, isAppointment, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDoctorOrderInfoYyResp item) {
        if (item.getItemType() == 0) {
            ImageView icon = helper.getView(R.id.avatar_iv);
            GlideApp.with(icon.getContext()).load(item.avatarUrl).placeholder(R.drawable.avatar_default_rec).into(icon);
            helper.setGone(R.id.auth_iv, item.isAuth());
            //【成就标签】
            if (TextUtils.isEmpty(item.professionLevel)) {
                helper.getView(R.id.status_title_tv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.status_title_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.status_title_tv, item.professionLevel);
            }

            //【订单状态】
            if (TextUtils.isEmpty(item.orderStatus)) {
                helper.getView(R.id.status_tv).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.status_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.status_tv, PatientHelper.getOrderStatusText(item.orderStatus));
            }
            helper.setText(R.id.name_tv, item.getName());//【姓名】
            helper.setText(R.id.hospital_tv, item.getHospital());//【医院】
            helper.setText(R.id.addr_tv, item.getAddress());//【地址】
            helper.setText(R.id.money_tv, getOrderPrice(item.getOrderPrice()));//【价格】

            helper.addOnClickListener(R.id.function1_tv);// 联系客服
            helper.addOnClickListener(R.id.function2_tv);// 发送消息/取消
            helper.addOnClickListener(R.id.function3_tv);// 删除/付款
            helper.addOnClickListener(R.id.function4_tv);// 评价
            helper.addOnClickListener(R.id.ll_doctor_info);// 跳转医生主页
            helper.addOnClickListener(R.id.title_stv);// 跳转医生主页
            // Rows are recycled, so every button is reset here before the status branches:
            // function1 and function4 are shown, function2 and function3 are hidden. A status
            // outside the listed ones keeps this default.
            helper.setVisible(R.id.function1_tv, true).setText(R.id.function1_tv, "联系客服");
            helper.setGone(R.id.function2_tv, false)
                    .setGone(R.id.function3_tv, false)
                    .setGone(R.id.function4_tv, true);
            // Finished orders (CLOSED, SUCCESS, REFUNDED) offer delete and message, orders
            // awaiting or having a reply offer message only, and WAIT_PAY offers cancel and pay.
            if ("CLOSED".equals(item.orderStatus) ||
                    "SUCCESS".equals(item.orderStatus) ||
                    "REFUNDED".equals(item.orderStatus)) {
                helper.setText(R.id.function3_tv, "删除").setVisible(R.id.function3_tv, true);
                helper.setText(R.id.function2_tv, "发送消息").setVisible(R.id.function2_tv, true);
            } else if ("HAS_REPLY".equals(item.orderStatus) || "WAIT_REPLY".equals(item.orderStatus)) {
                helper.setText(R.id.function2_tv, "发送消息").setVisible(R.id.function2_tv, true);
            } else if ("WAIT_PAY".equals(item.orderStatus)) {
                String str = isAppointment ? "取消预约" : "取消咨询";
                helper.setVisible(R.id.function2_tv, true).setText(R.id.function2_tv, str).
                        setVisible(R.id.function3_tv, true).setText(R.id.function3_tv, "付款");
            }
            // Only the exact string "YES" counts as already evaluated; null or any other value
            // shows the plain evaluate label.
            if ("YES".equals(item.evaluationStatus)) {
                helper.setText(R.id.function4_tv, "评价记录");
            } else {
                helper.setText(R.id.function4_tv, "评价");
            }

            // The title_stv header shows the appointment time for appointments and the order
            // number for consultations.
            SuperTextView superTextView = (SuperTextView) helper.getView(R.id.title_stv);

            if (isAppointment) {//预约
                superTextView.setLeftString("预约时间");
                superTextView.setCenterString(item.appointmentTime);
                TextView textView = (TextView) helper.getView(R.id.status_tv);
                // When isCancel is 1 the refund button only shows a cancelling label and gets no
                // click listener of its own.
                if(item.isCancel==1) {
                    helper.setText(R.id.function_refund, "取消中");
                }else {
                    helper.setText(R.id.function_refund, "申请退款");
                    helper.addOnClickListener(R.id.function_refund);
                }
                helper.getView(R.id.function_refund).setVisibility(View.VISIBLE);
                // Reads the status label set from PatientHelper.getOrderStatusText earlier in this
                // call, so the refund button hides when that label reads 已退款. The status text
                // therefore has to be bound before this check runs.
                if (textView.getText().equals("已退款")) {
                    helper.getView(R.id.function_refund).setVisibility(View.GONE);
                }
            } else {//咨询
                superTextView.setLeftString("订单编号:");
                superTextView.setCenterString(item.orderNo);
                helper.getView(R.id.function_refund).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Treats the string as an integer amount in cents: "12345" becomes 123.45 and returns
     * "¥123.45". Empty or null input returns "¥0" without decimals. A non-integer such as "12.5"
     * throws NumberFormatException and also returns "¥0".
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
}
