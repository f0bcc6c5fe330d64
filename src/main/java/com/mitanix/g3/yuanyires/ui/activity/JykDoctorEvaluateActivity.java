/*
 * Shows a doctor's profile and a rating form for one order, and either submits a new evaluation or
 * shows an earlier one read-only. onCreate reads orderNo, uid and did from the intent and fills
 * the label choices from the evaluationLabel dictionary. It then starts two independent requests:
 * one fills the doctor header, and the other fetches any existing evaluation for the order. If
 * that evaluation has both stars and labels, refresh hides the submit button and locks the inputs;
 * otherwise submit posts the form and closes the screen on success.
 */
package com.mitanix.g3.yuanyires.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.donkingliang.labels.LabelsView;
import com.mitanix.g3.framework.net.NullResp;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.util.GlideUtils;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.NetSubscriberProgress;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.mitanix.g3.yuanyires.meta.req.DoctorEvaluationReq;
import com.mitanix.g3.yuanyires.meta.req.DoctorReq;
import com.mitanix.g3.yuanyires.meta.resp.DoctorInfoResp;
import com.mitanix.g3.yuanyires.meta.resp.EvaluationDetailResp;
import com.mitanix.g3.yuanyires.service.DoctorTask;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.Arrays;
import java.util.List;

/**
 * 医生问诊-医生评价
 */

public class JykDoctorEvaluateActivity extends BaseToolBarActivity {
  @BindView(R.id.avatar_iv)
  ImageView   avatarIv;
  @BindView(R.id.auth_iv)
  ImageView   authIv;
  @BindView(R.id.name_tv)
  TextView    nameTv;
  @BindView(R.id.status_tv)
  TextView    statusTv;
  @BindView(R.id.hospital_tv)
  TextView    hospitalTv;
  @BindView(R.id.addr_tv)
  TextView    addrTv;
  @BindView(R.id.money_tv)
  TextView    moneyTv;
  @BindView(R.id.ll_doctor_info)
  LinearLayout llDoctorInfo;
  @BindView(R.id.ratingbar)
  SimpleRatingBar ratingbar;
  @BindView(R.id.ratingbar_status)
  TextView        ratingbarStatus;
  @BindView(R.id.labels)
  LabelsView      labels;
  @BindView(R.id.et_content)
  EditText        etContent;
  @BindView(R.id.cb_anonymous)
  CheckBox        cbAnonymous;
  @BindView(R.id.sb_commit)
  SuperButton     sbCommit;

