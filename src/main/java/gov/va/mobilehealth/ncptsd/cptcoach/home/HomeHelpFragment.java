/*
 * Supplies the help content by inflating a fixed layout, with no state. A null parent means any
 * layout_ attributes on the root element are ignored.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class HomeHelpFragment extends Fragment {

  private static final String TAG = "HomeHelpFragment";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home_help, null);
  }
}
