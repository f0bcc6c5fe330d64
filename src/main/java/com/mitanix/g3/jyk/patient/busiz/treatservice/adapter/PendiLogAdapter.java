/*
 * Draws training log rows as a vertical timeline, numbered from 1, each with its start and end
 * times, its run length and its current. The connector lines above and below each dot are hidden
 * at the two ends of the list. getTimeBetween formats a millisecond span the same way as the
 * history adapter does.
 */
package com.mitanix.g3.jyk.patient.busiz.treatservice.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.resp.TreatListResp;

import java.util.List;

public class PendiLogAdapter extends BaseQuickAdapter<TreatListResp, BaseViewHolder> {

    public PendiLogAdapter(List<TreatListResp> list) {
        super(R.layout.item_pendi_detail_log, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, TreatListResp resp) {


        View top = helper.getView(R.id.timeline_top);
        View bottom = helper.getView(R.id.timeline_bottom);

        // Position 0 hides the top line and the last position hides the bottom line. A single-item
        // list takes the first branch, so it keeps its bottom line.
        if(helper.getAdapterPosition() == 0) {
            top.setVisibility(View.INVISIBLE);
            bottom.setVisibility(View.VISIBLE);
        } else if(helper.getAdapterPosition() == getItemCount()-1) {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.INVISIBLE);
        } else {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        }

        // The number is the adapter position plus 1, so the first record reads "1、" followed by
        // its name.
        helper.setText(R.id.tv_recipe_name, (helper.getAdapterPosition()+1) + "、"+resp.name);
        helper.setText(R.id.tv_begin_date, "开始时间："+DateUtil.parseLongDate(Long.valueOf(resp.beginTime), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_end_date, "结束时间："+DateUtil.parseLongDate(Long.valueOf(resp.endTime), "yyyy-MM-dd HH:mm:ss"));
        // The times are parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException.
        helper.setText(R.id.tv_shichang, "训练时长："+getTimeBetween(Long.valueOf(resp.endTime)-Long.valueOf(resp.beginTime)));
        helper.setText(R.id.tv_dianliu,"电流："+resp.dianLiu+"A");

    }

    /**
     * 时间转换
     */
    public static String getTimeBetween(long timeMillis) {
        // Total hours are whole days times 24 plus the leftover hours. For example, 3725000 ms is
        // 3725 s, so hour=1, minute=125/60=2 and s=5, which gives "1小时2分5秒". Spans under a minute
        // show seconds only.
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
