/*
 * Edits the provider's name, phone number and extension. The three fields are filled from
 * ModelManager when the view is built. Only the Save menu item writes them back, all three
 * together, and then closes the screen. Leaving any other way discards the edits. HomeFragment
 * reads these values to build its provider card and call button.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

public class ProviderFragment extends Fragment {

  private EditText mNameEditText;
  private EditText mNumberEditText;
  private EditText mExtEditText;
  private ModelManager mModel;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_provider_info, container, false);

    getActivity().getActionBar().setTitle("Provider Info");
    setHasOptionsMenu(true);

    mModel = ModelManager.get(getContext());

    mNameEditText = (EditText) v.findViewById(R.id.provider_info_nameEditText);
    mNameEditText.setText(mModel.getProviderName());

    mNumberEditText = (EditText) v.findViewById(R.id.provider_info_numberEditText);
    // The watcher is added before setText, so it formats the stored number as it is loaded as well
    // as while the user types.
    mNumberEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    mNumberEditText.setText(mModel.getProviderNumber());

    mExtEditText = (EditText) v.findViewById(R.id.provider_info_extEditText);
    mExtEditText.setText(mModel.getProviderExtension());

    return v;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_save, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      case R.id.menu_save:
        // Each field's text is saved as shown, so the number includes any separators the watcher
        // inserted, and an empty field is saved as an empty string rather than null. HomeFragment
        // treats a non-null name as an existing provider.
        mModel.setProviderName(mNameEditText.getText().toString());
        mModel.setProviderNumber(mNumberEditText.getText().toString());
        mModel.setProviderExtension(mExtEditText.getText().toString());
        Toast.makeText(getActivity(), "Provider Info Saved", Toast.LENGTH_SHORT).show();
        getActivity().finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
