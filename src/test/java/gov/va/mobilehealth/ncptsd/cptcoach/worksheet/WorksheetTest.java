/*
 * Robolectric tests of the worksheet screens and the model rules behind them. They cover the
 * worksheets tab, detail pages, new-worksheet naming and start buttons, the paged question screen,
 * the finished response, saving, deleting, examples, the problematic thinking patterns and the
 * stuck point log. Screens are walked with helpers: open taps a text and takes the screen it
 * starts; start waits for the worksheet to be built in the background; page, type, press and rate
 * act on the pager's current page; dialog and choose act on the latest alert dialog. Up navigation
 * is read from AppTesting.UpRecorder.up. forgetUp clears it before each test, and goUp rebuilds
 * the detail screen from it. The last group calls the model directly to check question order by
 * uid and what finishing a response stores.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.assertShows;
import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.shows;
import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.text;
import static gov.va.mobilehealth.ncptsd.cptcoach.AppTesting.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.AppTesting;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestionResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponseObject;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.ppt.PPTAllPatternsActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.stuckpoint.StuckPointLogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WorksheetTest {

    @Before
    public void forgetUp() {
        AppTesting.UpRecorder.up = null;
    }

    // ---- jobs

    @Test
    public void worksheetsTabListsTheFiveWorksheetsInColourAndOpensEach() {
        TabBarActivity tabs = worksheetsTab();
        // Picks the WorksheetHomeFragment's list among the tab bar's fragments; if none is found
        // the list stays null and the count check below throws.
        ListView list = null;
        for (android.support.v4.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorksheetHomeFragment) {
                list = ((WorksheetHomeFragment) f).getListView();
            }
        }
        String[] titles = {"Stuck Point Log", "A-B-C Worksheet", "Challenging Questions Worksheet",
                "Patterns of Problematic Thinking Worksheet", "Challenging Beliefs Worksheet"};
        // Expected highlight colour for each row, in the same order as the titles.
        int[] colours = {0xFF44AA44, 0xFF66AAFF, 0xFFE8E242, 0xFFD44437, 0xFFE59A2E};
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.title));
            assertEquals(colours[i], ((ColorDrawable) list.getChildAt(i).findViewById(R.id.highlight).getBackground()).getColor());
        }
        // The stuck point log opens its own activity; the other four open detail screens with
        // short titles.
        assertTrue(open(tabs, titles[0]) instanceof StuckPointLogActivity);
        String[] detailTitles = {"ABC Worksheet", "CQ Worksheet", "PPT Worksheet", "CB Worksheet"};
        for (int i = 1; i < 5; i++) {
            assertEquals(detailTitles[i - 1], open(tabs, titles[i]).getActionBar().getTitle());
        }
    }

    @Test
    public void detailShowsDescriptionSavedResponsesNewestFirstAndExamples() throws Exception {
        Activity detail = open(worksheetsTab(), "Challenging Questions Worksheet");
        // saveCQ returns the detail screen rebuilt from Up, so the second save continues on that
        // fresh screen.
        detail = saveCQ(detail, "I should have known", "Nothing told me");
        detail = saveCQ(detail, "It was my fault", "Others chose too");

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains(Worksheet.getWorksheetWithUID("challengingQuestions").description));
        // Saved responses follow the YOUR WORKSHEETS header newest first; the offsets +1 and +4
        // assume each response row contributes three texts.
        int header = shown.indexOf("YOUR WORKSHEETS");
        assertEquals(Arrays.asList("CQ Worksheet 2", "CQ Worksheet 1"), Arrays.asList(shown.get(header + 1), shown.get(header + 4)));
        CheckedTextView example = (CheckedTextView) AppTesting.find(detail.getWindow().getDecorView(), "Example: I should have known");
        // The example stays unchecked until it has been reviewed.
        assertFalse(example.isChecked());
    }

    @Test
    public void newWorksheetIsNamedPerWorksheetCqNeedsAStuckPointAndCbOffersTwoStarts() throws Exception {
        TabBarActivity tabs = worksheetsTab();
        // A stuck point is logged first so the CQ picker below has one item to offer.
        addStuckPoint(open(tabs, "Stuck Point Log"), "I am to blame");
        Activity abc = open(tabs, "A-B-C Worksheet");
        Activity first = open(abc, "New Worksheet");
        assertEquals("ABC Worksheet 1", text(first.getWindow().getDecorView(), R.id.worksheet_new_nameEditText));
        // Starting the first ABC worksheet takes number 1, so the next new one is named ABC
        // Worksheet 2.
        start(first, "Start Worksheet");
        assertEquals("ABC Worksheet 2", text(open(abc, "New Worksheet").getWindow().getDecorView(), R.id.worksheet_new_nameEditText));

        Activity cq = open(open(tabs, "Challenging Questions Worksheet"), "New Worksheet");
        View root = cq.getWindow().getDecorView();
        assertEquals("CQ Worksheet 1", text(root, R.id.worksheet_new_nameEditText));
        TextView stuckPoint = root.findViewById(R.id.worksheet_new_cqStuckPointEditText);
        View startButton = root.findViewById(R.id.worksheet_new_startWorksheetButton);
        // The CQ start button is enabled only while the stuck point field holds text, and turns
        // off again when it is cleared.
        assertFalse(startButton.isEnabled());
        stuckPoint.setText("typed");
        assertTrue(startButton.isEnabled());
        stuckPoint.setText("");
        assertFalse(startButton.isEnabled());
        AppTesting.tap(cq, "Select Stuck Point");
        assertEquals("Select Stuck Point", shadowOf(dialog()).getTitle());
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("I am to blame", stuckPoint.getText().toString());
        WorksheetQuestionActivity q = start(cq, "Start Worksheet");
        // The chosen stuck point appears in quotes as the topic of the first question page.
        assertEquals("\"I am to blame\"", text(page(q), R.id.worksheet_question_topicTextView));

        Activity cb = open(open(tabs, "Challenging Beliefs Worksheet"), "New Worksheet");
        assertShows(cb, "Start Worksheet for Event");
        // The stuck point start skips the event page: the first of its 8 pages shows the cbQ02
        // prompt.
        q = start(cb, "Start Worksheet for Stuck Point");
        assertEquals("1 of 8", q.getTitle().toString());
        assertEquals(WorksheetQuestion.getWorksheetQuestionWithUID("cbQ02").getFormattedText().toString(),
                text(page(q), R.id.worksheet_question_promptTextView));
    }

    @Test
    public void abcIsAnsweredPageByPageAndWaitsForTheStuckPoint() throws Exception {
        TabBarActivity tabs = worksheetsTab();
        addStuckPoint(open(tabs, "Stuck Point Log"), "Nobody cares about me");
        WorksheetQuestionActivity q = start(open(open(tabs, "A-B-C Worksheet"), "New Worksheet"), "Start Worksheet");
        assertEquals("1 of 4", q.getTitle().toString());
        // On page 1 Previous is disabled, and Next reads Skip until an answer is typed, then
        // Continue.
        assertFalse(page(q).findViewById(R.id.worksheet_question_previousButton).isEnabled());
        assertEquals("Skip", text(page(q), R.id.worksheet_question_nextButton));
        type(q, "Plans fell through");
        assertEquals("Continue", text(page(q), R.id.worksheet_question_nextButton));
        press(q, R.id.worksheet_question_nextButton);
        // Skipping the thought leaves page 3 with Next disabled and an error shown, because that
        // page needs a stuck point.
        press(q, R.id.worksheet_question_nextButton); // skips the thought
        assertEquals("3 of 4", q.getTitle().toString());
        assertFalse(page(q).findViewById(R.id.worksheet_question_nextButton).isEnabled());
        assertTrue(page(q).findViewById(R.id.worksheet_question_errorTextView).isShown());

        // Back on page 2, an existing stuck point fills the answer; page 3 then quotes it as its
        // topic and allows Next.
        press(q, R.id.worksheet_question_previousButton);
        AppTesting.tap(q, "Use Existing Stuck Point");
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("Nobody cares about me", text(page(q), R.id.worksheet_question_responseEditText));
        press(q, R.id.worksheet_question_nextButton);
        assertEquals("\"Nobody cares about me\"", text(page(q), R.id.worksheet_question_topicTextView));
        assertTrue(page(q).findViewById(R.id.worksheet_question_nextButton).isEnabled());
        assertFalse(page(q).findViewById(R.id.worksheet_question_errorTextView).isShown());
        // Two steps back reach page 1 with its first answer kept.
        press(q, R.id.worksheet_question_previousButton);
        press(q, R.id.worksheet_question_previousButton);
        assertEquals("Plans fell through", text(page(q), R.id.worksheet_question_responseEditText));
        // Three steps forward reach the last page, where Next reads Finish.
        for (int i = 0; i < 3; i++) {
            press(q, R.id.worksheet_question_nextButton);
        }
        assertEquals("4 of 4", q.getTitle().toString());
        assertEquals("Finish", text(page(q), R.id.worksheet_question_nextButton));
    }

    @Test
    public void anAnswerTypedOnTheStuckPointPageSurvivesGoingBackAndForth() throws Exception {
        TabBarActivity tabs = worksheetsTab();
        addStuckPoint(open(tabs, "Stuck Point Log"), "Nobody cares about me");
        WorksheetQuestionActivity q = start(open(open(tabs, "A-B-C Worksheet"), "New Worksheet"), "Start Worksheet");
        press(q, R.id.worksheet_question_nextButton);
        AppTesting.tap(q, "Use Existing Stuck Point");
        shadowOf(dialog()).clickOnItem(0);
        press(q, R.id.worksheet_question_nextButton);
        // The answer typed on page 3 must survive a step back and forth, still show Continue, and
        // be stored for question abcQ03 once the test moves on.
        type(q, "I felt alone");
        press(q, R.id.worksheet_question_previousButton);
        press(q, R.id.worksheet_question_nextButton);
        assertEquals("Continue", text(page(q), R.id.worksheet_question_nextButton));
        press(q, R.id.worksheet_question_nextButton);
        for (WorksheetQuestionResponse answer : Worksheet.getWorksheetWithUID("abc").responses().get(0).questionResponses()) {
            if (answer.worksheetQuestion.uid.equals("abcQ03")) {
                assertEquals("I felt alone", answer.textResponse);
            }
        }
    }

    @Test
    public void cbWithEmotionsAndRatingsFinishesIntoSectionsAndIsSaved() throws Exception {
        Activity detail = open(worksheetsTab(), "Challenging Beliefs Worksheet");
        // The event start begins at the situation page; rate sets the slider on the current page.
        WorksheetQuestionActivity q = start(open(detail, "New Worksheet"), "Start Worksheet for Event");
        type(q, "Argument at work");
        press(q, R.id.worksheet_question_nextButton);
        type(q, "I can't trust anyone");
        rate(page(q), 80);
        press(q, R.id.worksheet_question_nextButton);
        // Add Emotion adds an emotion row with its own slider, filled here as Angry at 70.
        AppTesting.tap(q, "Add Emotion");
        ((TextView) page(q).findViewById(R.id.worksheet_emotion_editText)).setText("Angry");
        rate(page(q).findViewById(R.id.worksheet_emotion_ratingSlider), 70);
        // Four more steps reach the alternative thought page, whose rating label text ends with a
        // space.
        for (int i = 0; i < 4; i++) {
            press(q, R.id.worksheet_question_nextButton);
        }
        assertEquals("Rate your belief in the alternative thought ", text(page(q), R.id.worksheet_question_ratingTextView));
        type(q, "Some people can be trusted");
        rate(page(q), 60);
        press(q, R.id.worksheet_question_nextButton);
        // The later emotion page lists the Angry emotion again so it can be re-rated, here at 30.
        assertEquals("Angry", text(page(q), R.id.worksheet_emotion_textView));
        rate(page(q).findViewById(R.id.worksheet_emotion_ratingSlider), 30);
        press(q, R.id.worksheet_question_nextButton);
        rate(page(q), 40);
        press(q, R.id.worksheet_question_nextButton);

        // Finishing opens the response screen.
        Activity response = AppTesting.startNext(q);
        List<String> shown = texts(response.getWindow().getDecorView());
        // Each expected text is searched only after the previous match, so the check fails on
        // wrong order, and Angry must appear twice.
        for (String s : new String[] {"A. Situation", "Argument at work", "B. Thought", "I can't trust anyone", "80%",
                "C. Emotions", "Angry", "70%", "F. Alternative Thought", "Some people can be trusted", "60%",
                "G. Emotions Now", "Angry", "30%", "H. Old Thought Now"}) {
            int at = shown.indexOf(s);
            assertTrue(s + " in order in " + shown, at >= 0);
            shown = shown.subList(at + 1, shown.size());
        }
        AppTesting.tap(response, "Save Worksheet");
        detail = goUp();
        // In the saved response the old thought and its 40% rating appear two and three texts
        // after the H header.
        shown = texts(open(detail, "CB Worksheet 1").getWindow().getDecorView());
        int old = shown.indexOf("H. Old Thought Now");
        assertEquals(Arrays.asList("I can't trust anyone", "40%"), shown.subList(old + 2, old + 4));
        // Finishing also saved the emotion and the alternative thought as reusable objects.
        assertEquals("Angry", WorksheetResponseObject.getAllObjectsOfType("emotion").get(0).text);
        assertEquals("Some people can be trusted", WorksheetResponseObject.getAllObjectsOfType("alternativeThought").get(0).text);

        // A second worksheet selects the emotion the first one added.
        q = start(open(detail, "New Worksheet"), "Start Worksheet for Event");
        // The situation page is skipped; Select Emotion then offers the Angry emotion saved by the
        // first worksheet.
        press(q, R.id.worksheet_question_nextButton);
        type(q, "Nobody listens");
        press(q, R.id.worksheet_question_nextButton);
        AppTesting.tap(q, "Select Emotion");
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("Angry", text(page(q), R.id.worksheet_emotion_textView));
        assertEquals("Continue", text(page(q), R.id.worksheet_question_nextButton));
    }

    @Test
    public void backOnTheQuestionPagesSavesOrDiscards() throws Exception {
        Activity detail = open(worksheetsTab(), "A-B-C Worksheet");
        // Discard runs first, then Save; both go Up to the ABC detail, and the recorded Up is
        // cleared before each next round.
        for (String choice : new String[] {"Discard", "Save"}) {
            WorksheetQuestionActivity q = start(open(detail, "New Worksheet"), "Start Worksheet");
            type(q, "Plans fell through");
            press(q, R.id.worksheet_question_nextButton);
            q.onBackPressed();
            assertEquals("Save Response?", shadowOf(dialog()).getTitle());
            choose(choice.equals("Save") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            assertEquals("abc", AppTesting.UpRecorder.up.getStringExtra("WORKSHEET_UID"));
            AppTesting.UpRecorder.up = null;
        }
        // Only the saved attempt remains. It is named ABC Worksheet 2 because the discarded first
        // attempt had already taken number 1.
        List<WorksheetResponse> left = Worksheet.getWorksheetWithUID("abc").responses();
        assertEquals(1, left.size());
        assertTrue(left.get(0).saved);
        assertEquals("ABC Worksheet 2", left.get(0).name);
        assertEquals("Plans fell through", WorksheetResponseObject.getAllObjectsOfType("event").get(0).text);
    }

    @Test
    public void savedResponseRowsEditTheirAnswerAndDeleteAsksFirst() throws Exception {
        Activity detail = saveCQ(open(worksheetsTab(), "Challenging Questions Worksheet"), "It was my fault", "Nothing supports it");
        Activity response = open(detail, "CQ Worksheet 1");
        // Tapping an answer in the saved response opens the question screen for editing, here on
        // page 1 of 2.
        WorksheetQuestionActivity q = open(response, "Nothing supports it");
        assertEquals("1 of 2", q.getTitle().toString());
        type(q, "Little supports it");
        press(q, R.id.worksheet_question_nextButton);
        // Back after an edit closes the screen without the save prompt that a new worksheet shows,
        // and the response shows the new text.
        q.onBackPressed();
        assertTrue(q.isFinishing());
        AppTesting.resume(response);
        assertShows(response, "Little supports it");

        // Cancel keeps the response and confirm deletes it, after which the detail reached by Up
        // no longer lists it.
        AppTesting.tap(response, "Delete Worksheet");
        assertEquals("Delete Worksheet?", shadowOf(dialog()).getTitle());
        choose(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, Worksheet.getWorksheetWithUID("challengingQuestions").responses().size());
        AppTesting.tap(response, "Delete Worksheet");
        choose(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Worksheet.getWorksheetWithUID("challengingQuestions").responses().size());
        assertFalse(shows(goUp(), "CQ Worksheet 1"));
    }

    @Test
    public void exampleOpensReadOnlyAndIsMarkedReviewed() {
        Activity detail = open(worksheetsTab(), "Challenging Beliefs Worksheet");
        Activity example = open(detail, "Example: Nobody can be trusted");
        // In an example the prompt row's parent is not clickable, so its answers cannot be edited.
        View prompt = AppTesting.find(example.getWindow().getDecorView(),
                WorksheetQuestion.getWorksheetQuestionWithUID("cbQ02").getFormattedText().toString());
        assertFalse(((View) prompt.getParent()).isClickable());
        // Mark as Reviewed checks the example on the detail screen, and a reopened example hides
        // the done button.
        AppTesting.tap(example, "Mark as Reviewed");
        detail = goUp();
        assertTrue(((CheckedTextView) AppTesting.find(detail.getWindow().getDecorView(), "Example: Nobody can be trusted")).isChecked());
        example = open(detail, "Example: Nobody can be trusted");
        assertFalse(example.findViewById(R.id.worksheet_response_doneButton).isShown());
    }

    @Test
    public void problematicThinkingPatternsOpenAfterTheInstructions() {
        TabBarActivity tabs = worksheetsTab();
        addStuckPoint(open(tabs, "Stuck Point Log"), "It was my fault");
        Activity detail = open(tabs, "Patterns of Problematic Thinking Worksheet");
        // The pattern rows and All Patterns stay disabled until the instructions dialog is
        // confirmed.
        View jumping = AppTesting.find(detail.getWindow().getDecorView(), "Jumping to conclusions");
        assertFalse(jumping.isEnabled());
        assertFalse(AppTesting.find(detail.getWindow().getDecorView(), "All Patterns").isEnabled());
        AppTesting.tap(detail, "Read Instructions");
        assertEquals("PPT Instructions", shadowOf(dialog()).getTitle());
        choose(DialogInterface.BUTTON_POSITIVE);
        assertTrue(jumping.isEnabled());

        Activity pattern = open(detail, "Jumping to conclusions");
        assertEquals("Pattern 1 of 2", pattern.getActionBar().getTitle());
        // A stuck point is chosen for the pattern, then an answer is typed between gaining and
        // losing focus, before the detail screen is resumed.
        AppTesting.tap(pattern, "Add Stuck Point");
        shadowOf(dialog()).clickOnItem(0);
        TextView answer = pattern.findViewById(R.id.ppt_pattern_stuckpoint_editText);
        answer.requestFocus();
        answer.setText("I decide before I know");
        answer.clearFocus();
        AppTesting.resume(detail);
        // The detail rows summarise the first pattern with its stuck point count, while the second
        // pattern shows No responses.
        List<String> rows = texts(detail.findViewById(R.id.worksheet_detail_responsesContainer));
        assertTrue(rows.get(2), rows.get(2).startsWith("1 stuck points - "));
        assertEquals("No responses", rows.get(5));

        Activity all = open(detail, "All Patterns");
        assertTrue(all instanceof PPTAllPatternsActivity);
        List<String> shown = texts(all.getWindow().getDecorView());
        // All Patterns lists the quoted stuck point between its pattern name and the next pattern,
        // with the typed answer right after it.
        int at = shown.indexOf("\"It was my fault\"");
        assertEquals("I decide before I know", shown.get(at + 1));
        assertTrue(shown.get(at - 1).startsWith("Jumping to conclusions"));
        assertTrue(shown.get(at + 2).startsWith("Overgeneralizing"));
    }

    @Test
    public void stuckPointLogAddsEditsAndDeletesNewestFirst() {
        Activity log = open(worksheetsTab(), "Stuck Point Log");
        assertEquals("Stuck Point Log", log.getActionBar().getTitle());
        // Add with an empty field sets an error on the field instead of adding anything.
        AppTesting.tap(log, "Add");
        TextView field = log.findViewById(R.id.stuck_point_log_editText);
        assertEquals("Can't keep empty", field.getError().toString());
        addStuckPoint(log, "I am weak");
        // Pressing Enter adds the typed point like the Add button and clears the field.
        field.setText("It was my fault");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("", field.getText().toString());
        ViewGroup rows = log.findViewById(R.id.stuck_point_log_stuckPointsContainer);
        // Rows show newest first, each with a bullet text before its point.
        assertEquals(Arrays.asList("•", "It was my fault", "•", "I am weak"), texts(rows));

        // Editing in the dialog and confirming updates the stored text, checked at index 1 of the
        // stored stuck points.
        AppTesting.tap(log, "I am weak");
        ((TextView) dialog().findViewById(R.id.stuck_point_dialog_editText)).setText("I am strong enough");
        choose(DialogInterface.BUTTON_POSITIVE);
        assertEquals("I am strong enough", WorksheetResponseObject.getAllObjectsOfType("stuckPoint").get(1).text);
        // The dialog's negative button deletes the tapped point, leaving one row and one stored
        // object.
        AppTesting.tap(log, "It was my fault");
        choose(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("•", "I am strong enough"), texts(rows));
        assertEquals(1, rows.getChildCount());
        assertEquals(1, WorksheetResponseObject.getAllObjectsOfType("stuckPoint").size());
    }

    @Test
    public void dailyWorksheetFromTheAssignmentTabReturnsThereChecked() throws Exception {
        TabBarActivity tabs = AppTesting.startApp(false);
        // After moving to assignment 2, its daily worksheet row starts unchecked.
        tabs.getActionBar().setSelectedNavigationItem(TabBarActivity.TabIndexAssignment);
        AppTesting.idle();
        AppTesting.tap(tabs, "Start Next Assignment");
        choose(DialogInterface.BUTTON_POSITIVE);
        assertFalse(((CheckedTextView) AppTesting.find(tabs.getWindow().getDecorView(), "Daily worksheet")).isChecked());
        // The daily worksheet opens the ABC new-worksheet screen; the answers and steps here reach
        // the response screen, which is then saved.
        WorksheetQuestionActivity q = start(open(tabs, "Daily worksheet"), "Start Worksheet");
        type(q, "Plans fell through");
        press(q, R.id.worksheet_question_nextButton);
        type(q, "Nobody cares about me");
        for (int i = 0; i < 3; i++) {
            press(q, R.id.worksheet_question_nextButton);
        }
        AppTesting.tap(AppTesting.startNext(q), "Save Worksheet");

        // TabBarActivity is singleTop: Up brings the existing tab bar back as it was.
        assertEquals(TabBarActivity.class.getName(), AppTesting.UpRecorder.up.getComponent().getClassName());
        // After Up, resuming the tab bar must show the assignment tab with the daily worksheet now
        // checked.
        AppTesting.resume(tabs);
        assertEquals(TabBarActivity.TabIndexAssignment, tabs.getActionBar().getSelectedNavigationIndex());
        assertTrue(((CheckedTextView) AppTesting.find(tabs.getWindow().getDecorView(), "Daily worksheet")).isChecked());
    }

    // ---- rules

    @Test
    public void questionsFollowTheirUidsAndTheLastUidFinishes() {
        TabBarActivity tabs = AppTesting.startApp(false);
        Worksheet abc = Worksheet.getWorksheetWithUID("abc");
        // A question saved last with uid abcQ00 must still come first, so questions are ordered by
        // uid, not by when they were added.
        WorksheetQuestion late = new WorksheetQuestion();
        late.worksheet = abc;
        late.uid = "abcQ00";
        late.text = "Added last";
        late.save();
        List<String> uids = new ArrayList<>();
        for (WorksheetQuestion question : abc.questions()) {
            uids.add(question.uid);
        }
        assertEquals(Arrays.asList("abcQ00", "abcQ01", "abcQ02", "abcQ03", "abcQ04"), uids);
        // A new response builds its answers in the same uid order. The first answer counts as the
        // first question, and abcQ04, not the late question, is the last.
        List<WorksheetQuestionResponse> answers = ModelManager.get(tabs).buildResponseForWorksheet(abc).questionResponses();
        assertEquals("abcQ00", answers.get(0).worksheetQuestion.uid);
        assertTrue(answers.get(0).isFirstQuestionResponse());
        assertFalse(late.isLastQuestion());
        assertTrue(answers.get(4).worksheetQuestion.isLastQuestion());
        assertTrue(WorksheetQuestion.getWorksheetQuestionWithUID("cbQ23").isLastQuestion());
    }

    @Test
    public void cbForAStuckPointWaitsForItAndStartsItsSectionsAtB() throws Exception {
        Activity detail = open(worksheetsTab(), "Challenging Beliefs Worksheet");
        WorksheetQuestionActivity q = start(open(detail, "New Worksheet"), "Start Worksheet for Stuck Point");
        // Before a stuck point is entered the pager holds 2 pages and the second shows a
        // placeholder topic; once one is entered it holds 3.
        ViewPager pager = q.findViewById(R.id.worksheetQuestionViewPager);
        press(q, R.id.worksheet_question_nextButton);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("No stuck point entered", text(page(q), R.id.worksheet_question_topicTextView));
        press(q, R.id.worksheet_question_previousButton);
        type(q, "Nobody can be trusted");
        press(q, R.id.worksheet_question_nextButton);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("\"Nobody can be trusted\"", text(page(q), R.id.worksheet_question_topicTextView));
        // Next is pressed until the question screen starts the response screen.
        while (shadowOf(q).peekNextStartedActivity() == null) {
            press(q, R.id.worksheet_question_nextButton);
        }
        Activity response = AppTesting.startNext(q);
        List<String> headers = new ArrayList<>();
        ViewGroup sections = response.findViewById(R.id.worksheet_response_container);
        for (int i = 0; i < sections.getChildCount(); i++) {
            headers.add(text(sections.getChildAt(i), R.id.worksheet_response_section_headerTextView));
        }
        // A stuck point worksheet starts its sections at A./B. Thought. The challenging questions
        // section holds a header, a topic line and two questions.
        assertEquals(Arrays.asList("A./B. Thought", "C. Emotions", "D. Challenging Questions", "E. Thinking Patterns",
                "F. Alternative Thought", "G. Emotions Now", "H. Old Thought Now"), headers);
        assertEquals(4, ((ViewGroup) sections.getChildAt(2)).getChildCount()); // header, topic line and two questions
    }

    @Test
    public void finishingTurnsAnswersIntoReusableObjectsOnce() {
        TabBarActivity tabs = AppTesting.startApp(false);
        WorksheetResponse response = null;
        // The same challenging beliefs worksheet is filled and finished twice, each answer set to
        // its question uid plus answer.
        for (int round = 0; round < 2; round++) {
            response = ModelManager.get(tabs)
                    .buildResponseForWorksheet(Worksheet.getWorksheetWithUID("challengingBeliefs"));
            response.topicText = "Nobody can be trusted";
            for (WorksheetQuestionResponse answer : response.questionResponses()) {
                answer.textResponse = answer.worksheetQuestion.uid + " answer";
                answer.save();
            }
            response.finishResponse();
        }
        // Two finishes with the same texts still leave one object per type. The stuck point object
        // takes the cbQ02 answer, and plain text answers make no objects.
        assertTrue(WorksheetResponse.load(WorksheetResponse.class, response.getId()).saved);
        for (String type : new String[] {"event", "stuckPoint", "emotion", "alternativeThought"}) {
            assertEquals(type, 1, WorksheetResponseObject.getAllObjectsOfType(type).size());
        }
        assertEquals("cbQ02 answer", WorksheetResponseObject.getAllObjectsOfType("stuckPoint").get(0).text);
        assertEquals(0, WorksheetResponseObject.getAllObjectsOfType("text").size());
        // After finishing, the last answer holds the topic text instead of its typed answer.
        List<WorksheetQuestionResponse> answers = response.questionResponses();
        assertEquals("Nobody can be trusted", answers.get(answers.size() - 1).textResponse);
    }

    // ---- steps

    private TabBarActivity worksheetsTab() {
        TabBarActivity tabs = AppTesting.startApp(false);
        // Selecting by navigation index, then idling, lets the worksheets fragment attach before
        // its list is read.
        tabs.getActionBar().setSelectedNavigationItem(TabBarActivity.TabIndexWorksheets);
        AppTesting.idle();
        return tabs;
    }

    /** Taps what shows the text (or the row holding it) and starts the screen that asks for. */
    private <T extends Activity> T open(Activity from, String text) {
        // startNext takes the queued started activity, so each open consumes the intent its tap
        // produced.
        AppTesting.tap(from, text);
        return AppTesting.startNext(from);
    }

    /** Where Android goes on Up: the detail page, a standard parent, is started again with the up intent. */
    private static WorksheetDetailActivity goUp() {
        // The recorded Up must target the detail screen, which is then built fresh from that
        // intent.
        assertEquals(WorksheetDetailActivity.class.getName(), AppTesting.UpRecorder.up.getComponent().getClassName());
        WorksheetDetailActivity detail = Robolectric.buildActivity(WorksheetDetailActivity.class, AppTesting.UpRecorder.up).setup().get();
        AppTesting.idle();
        return detail;
    }

    /** The start buttons build the worksheet in the background and then open its first page. */
    private WorksheetQuestionActivity start(Activity newWorksheet, String button) throws InterruptedException {
        // The start runs in the background, so the main looper is idled every 10 ms for up to 500
        // rounds, about five seconds, until a screen start is queued.
        AppTesting.tap(newWorksheet, button);
        for (int i = 0; i < 500 && shadowOf(newWorksheet).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            AppTesting.idle();
        }
        return AppTesting.startNext(newWorksheet);
    }

    private Activity saveCQ(Activity detail, String stuckPoint, String answer) throws InterruptedException {
        // The CQ worksheet has two question pages: the answer goes on the first, two Nexts finish,
        // and the response is saved before going Up.
        Activity cq = open(detail, "New Worksheet");
        ((TextView) cq.findViewById(R.id.worksheet_new_cqStuckPointEditText)).setText(stuckPoint);
        WorksheetQuestionActivity q = start(cq, "Start Worksheet");
        type(q, answer);
        press(q, R.id.worksheet_question_nextButton);
        press(q, R.id.worksheet_question_nextButton);
        AppTesting.tap(AppTesting.startNext(q), "Save Worksheet");
        return goUp();
    }

    /**
     * Fills the log's field and taps Add; the field must be on the given screen.
     */
    private static void addStuckPoint(Activity log, String text) {
        ((TextView) log.findViewById(R.id.stuck_point_log_editText)).setText(text);
        AppTesting.tap(log, "Add");
    }

    private static View page(WorksheetQuestionActivity q) {
        ViewPager pager = q.findViewById(R.id.worksheetQuestionViewPager);
        // The view of the fragment the adapter returns for the current pager index holds the
        // page's controls, so the helpers below look them up inside it.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static void type(WorksheetQuestionActivity q, String text) {
        ((TextView) page(q).findViewById(R.id.worksheet_question_responseEditText)).setText(text);
    }

    private static void press(WorksheetQuestionActivity q, int button) {
        // Idling after the click lets the page change or the next screen start before the test
        // reads the page again.
        page(q).findViewById(button).performClick();
        AppTesting.idle();
    }

    private static void rate(View slider, int percent) {
        ((SeekBar) slider.findViewById(R.id.worksheet_rating_slider_seekBar)).setProgress(percent);
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Fails if the latest dialog has already been dismissed, so a stale dialog is never acted
        // on.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void choose(int button) {
        // The button of the showing dialog is clicked, then idle lets its effect finish.
        dialog().getButton(button).performClick();
        AppTesting.idle();
    }
}
