/*
 * Shows past training records, each with a name, a formatted start time, a run length and a
 * finished or unfinished label. beginTime and endTime are parsed with Long.valueOf, so a
 * non-numeric value throws NumberFormatException. getTimeBetween turns a millisecond span into
 * hours, minutes and seconds text.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.resp.TreatListResp;

import java.util.List;

public class ChanhouHistoryAdapter extends BaseQuickAdapter<TreatListResp, BaseViewHolder> {

    public ChanhouHistoryAdapter(List<TreatListResp> list) {
        super(R.layout.chanhou_list_item, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, TreatListResp treatListResp) {

        Context context = helper.itemView.getContext();

        SuperTextView stv_item = helper.getView(R.id.stv_item);

        helper.addOnClickListener(R.id.stv_item);

        //ICON
        ViewGroup.LayoutParams layoutParams = stv_item.getLeftIconIV().getLayoutParams();
        // Zero width and height hide the left icon while keeping the SuperTextView layout.
        layoutParams.width = 0;
        layoutParams.height = 0;
        stv_item.getLeftIconIV().setLayoutParams(layoutParams);

        //TITLE
        stv_item.setLeftTopString(treatListResp.name);

        //DATE
        stv_item.setLeftBottomString(DateUtil.parseLongDate(
                Long.valueOf(treatListResp.beginTime),
                "yyyy-MM-dd HH:mm:ss")
        );

        // The duration is end minus start in milliseconds.
        stv_item.setRightBottomString(
                "训练时长："+getTimeBetween(Long.valueOf(treatListResp.endTime)-Long.valueOf(treatListResp.beginTime))
        );

        //状态
        String status = "FINISHED".equals(treatListResp.result) ?
                "完成" : "未完成";
        // Only the exact "FINISHED" result counts as done, and anything else, including null,
        // shows as unfinished.
        stv_item.setRightTopString(status);
    }

    /**
     * 时间转换
     */
    public static String getTimeBetween(long timeMillis) {
        // Hours add whole days times 24 to the hours left over, giving total hours. For example,
        // 90061000 ms is 90061 s, so hour=24+1=25, minute=61/60=1 and s=1, which gives "25小时1分1秒".
        // Leading zero units are dropped, so 65000 ms gives "1分5秒".
        long second = timeMillis/1000;
        long hour = second / 86400 *24 + (second % 86400 / 3600);
        long minute = (second % 3600) / 60;
        long s = ((second % 3600) % 60)%60;
        if(hour > 0) {
            return hour +"小时"+minute+"分"+s+"秒";
        } else if(minute > 0) {
            return minute+"分"+s+"秒";
        } else {
            return s+"秒";
        }

    }
}
