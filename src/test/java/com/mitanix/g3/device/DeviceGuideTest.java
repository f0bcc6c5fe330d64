/*
 * Walks the assessment guide: the guide screen, then the questionnaire it opens, then the device
 * scan. setUp signs in and saves the first backend case book row as the current relation. The main
 * test answers every question with its first option and checks that one questionnaire row with six
 * items is saved for case book 20001. It then hands the guide an OK result and expects the scan
 * screen with the same model. The second test submits without answering and expects a toast naming
 * question 1 and nothing saved.
 */
package com.mitanix.g3.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.mitanix.g3.yuanyires.database.RelationUtil;
import com.mitanix.g3.jyk.patient.meta.resp.QueryRelationResp;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.SurveyActivity;
import com.mitanix.g3.jyk.patient.busiz.treatservice.BluetoothScanAty;
import com.mitanix.g3.jyk.patient.busiz.treatservice.GuideAssessAty;
import com.mitanix.g3.stubs.server.BackendServer;
import com.mitanix.g3.yuanyires.R;
import com.mitanix.g3.yuanyires.meta.resp.TreatServiceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The assessment guide pages, the questionnaire, then on to connecting the device. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuideTest {

    /**
     * Read after submission to see what the questionnaire stored in its "disease" table.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        // The current case book, as the home page stores it after login.
        RelationUtil.save(new Gson().fromJson(backend.store().table("casebook").get(0), QueryRelationResp.class));
    }

    /**
     * Opens the questionnaire without extras; the validation test needs no model.
     */
    private static SurveyActivity openSurvey() {
        return Robolectric.buildActivity(SurveyActivity.class).setup().get();
    }

    @Test
    public void guideSurveyThenConnect() {
        // The model handed to the guide; its servId "1" must come back on the scan intent at the
        // end.
        TreatServiceModel model = new TreatServiceModel(Hosts.SEED_UID, "20001");
        model.servId = "1";
        model.servName = "盆底肌康复训练";
        model.servType = "PENDI";
        model.action = "ASSESS";
        GuideAssessAty guide = Robolectric.buildActivity(GuideAssessAty.class,
                new Intent(RuntimeEnvironment.getApplication(), GuideAssessAty.class).putExtra("model", model)).setup().get();
        // The guide has to show its ten-minute notice before the start button is pressed.
        DeviceSteps.waitForText(guide, "评估约需10分钟");

        guide.findViewById(R.id.start_assess_btn).performClick();
        Intent surveyIntent = Hosts.nextStarted(5000);
        assertEquals(SurveyActivity.class.getName(), surveyIntent.getComponent().getClassName());
        // The survey is built from the intent the guide started, so it receives whatever extras
        // the guide put there.
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, surveyIntent).setup().get();
        ViewGroup questions = survey.findViewById(R.id.pat2_questions_ll);
        // Only RadioGroup children count as questions. Other children are skipped, and in each
        // group the first button is clicked.
        for (int i = 0; i < questions.getChildCount(); i++) {
            View child = questions.getChildAt(i);
            if (child instanceof RadioGroup) {
                ((RadioButton) ((RadioGroup) child).getChildAt(0)).performClick();
            }
        }
        survey.findViewById(R.id.pat2_submit_btn).performClick();
        // The survey finishing itself is taken as the sign that submission went through.
        Hosts.waitUntil("questionnaire saved", 15000, survey::isFinishing);
        JsonArray saved = backend.store().table("disease");
        assertEquals(1, saved.size());
        assertEquals("20001", saved.get(0).getAsJsonObject().get("cid").getAsString());
        // Six items are expected for the answers given above.
        assertEquals(6, saved.get(0).getAsJsonObject().getAsJsonArray("items").size());

        // Robolectric does not deliver activity results by itself, so receiveResult hands
        // RESULT_OK for the survey intent to the guide; after that, the train button must start
        // the scan.
        shadowOf(guide).receiveResult(surveyIntent, Activity.RESULT_OK, null);
        guide.findViewById(R.id.start_train_btn).performClick();
        Intent scan = Hosts.nextStarted(5000);
        assertEquals(BluetoothScanAty.class.getName(), scan.getComponent().getClassName());
        assertEquals("1", ((TreatServiceModel) scan.getSerializableExtra("model")).servId);
    }

    @Test
    public void unansweredQuestionIsNamed() {
        SurveyActivity survey = openSurvey();
        // Submitting with nothing answered must toast the first unanswered question and leave the
        // "disease" table empty.
        survey.findViewById(R.id.pat2_submit_btn).performClick();
        assertEquals("请回答第1题", Hosts.latestToast());
        assertEquals(0, backend.store().table("disease").size());
    }
}
