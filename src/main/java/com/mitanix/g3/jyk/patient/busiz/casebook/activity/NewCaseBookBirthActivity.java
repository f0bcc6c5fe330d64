/*
 * Android screen that creates a birth record in a case book, or shows and edits an existing one,
 * and sends it through NewCaseBookBirthPresenter. onCreate reads the case id, the edit flag and an
 * optional existing record from the Intent. Without edit rights it switches to a read-only look;
 * with a record it asks the presenter for details, which come back in onShowBirthInfo. Each row
 * click opens a text, date or choice dialog that writes into that row's TextView, and choices also
 * keep the picked Dict in a field. Submit checks three required fields, builds a save request from
 * the TextViews and Dict fields, and onSaveSuccessful posts two events and closes the screen.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperButton;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.casebook.dialog.EditDialog;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.NewCaseBookBirthPresenter;
import com.mitanix.g3.jyk.patient.event.CaseBookBirthCreateEvent;
import com.mitanix.g3.jyk.patient.event.CaseBookCreateEvent;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookBirthInfoReq;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookBirthSaveReq;
import com.mitanix.g3.jyk.patient.meta.resp.CaseBookBirthInfo;
import com.mitanix.g3.jyk.patient.meta.resp.CaseBookGetResp;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.dialog.Single2Dialog;
import com.mitanix.g3.yuanyires.dialog.SingleDialog;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.StaticScheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建生育病例
 */

public class NewCaseBookBirthActivity extends BaseToolBarActivity<NewCaseBookBirthPresenter> implements NewCaseBookBirthPresenter.View {

    /**
     * Intent extra key for the case id read in onCreate; note that the key string is "did" while
     * the field it fills is cid.
     */
    public static final String CID = "did";

