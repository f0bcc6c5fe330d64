/*
 * Shows the logged-in user's health profile header: avatar, name, age and gender. On create it
 * requests the user's relation records, saves the one whose relation is "本人" through RelationUtil,
 * and only then fills the views in initData. Age and gender are read back from RelationUtil by the
 * session uid rather than taken from the response directly. Name and avatar come straight from
 * SessionYY.userInfo. Two clickable areas open the casebook photo screen or the profile screen.
 */
package com.mitanix.g3.jyk.patient.busiz.mine.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.CasebookPhotoAty;
import com.mitanix.g3.jyk.patient.glide.GlideApp;
import com.mitanix.g3.jyk.patient.meta.req.QueryRelationReq;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;
import com.mitanix.g3.jyk.patient.service.BusizTask;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;

import java.util.List;

public class HealthProfileAty extends BaseToolBarActivity {


    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.gender_tv)
    TextView genderTv;
    @BindView(R.id.age_tv)
    TextView ageTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_profile_aty);
        ButterKnife.bind(this);

        setTitle("病历存档");

        QueryRelationReq req = new QueryRelationReq();
        req.uid = SessionYY.userInfo.uid;
        BusizTask.queryRelation(req).subscribe(new NetSubscriber<List<QueryRelationResp>>() {
            @Override
            public void onNext(List<QueryRelationResp> queryRelationResps) {
                // A null or empty response returns before initData, so in that case even the
                // avatar and name are left unset.
                if(queryRelationResps == null || queryRelationResps.isEmpty()) {
                    return;
                }

                // Only the first matching record is saved, because break stops the loop. If none
                // matches, nothing is saved, but initData still runs and can show a record stored
                // earlier for this uid.
                for (QueryRelationResp queryRelationResp : queryRelationResps) {
                    if("本人".equals(queryRelationResp.relation)) {
                        RelationUtil.save(queryRelationResp);
                        break;
                    }
                }

                initData();
            }
        });

    }

    /**
     * Loads the URL into the avatar view at 25dp square, converted to pixels for the device. The
     * default avatar is shown until the image arrives.
     */
    private void setAvatarStv(String url){
        GlideApp.with(this)
                .load(url)
                .override(SystemManage.dip2px(this, 25),SystemManage.dip2px(this, 25))
                .placeholder(R.drawable.default_avatar1)
                .into(avatarIv);
    }

    /**
     * Both ids are routed to this one handler, and the switch on the clicked view's id picks the
     * screen to open.
     */
    @OnClick({R.id.casebook_photo_stv, R.id.ll_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.casebook_photo_stv:
                startActivity(new Intent(this, CasebookPhotoAty.class));
                break;
            case R.id.ll_profile:
                startActivity(new Intent(getContext(), MineProfileAty.class));
                break;
        }
    }

    /**
     * Avatar and name are always set here. Age and gender depend on a stored relation record for
     * the session uid.
     */
    private void initData(){
        setAvatarStv(SessionYY.userInfo.avatarUrl);
        nameTv.setText(SessionYY.userInfo.name);
        // With no stored record the method returns early, leaving the age and gender views as the
        // layout defines them. The same query is repeated below for each field.
        if(RelationUtil.query(SessionYY.userInfo.uid) == null) {
            return;
        }
        String age = RelationUtil.query(SessionYY.userInfo.uid).age;
        ageTv.setText(age);

        String gender = RelationUtil.query(SessionYY.userInfo.uid).sex;
        // "0" means female; anything else, including an empty value, is shown as male
        if (!TextUtils.isEmpty(gender) && "0".equals(gender)){
            genderTv.setText("女");
            Drawable drawable = getResources().getDrawable(R.drawable.gender_girl);
            // setCompoundDrawables draws a drawable only within its bounds, so the intrinsic size
            // is set first; without it the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            genderTv.setCompoundDrawables(drawable, null, null, null);
        }else {
            genderTv.setText("男");
            Drawable drawable = getResources().getDrawable(R.drawable.gender_boy);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            genderTv.setCompoundDrawables(drawable, null, null, null);
        }

    }

}
