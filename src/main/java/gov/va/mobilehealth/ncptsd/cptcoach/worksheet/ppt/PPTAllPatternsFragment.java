/*
 * Lists every question of the "problematicThinking" worksheet as a pattern, and under each shows
 * the stuck point and answer of every question response in the PPT response ModelManager returns
 * for it. The adapter looks the response up again on each getView, and onResume calls
 * notifyDataSetChanged, so changes made in PPTPatternActivity show on return. Tapping a row opens
 * PPTPatternActivity for that pattern.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet.ppt;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestion;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetQuestionResponse;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponse;

import java.util.ArrayList;

public class PPTAllPatternsFragment extends ListFragment {
   private PPTPatternAdapter mAdapter;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      getActivity().getActionBar().setTitle("All Patterns");
      getActivity().getActionBar().setBackgroundDrawable(
            new ColorDrawable(Worksheet
                  .colorIntForWorksheetUID("problematicThinking")));

      // The questions are copied into a new ArrayList, which the adapter then holds as its own
      // list.
      Worksheet ppt = Worksheet
            .getWorksheetWithUID("problematicThinking");

      // Fill adapter
      ArrayList<WorksheetQuestion> questions = new ArrayList<WorksheetQuestion>(
            ppt.questions());
      mAdapter = new PPTPatternAdapter(getActivity(), questions);
      setListAdapter(mAdapter);
   }

   @Override
   public void onResume() {
      super.onResume();

      // Forces each visible row to be rebuilt, which re-reads its response from the model.
      mAdapter.notifyDataSetChanged();
   }

   @Override
   public void onListItemClick(ListView l, View v, int pos, long id) {
      super.onListItemClick(l, v, pos, id);

      // pos indexes the adapter list, so the row's pattern is fetched and its row id passed on.
      WorksheetQuestion pattern = mAdapter.getItem(pos);
      Intent i = new Intent(getActivity(), PPTPatternActivity.class);
      i.putExtra(PPTPatternActivity.EXTRA_PATTERN_ID, pattern.getId());
      startActivity(i);
   }

   /**
    * Resource id 0 is passed to the superclass because getView inflates its own row layout.
    */
   private static final class PPTPatternAdapter extends
         ArrayAdapter<WorksheetQuestion> {
      public PPTPatternAdapter(Context context, ArrayList<WorksheetQuestion> objects) {
         super(context, 0, objects);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         LayoutInflater inflater = LayoutInflater.from(getContext());
         // A recycled row is reused; a fresh one is inflated only when none is offered.
         if (convertView == null) {
            convertView = inflater.inflate(R.layout.include_ppt_all_patterns_row, null);
         }

         WorksheetQuestion pattern = getItem(position);
         WorksheetResponse response = ModelManager.get(getContext())
               .pptResponseForPattern(pattern);

         // Pattern text
         TextView patternTextView = 
               (TextView)convertView.findViewById(R.id.ppt_all_patterns_row_textView);
         patternTextView.setText(Html.fromHtml(pattern.text));

         // Add response entries to convertView
         ViewGroup responseContainer = 
               (ViewGroup)convertView
               .findViewById(R.id.ppt_all_patterns_row_responsesContainer);
         // A recycled row still holds the previous pattern's answers, so they are removed before
         // this pattern's are added.
         responseContainer.removeAllViews();
         for (WorksheetQuestionResponse qr : response.questionResponses()) {
            addResponseToContainer(qr, responseContainer, inflater);
         }

         return convertView;
      }

      private void addResponseToContainer(WorksheetQuestionResponse qr,
            ViewGroup container, LayoutInflater inflater) {
         View responseView = inflater.inflate(R.layout.include_ppt_pattern_stuckpoint,
               null);

         // Hide EditText, add appropriate responses
         View editText = responseView.findViewById(R.id.ppt_pattern_stuckpoint_editText);
         editText.setVisibility(View.GONE);

         TextView stuckPointTextView =
               (TextView)responseView.findViewById(R.id.ppt_pattern_stuckpoint_textView);
         stuckPointTextView.setText("\"" + qr.stuckPointText + "\"");

         TextView responseTextView =
               (TextView)responseView.findViewById(R.id.ppt_pattern_stuckpoint_responseTextView);
         responseTextView.setVisibility(View.VISIBLE);
         responseTextView.setText(qr.textResponse);

         container.addView(responseView);
      }
   }
}