    /**
     * Row containers; every one of them is routed to onClick, which opens the dialog that fills
     * the matching TextView.
     */
    @BindView(R.id.ll_birth_method)
    LinearLayout llBirthMethod;
    @BindView(R.id.ll_return_date)
    LinearLayout llReturnDate;
    @BindView(R.id.btn_submit)
    SuperButton btnSubmit;
    @BindView(R.id.ll_birth_count)
    LinearLayout llBirthCount;
    @BindView(R.id.ll_birth_date)
    LinearLayout llBirthDate;
    @BindView(R.id.ll_birth_baby_weight)
    LinearLayout llBirthBabyWeight;
    @BindView(R.id.ll_pregnancy_time)
    LinearLayout llPregnancyTime;
    @BindView(R.id.ll_before_pregnancy_weight)
    LinearLayout llBeforePregnancyWeight;
    @BindView(R.id.ll_after_pregnancy_weight)
    LinearLayout llAfterPregnancyWeight;
    @BindView(R.id.ll_first_pregnancy_time)
    LinearLayout llFirstPregnancyTime;
    @BindView(R.id.ll_second_pregnancy_time)
    LinearLayout llSecondPregnancyTime;
    @BindView(R.id.ll_pregnancy_position)
    LinearLayout llPregnancyPosition;
    @BindView(R.id.ll_vaginal_side_cut)
    LinearLayout llVaginalSideCut;
    @BindView(R.id.ll_the_perineum_tear)
    LinearLayout llThePerineumTear;
    @BindView(R.id.ll_pregnancy_urine)
    LinearLayout llPregnancyUrine;
    @BindView(R.id.ll_postpartum_urine)
    LinearLayout llPostpartumUrine;
    @BindView(R.id.ll_restore_sexual)
    LinearLayout llRestoreSexual;
    @BindView(R.id.ll_lochia)
    LinearLayout llLochia;
    @BindView(R.id.ll_menstruation_recovery)
    LinearLayout llMenstruationRecovery;
    /**
     * Value TextViews; they both display values and are read back by getText when the save request
     * is built, so no separate model holds the text fields.
     */
    @BindView(R.id.tv_birth_method)
    TextView tv_birth_method;
    @BindView(R.id.tv_return_date)
    TextView tv_return_date;
    @BindView(R.id.tv_birth_count)
    TextView tv_birth_count;
    @BindView(R.id.tv_birth_date)
    TextView tv_birth_date;
    @BindView(R.id.tv_birth_baby_weight)
    TextView tv_birth_baby_weight;
    @BindView(R.id.tv_pregnancy_time)
    TextView tv_pregnancy_time;
    @BindView(R.id.tv_before_pregnancy_weight)
    TextView tv_before_pregnancy_weight;
    @BindView(R.id.tv_after_pregnancy_weight)
    TextView tv_after_pregnancy_weight;
    @BindView(R.id.tv_first_pregnancy_time)
    TextView tv_first_pregnancy_time;
    @BindView(R.id.tv_second_pregnancy_time)
    TextView tv_second_pregnancy_time;
    @BindView(R.id.tv_pregnancy_position)
    TextView tv_pregnancy_position;
    @BindView(R.id.tv_vaginal_side_cut)
    TextView tv_vaginal_side_cut;
    @BindView(R.id.tv_the_perineum_tear)
    TextView tv_the_perineum_tear;
    @BindView(R.id.tv_pregnancy_urine)
    TextView tv_pregnancy_urine;
    @BindView(R.id.tv_postpartum_urine)
    TextView tv_postpartum_urine;
    @BindView(R.id.tv_restore_sexual)
    TextView tv_restore_sexual;
    @BindView(R.id.tv_lochia)
    TextView tv_lochia;
    @BindView(R.id.tv_menstruation_recovery)
    TextView tv_menstruation_recovery;
    /**
     * Star labels, hidden (INVISIBLE, so their space is kept) when the screen is not editable.
     */
    @BindView(R.id.tv_star1)
    TextView tvStar1;
    @BindView(R.id.tv_star2)
    TextView tvStar2;
    @BindView(R.id.tv_star3)
    TextView tvStar3;
    /**
     * Row arrows; all eighteen are set to GONE in read-only mode.
     */
    @BindView(R.id.iv_arrow1)
    ImageView ivArrow1;
    @BindView(R.id.iv_arrow2)
    ImageView ivArrow2;
    @BindView(R.id.iv_arrow3)
    ImageView ivArrow3;
    @BindView(R.id.iv_arrow4)
    ImageView ivArrow4;
    @BindView(R.id.iv_arrow5)
    ImageView ivArrow5;
    @BindView(R.id.iv_arrow6)
    ImageView ivArrow6;
    @BindView(R.id.iv_arrow7)
    ImageView ivArrow7;
    @BindView(R.id.iv_arrow8)
    ImageView ivArrow8;
    @BindView(R.id.iv_arrow9)
    ImageView ivArrow9;
    @BindView(R.id.iv_arrow10)
    ImageView ivArrow10;
    @BindView(R.id.iv_arrow11)
    ImageView ivArrow11;
    @BindView(R.id.iv_arrow12)
    ImageView ivArrow12;
    @BindView(R.id.iv_arrow13)
    ImageView ivArrow13;
    @BindView(R.id.iv_arrow14)
    ImageView ivArrow14;
    @BindView(R.id.iv_arrow15)
    ImageView ivArrow15;
    @BindView(R.id.iv_arrow16)
    ImageView ivArrow16;
    @BindView(R.id.iv_arrow17)
    ImageView ivArrow17;
    @BindView(R.id.iv_arrow18)
    ImageView ivArrow18;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Case id sent with every save; it comes from the Intent extra CID and is replaced by
     * birthInfo.cid when a record is passed, and submit refuses to save while it is empty.
     */
    String cid;
    /**
     * Each Dict field holds the entry picked in a choice dialog or looked up in onShowBirthInfo;
     * its dictid goes into the save request, and while it is null the matching request field is
     * left unset.
     */
    Dict dictBirthMethod;//分娩方式
    Dict dictVaginalSideCut;//阴道侧切
    Dict dictThePerineumTear;//会阴撕裂
    Dict dictPregnancyUrine;//孕期排尿情况
    Dict dictPostpartumUrine;//产后排尿状况
    Dict dictRestoreSexual;//恢复性行为
    Dict dictLochia;//有无恶露
    Dict dictMenstruationRecovery;//月经是否恢复
    /**
     * Validator holding the Required rules added in initAndroidNextInputs and run by inputs.test()
     * on submit.
     */
    private AndroidNextInputs inputs = new AndroidNextInputs();
    /**
     * Defaults to true; when the Intent passes false, onCreate applies the read-only look and
     * onClick ignores every click.
     */
    private boolean isEditKey = true;
    /**
     * Existing record passed by the previous page; when non-null it drives the detail load in
     * onCreate and its birthId is sent on save.
     */
    private CaseBookGetResp.BirthInfo birthInfo;


