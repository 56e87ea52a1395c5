/*
 * Fragment that only inflates the fragment_splash layout and adds no behavior or state of its own.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SplashFragment extends Fragment
{
    private static final String TAG = SplashFragment.class.getSimpleName();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so the layout's root is not attached to the container here.
        return inflater.inflate(R.layout.fragment_splash, null);
    }
}
