/*
 * Builds the questionnaire at runtime from string arrays. In each array, the first entry is the
 * question and the rest are its options, rendered as a numbered TextView followed by a RadioGroup.
 * The questions and groups lists are filled in the same loop, so index i in one matches index i in
 * the other. submit relies on that pairing to send each question's text with the text of its
 * chosen option.
 */
package com.mitanix.g3.jyk.patient.busiz.casebook.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.SessionYY;
import com.mitanix.g3.jyk.patient.meta.req.DiseaseSaveReq;
import com.mitanix.g3.jyk.patient.meta.resp.DiseaseSaveResp;
import com.mitanix.g3.jyk.patient.service.ProgramTask;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.RelationUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Disease questionnaire (问卷调查) from MineCaseAty and, before an assessment, from GuideAssessAty
 * (request code 4000). Every question takes one answer; the answers are saved with
 * ProgramTask.diseaseSave for the current case book, and the screen closes with RESULT_OK.
 */
public class SurveyActivity extends BaseToolBarActivity {

    /**
     * The order here is the display and numbering order; adding an array id adds a question with
     * no other change.
     */
    private static final int[] QUESTIONS = {
            R.array.pat2_survey_q1, R.array.pat2_survey_q2, R.array.pat2_survey_q3,
            R.array.pat2_survey_q4, R.array.pat2_survey_q5, R.array.pat2_survey_q6
    };

    private final List<String> questions = new ArrayList<>();
    private final List<RadioGroup> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat2_survey_aty);
        setTitle("问卷调查");

        LinearLayout container = findViewById(R.id.pat2_questions_ll);
        for (int arrayId : QUESTIONS) {
            String[] entries = getResources().getStringArray(arrayId);
            TextView questionTv = new TextView(this);
            // Numbering uses the count so far, e.g. the third array is shown as "3. " followed by
            // its first entry.
            questionTv.setText((questions.size() + 1) + ". " + entries[0]);
            // These values are raw pixels, not dp.
            questionTv.setPadding(0, 24, 0, 8);
            container.addView(questionTv);

            RadioGroup group = new RadioGroup(this);
            // Starts at 1 because entry 0 is the question. An array with a single entry yields a
            // group with no options, which submit can never get past.
            for (int i = 1; i < entries.length; i++) {
                RadioButton option = new RadioButton(this);
                // A unique id per option lets getCheckedRadioButtonId report the choice and
                // findViewById resolve it back to the button in submit.
                option.setId(View.generateViewId());
                option.setText(entries[i]);
                group.addView(option);
            }
            container.addView(group);
            questions.add(entries[0]);
            groups.add(group);
        }

        findViewById(R.id.pat2_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        DiseaseSaveReq req = new DiseaseSaveReq();
        req.uid = SessionYY.userInfo.uid;
        // The case book id is looked up from the session uid at submit time.
        req.cid = RelationUtil.getCid(SessionYY.userInfo.uid);
        for (int i = 0; i < groups.size(); i++) {
            RadioGroup group = groups.get(i);
            int checked = group.getCheckedRadioButtonId();
            // -1 means nothing is chosen. The first unanswered question stops the whole submit,
            // e.g. skipping question 4 shows "请回答第4题" and sends nothing.
            if (checked == -1) {
                CustomToast.shortShow("请回答第" + (i + 1) + "题");
                return;
            }
            RadioButton option = group.findViewById(checked);
            // Answers are sent as display text, not indices, so rewording an option in its array
            // changes what is saved.
            req.items.add(new DiseaseSaveReq.Item(questions.get(i), option.getText().toString()));
        }
        ProgramTask.diseaseSave(req)
                .doFinally(() -> hideLoading())
                .subscribe(new NetSubscriber<DiseaseSaveResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(DiseaseSaveResp resp) {
                        CustomToast.shortShow("提交成功");
                        // RESULT_OK is set only after the save succeeds, so a caller waiting on
                        // its request code sees success only then.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
