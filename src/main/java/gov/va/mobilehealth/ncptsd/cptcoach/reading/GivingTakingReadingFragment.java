/*
 * Displays the static giving and taking power reading layout, which ReadingType.getFragment
 * creates. It has no interaction, and the view is inflated without being attached to container.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class GivingTakingReadingFragment extends Fragment {
    private static final String TAG = GivingTakingReadingFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reading_giving_taking_power, null);
    }
}
