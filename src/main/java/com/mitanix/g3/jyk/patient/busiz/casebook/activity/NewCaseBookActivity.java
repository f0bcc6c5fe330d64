/*
 * Activity that creates a relative's health record or shows an existing one. Relation and sex come
 * from dictionary pick dialogs, and name and age come from edit dialogs. On submit the fields are
 * checked with AndroidNextInputs and copied into the shared CaseBookSaveReq, which goes to the
 * presenter. The presenter answers through onSaveSuccessful, onSaveConfirm or onShowCaseBookInfo.
 * When a QueryRelationResp arrives in the case_book_key extra, onResume fetches that record so the
 * form and its birth-info list are filled. When is_edit_key is false the form is read-only.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.blankj.utilcode.util.ToastUtils;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.casebook.adapter.NewCaseBookBirthInfoAdapter;
import com.mitanix.g3.jyk.patient.busiz.casebook.dialog.EditDialog;
import com.mitanix.g3.jyk.patient.busiz.casebook.presenter.NewCaseBookPresenter;
import com.mitanix.g3.jyk.patient.event.CaseBookCreateEvent;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookGetReq;
import com.mitanix.g3.jyk.patient.meta.req.CaseBookSaveReq;
import com.mitanix.g3.jyk.patient.meta.resp.CaseBookGetResp;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.dialog.Single2Dialog;
import com.mitanix.g3.yuanyires.dialog.SingleDialog;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.StaticScheme;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewCaseBookActivity extends BaseToolBarActivity<NewCaseBookPresenter> implements NewCaseBookPresenter.View {

    @BindView(R.id.tv_relatives)
    TextView tvRelatives;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.btn_submit)
    SuperButton btnSubmit;

    /**
     * Becomes the submit button text in onCreate; public and non-final, so a subclass can change
     * it.
     */
    public String getMySubmit() {
        return "创建";
    }

    public String getMyTitle() {
        return "新建健康档案";
    }

    /**
     * Read on submit: false sends canUpdate "0" on the first attempt, and only the confirm dialog
     * raises it to "1".
     */
    public boolean isCanUpdate() {
        return false;
    }

    @Override
    public NewCaseBookPresenter createPresenter() {
        return new NewCaseBookPresenter(this);
    }

    private Unbinder unbinder;
    /**
     * Holds the required and numeric rules registered in initAndroidNextInputs; test() runs them
     * on submit.
     */
    private AndroidNextInputs inputs = new AndroidNextInputs();

    /**
     * Defaults to editable; onCreate keeps this default when the intent has no is_edit_key extra.
     */
    private boolean isEditKey = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_case_book);
        // Binding must come before the next lines, since btnSubmit and the star and arrow views
        // are null until ButterKnife sets them.
        unbinder = ButterKnife.bind(this);
        setTitle(getMyTitle());
        btnSubmit.setText(getMySubmit());
        // Runs after binding because it registers the bound TextViews with the validator.
        initAndroidNextInputs();
        caseBook = getIntent().getParcelableExtra("case_book_key");
        isEditKey = getIntent().getBooleanExtra("is_edit_key", isEditKey);

        if (!isEditKey) {
            tvStar1.setVisibility(View.INVISIBLE);
            tvStar2.setVisibility(View.INVISIBLE);
            tvStar3.setVisibility(View.INVISIBLE);
            tvStar4.setVisibility(View.INVISIBLE);
            tvArrow1.setVisibility(View.GONE);
            tvArrow2.setVisibility(View.GONE);
            tvArrow3.setVisibility(View.GONE);
            tvArrow4.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            tvAddBirthInfo.setVisibility(View.GONE);
            setTitle("查看个人病历");
        }
    }

    /**
     * Record passed in by the caller; null means a new record is being created.
     */
    protected QueryRelationResp caseBook;

    /**
     * Id of the current record, taken from caseBook in onResume or from the save result; needed
     * both to target an existing record on submit and to open the birth-info screen.
     */
    String cid;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the birth-info screen fetches the record again
        // and refreshes the list.
        if (caseBook != null) {
            llBirthInfo.setVisibility(View.VISIBLE);
            CaseBookGetReq req = new CaseBookGetReq();
            req.cid = caseBook.cid;
            req.uid = caseBook.uid;
            presenter.getCasebook(req);
            cid = caseBook.cid;

        } else {
            llBirthInfo.setVisibility(View.GONE);
        }
    }

    private void initAndroidNextInputs() {
        inputs.add(tvRelatives, StaticScheme.Required()
                .msgOnFail("请选择亲友关系"));
        inputs.add(tvName, StaticScheme.Required()
                .msgOnFail("请填写亲友姓名"));
        inputs.add(tvSex, StaticScheme.Required()
                .msgOnFail("请选择性别"));
        // Age is both required and numeric, so the Integer.valueOf on submit receives text that
        // passed the numeric rule.
        inputs.add(tvAge, StaticScheme.Required()
                        .msgOnFail("请填写年龄")
                , StaticScheme.numeric());
        inputs.setMessageDisplay((input, message) -> {
            ToastUtils.showLong(message);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * A null inputType leaves EditDialog to pick its own keyboard; the typed text is written
     * straight into tv when the dialog is done.
     */
    private void editDialog(String title, TextView tv, Integer inputType) {
        EditDialog.getInstance(title, inputType).setOnDoneListener(s -> {
            tv.setText(s);
        }).show(getSupportFragmentManager(), "case");
    }

    /**
     * Shows nothing when the dictionary query returns null, so the field just stays unchanged.
     */
    private void showSelectDialog(String dictcode, SingleDialog.OnClickListener onClickListener) {
        List<Dict> dictList = DictUtil.query(dictcode);
        if (dictList != null) {
            Single2Dialog.getInstance((ArrayList<Dict>) dictList).setOnClickListener(onClickListener).show(getSupportFragmentManager(), "case");
        }
    }


    /**
     * Chosen relation entry; its dictid is what gets sent, while its dictname is only displayed.
     */
    Dict relationDirt;


    /**
     * Chosen sex entry; its dictid must parse as an integer on submit, and its dictname decides
     * whether the birth-info prompt appears after saving.
     */
    Dict sexDirt;

    @BindView(R.id.tv_star1)
    TextView tvStar1;
    @BindView(R.id.tv_arrow1)
    ImageView tvArrow1;

    @BindView(R.id.tv_star2)
    TextView tvStar2;
    @BindView(R.id.tv_arrow2)
    ImageView tvArrow2;

    @BindView(R.id.tv_star3)
    TextView tvStar3;
    @BindView(R.id.tv_arrow3)
    ImageView tvArrow3;

    @BindView(R.id.tv_star4)
    TextView tvStar4;
    @BindView(R.id.tv_arrow4)
    ImageView tvArrow4;

    @OnClick({R.id.ll_relatives, R.id.ll_name, R.id.ll_sex, R.id.ll_age, R.id.btn_submit, R.id.add_birth_info})
    public void onViewClicked(View view) {
        // In read-only mode every tap is ignored, including submit and add-birth-info.
        if (!isEditKey) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_relatives:
                showSelectDialog("relation", new SingleDialog.OnClickListener() {
                    @Override
                    public void onItemClick(Dict dict) {
                        relationDirt = dict;
                        tvRelatives.setText(relationDirt.dictname);
                    }
                });
                break;
            case R.id.ll_name:
                editDialog("亲友姓名", tvName, null);
                break;
            case R.id.ll_sex:
                showSelectDialog("sex", new SingleDialog.OnClickListener() {
                    @Override
                    public void onItemClick(Dict dict) {
                        sexDirt = dict;
                        tvSex.setText(sexDirt.dictname);
                    }
                });
                break;
            case R.id.ll_age:
                editDialog("年龄", tvAge, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.btn_submit:
                // The text rules can pass while a dictionary entry is still missing, for example
                // after onShowCaseBookInfo set the sex text but the name lookup found no entry, so
                // both entries are checked again here.
                if (inputs.test()) {
                    if (relationDirt == null) {
                        ToastUtils.showLong("请选择亲友关系");
                        break;
                    }
                    if (sexDirt == null) {
                        ToastUtils.showLong("请选择性别");
                        break;
                    }
                    req.relation = relationDirt.dictid;
                    req.name = tvName.getText().toString();
                    req.age = Integer.valueOf(tvAge.getText().toString());
                    req.sex = Integer.valueOf(sexDirt.dictid);
                    req.canUpdate = isCanUpdate() ? "1" : "0";
                    // req is reused between submits, so cid is only written once a record id is
                    // known.
                    if (StringUtil.isNotEmpty(cid)) req.cid = cid;
                    presenter.createCaseBook(req);
                }
                break;
            case R.id.add_birth_info:
                // Birth info can only be added once the record has an id.
                if (StringUtil.isNotEmpty(cid))
                    startActivity(new Intent(getContext(), NewCaseBookBirthActivity.class).putExtra("did", cid));
                break;
        }
    }

    /**
     * A field rather than a local so showConfirmDialog can resend the exact same request.
     */
    protected CaseBookSaveReq req = new CaseBookSaveReq();

    @Override
    public void onSaveSuccessful(String cid) {
        this.cid = cid;
        EventBus.getDefault().post(new CaseBookCreateEvent());

        if (StringUtil.isNotEmpty(cid)) {
            if ("女".equals(sexDirt.dictname)) {
                showNextConfirmDialog(cid);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSaveConfirm(String tip) {
        showConfirmDialog(tip);
    }

    @Override
    public void onShowCaseBookInfo(CaseBookGetResp resp) {
        relationDirt = DictUtil.queryDictByDictName("relation", resp.relation);
        if(relationDirt!=null) {
            tvRelatives.setText(relationDirt.dictname);
        }
        tvName.setText(resp.name);
        tvAge.setText(resp.age);

        if (TextUtils.equals("1",resp.sex)) {
            resp.sex = "男";
        }else if (TextUtils.equals("0",resp.sex)){
            resp.sex = "女";
        }
        sexDirt = DictUtil.queryDictByDictName("sex", resp.sex);
        if(sexDirt!=null) {
            tvSex.setText(sexDirt.dictname);
        }
        tvSex.setText(resp.sex);

        // An empty list stands in for a missing one so the adapter always gets a list.
        if (resp.birthInfoList == null) {
            resp.birthInfoList = new ArrayList<>();
        }
        // A fresh adapter is made on each load; a tapped row is read from the adapter's data by
        // its position and opened read-only.
        rv.setAdapter(new NewCaseBookBirthInfoAdapter(resp.birthInfoList));
        ((NewCaseBookBirthInfoAdapter) rv.getAdapter()).setOnItemClickListener((adapter, view, position) -> onBirthInfoClick(((NewCaseBookBirthInfoAdapter) rv.getAdapter()).getData().get(position)));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Vertical scrolling is turned off for the list.
        rv.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Opens one birth entry read-only, first stamping it with the record's cid and uid when a
     * record was passed in.
     */
    public void onBirthInfoClick(CaseBookGetResp.BirthInfo birthInfo) {
        Intent intent = new Intent(this, NewCaseBookBirthActivity.class);
        intent.putExtra("is_edit_key", false);
        if(caseBook!=null){
            birthInfo.cid = caseBook.cid;
            birthInfo.uid = caseBook.uid;
        }
        intent.putExtra("case_book_birth_key", birthInfo);
        startActivity(intent);
    }

    /**
     * An empty tip falls back to the built-in message. Cancel only dismisses and leaves req
     * unchanged. Confirm sets canUpdate to "1" and resubmits the same req.
     */
    private void showConfirmDialog(String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        if (TextUtils.isEmpty(tip))
            builder.setMessage("存在相同的病历，是否继续创建？");
        else
            builder.setMessage(tip);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                req.canUpdate = "1";
                presenter.createCaseBook(req);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Not cancelable, so the user must choose; both buttons finish this screen, and the positive
     * one first opens the birth form with the new id as "did".
     */
    private void showNextConfirmDialog(String cid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("为了更准确的训练，需要详细的生育信息");

        builder.setNegativeButton("未生育", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setPositiveButton("去填写", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getContext(), NewCaseBookBirthActivity.class)
                        .putExtra("did", cid);
                startActivity(intent);
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Section shown by onResume only when an existing record was passed in.
     */
    @BindView(R.id.ll_birth_info)
    LinearLayout llBirthInfo;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.add_birth_info)
    TextView tvAddBirthInfo;
    @BindView(R.id.ll_relatives)
    LinearLayout llRelatives;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
}
