/*
 * Shows the About menu and opens one detail activity per entry: CPT, team, project partners,
 * contact us and privacy policy. Each entry has a text view and an image view, and both are bound
 * to the same launcher method, so either one starts the same screen. Binding happens in
 * onActivityCreated, after onCreateView has returned the inflated layout that getView() reads.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class AboutFragment extends Fragment {

    private static final String TAG = "AboutFragment";
    Button about_cpt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment for the options menu. The layout is inflated with a null root,
        // so it is not attached here and no parent layout params are applied during inflation.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_about, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The method references fit View.OnClickListener because each launcher takes the clicked
        // View, which it ignores.
        getView().findViewById(R.id.about_cpt).setOnClickListener(this::startAboutCPTActivity);
        getView().findViewById(R.id.about_cpt_img).setOnClickListener(this::startAboutCPTActivity);
        getView().findViewById(R.id.about_team).setOnClickListener(this::startAboutTeamActivity);
        getView().findViewById(R.id.about_team_img).setOnClickListener(this::startAboutTeamActivity);
        getView().findViewById(R.id.about_project_partners)
                .setOnClickListener(this::startAboutPartnersActivity);
        getView().findViewById(R.id.about_project_partners_img)
                .setOnClickListener(this::startAboutPartnersActivity);
        getView().findViewById(R.id.about_contact_us).setOnClickListener(this::startAboutContactUsActivity);
        getView().findViewById(R.id.about_contact_us_img).setOnClickListener(this::startAboutContactUsActivity);
        getView().findViewById(R.id.about_privacy_policy)
                .setOnClickListener(this::startAboutPrivacyPolicyActivity);
        getView().findViewById(R.id.about_privacy_policy_img)
                .setOnClickListener(this::startAboutPrivacyPolicyActivity);
    }

    /**
     * Each launcher builds an explicit intent from the hosting activity to one About screen.
     */
    private void startAboutContactUsActivity(View v) {
        startActivity(new Intent(getActivity(), AboutContactUsActivity.class));
    }

    private void startAboutPrivacyPolicyActivity(View v) {
        startActivity(new Intent(getActivity(), AboutPrivacyPolicyActivity.class));
    }

    private void startAboutPartnersActivity(View v) {
        startActivity(new Intent(getActivity(), AboutPartnersActivity.class));
    }

    private void startAboutTeamActivity(View v) {
        startActivity(new Intent(getActivity(), AboutTeamActivity.class));
    }

    private void startAboutCPTActivity(View v) {
        startActivity(new Intent(getActivity(), AboutCptActivity.class));
    }
}
