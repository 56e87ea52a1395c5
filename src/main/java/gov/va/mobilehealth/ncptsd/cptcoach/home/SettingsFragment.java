/*
 * Builds the settings controls. Two radio buttons write the treatment type to ModelManager as soon
 * as either is clicked, with no Save step. Two buttons each open a confirmation dialog before
 * deleting data. One removes every row behind the assessments content URI. The other asks
 * ModelManager to delete user data and then rechecks the CPT button. The initial radio state comes
 * from isCptCMode each time the view is built.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import gov.va.mobilehealth.ncptsd.cptcoach.CptType;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

/**
 * The settings screen.
 */
public class SettingsFragment extends Fragment {

  private RadioButton mCptButton;
  private RadioButton mCptCButton;
  private Button mDeleteAssessmentsButton;
  private Button mDeleteUserDataButton;
  private ModelManager mModelManager;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // A null parent means any layout_ attributes on the fragment_settings root are ignored.
    View v = inflater.inflate(R.layout.fragment_settings, null);

    mModelManager = ModelManager.get(getContext());

    // Treatment Type select
    //////////////////////////////
    mCptButton = (RadioButton) v.findViewById(R.id.treatment_type_select_CPTButton);
    mCptButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Writes on click, not on check change, so only a user tap stores a type.
        mModelManager.setTreatmentType(CptType.CPT);
      }
    });

    mCptCButton = (RadioButton) v.findViewById(R.id.treatment_type_select_CPTCButton);
    mCptCButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mModelManager.setTreatmentType(CptType.CPT_C);
      }
    });

    // setChecked doesn't invoke the click listeners, so showing the stored mode here writes
    // nothing back.
    if (mModelManager.isCptCMode()) {
      mCptCButton.setChecked(true);
    } else {
      mCptButton.setChecked(true);
    }

    // Delete assessments
    mDeleteAssessmentsButton = (Button) v.findViewById(R.id.settings_deleteAssessmentsButton);
    mDeleteAssessmentsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the back key and outside taps don't dismiss the dialog; the user must
        // answer Yes or No.
        builder.setMessage("Are you sure you want to delete your assessment history?")
            .setCancelable(false)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                // Null selection and arguments delete every row under the URI. The returned count
                // appears in the toast, so it reads, for example, "12 assessments deleted." or "0
                // assessments deleted.".
                int rows = getActivity().getContentResolver().delete(CptContract.Assessments.CONTENT_URI, null, null);
                Toast toast = Toast.makeText(getActivity(), rows + " assessments deleted.", Toast.LENGTH_LONG);
                toast.show();
              }
            })
            .setNegativeButton("No", null)
            .show();
      }
    });

    // Delete user data
    mDeleteUserDataButton = (Button) v.findViewById(R.id.settings_deleteUserDataButton);
    mDeleteUserDataButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure you want to delete all user data?")
            .setCancelable(false)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                // Runs only after Yes. "No" has a null listener and just dismisses the dialog.
                mModelManager.deleteUserData();
                // Shows CPT as selected after the delete. Because setChecked doesn't fire the
                // click listener, this changes only the radio display and doesn't call
                // setTreatmentType.
                mCptButton.setChecked(true);
                Toast toast = Toast.makeText(getActivity(), "User data deleted.", Toast.LENGTH_LONG);
                toast.show();
              }
            })
            .setNegativeButton("No", null)
            .show();
      }
    });

    return v;
  }
}
