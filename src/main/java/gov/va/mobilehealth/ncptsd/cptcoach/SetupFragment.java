/*
 * Setup screen where the user picks a treatment type and enters provider details. Each radio
 * button writes its type to ModelManager at once and enables the Done button; this class gives
 * Done no click listener. The provider section is rebuilt from the model on every resume. With no
 * provider name it shows a create button, otherwise the name and formatted number. Create and edit
 * both open ProviderActivity, and returning from it resumes this fragment, which refreshes the
 * display.
 */
package gov.va.mobilehealth.ncptsd.cptcoach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.home.ProviderActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

/**
 * Responsibility: 
 *  1.Select treatment type 
 *  2.Select provider
 */
public class SetupFragment extends Fragment
{
    private ModelManager mModel;
    
    private RadioButton mCptButton;
    private RadioButton mCptCButton;
    private TextView mProviderNameTextView;
    private TextView mProviderNumberTextView;
    private ImageButton mProviderCallButton, mProviderEditButton;
    private Button mProviderCreateButton, mDoneButton;
    private View mProviderDetailsView;
    
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setup, null);
        
        // The model is fetched before the listeners that write to it are attached.
        mModel = ModelManager.get(getContext());
        
        mCptButton = (RadioButton)view.findViewById(R.id.treatment_type_select_CPTButton);
        mCptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            		mModel.setTreatmentType(CptType.CPT);
            		// mDoneButton is assigned near the end of onCreateView, before any click can
            		// run, so this reference is set by then.
            		mDoneButton.setEnabled(true);
            }
        });
        
        mCptCButton = (RadioButton)view.findViewById(R.id.treatment_type_select_CPTCButton);
        mCptCButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                mModel.setTreatmentType(CptType.CPT_C);
                mDoneButton.setEnabled(true);
            }
        });
        
        
        mProviderCreateButton = (Button)view.findViewById(R.id.provider_details_createButton);
        mProviderCreateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                showProviderScreen();
            }
        });
        
        mProviderDetailsView = view.findViewById(R.id.provider_details_infoView);
        mProviderCallButton = (ImageButton)view.findViewById(R.id.provider_details_callButton);
        // The call button stays hidden on this screen whatever provider data exists.
        mProviderCallButton.setVisibility(View.GONE);
        mProviderNameTextView = (TextView)view.findViewById(R.id.prover_details_nameTextView);
        mProviderNumberTextView = (TextView)view.findViewById(R.id.provider_details_numberTextView);
        
        mProviderEditButton = (ImageButton)view.findViewById(R.id.provider_details_editButton);
        mProviderEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                showProviderScreen();
            }
        });
        
        mDoneButton = (Button)view.findViewById(R.id.setup_doneButton);
        
        return view;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        
        // Refreshing on every resume picks up a provider saved in ProviderActivity after the user
        // returns.
        updateProviderDetails();
    }
    
    private void updateProviderDetails()
    {
        String name = mModel.getProviderName();
        // A null name alone decides the state; the number is read only when a name exists.
        if(name == null)
        {
            mProviderDetailsView.setVisibility(View.GONE);
            mProviderCreateButton.setVisibility(View.VISIBLE);
        }
        else
        {
            mProviderDetailsView.setVisibility(View.VISIBLE);
            mProviderCreateButton.setVisibility(View.GONE);
            // Shown with the fixed "Provider: " prefix before the stored name.
            mProviderNameTextView.setText("Provider: "+name);
            mProviderNumberTextView.setText(mModel.getFormattedProviderNumber());
        }
    }

    private void showProviderScreen()
    {
        // Create and edit open the same activity; it is started without expecting a result, and
        // onResume handles the refresh.
        startActivity(new Intent(getActivity(), ProviderActivity.class));
    }
}
