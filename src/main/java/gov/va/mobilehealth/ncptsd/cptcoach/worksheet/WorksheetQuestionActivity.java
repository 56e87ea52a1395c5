/*
 * Steps through the question responses of one stored WorksheetResponse, found by the id in the
 * launching intent. Swiping is turned off, and paging is driven by the question fragments'
 * goToNextQuestion and goToPreviousQuestion callbacks. setQuestionIndex keeps mMaxPage, the
 * pager's page count, so at most one page beyond the current one exists. For CB worksheets, the
 * fragments share mSelectedEmotions through getEmotions and addEmotion. Leaving, either after the
 * last question or through back, saves emotions and topic text and then opens the response screen
 * or asks whether to save or discard.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import gov.va.mobilehealth.ncptsd.cptcoach.OptionalSwipeViewPager;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetEmotion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestionResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.shared.PageFragmentLifecycle;

import java.util.ArrayList;
import java.util.List;

public class WorksheetQuestionActivity extends FragmentActivity
		implements WorksheetQuestionFragment.Callbacks {

	public static final String EXTRA_WORKSHEET_RESPONSE_ID = "WORKSHEET_RESPONSE_ID";
	public static final String EXTRA_QUESTION_INDEX = "QUESTION_INDEX";
	public static final String EXTRA_PRESENTED_FROM_ASSIGNMENT = "PRESENTED_FROM_ASSIGNMENT";
	public static final String EXTRA_IS_MODAL = "IS_MODAL";

	private static final String TAG = "WSQuestionActivity";

	private ViewPager mViewPager;
	private int mQuestionIndex;
	private WorksheetResponse mWorksheetResponse;
	/**
	 * List order is page order: index i holds the response shown on pager page i.
	 */
	private ArrayList<WorksheetQuestionResponse> mQuestionResponses;

	private List<WorksheetEmotion> mSelectedEmotions;

	private WorksheetQuestionResponse mCurrentQuestionResponse;

	/**
	 * Number of pages the pager reports, recomputed by each setQuestionIndex call.
	 */
	private int mMaxPage;

	private boolean mPresentedFromAssignment;
	private boolean mIsModal;

	/**
	 * Creates one fragment per question response up front and keeps them. getCount reports only
	 * mMaxPage, so later fragments exist but cannot be reached yet.
	 */
	private class QuestionPagerAdapter extends FragmentStatePagerAdapter {

		private List<WorksheetQuestionFragment> fragments = new ArrayList<>();

		public QuestionPagerAdapter(FragmentManager fm) {
			super(fm);

			for (int i = 0; i < mQuestionResponses.size(); i++) {
				fragments.add(WorksheetQuestionFragment
						.newInstance(mQuestionResponses.get(i).getId()));
			}
		}

		@Override
		public int getCount() {
			return WorksheetQuestionActivity.this.mMaxPage;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

	@Override
	public void goToNextQuestion() {
		// Reloads first so that isLastQuestion and the text response reflect the stored copy
		// rather than the cached one.
		reloadQuestionResponse();
		if (mCurrentQuestionResponse.worksheetQuestion.isLastQuestion()) {
			finishQuestionInteraction();
		} else {
			saveTopicText();
			if (mQuestionIndex < mQuestionResponses.size() - 1) {
				setQuestionIndex(mQuestionIndex + 1);
				// The index is updated before the page change so that mMaxPage has already grown.
				// When onPageSelected then fires, the new page equals mQuestionIndex and it only
				// reapplies setQuestionIndex instead of advancing a second time.
				mViewPager.setCurrentItem(mQuestionIndex);
			}
		}
	}

	private void reloadQuestionResponse() {
		// replace the cached question response with a freshly loaded copy
		WorksheetQuestionResponse newQuestionResponse = WorksheetQuestionResponse.load(WorksheetQuestionResponse.class,
				mCurrentQuestionResponse.getId());
		// If the load fails or returns a different record, the cached response is kept.
		if (newQuestionResponse == null || !newQuestionResponse.getId().equals(mCurrentQuestionResponse.getId())) {
			return;
		}

		// Also replaces the list entry, so a later setQuestionIndex picks up the fresh copy.
		for (int i = 0; i < mQuestionResponses.size(); i++) {
			if (mQuestionResponses.get(i).getId().equals(newQuestionResponse.getId())) {
				mCurrentQuestionResponse = newQuestionResponse;
				mQuestionResponses.set(i, newQuestionResponse);
				break;
			}
		}
	}

	@Override
	public void goToPreviousQuestion() {
		if (mQuestionIndex > 0) {
			setQuestionIndex(mQuestionIndex - 1);
			mViewPager.setCurrentItem(mQuestionIndex);
		}
	}

	@Override
	public List<WorksheetEmotion> getEmotions() {
		return mSelectedEmotions;
	}

	@Override
	public void addEmotion(WorksheetEmotion emotion) {
		// Inserts at the front, so the newest emotion comes first.
		mSelectedEmotions.add(0, emotion);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		long responseId = getIntent().getLongExtra(EXTRA_WORKSHEET_RESPONSE_ID, -1);
		mWorksheetResponse = WorksheetResponse.load(WorksheetResponse.class, responseId);
		if (mWorksheetResponse == null) {
			return; // the worksheet didn't load properly
		}

		mQuestionResponses = mWorksheetResponse.questionResponses();

		if (mWorksheetResponse.worksheet.isCBWorksheet()) {
			// need to fetch emotions selected so far
			List<WorksheetEmotion> savedSelectedEmotions = mWorksheetResponse.emotions();
			// A missing saved list becomes an empty one, so fragments can add emotions right away.
			mSelectedEmotions = savedSelectedEmotions == null ? new ArrayList<WorksheetEmotion>()
					: savedSelectedEmotions;
		}

		OptionalSwipeViewPager viewPager = new OptionalSwipeViewPager(this);
		viewPager.setSwipeEnabled(false);
		mViewPager = viewPager;
		// The pager is built in code and needs an id so fragment-backed adapters can attach and
		// restore their pages.
		mViewPager.setId(R.id.worksheetQuestionViewPager);
		setContentView(mViewPager);

		FragmentManager fm = getSupportFragmentManager();
		mViewPager.setAdapter(new QuestionPagerAdapter(fm));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int newPage) {
				// Tells the fragment now shown that it is visible before the index is updated.
				PageFragmentLifecycle fragmentToShow = (PageFragmentLifecycle) ((FragmentStatePagerAdapter) mViewPager
						.getAdapter()).getItem(newPage);
				fragmentToShow.onResumeFragment();

				// One step forward or back is routed through the normal navigation callbacks. For
				// example, with mQuestionIndex 2, page 3 calls goToNextQuestion and page 1 calls
				// goToPreviousQuestion. Any other jump sets the index directly.
				if (newPage == mQuestionIndex + 1) {
					goToNextQuestion();
				} else if (newPage == mQuestionIndex - 1) {
					goToPreviousQuestion();
				} else {
					setQuestionIndex(newPage);
				}
			}
		});

		int initialIndex = getIntent().getIntExtra(EXTRA_QUESTION_INDEX, 0);
		setQuestionIndex(initialIndex);
		// Page 0 is the pager's default, so only later start indexes need an explicit move.
		if (initialIndex > 0) {
			mViewPager.setCurrentItem(mQuestionIndex);
		}

		mPresentedFromAssignment = getIntent().getBooleanExtra(EXTRA_PRESENTED_FROM_ASSIGNMENT, false);
		mIsModal = getIntent().getBooleanExtra(EXTRA_IS_MODAL, false);
	}

	private void setQuestionIndex(int questionIndex) {
		mQuestionIndex = questionIndex;
		mCurrentQuestionResponse = mQuestionResponses.get(mQuestionIndex);

		// let them see up to 1 page beyond where they've just been--maybe
		mMaxPage = mQuestionIndex + 1;

		// Example with 5 questions: at index 2, mMaxPage is 3 and becomes 4 if proceeding is
		// allowed. At index 4 it would be 6 and is clamped to 5 below.
		if (canProceed()) {
			mMaxPage++;
		}

		if (mMaxPage > mQuestionResponses.size()) {
			mMaxPage = mQuestionResponses.size();
		}

		// Makes the pager read getCount again so the newly allowed page appears or the next page
		// disappears.
		mViewPager.getAdapter().notifyDataSetChanged();

		setTitle((questionIndex + 1) + " of " + mQuestionResponses.size());
	}

	private boolean canProceed() {
		// On the abcQ03 and cbQ03 questions, the next page stays hidden until the response has
		// topic text. Every other question allows one page ahead.
		if (mCurrentQuestionResponse.worksheetQuestion.uid.equals("abcQ03")
				|| mCurrentQuestionResponse.worksheetQuestion.uid.equals("cbQ03")) {
			return (mWorksheetResponse.topicText != null);
		}
		return true;
	}

	private void finishQuestionInteraction() {
		saveEmotions();
		// A response that was already saved goes back. A new one opens WorksheetResponseActivity,
		// with the extra key written as a literal equal to EXTRA_WORKSHEET_RESPONSE_ID.
		if (mWorksheetResponse.saved) {
			onBackPressed();
		} else {
			Intent i = new Intent(WorksheetQuestionActivity.this, WorksheetResponseActivity.class);
			i.putExtra("WORKSHEET_RESPONSE_ID", mWorksheetResponse.getId());
			i.putExtra(EXTRA_PRESENTED_FROM_ASSIGNMENT, mPresentedFromAssignment);
			startActivity(i);
		}
	}

	private void saveEmotions() {
		if (!mWorksheetResponse.worksheet.isCBWorksheet()) {
			return;
		}

		for (int i = 0; i < mSelectedEmotions.size(); i++) {
			WorksheetEmotion emotion = mSelectedEmotions.get(i);
			// Only emotions whose response object has text are stored. The response object is
			// saved before the emotion that holds it.
			if (emotion.responseObject.text != null) {
				emotion.responseObject.save();
				emotion.save();
			}
		}
	}

	private void saveTopicText() {
		// Only questions flagged setsTopicText copy their text answer into the worksheet response.
		if (mCurrentQuestionResponse.worksheetQuestion.setsTopicText) {
			mWorksheetResponse.topicText = mCurrentQuestionResponse.textResponse;
			mWorksheetResponse.save();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// Modal sessions skip the save prompt. A response that was already saved is finished
		// before leaving.
		if (mIsModal) {
			if (mWorksheetResponse.saved) {
				mWorksheetResponse.finishResponse();
			}
			super.onBackPressed();
			return;
		}

		// "Save" stores emotions and topic text and finishes the response. "Discard" deletes the
		// response. Cancelling the dialog stays on the current question.
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Save Response?")
				.setMessage("Would you like to save your response?")
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						saveEmotions();
						saveTopicText();
						mWorksheetResponse.finishResponse();
						navigateUp();
					}

				}).setNegativeButton("Discard", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mWorksheetResponse.deleteResponse();
						navigateUp();
					}

				}).setCancelable(true).show();
	}

	private void navigateUp(){
		Intent upIntent;
		// From an assignment, navigation goes to TabBarActivity. Otherwise it goes to the declared
		// parent activity, with the worksheet UID passed so that screen knows which worksheet to
		// show.
		if (mPresentedFromAssignment) {
			upIntent = new Intent(this, TabBarActivity.class);
		} else {
			upIntent = NavUtils.getParentActivityIntent(this);
			upIntent.putExtra("WORKSHEET_UID", mWorksheetResponse.worksheet.uid);
		}
		NavUtils.navigateUpTo(this, upIntent);
	}
}
