/*
 * Binds a doctor's profile page, built as one mixed list of rows, to a RecyclerView. The rows are
 * base info, specialty text, Q&A, activity posts, column articles, clinic schedule, college
 * articles, evaluations and separators. The constructor pairs each integer view type with a
 * layout. The base adapter then reads each item's getItemType() and calls convert, which casts the
 * item to the model class for that type and fills the row's views. Taps reach the host in one of
 * two ways: through the single OnActionLisenter installed with setOnActionLisenter, or as
 * child-click ids registered with the base adapter. Clinic-schedule rows write their derived day,
 * period and address text back into the model, so later binds reuse it.
 */
package com.mitanix.g3.yuanyires.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.donkingliang.labels.LabelsView;
import com.mitanix.g3.Constants;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.glide.GlideRoundTransform;
import com.mitanix.g3.util.DateJodaUtils;
import com.mitanix.g3.util.GlideUtils;
import com.mitanix.g3.x5.X5WebView;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.college.HotSpotAdapter;
import com.mitanix.g3.yuanyires.database.RegionInfoUtil;
import com.mitanix.g3.yuanyires.meta.resp.ActivityBeanResp;
import com.mitanix.g3.yuanyires.meta.resp.ArticleBeanResp;
import com.mitanix.g3.yuanyires.meta.resp.CollegeUserArticleResp;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationCountResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationListResp;
import com.mitanix.g3.yuanyires.meta.resp.QuestionResp;
import com.mitanix.g3.yuanyires.meta.resp.VisitingFormResp;
import com.mitanix.g3.yuanyires.model.doctor.SessionYY;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.DoctorColumnTitleBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.DoctorDetailDynamicTitleBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.GoodAtBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.LineBean;
import com.mitanix.g3.yuanyires.model.doctor.doctordetail.QuestionTitleBean;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.Arrays;
import java.util.List;

/**
 * 互联网医生个人详情Adapter
 */

