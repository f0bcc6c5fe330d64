/*
 * Tests of the case-book flow: adding a relative's book with birth info, reopening it for editing,
 * refusing an empty form, and saving the questionnaire. Each row of a form is clicked, and the
 * Mine helpers then pick an option or type an answer in the dialog that opens. Results are checked
 * in the backend store, where the casebook table starts with two rows, so a size of 3 means
 * exactly one book was added. openCases is the shared entry point: it opens MineCaseAty by intent,
 * waits for the signed-in user's own book, and clears recorded launches.
 */
package com.mitanix.g3.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.mitanix.g3.Hosts;
import com.mitanix.g3.jyk.patient.R;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.NewCaseBookActivity;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.NewCaseBookBirthActivity;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.NewCaseBookEditActivity;
import com.mitanix.g3.jyk.patient.busiz.casebook.activity.SurveyActivity;
import com.mitanix.g3.jyk.patient.busiz.mine.ui.activity.MineCaseAty;
import com.mitanix.g3.stubs.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The health-record screen (MineCaseAty, which nothing in the tree starts: opened by its intent once the
 * launcher has synced the dictionary) creates a relative's case book with birth info, shows it again for editing,
 * and saves the questionnaire.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseBooksTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Hosts.backend();
        Hosts.signIn();
        // The mine tab is loaded before any case screen opens, so the dictionary sync the class
        // comment mentions has run first.
        Mine.mineTab();
    }

    @Test
    public void caseBookWithBirthInfoIsCreatedThenShownAgainAndEdited() {
        MineCaseAty cases = openCases();
        NewCaseBookActivity add = Hosts.clickOpens(cases.findViewById(R.id.add_btn));
        add.findViewById(R.id.ll_relatives).performClick();
        Mine.pickInDialog("家属");
        add.findViewById(R.id.ll_name).performClick();
        Mine.answerDialog(R.id.pat_edit_et, "李小红");
        add.findViewById(R.id.ll_sex).performClick();
        Mine.pickInDialog("女");
        add.findViewById(R.id.ll_age).performClick();
        Mine.answerDialog(R.id.pat_edit_et, "32");
        // Clears recorded launches just before submitting, so nextStarted returns the birth screen
        // started after choosing the dialog's follow-up option.
        Hosts.forgetStarted();
        add.findViewById(R.id.btn_submit).performClick();
        Mine.pickInDialog("去填写");

        NewCaseBookBirthActivity birth = Hosts.open(Hosts.nextStarted(10000));
        // The book is stored with codes, not labels: the relative option picked above becomes
        // relation "2", and the female option becomes sex "0".
        JsonObject book = backend.store().first("casebook", "name", "李小红");
        assertEquals("2", book.get("relation").getAsString());
        assertEquals("0", book.get("sex").getAsString());
        birth.findViewById(R.id.ll_birth_count).performClick();
        Mine.answerDialog(R.id.pat_edit_et, "1");
        birth.findViewById(R.id.ll_birth_date).performClick();
        // Confirms the date dialog without changing it, so the birth date keeps the dialog's
        // default.
        Mine.pickInDialog("确定");
        birth.findViewById(R.id.ll_birth_method).performClick();
        Mine.pickInDialog("剖宫产");
        birth.findViewById(R.id.btn_submit).performClick();
        // The birth record is linked to the new book by its cid; the delivery method picked above
        // is stored as code "2".
        Hosts.waitUntil("the birth info stored", 10000, () -> backend.store().first("birth", "cid", book.get("cid").getAsString()) != null);
        assertEquals("2", backend.store().first("birth", "cid", book.get("cid").getAsString()).get("deliveryMode").getAsString());

        // the case-book list reloads on the save event; the new page opens the stored book for editing
        Hosts.forgetStarted();
        // Clicking the book's name in the list relies on the list having reloaded after the save
        // event.
        Mine.clickText(cases, "李小红");
        NewCaseBookEditActivity edit = Hosts.open(Hosts.nextStarted(5000));
        // The edit page fills its fields asynchronously, so the test waits for the stored age
        // first. The later assertions pass the whole screen text as their failure message.
        Hosts.waitUntil("the stored book shown", 10000, () -> Hosts.visibleTexts(edit.getWindow().getDecorView()).contains("32"));
        assertTrue(Hosts.joinedTexts(edit), Hosts.visibleTexts(edit.getWindow().getDecorView()).contains("家属"));
        assertTrue(Hosts.joinedTexts(edit), Hosts.visibleTexts(edit.getWindow().getDecorView()).contains("女"));
        assertTrue(Hosts.joinedTexts(edit), Hosts.visibleTexts(edit.getWindow().getDecorView()).contains("第1胎"));
        edit.findViewById(R.id.ll_age).performClick();
        Mine.answerDialog(R.id.pat_edit_et, "33");
        edit.findViewById(R.id.btn_submit).performClick();
        // The save runs asynchronously, so the store is polled. A size of 3 (two seed books plus
        // the new one) shows the edit updated the book in place rather than adding another.
        Hosts.waitUntil("the age updated", 10000, () -> "33".equals(backend.store().first("casebook", "name", "李小红").get("age").getAsString()));
        assertEquals(3, backend.store().table("casebook").size());
    }

    @Test
    public void emptyCaseBookIsRefused() {
        NewCaseBookActivity add = Hosts.clickOpens(openCases().findViewById(R.id.add_btn));
        add.findViewById(R.id.btn_submit).performClick();
        // With nothing picked, submitting stops at the first check, the relation, and shows its
        // toast; the store keeps only the two seed books.
        assertEquals("请选择亲友关系", Hosts.latestToast());
        assertEquals(2, backend.store().table("casebook").size());
    }

    @Test
    public void questionnaireIsSavedForTheCurrentCaseBook() {
        SurveyActivity survey = Hosts.clickOpens(openCases().findViewById(R.id.survey_stv));
        survey.findViewById(R.id.pat2_submit_btn).performClick();
        // Submitting before answering anything shows the prompt for question 1, so validation runs
        // before any request is made.
        assertEquals("请回答第1题", Hosts.latestToast());

        LinearLayout questions = survey.findViewById(R.id.pat2_questions_ll);
        // Answers every question by clicking the first RadioButton of each RadioGroup child; other
        // children of the layout are skipped.
        for (int i = 0; i < questions.getChildCount(); i++) {
            if (questions.getChildAt(i) instanceof RadioGroup) {
                ((RadioButton) ((RadioGroup) questions.getChildAt(i)).getChildAt(0)).performClick();
            }
        }
        survey.findViewById(R.id.pat2_submit_btn).performClick();
        // The screen finishing is taken as the sign that the save request completed.
        Hosts.waitUntil("the answers stored", 10000, survey::isFinishing);
        // The answers are looked up under cid 20001, the current case book in the seed data, and
        // six answer items are expected.
        JsonObject saved = backend.store().first("disease", "cid", "20001");
        assertNotNull(saved);
        assertEquals(6, saved.getAsJsonArray("items").size());
    }

    private MineCaseAty openCases() {
        MineCaseAty cases = Hosts.open(new Intent(RuntimeEnvironment.getApplication(), MineCaseAty.class));
        // The signed-in user's name appearing shows the case list has loaded. Recorded launches
        // are then cleared, so a caller's next click is the only launch observed.
        Hosts.waitUntil("the own case book", 10000, () -> Hosts.joinedTexts(cases).contains("测试用户"));
        Hosts.forgetStarted();
        return cases;
    }
}
