/*
 * Serves as the assessment home screen, routing the user to taking, tracking or scheduling a
 * self-assessment. Each target screen has two tappable views, an icon and a text label, and both
 * start the same activity. The fragment also adds a help item to the options menu, which opens the
 * shared HelpActivity and passes it the layout to show.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AssessmentHomeFragment extends Fragment {
    @SuppressWarnings("unused")
    private static final String TAG = "AssessmentHomeFragment";

    /**
     * Listeners are attached here rather than in onCreateView, because getView() only returns the
     * inflated layout once onCreateView has finished.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked, so the help item would not appear.
        setHasOptionsMenu(true);
        
        /* Intent Listeners */
        getView().findViewById(R.id.assessment_take).setOnClickListener(new View.OnClickListener() {
            // Each listener starts a fresh activity, so repeated taps can stack several copies of
            // the same screen.
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AssessmentTakeActivity.class);
                startActivity(intent);
            }
        });
        
        // The text label duplicates the icon's action so that either view opens the assessment
        // screen.
        getView().findViewById(R.id.txt_assessment_take).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AssessmentTakeActivity.class);
                startActivity(intent);
            }
        });
        
        getView().findViewById(R.id.assessment_track).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AssessmentTrackActivity.class);
                startActivity(intent);
            }
        });
        
        getView().findViewById(R.id.txt_assessment_track).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AssessmentTrackActivity.class);
                startActivity(intent);
            }
        });
        
        getView().findViewById(R.id.assessment_schedule).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AssessmentScheduleActivity.class);
                startActivity(intent);
            }
        });
        
        getView().findViewById(R.id.txt_assessment_schedule).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AssessmentScheduleActivity.class);
                startActivity(intent);
            }
        });
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root discards any layout parameters the container would supply to
        // the root view.
        return inflater.inflate(R.layout.fragment_assessment_home, null);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_item_help:
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                // HelpActivity reads the layout to display from the "LAYOUT_ID" extra, so the same
                // activity can show any help page.
                intent.putExtra("LAYOUT_ID", R.layout.fragment_assessment_help);
                startActivity(intent);
                return true;
        }
        // Items this fragment does not handle are passed to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
