/*
 * Binds each message row: shows the dot unless the status is "1", then sets the title, content and
 * creation time as plain text.
 */
package com.mitanix.g3.jyk.patient.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.yuanyires.meta.resp.MsgResp;
import com.flyco.tablayout.widget.MsgView;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<MsgResp,BaseViewHolder> {
    public MsgListAdapter(List<MsgResp> list){
        super(R.layout.item_msg_list,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgResp item) {
        MsgView msgView = helper.getView(R.id.mv_dot);
        msgView.setStrokeWidth(0);
        // A null status is not equal to "1", so the dot stays visible for it.
        if (TextUtils.equals("1",item.getStatus())){
            msgView.setVisibility(View.GONE);
        }else {
            msgView.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_date,item.getCreateTime());
    }
}