public class JykDoctorDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    //基本信息  擅长区域  我的问答区域的头布局     动态的head    动态   底部的详情   门诊时间安排
    public static final int TYPE_BASE_INFO = 0;
    /**
     * Each item's getItemType() must return one of these values, and convert casts the item to the
     * model class paired with that value. If a type is given a different model class, the cast
     * throws ClassCastException when the row is bound.
     */
    public static final int TYPE_GOOD_AT = 1;
    public static final int TYPE_QUESTION_TITLE = 2;
    public static final int TYPE_QUESTION = 3;
    public static final int TYPE_DYNAMIC_TITLE = 4;
    public static final int TYPE_DYNAMIC = 5;
    public static final int TYPE_DOCTOR_COLUMN_TITLE = 6;
    public static final int TYPE_DOCTOR_COLUMN = 7;
    public static final int TYPE_VISITING_COLUMN_TITLE = 8;
    public static final int TYPE_VISITING_COLUMN = 9;
    public static final int TYPE_VISITS_TITLE = 10;
    public static final int TYPE_LINE = 20;
    public static final int TYPE_ARTICLE_MULTI_ITEM = 30;
    public static final int TYPE_ARTICLE_ITEM = 31;
    public static final int TYPE_TITLE_MORE = 33;
    public static final int TYPE_EVALUATION_TITLE = 34;
    public static final int TYPE_EVALUATION = 35;
    /**
     * Null until setOnActionLisenter is called. Every click handler in convert checks it for null,
     * so taps made before a listener is set do nothing.
     */
    private OnActionLisenter mOnActionLisenter;

    /**
     * The base adapter inflates the layout registered for an item's type before convert runs.
     * Every type that the data list produces therefore needs a layout registered here.
     */
    public JykDoctorDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_BASE_INFO, R.layout.item_jyk_doctor_detail_base_info);
        addItemType(TYPE_GOOD_AT, R.layout.item_doctor_detail_good_at);
        addItemType(TYPE_QUESTION_TITLE, R.layout.item_doctor_detail_question_title);
        addItemType(TYPE_QUESTION, R.layout.item_doctor_detail_question);
        addItemType(TYPE_DYNAMIC_TITLE, R.layout.item_doctor_detail_dynamic_title);
        addItemType(TYPE_DYNAMIC, R.layout.item_doctor_detail_dynamic);
        addItemType(TYPE_DOCTOR_COLUMN_TITLE, R.layout.item_doctor_detail_doctor_column_title);
        addItemType(TYPE_DOCTOR_COLUMN, R.layout.item_doctor_detail_doctor_column);
        addItemType(TYPE_LINE, R.layout.item_doctor_detail_line);
        addItemType(TYPE_VISITING_COLUMN_TITLE, R.layout.item_doctor_detail_visiting_column_title);
        addItemType(TYPE_VISITING_COLUMN, R.layout.item_doctor_detail_visiting_column);
        addItemType(TYPE_ARTICLE_MULTI_ITEM, R.layout.repository_list_multi_item);
        addItemType(TYPE_ARTICLE_ITEM, R.layout.repository_list_item);
        addItemType(TYPE_TITLE_MORE, R.layout.item_title_more);
        addItemType(TYPE_EVALUATION_TITLE, R.layout.item_doctor_detail_evaluation_title);
        addItemType(TYPE_EVALUATION, R.layout.item_doctor_detail_evaluation);
    }

    public RecyclerView hotSpotRecyclerView;
    public HotSpotAdapter hotSpotAdapter;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_BASE_INFO:
                DoctorInfoResp baseInfoBean = (DoctorInfoResp) item;
                ImageView avatar_iv = helper.getView(R.id.avatar_iv);
                // The avatar loads through the shared GlideUtils builder.
                // R.drawable.avatar_default_rec is passed as the default image for this header.
                GlideUtils.getSingleton().getHeaderDrawableRequestBuilder(baseInfoBean.getFaceUrl(),
                        avatar_iv.getContext(), R.drawable.avatar_default_rec, false).into(avatar_iv);
                helper.setText(R.id.name_tv, baseInfoBean.getName());
                helper.setText(R.id.hospital_tv, baseInfoBean.getHospital());
                helper.setText(R.id.addr_tv, baseInfoBean.getAddress());
                helper.setText(R.id.follow_count_tv, baseInfoBean.getFollowNum());
                helper.setText(R.id.order_count_tv, baseInfoBean.getConsultCount());
                helper.setText(R.id.tv_record_content, baseInfoBean.getProfile());


                // INVISIBLE is used rather than GONE, so the badge keeps its space and the row
                // layout does not shift between doctors with and without it.
                int auth_visibility = baseInfoBean.isAuth() ? View.VISIBLE : View.INVISIBLE;
                helper.getView(R.id.auth_iv).setVisibility(auth_visibility);

                String professionLevelName = baseInfoBean.getProfessionLevelName();
                if (TextUtils.isEmpty(professionLevelName)) {
                    helper.getView(R.id.status_tv).setVisibility(View.INVISIBLE);
                } else {
                    helper.setText(R.id.status_tv, professionLevelName);
                    helper.getView(R.id.status_tv).setVisibility(View.VISIBLE);
                }
                // The label shows the follow state as it was at bind time. It changes only when
                // the host updates the model and the row is bound again.
                String text = baseInfoBean.isFollow() ? "已关注" : "关注";
                TextView focus_tv = helper.getView(R.id.focus_tv);
                focus_tv.setText(text);
                focus_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnActionLisenter != null) {
                            // isFollow() is read when the tap happens, not when the row was bound.
                            // A doctor already followed sends "2", and one not followed sends "1".
                            String follow = baseInfoBean.isFollow() ? "2" : "1";
                            mOnActionLisenter.onClickFocus(follow);
                        }

                    }
                });
                break;
            case TYPE_GOOD_AT:
                GoodAtBean goodAtBean = (GoodAtBean) item;
                TextView tv_content = helper.getView(R.id.tv_content);
                tv_content.setText(goodAtBean.getContent());
                // Turning single-line mode off lets long specialty text wrap onto several lines,
                // even if the layout says otherwise.
                tv_content.setSingleLine(false);
                break;
            case TYPE_QUESTION_TITLE:
                QuestionTitleBean questionTitleBean = (QuestionTitleBean) item;
                // Title rows bind no data. They only forward the "more" tap to the listener.
                helper.setOnClickListener(R.id.more, v -> {
                    if (mOnActionLisenter != null) {
                        mOnActionLisenter.onQuestionMore();
                    }
                });
                break;
            case TYPE_QUESTION:
                QuestionResp questionBean = (QuestionResp) item;
                ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                // The avatar comes from the session's doctor via SessionYY, not from the question
                // model, and is cropped to a circle. The placeholder shows while it loads.
                Glide.with(iv_avatar.getContext())
                        .load(SessionYY.getDoctorInfo().getAvatarUrl())
                        .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.default_header))
                        .into(iv_avatar);
                // A question with no author is shown as the anonymous label followed by its id.
                // For example, qaId 42 gives "匿名用户42".
                if (TextUtils.isEmpty(questionBean.getAuthor())) {
                    helper.setText(R.id.tv_name, "匿名用户" + questionBean.getQaId());
                } else {
                    helper.setText(R.id.tv_name, questionBean.getAuthor());
                }
                X5WebView webView = helper.getView(R.id.tv_content);
                // The answer is passed to the X5WebView as content for the web view to render, not
                // as plain TextView text.
                webView.loadData(questionBean.getAnswer());
                // createTime goes through DateJodaUtils into a Joda date-time, then is printed as
                // year, month, day, hour and minute with Chinese unit characters.
                helper.setText(R.id.tv_time, DateJodaUtils.getDateTime(questionBean.getCreateTime()).toString("yyyy年MM月dd日 HH:mm"));
                break;
            case TYPE_DYNAMIC_TITLE:
                DoctorDetailDynamicTitleBean doctorDetailDynamicTitleBean = (DoctorDetailDynamicTitleBean) item;
                helper.setOnClickListener(R.id.more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnActionLisenter != null) {
                            mOnActionLisenter.onDynamicMore();
                        }
                    }
                });
                break;
            case TYPE_DYNAMIC:
                ActivityBeanResp doctorDetailDynamicBean = (ActivityBeanResp) item;
                helper.setText(R.id.tv_content, doctorDetailDynamicBean.getContent());
                helper.setText(R.id.tv_like_count, doctorDetailDynamicBean.getFavoriteNum());

                ImageView iv_like = helper.getView(R.id.iv_like);
                // The whole model is passed on the like tap, so the host can change its favorite
                // count and ask for a rebind.
                iv_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnActionLisenter != null) {
                            mOnActionLisenter.onDynamicLike(doctorDetailDynamicBean);
                        }
                    }
                });

                helper.setText(R.id.tv_time, doctorDetailDynamicBean.getCreateDate());

                LabelsView labelsView = helper.getView(R.id.labels);
                // Tags arrive as one comma-separated string, so "a,b" becomes two labels. If the
                // string is empty, the label view is hidden but keeps its space.
                if (!TextUtils.isEmpty(doctorDetailDynamicBean.getTagNames())) {
                    labelsView.setLabels(Arrays.asList(doctorDetailDynamicBean.getTagNames().split(",")));
                    labelsView.setVisibility(View.VISIBLE);
                } else {
                    labelsView.setVisibility(View.INVISIBLE);
                }
                break;
            case TYPE_DOCTOR_COLUMN_TITLE:
                DoctorColumnTitleBean doctorColumnTitleBean = (DoctorColumnTitleBean) item;
                helper.setOnClickListener(R.id.more, v -> {
                    if (mOnActionLisenter != null) {
                        mOnActionLisenter.onDoctorColumnMore();
                    }
                });
                break;
            case TYPE_DOCTOR_COLUMN:
                ArticleBeanResp doctorColumnBean = (ArticleBeanResp) item;

                helper.setText(R.id.tv_title, doctorColumnBean.getTitle());
                ImageView iv_photo = helper.getView(R.id.iv_photo);
                // The photo is made visible again on every bind, because a recycled row may have
                // hidden it.
                iv_photo.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .transform(new GlideRoundTransform(5));
                GlideUtils.getSingleton()
                        .getPhotoDrawableRequestBuilder(doctorColumnBean.getCoverImg(),
                                iv_photo.getContext(),
                                R.drawable.icon_article_default_bg,
                                R.drawable.icon_article_default_bg,
                                false)
                        .apply(options)
                        .into(iv_photo);

                // A tap anywhere on the row opens the article through the listener.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnActionLisenter != null) {
                            mOnActionLisenter.onClickArticle(doctorColumnBean);
                        }

                    }
                });

                break;

            case TYPE_LINE:
                // A separator row; its layout needs no data.
                LineBean lineBean = (LineBean) item;
                break;
            case TYPE_VISITING_COLUMN:
                VisitingFormResp visitingFromBean = (VisitingFormResp) item;
                // The day text is built from the cycle value only once and then stored in the
                // model, so the next bind skips DateJodaUtils.getDay.
                if (TextUtils.isEmpty(visitingFromBean.getCycleText())) {
                    visitingFromBean.setCycleText(DateJodaUtils.getDay(visitingFromBean.getCycle()));
                }
                if (TextUtils.isEmpty(visitingFromBean.getWorkSegmentText())) {
                    // The period text is looked up in Constants.getWorkSegment() by the row's work
                    // segment and then stored in the model.
                    visitingFromBean.setWorkSegmentText(Constants.getWorkSegment().get(visitingFromBean.getWorkSegment()));
                }
                helper.setText(R.id.tv_day, visitingFromBean.getCycleText());
                helper.setText(R.id.tv_period, visitingFromBean.getWorkSegmentText());
                helper.setText(R.id.tv_hospital, visitingFromBean.getHospital());
                StringBuffer stringBuffer = new StringBuffer();
                // If there is no address, one is built from the region codes. Each part is looked
                // up through RegionInfoUtil and joined with "-", and empty city or county names
                // are skipped.
                if (TextUtils.isEmpty(visitingFromBean.getAddress())) {
                    //需要组装
                    String province = RegionInfoUtil.queryProvince(visitingFromBean.getProvinceCode());
                    String city = RegionInfoUtil.queryCity(visitingFromBean.getCityCode());
                    String region = RegionInfoUtil.queryCounty(visitingFromBean.getCountyCode());
                    stringBuffer.append(province);
                    if (!TextUtils.isEmpty(city)) {
                        // A dash goes in only when something is already in the buffer. Province
                        // "A", empty city and county "C" give "A-C". An empty province with city
                        // "B" gives "B", with no leading dash.
                        if (!TextUtils.isEmpty(stringBuffer)) {
                            stringBuffer.append("-");
                        }
                        stringBuffer.append(city);
                    }
                    if (!TextUtils.isEmpty(region)) {
                        if (!TextUtils.isEmpty(stringBuffer)) {
                            stringBuffer.append("-");
                        }
                        stringBuffer.append(region);
                    }
                    // The built address is stored, so later binds use the address branch directly.
                    visitingFromBean.setAddress(stringBuffer.toString());
                }
                helper.setText(R.id.tv_address, visitingFromBean.getAddress());
                break;
            case TYPE_VISITING_COLUMN_TITLE:

                break;

            case TYPE_TITLE_MORE:
                // No OnActionLisenter call is made here. The id is registered with the base
                // adapter, so the host's item-child-click listener receives the tap together with
                // the row position.
                helper.addOnClickListener(R.id.title_more_tv);
                break;


            case TYPE_ARTICLE_MULTI_ITEM:

                CollegeUserArticleResp.UserArticleItem bean = (CollegeUserArticleResp.UserArticleItem) item;
                helper.setText(R.id.name_tv, bean.getTitle());
                helper.setText(R.id.author_tv, bean.getAuthor());
                // The time string is reparsed from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", which
                // drops the time of day.
                helper.setText(R.id.time_tv, DateUtil.convertDateString(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                // One RequestOptions with the default placeholder is shared by up to three image
                // loads in this row.
                RequestOptions options_img = new RequestOptions();
                options_img.placeholder(R.drawable.icon_article_default_bg);

                ImageView iv_url_1 = helper.getView(R.id.iv_url1);
                // The first URL is always loaded. The second and third image views are loaded only
                // when the list holds at least two or three URLs.
                Glide.with(mContext).load(bean.getUrls().get(0).getUrl()).apply(options_img).into(iv_url_1);

                if (bean.getUrls().size() >= 2) {
                    ImageView iv_url_2 = helper.getView(R.id.iv_url2);
                    Glide.with(mContext).load(bean.getUrls().get(1).getUrl()).apply(options_img).into(iv_url_2);
                }
                if (bean.getUrls().size() >= 3) {
                    ImageView iv_url_3 = helper.getView(R.id.iv_url3);
                    Glide.with(mContext).load(bean.getUrls().get(2).getUrl()).apply(options_img).into(iv_url_3);
                }
                break;
            case TYPE_ARTICLE_ITEM:

                CollegeUserArticleResp.UserArticleItem bean2 = (CollegeUserArticleResp.UserArticleItem) item;
                ImageView iv_src = helper.getView(R.id.src_iv);
                RequestOptions options2 = new RequestOptions();
                options2.placeholder(R.drawable.icon_article_default_bg);
                // The single-image article layout shows only the first URL.
                Glide.with(mContext).load(bean2.getUrls().get(0).getUrl()).apply(options2).into(iv_src);

                helper.setText(R.id.name_tv, bean2.getTitle());
                helper.setText(R.id.author_tv, bean2.getAuthor());
                helper.setText(R.id.time_tv, DateUtil.convertDateString(bean2.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

                break;
            case TYPE_EVALUATION_TITLE:
                EvaluationCountResp evaluationCountResp = (EvaluationCountResp) item;
                // The count goes in parentheses after the title. For example, evaluateNum 12 gives
                // "患者评价(12)".
                helper.setText(R.id.tv_title, "患者评价(" + evaluationCountResp.evaluateNum + ")");

                LabelsView labelsView2 = helper.getView(R.id.labels);
                // The formatter turns each count entry into one label made of the name, a space
                // and the number. For example, name "X" with count 3 gives "X 3".
                labelsView2.setLabels(evaluationCountResp.labelCountList,
                        (label, position, data) -> data.labelName + " " + data.labelNum);
                // This tap is also delivered as an item child click, not through OnActionLisenter.
                helper.addOnClickListener(R.id.tv_title_more);
                break;

            case TYPE_EVALUATION:
                EvaluationListResp.EvaluateListBean evaluateListBean = (EvaluationListResp.EvaluateListBean) item;

                ImageView head_iv = helper.getView(R.id.avatar_iv);
                GlideUtils.getSingleton().getHeaderDrawableRequestBuilder(evaluateListBean.avatarUrl,
                        head_iv.getContext(), R.drawable.avatar_default_rec, false).into(head_iv);
                helper.setText(R.id.name_tv, evaluateListBean.name);
                helper.setText(R.id.tv_content, evaluateListBean.content);
                helper.setText(R.id.tv_time, evaluateListBean.evaluationTime);
                SimpleRatingBar ratingbar = helper.getView(R.id.ratingbar);
                // The star rating arrives as a string and is parsed to a float by
                // StringUtil.getFloat before it is set on the rating bar.
                ratingbar.setRating(StringUtil.getFloat(evaluateListBean.evaluationStar));
                break;
        }
    }

    /**
     * Host-side callbacks. convert calls them from click handlers, passing the tapped row's model,
     * or the follow flag string for the focus button.
     */
    public interface OnActionLisenter {
        void onClickResume(DoctorInfoResp bean);

        void onQuestionMore();

        /**
         * follow is "2" when the doctor is already followed and "1" otherwise, as chosen in the
         * base-info branch.
         */
        void onClickFocus(String follow);

        void onDynamicMore();

        void onDoctorColumnMore();

        void onDynamicLike(ActivityBeanResp bean);

        void onClickArticle(ArticleBeanResp bean);

        void onVisits();
    }

    /**
     * 设置点击监听
     *
     * @param onActionLisenter
     */
    public void setOnActionLisenter(OnActionLisenter onActionLisenter) {
        // Replaces any earlier listener. The handlers read the field when a tap happens, so rows
        // that are already bound use the new listener too.
        mOnActionLisenter = onActionLisenter;
    }

}
