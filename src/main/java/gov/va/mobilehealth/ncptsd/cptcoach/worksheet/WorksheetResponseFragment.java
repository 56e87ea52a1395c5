/*
 * Shows one stored worksheet response read-only, loaded by id from the fragment arguments, with
 * one bottom button whose action depends on the response state. onCreate loads the response and
 * colours the action bar, onCreateView picks the button label, and onResume rebuilds every section
 * from the model so changes made in the question screen appear on return. Challenging Beliefs
 * worksheets are split into headed sections; other worksheets go into a single section. Tapping a
 * row of a non-example response reopens the question editor at that question, and the button marks
 * an example reviewed, deletes a saved response after confirmation, or finishes an unsaved one,
 * then navigates up.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetEmotion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestionResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;

import java.util.List;

public class WorksheetResponseFragment extends Fragment {
   private static final String TAG = "WorksheetResponseFragment";

   /**
    * Argument key for the response's row id; newInstance writes it and onCreate reads it back.
    */
   public static final String ARG_WORKSHEET_RESPONSE_ID =
         "WORKSHEET_RESPONSE_ID";

   private WorksheetResponse mWorksheetResponse;

   private Button mDoneButton;
   private ViewGroup mResponseContainer;

   /**
    * Puts the id in the arguments bundle rather than a field, so it survives when the system
    * re-creates the fragment.
    */
   public static WorksheetResponseFragment newInstance(long responseId) {
      Bundle args = new Bundle();
      args.putLong(ARG_WORKSHEET_RESPONSE_ID, responseId);

      WorksheetResponseFragment fragment = new WorksheetResponseFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setHasOptionsMenu(true);

      Bundle args = getArguments();
      // Every later method reads mWorksheetResponse, so this load must have produced a response
      // before onCreateView and onResume run.
      mWorksheetResponse =
            WorksheetResponse.load(WorksheetResponse.class, 
                  args.getLong(ARG_WORKSHEET_RESPONSE_ID));
      
      // Title and bar colour both come from the response, the colour chosen by the uid of its
      // worksheet.
      getActivity().getActionBar().setTitle(mWorksheetResponse.name);
      getActivity().getActionBar().setBackgroundDrawable(
            new ColorDrawable(Worksheet.colorIntForWorksheetUID(
                  mWorksheetResponse.worksheet.uid)));

      // Keeps this instance, and the loaded response with it, across configuration changes, so
      // onCreate and the load do not rerun on rotation.
      setRetainInstance(true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup parent,
         Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_worksheet_response, parent,
            false);

      mResponseContainer =
            (ViewGroup)v.findViewById(R.id.worksheet_response_container);

      mDoneButton =
            (Button)v.findViewById(R.id.worksheet_response_doneButton);
      
      // Label cases: an unreviewed example gets "Mark as Reviewed", a reviewed example hides the
      // button, a saved response gets "Delete Worksheet", and an unsaved one keeps the layout's
      // own label; doneButtonPressed branches the same way.
      if (mWorksheetResponse.isExample) {
         if (!mWorksheetResponse.exampleReviewed) {
            mDoneButton.setText("Mark as Reviewed");
         } else {
            mDoneButton.setVisibility(View.GONE);
         }
      }
      else if (mWorksheetResponse.saved) {
         mDoneButton.setText("Delete Worksheet");
      }

      mDoneButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            doneButtonPressed();
         }
      });

      return v;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Clears the previous build first, otherwise each resume would append another copy of every
      // section.
      mResponseContainer.removeAllViews();

      if (mWorksheetResponse.worksheet.isCBWorksheet()) {
         setupCBResponse();
      } else {
         addSection(mWorksheetResponse.questionResponses(), null);
      }
   }

   /**
    * One section per group from questionResponseSections, headed by the first question's
    * sectionHeader. Only section 0 whose first question has selectType "stuckPoint" gets the "A./"
    * prefix, so a header "Stuck Point" there becomes "A./Stuck Point". Each section must hold at
    * least one response, since get(0) is read unguarded.
    */
   public void setupCBResponse() {
      List<List<WorksheetQuestionResponse>> sections =
            mWorksheetResponse.questionResponseSections();
      for (int i = 0; i < sections.size(); i++) {
         List<WorksheetQuestionResponse> section = sections.get(i);
         WorksheetQuestion question = section.get(0).worksheetQuestion;
         String headerText = question.sectionHeader;
         if ((i == 0)
               && (question.selectType.equals("stuckPoint"))) {
            headerText = "A./" + headerText;
         }
         addSection(section, headerText);
      }
   }

   /**
    * Inflates one section, shows the header only when it is non-null, shows the response's topic
    * text in every section of a CQ worksheet, then adds one row per response and appends the
    * section to the screen.
    */
   public void addSection(List<WorksheetQuestionResponse> responses,
         String headerText) {
      // Set up layout and apply headerText if it's not null
      LayoutInflater inflater = LayoutInflater.from(getActivity());
      ViewGroup sectionContainer = (ViewGroup)inflater.inflate(
            R.layout.include_worksheet_response_section, null);

      if (headerText != null) {
         TextView headerTextView = (TextView)sectionContainer
               .findViewById(R.id.worksheet_response_section_headerTextView);
         headerTextView.setVisibility(View.VISIBLE);
         headerTextView.setText(headerText);
      }

      if (mWorksheetResponse.worksheet.isCQWorksheet()) {
         TextView topicTextView = 
               (TextView)sectionContainer
               .findViewById(R.id.worksheet_response_section_topicTextView);
         topicTextView.setVisibility(View.VISIBLE);

         topicTextView.setText(mWorksheetResponse.topicText);
      }

      // For CB worksheets a section is a slice of the full list, so its loop index is not the
      // question's position; indexOf in the whole list supplies it. Example: with three responses
      // in section 0, the second response of section 1 gets index 4, not 1. Other worksheets have
      // one section equal to the full list, so i already matches.
      List<WorksheetQuestionResponse> allResponses = 
            mWorksheetResponse.questionResponses();
      for (int i = 0; i < responses.size(); i++) {
         WorksheetQuestionResponse response = responses.get(i);
         addRowForResponse(inflater, sectionContainer, response, 
            mWorksheetResponse.worksheet.isCBWorksheet() ? allResponses.indexOf(response) : i);
      }

      mResponseContainer.addView(sectionContainer);
   }

   /**
    * Builds one question row: the formatted question text, then its answer lines, then a click
    * handler when the response is not an example. questionIndex is the position the editor is
    * opened at.
    */
   private void addRowForResponse(final LayoutInflater inflater, 
         ViewGroup sectionContainer,
         WorksheetQuestionResponse response, 
         final int questionIndex) {
      ViewGroup questionRow = (ViewGroup)
            inflater.inflate(R.layout.include_worksheet_question_response_row,
               null);
      final WorksheetQuestion worksheetQuestion = response.worksheetQuestion;

      // Question text
      TextView questionTextView = 
            (TextView)questionRow.findViewById(R.id.wqr_row_questionTextView);
      questionTextView.setText(worksheetQuestion.getFormattedText());

      // Responses
      ViewGroup responsesContainer = 
            (ViewGroup)questionRow
            .findViewById(R.id.wqr_row_responsesContainer);

      // A text answer wins over emotions; its rating is shown only when the question needsRating,
      // otherwise -1 tells addResponseView to omit the rating.
      if (response.textResponse != null) {
         int rating = -1;
         if (worksheetQuestion.needsRating) {
            rating = response.rating;
         }

         addResponseView(inflater, 
            responsesContainer, response.textResponse, rating);
      } else if (worksheetQuestion.multiEmotion) {
         boolean useFirstRating =
               (worksheetQuestion.createType != null);
         List<WorksheetEmotion> emotions = mWorksheetResponse.emotions();
         for (int j = 0; j < emotions.size(); j++) {
            WorksheetEmotion emotion = emotions.get(j);
            int rating = (useFirstRating) ? emotion.firstRating :
               emotion.secondRating;

            addResponseView(inflater, 
               responsesContainer, emotion.responseObject.text, rating);
         }
      }

      // Make clickable if not example
      if (!mWorksheetResponse.isExample) {
         questionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent i = new Intent(getActivity(),
                     WorksheetQuestionActivity.class);
               i.putExtra("WORKSHEET_RESPONSE_ID",
                     mWorksheetResponse.getId());
               i.putExtra("QUESTION_INDEX",
                     questionIndex);
               i.putExtra("IS_MODAL", true);
               startActivity(i);
            }
         });
      }

      sectionContainer.addView(questionRow);
   }

   /**
    * Example text is rendered as HTML while the user's own text is set plainly, so characters they
    * typed show literally. Any rating other than -1 is shown as a percentage, e.g. 75 as "75%".
    */
   private void addResponseView(LayoutInflater inflater, 
         ViewGroup responseContainer, String responseText, int rating) {
      View responseRow = inflater.inflate(R.layout.include_wqr_row_response,
         null);

      TextView responseTextView = 
            (TextView)responseRow.findViewById(R.id.wqs_list_item_responseTextView);
      if (mWorksheetResponse.isExample) {
         responseTextView.setText(Html.fromHtml(responseText));
      }
      else {
         responseTextView.setText(responseText);
      }

      if (rating != -1) {
         TextView ratingTextView = (TextView)responseRow
               .findViewById(R.id.wqs_list_item_ratingTextView);
         ratingTextView.setVisibility(View.VISIBLE);
         ratingTextView.setText(rating + "%");
      }

      responseContainer.addView(responseRow);
   }

   /**
    * Deletion happens only from the dialog's Delete button; Cancel or dismissing leaves the
    * response untouched and stays on this screen. The other two branches save or finish at once
    * and then leave.
    */
   private void doneButtonPressed() {
      if (mWorksheetResponse.isExample) {
         mWorksheetResponse.exampleReviewed = true;
         mWorksheetResponse.save();
         popToWorksheetDetail();
      } else {
         if (mWorksheetResponse.saved) {
            new AlertDialog.Builder(getActivity())
                  .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Delete Worksheet?")
                        .setMessage("Are you sure you want to delete this worksheet?")
                        .setPositiveButton("Delete",
                              new DialogInterface.OnClickListener() {
                                 @Override
                        public void onClick(DialogInterface dialog, int which) {
                                    mWorksheetResponse.deleteResponse();
                                    popToWorksheetDetail();
                                 }
                              })
                        .setNegativeButton("Cancel", null)
                        .setCancelable(true).show();
         } else {
            mWorksheetResponse.finishResponse();
            popToWorksheetDetail();
         }
      }
   }

   private void popToWorksheetDetail() {
      // Opened from the assignment, up goes back to the tab bar instead.
      Intent upIntent = getActivity().getIntent()
            .getBooleanExtra(WorksheetQuestionActivity.EXTRA_PRESENTED_FROM_ASSIGNMENT, false)
            ? new Intent(getActivity(), TabBarActivity.class) : NavUtils.getParentActivityIntent(getActivity());
      // The worksheet uid goes with either destination.
      upIntent.putExtra("WORKSHEET_UID",
            mWorksheetResponse.worksheet.uid);
      NavUtils.navigateUpTo(getActivity(), upIntent);
   }

}
