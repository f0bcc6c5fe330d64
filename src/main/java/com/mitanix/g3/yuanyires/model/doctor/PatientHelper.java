/*
 * Turns the server's order-status codes into display strings for the patient-order screens. Both
 * lookups compare the status case-insensitively against the same constants and fall back to an
 * empty string, so they never return null.
 */
package com.mitanix.g3.yuanyires.model.doctor;

public class PatientHelper {

    /**
     * The empty string stands for the "all orders" filter. It matches only an empty status, not
     * null.
     */
    public final static String ORDER_STATUS_ALL = "";
    public final static String ORDER_STATUS_DELETED = "DELETED";
    public final static String ORDER_STATUS_WAIT_PAY = "WAIT_PAY";
    public final static String ORDER_STATUS_WAIT_REPLY = "WAIT_REPLY";
    public final static String ORDER_STATUS_HAS_REPLY = "HAS_REPLY";
    public final static String ORDER_STATUS_SUCCESS = "SUCCESS";
    public final static String ORDER_STATUS_CLOSED = "CLOSED";
    public final static String ORDER_STATUS_REFUNDED = "REFUNDED";
    public final static String ORDER_STATUS_WAIT_ACCEPT = "WAIT_ACCEPT";
    public final static String ORDER_STATUS_HAS_ACCEPT = "HAS_ACCEPT";

    /**
     * Returns a short label for each known status. A status of null, "", or an unknown code yields
     * "", because equalsIgnoreCase(null) is false for every constant. Matching ignores case, so
     * "wait_pay" gives the same label as "WAIT_PAY".
     */
    public static String getOrderStatusText(String status){
        if(ORDER_STATUS_ALL.equalsIgnoreCase(status))
            return "";
        else if(ORDER_STATUS_DELETED.equalsIgnoreCase(status))
            return "已删除";
        else if(ORDER_STATUS_WAIT_PAY.equalsIgnoreCase(status))
            return "待付款";
        else if(ORDER_STATUS_WAIT_REPLY.equalsIgnoreCase(status))
            return "待回复";
        else if(ORDER_STATUS_HAS_REPLY.equalsIgnoreCase(status))
            return "已回复";
        else if(ORDER_STATUS_SUCCESS.equalsIgnoreCase(status))
            return "交易成功";
        else if(ORDER_STATUS_CLOSED.equalsIgnoreCase(status))
            return "已关闭";
        else if(ORDER_STATUS_REFUNDED.equalsIgnoreCase(status))
            return "已退款";
        else if(ORDER_STATUS_WAIT_ACCEPT.equalsIgnoreCase(status))
            return "待受理";
        else if(ORDER_STATUS_HAS_ACCEPT.equalsIgnoreCase(status))
            return "已受理";
        else
            return "";
    }

    /**
     * Returns an extra hint line for only four statuses: WAIT_REPLY, REFUNDED, WAIT_ACCEPT and
     * HAS_ACCEPT. Every other status, including null, returns "". The WAIT_REPLY text has a fixed
     * remaining time built in and is not worked out from any order time.
     */
    public static String getOrderStatusTips(String status){
        if(ORDER_STATUS_ALL.equalsIgnoreCase(status))
            return "";
        else if(ORDER_STATUS_DELETED.equalsIgnoreCase(status))
            return "";
        else if(ORDER_STATUS_WAIT_PAY.equalsIgnoreCase(status))
            return "";
        else if(ORDER_STATUS_WAIT_REPLY.equalsIgnoreCase(status))
            return "剩23小时59分自动关闭订单";
        else if(ORDER_STATUS_HAS_REPLY.equalsIgnoreCase(status))
            return "";
        else if(ORDER_STATUS_SUCCESS.equalsIgnoreCase(status))
            return "";
        else if(ORDER_STATUS_CLOSED.equalsIgnoreCase(status))
            return "";
        else if(ORDER_STATUS_REFUNDED.equalsIgnoreCase(status))
            return "您的退款金额按原路退回到支付账户";
        else if(ORDER_STATUS_WAIT_ACCEPT.equalsIgnoreCase(status))
            return "等待医生受理该预约";
        else if(ORDER_STATUS_HAS_ACCEPT.equalsIgnoreCase(status))
            return "医生已受理成功，请按时到达门店";
        else
            return "";
    }
}