  /**
   * Order number, user id and doctor id from the intent. All three are copied into the submitted
   * request, and orderNo with uid also key the lookup of an existing evaluation.
   */
  String orderNo;
  String uid;
  String did;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jyk_doctor_evaluate);
    ButterKnife.bind(this);
    setTitle("医生评价");
    orderNo = getIntent().getStringExtra("orderNo");
    uid = getIntent().getStringExtra("uid");
    did = getIntent().getStringExtra("did");
    initView();
    queryDoctorDetailByDid(did);
    evaluationDetail();
  }

  private void initView() {
    // Several labels may be chosen, and each shown label carries its Dict, so the selected items
    // later yield their dictid values.
    labels.setSelectType(LabelsView.SelectType.MULTI);
    List<Dict> list = DictUtil.query("evaluationLabel");
    labels.setLabels(list, new LabelsView.LabelTextProvider<Dict>() {
      @Override
      public CharSequence getLabelText(TextView label, int position, Dict data) {
        return data.dictname;
      }
    });
    ratingbar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        String[] statuss = { "很不满意", "不满意", "一般", "满意", "非常满意" };
        // The wording is picked by truncating rating minus one, so 3.5 stars gives index 2, the
        // third wording; any rating below 1 clears the text.
        ratingbarStatus.setText(rating < 1 ? "" : statuss[(int) (rating - 1)]);
      }
    });
  }

  @OnClick({ R.id.sb_commit })
  public void onViewClicked() {
    submit();
  }

  private void submit() {
    DoctorEvaluationReq req = new DoctorEvaluationReq();
    // The checkbox maps to the string "1" for anonymous and "0" otherwise, the same encoding that
    // refresh reads back.
    req.anonymous = cbAnonymous.isChecked() ? "1" : "0";
    req.content = etContent.getText().toString();
    req.orderNo = orderNo;
    req.did = did;
    req.uid = uid;
    // Selected dictids are joined with a trailing comma, so ids 3 and 7 give "3,7,". With nothing
    // selected, evaluationLabel is left unset and the label check below stops the submit.
    if (!labels.getSelectLabelDatas().isEmpty()) {
      StringBuffer sb = new StringBuffer();
      for (Dict dict : labels.<Dict>getSelectLabelDatas()) {
        sb.append(dict.dictid);
        sb.append(",");
      }
      req.evaluationLabel = sb.toString();
    }
    // Fractional stars are truncated toward zero, so 4.5 is sent as "4".
    req.evaluationStar = String.valueOf((int)ratingbar.getRating());

    // Labels are checked before content, so only the first missing field's prompt is passed on.
    // Either check returning true aborts before any request is made.
    if (CheckUtil.isEmpty(req.evaluationLabel, "请选择标签")) {
      return;
    }

    if (CheckUtil.isEmpty(req.content, "请输入意见和建议")) {
      return;
    }

    DoctorTask.evaluation(req)
        .subscribe(new NetSubscriberProgress<NullResp>(this) {
          @Override
          public void onNext(NullResp resp) {
            CustomToast.shortShow("提交成功");
            finish();
          }
        });
  }

  /**
   * Both the star and label strings are needed; a response missing either leaves the form editable
   * so the user can still evaluate.
   */
  private void refresh(EvaluationDetailResp resp) {
    //有值，表示已经评价过，禁用更改
    if (StringUtil.isEmpty(resp.evaluationStar) || StringUtil.isEmpty(resp.evaluationLabel)) {
      return;
    }
    //隐藏提交评价按钮
    sbCommit.setVisibility(View.GONE);
    ratingbar.setRating(StringUtil.getFloat(resp.evaluationStar));
    // Indicator mode stops the user from changing the restored rating.
    ratingbar.setIndicator(true);
    String[] statuss = { "很不满意", "不满意", "一般", "满意", "非常满意" };
    // The stored star string indexes the same five wordings, so "5" selects the last one.
    ratingbarStatus.setText(statuss[Integer.valueOf(resp.evaluationStar) - 1]);
    etContent.setText(resp.content);
    etContent.setEnabled(false);
    cbAnonymous.setChecked("1".equals(resp.anonymous));
    cbAnonymous.setClickable(false);
    List<Dict> list = DictUtil.query("evaluationLabel");
    // String.split drops trailing empty strings, so a stored "3,7," becomes [3, 7] and matches
    // dictids directly.
    final List<String> labelList = Arrays.asList(resp.evaluationLabel.split(","));
    // Setting the labels again rebuilds every label. The provider marks the previously chosen ones
    // as selected and disables all of them, so the stored choice cannot be edited.
    labels.setLabels(list, new LabelsView.LabelTextProvider<Dict>() {
      @Override
      public CharSequence getLabelText(TextView label, int position, Dict data) {
        //选择
        if (labelList.contains(data.dictid)) {
          label.setSelected(true);
        }
        label.setEnabled(false);
        return data.dictname;
      }
    });
  }

  private void evaluationDetail() {
    DoctorTask.evaluationDetail(orderNo, uid)
        .subscribe(new NetSubscriber<EvaluationDetailResp>() {
          @Override
          public void onNext(EvaluationDetailResp resp) {
            refresh(resp);
          }
        });
  }

  public void queryDoctorDetailByDid(String did) {
    DoctorReq req = new DoctorReq();
    req.setDid(did);
    DoctorTask.doctorGet(req).subscribe(new NetSubscriber<DoctorInfoResp>() {
      @Override
      public void onNext(DoctorInfoResp doctor) {
        initDoctorInfo(doctor);
      }
    });
  }

  private void initDoctorInfo(DoctorInfoResp doctor) {
    GlideUtils.getSingleton().getHeaderDrawableRequestBuilder(doctor.getFaceUrl(), this, R.drawable.avatar_default_rec, false).into(avatarIv);
    nameTv.setText(doctor.getName());
    hospitalTv.setText(doctor.getHospital());
    addrTv.setText(doctor.getAddress());
    moneyTv.setText("￥ " + StringUtil.getPriceHasZore(doctor.getMoney()));
    // A missing auth badge and an empty level name use INVISIBLE rather than GONE, so their space
    // in the layout is kept.
    int authVisible = doctor.isAuth() ? View.VISIBLE : View.INVISIBLE;
    authIv.setVisibility(authVisible);
    String statusStr = doctor.getProfessionLevelName();
    if (TextUtils.isEmpty(statusStr)) {
      statusTv.setVisibility(View.INVISIBLE);
    } else {
      statusTv.setText(statusStr);
      statusTv.setVisibility(View.VISIBLE);
    }
  }
}
