/*
 * Inflates the fragment_reading_help layout with no parent and no interaction.
 * ReadingHomeFragment's help menu passes this same layout id to HelpActivity.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class ReadingHelpFragment extends Fragment {

    private static final String TAG = ReadingHelpFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reading_help, null);
    }

}