    /**
     * Builds the presenter held in the inherited presenter field, with this activity as its View,
     * so results return via onShowBirthInfo and onSaveSuccessful.
     */
    @Override
    public NewCaseBookBirthPresenter createPresenter() {
        return new NewCaseBookBirthPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_birth_case_book);
        // Binding must follow setContentView so the views exist, and it must precede every use of
        // the bound fields below.
        unbinder = ButterKnife.bind(this);
        // Title and button text come from the public hook methods at the end of the class, so a
        // subclass can relabel the screen without changing onCreate.
        setTitle(getMyTitle());
        btnSubmit.setText(getMySubmit());
        // Runs after binding because the rules reference the bound TextViews; called earlier, they
        // would hold null views.
        initAndroidNextInputs();
        if (getIntent() != null && getIntent().hasExtra(CID)) {
            cid = getIntent().getStringExtra(CID);
        }
        // A missing extra keeps the field's current value of true, so the screen is editable
        // unless the caller says otherwise.
        isEditKey = getIntent().getBooleanExtra("is_edit_key", isEditKey);
        // 前一页传递birthInfo对象
        birthInfo = getIntent().getParcelableExtra("case_book_birth_key");

        // Read-only mode: hides stars, arrows and the submit button, greys all value texts and
        // replaces the title set above.
        if (!isEditKey) {
            tvStar1.setVisibility(View.INVISIBLE);
            tvStar2.setVisibility(View.INVISIBLE);
            tvStar3.setVisibility(View.INVISIBLE);
            ivArrow1.setVisibility(View.GONE);
            ivArrow2.setVisibility(View.GONE);
            ivArrow3.setVisibility(View.GONE);
            ivArrow4.setVisibility(View.GONE);
            ivArrow5.setVisibility(View.GONE);
            ivArrow6.setVisibility(View.GONE);
            ivArrow7.setVisibility(View.GONE);
            ivArrow8.setVisibility(View.GONE);
            ivArrow9.setVisibility(View.GONE);
            ivArrow10.setVisibility(View.GONE);
            ivArrow11.setVisibility(View.GONE);
            ivArrow12.setVisibility(View.GONE);
            ivArrow13.setVisibility(View.GONE);
            ivArrow14.setVisibility(View.GONE);
            ivArrow15.setVisibility(View.GONE);
            ivArrow16.setVisibility(View.GONE);
            ivArrow17.setVisibility(View.GONE);
            ivArrow18.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            tv_birth_count.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_birth_date.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_pregnancy_time.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_before_pregnancy_weight.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_after_pregnancy_weight.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_first_pregnancy_time.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_second_pregnancy_time.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_pregnancy_position.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_vaginal_side_cut.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_the_perineum_tear.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_pregnancy_urine.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_postpartum_urine.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_restore_sexual.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_lochia.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_menstruation_recovery.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_return_date.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_birth_method.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            tv_birth_baby_weight.setTextColor(ContextCompat.getColor(this, R.color.color_909090));
            this.setTitle("查看生育信息");
        }
        // 已有生育信息时加载详情
        if (birthInfo != null) {
            this.cid = birthInfo.cid;
            CaseBookBirthInfoReq req = new CaseBookBirthInfoReq();
            req.birthNum = birthInfo.birthNum;
            req.cid = birthInfo.cid;
            req.uid = birthInfo.uid;
            // Disabled so the birth count row no longer takes clicks, keeping the loaded birth
            // number unchanged in edit mode.
            llBirthCount.setEnabled(false);
            // Asynchronous; the details arrive later in onShowBirthInfo, so fields stay empty
            // until then.
            presenter.getBirthInfo(req);
        }
    }

    /**
     * Registers Required checks for birth count, birth date and birth method; on failure the given
     * message is shown as a long toast.
     */
    private void initAndroidNextInputs() {
        inputs.add(tv_birth_count, StaticScheme.Required().msgOnFail("请填写生育次数"));
        inputs.add(tv_birth_date, StaticScheme.Required().msgOnFail("请选择分娩日期"));
        inputs.add(tv_birth_method, StaticScheme.Required().msgOnFail("请选择分娩方式"));
        inputs.setMessageDisplay((input, message) -> {
            ToastUtils.showLong(message);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate; super.onDestroy runs first.
        unbinder.unbind();
    }

    /**
     * One handler for every row and the submit button; it dispatches on the clicked view id.
     */
    @OnClick({R.id.ll_birth_count, R.id.ll_birth_date, R.id.ll_birth_method, R.id.ll_birth_baby_weight, R.id.ll_pregnancy_time
            , R.id.ll_before_pregnancy_weight, R.id.ll_after_pregnancy_weight, R.id.ll_first_pregnancy_time, R.id.ll_second_pregnancy_time,
            R.id.ll_pregnancy_position, R.id.ll_return_date, R.id.ll_vaginal_side_cut, R.id.ll_the_perineum_tear, R.id.ll_pregnancy_urine,
            R.id.ll_postpartum_urine, R.id.ll_restore_sexual, R.id.ll_lochia, R.id.ll_menstruation_recovery, R.id.btn_submit})
    public void onClick(View view) {
        // In read-only mode no dialog opens and nothing is saved.
        if (!isEditKey) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_submit:
                // When a Required check fails, test() shows that field's toast and the save is
                // skipped.
                if (inputs.test()) {
                    // cid may be empty when neither the Intent extra nor birthInfo supplied it;
                    // the request is then not built.
                    if (StringUtil.isNotEmpty(cid)) {
                        CaseBookBirthSaveReq req = new CaseBookBirthSaveReq();
                        req.cid = cid;
                        // getText returns null for empty views, so optional fields the user never
                        // filled are sent as null rather than as empty strings.
                        req.birthNum = getText(tv_birth_count);//生育次数
                        req.childbirth = getText(tv_birth_date);//分娩日期
                        // The Required check only looks at the TextView text, so this null check
                        // still matters, for example when onShowBirthInfo found no dictionary
                        // entry for a stored code.
                        if (this.dictBirthMethod != null) {
                            req.deliveryMode = this.dictBirthMethod.dictid;//分娩方式
                        }
                        req.childWeight = getText(tv_birth_baby_weight);//婴儿体重
                        req.pregMonth = getText(tv_pregnancy_time);//孕期
                        req.bmWeight = getText(tv_before_pregnancy_weight);//孕前体重
                        req.amWeight = getText(tv_after_pregnancy_weight);//分娩前体重
                        req.firstStage = getText(tv_first_pregnancy_time);//第一产程时间
                        req.secondStage = getText(tv_second_pregnancy_time);//第二产程时间
                        req.fetus = getText(tv_pregnancy_position);//胎位
                        if (this.dictVaginalSideCut != null) {
                            req.isCutting = this.dictVaginalSideCut.dictid;//阴道侧切
                        }
                        if (this.dictThePerineumTear != null) {
                            req.tear = this.dictThePerineumTear.dictid;//会阴撕裂
                        }
                        if (this.dictPregnancyUrine != null) {
                            req.pregMicturition = this.dictPregnancyUrine.dictid;//排尿状况
                        }
                        if (this.dictPostpartumUrine != null) {
                            req.birthMicturition = this.dictPostpartumUrine.dictid;//排尿状况
                        }
                        if (this.dictRestoreSexual != null) {
                            req.isSex = this.dictRestoreSexual.dictid;//恢复性行为
                        }
                        if (this.dictLochia != null) {
                            req.isLochia = this.dictLochia.dictid;//有无恶露
                        }
                        if (this.dictMenstruationRecovery != null) {
                            req.isMenses = this.dictMenstruationRecovery.dictid;//月经是否恢复
                        }
                        req.mensesDate = getText(tv_return_date);//月经恢复日期
                        // With isCanUpdate returning false in this class, canUpdate is always sent
                        // as "0" here.
                        req.canUpdate = isCanUpdate() ? "1" : "0";// 更新标志
                        // birthId is only set when editing an existing record; for a new record it
                        // stays unset.
                        if (this.birthInfo != null) {
                            req.birthId = this.birthInfo.birthId;//历史生育信息
                        }
                        // Sends the request through the presenter; onSaveSuccessful is the View
                        // callback for a finished save.
                        presenter.createBirthCasebook(req);
                    } else {
                        showMessage("病例id为空");
                    }
                }
                break;
            case R.id.ll_birth_count:
                // Number-only input; the entered text is written straight into tv_birth_count.
                editDialog("生育次数", tv_birth_count, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.ll_birth_date:
                // Opens the year-month-day picker; the pick is written as a formatted date string.
                timeDialog(tv_birth_date);
                break;
            case R.id.ll_birth_method:
                // The dictionary key "deliveryMode" is the same one onShowBirthInfo uses to turn a
                // stored code back into a Dict.
                showSelectDialog("deliveryMode", dict -> {
                    tv_birth_method.setText(dict.dictname);
                    dictBirthMethod = dict;
                });
                break;
            case R.id.ll_birth_baby_weight:
                // The decimal flag allows values such as "3.25"; whole-number rows use
                // TYPE_CLASS_NUMBER alone.
                editDialog("婴儿体重（kg）", tv_birth_baby_weight, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.ll_pregnancy_time:
                editDialog("孕期（月）", tv_pregnancy_time, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.ll_before_pregnancy_weight:
                editDialog("妊娠前体重（kg）", tv_before_pregnancy_weight, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.ll_after_pregnancy_weight:
                editDialog("分娩前体重（kg）", tv_after_pregnancy_weight, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case R.id.ll_first_pregnancy_time:
                editDialog("第一产程时间（小时）", tv_first_pregnancy_time, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.ll_second_pregnancy_time:
                editDialog("第二产程时间（小时）", tv_second_pregnancy_time, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.ll_pregnancy_position:
                // The only free-text row; it is sent unchanged as req.fetus.
                editDialog("胎位", tv_pregnancy_position, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.ll_return_date:
                timeDialog(tv_return_date);
                break;
            case R.id.ll_vaginal_side_cut:
                // Selection uses the "isCutting" dictionary, falling back to 是/否, while
                // onShowBirthInfo maps this stored code only through isYes.
                showSelectDialog("isCutting", dict -> {
                    tv_vaginal_side_cut.setText(dict.dictname);
                    dictVaginalSideCut = dict;
                });
                break;
            case R.id.ll_the_perineum_tear:
                // "tear", "pregMicturition" and "birthMicturition" are looked up the same way both
                // here and in onShowBirthInfo.
                showSelectDialog("tear", dict -> {
                    tv_the_perineum_tear.setText(dict.dictname);
                    dictThePerineumTear = dict;
                });
                break;
            case R.id.ll_pregnancy_urine:
                showSelectDialog("pregMicturition", dict -> {
                    tv_pregnancy_urine.setText(dict.dictname);
                    dictPregnancyUrine = dict;
                });
                break;
            case R.id.ll_postpartum_urine:
                showSelectDialog("birthMicturition", dict -> {
                    tv_postpartum_urine.setText(dict.dictname);
                    dictPostpartumUrine = dict;
                });
                break;
            case R.id.ll_restore_sexual:
                // Like isCutting, "isSex", "isLochia" and "isMenses" are shown in onShowBirthInfo
                // through isYes rather than a dictionary lookup.
                showSelectDialog("isSex", dict -> {
                    tv_restore_sexual.setText(dict.dictname);
                    dictRestoreSexual = dict;
                });
                break;
            case R.id.ll_lochia:
                showSelectDialog("isLochia", dict -> {
                    tv_lochia.setText(dict.dictname);
                    dictLochia = dict;
                });
                break;
            case R.id.ll_menstruation_recovery:
                showSelectDialog("isMenses", dict -> {
                    tv_menstruation_recovery.setText(dict.dictname);
                    dictMenstruationRecovery = dict;
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns the view's text, or null when it is empty; for example, an unfilled weight row gives
     * null, not "".
     */
    private String getText(TextView textView) {
        String value = null;
        if (!TextUtils.isEmpty(textView.getText().toString())) {
            value = textView.getText().toString();
        }
        return value;
    }

    /**
     * Opens an EditDialog with the label and input type; when the user finishes, the text replaces
     * the target's text.
     */
    private void editDialog(String label, TextView target, Integer inputType) {
        EditDialog.getInstance(label, inputType)
                .setOnDoneListener(text -> target.setText(text))
                .show(getSupportFragmentManager(), "case");
    }

    /**
     * Loads the choices for the key from DictUtil; when it returns null or an empty list, a
     * two-item 是/否 list with ids "1" and "0" is used instead, and the picked Dict goes to the
     * listener.
     */
    private void showSelectDialog(final String key, SingleDialog.OnClickListener listener) {
        List<Dict> dataList = DictUtil.query(key);
        if (dataList == null || dataList.isEmpty()) {
            // 字典缺失时默认提供“是/否”选项
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            dataList.add(new Dict("1", "是"));
            dataList.add(new Dict("0", "否"));
        }
        if (dataList != null) {
            // The cast relies on the list being an ArrayList, which holds for the fallback list
            // built above.
            Single2Dialog.getInstance((ArrayList<Dict>) dataList)
                    .setOnClickListener(listener).show(getSupportFragmentManager(), "case");
        }
    }

    /**
     * Builds a picker that shows only year, month and day, starts on the current date and writes
     * the pick into target as text from getDataString.
     */
    private void timeDialog(final TextView target) {
        TimePickerView pvTime = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                target.setText(getDataString(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setContentSize(20)
                .setTitleColor(getResources().getColor(R.color.meta_text_primary))
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .setCancelColor(getResources().getColor(R.color.meta_text_secondary))
                .build();
        pvTime.setDate(Calendar.getInstance());// 默认选中当前日期
        pvTime.show();
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by dashes, using the
     * default locale; a new formatter is made on each call.
     */
    private String getDataString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }

    /**
     * 保存成功
     */
    @Override
    public void onSaveSuccessful() {
        // Both events go through the default EventBus to any subscribers before the screen closes.
        EventBus.getDefault().post(new CaseBookCreateEvent());
        EventBus.getDefault().post(new CaseBookBirthCreateEvent());
        finish();
    }

    /**
     * 显示生育信息
     *
     * @param birthInfo 生育信息
     */
    @Override
    public void onShowBirthInfo(CaseBookBirthInfo birthInfo) {
        tv_birth_count.setText(birthInfo.birthNum);
        tv_birth_date.setText(birthInfo.childbirth);
        // If the stored code is not in the dictionary, dictBirthMethod stays null and
        // tv_birth_method stays empty, so the Required check on submit fails until a method is
        // picked again.
        dictBirthMethod = DictUtil.queryDict("deliveryMode", birthInfo.deliveryMode);
        if (dictBirthMethod != null) {
            tv_birth_method.setText(dictBirthMethod.dictname);
        }
        tv_birth_baby_weight.setText(birthInfo.childWeight);
        tv_pregnancy_time.setText(birthInfo.pregMonth);
        tv_before_pregnancy_weight.setText(birthInfo.bmWeight);
        tv_after_pregnancy_weight.setText(birthInfo.amWeight);
        tv_first_pregnancy_time.setText(birthInfo.firstStage);
        tv_second_pregnancy_time.setText(birthInfo.secondStage);
        tv_pregnancy_position.setText(birthInfo.fetus);
        // Only "1" or "0" give a Dict; any other stored value leaves the row blank and keeps
        // isCutting out of a later save.
        dictVaginalSideCut = isYes(birthInfo.isCutting);
        if (dictVaginalSideCut != null) {
            tv_vaginal_side_cut.setText(dictVaginalSideCut.dictname);
        }

        dictThePerineumTear = DictUtil.queryDict("tear", birthInfo.tear);
        if (dictThePerineumTear != null) {
            tv_the_perineum_tear.setText(dictThePerineumTear.dictname);
        }

        dictPregnancyUrine = DictUtil.queryDict("pregMicturition", birthInfo.pregMicturition);
        if (dictPregnancyUrine != null) {
            tv_pregnancy_urine.setText(dictPregnancyUrine.dictname);
        }

        dictPostpartumUrine = DictUtil.queryDict("birthMicturition", birthInfo.birthMicturition);
        if (dictPostpartumUrine != null) {
            tv_postpartum_urine.setText(dictPostpartumUrine.dictname);
        }

        dictRestoreSexual = isYes(birthInfo.isSex);
        if (dictRestoreSexual != null) {
            tv_restore_sexual.setText(dictRestoreSexual.dictname);
        }

        dictLochia = isYes(birthInfo.isLochia);
        if (dictLochia != null) {
            tv_lochia.setText(dictLochia.dictname);
        }

        dictMenstruationRecovery = isYes(birthInfo.isMenses);
        if (dictMenstruationRecovery != null) {
            tv_menstruation_recovery.setText(dictMenstruationRecovery.dictname);
        }
        tv_return_date.setText(birthInfo.mensesDate);
    }

    /**
     * Maps "1" to 是 and "0" to 否 with matching ids; null, empty or any other value gives null.
     */
    private Dict isYes(String yesOrNo) {
        Dict dict = null;
        if (StringUtil.isNotEmpty(yesOrNo)) {
            if (TextUtils.equals("1", yesOrNo)) {
                dict = new Dict("1", "是");
            } else if (TextUtils.equals("0", yesOrNo)) {
                dict = new Dict("0", "否");
            }
        }
        return dict;
    }

    /**
     * Button text hook called once in onCreate.
     */
    public String getMySubmit() {
        return "创建";
    }

    /**
     * Title hook called once in onCreate; the read-only branch there overrides it.
     */
    public String getMyTitle() {
        return "新建健康档案";
    }

    /**
     * Feeds req.canUpdate on submit; returning true would send "1".
     */
    public boolean isCanUpdate() {
        return false;
    }
}
