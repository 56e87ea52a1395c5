/*
 * Drives the landing screen's three areas: a shortcut to the assignment tab, an appointment card
 * and a provider card. Each card swaps between a create button and a details view, depending on
 * whether ModelManager holds an appointment date or a provider name. onResume redraws both cards
 * and registers this fragment for appointment-change callbacks, and onPause unregisters it, so
 * changes made on the edit screens or by the model while the fragment is showing are picked up.
 * The edit, create and overflow-menu buttons only start other activities and never write the
 * model. The reminder switch writes the model directly.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.home;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.TabBarActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.model.ModelManager;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Provides the main screen for the app.  This is the landing point for the user.
 */
public class HomeFragment extends Fragment implements ModelManager.AppointmentCallbacks {
  private static final String TAG = "HomeFragment";
  /**
   * Same patterns as AppointmentFragment, so the card shows the appointment exactly as the edit
   * screen does.
   */
  private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("EEEE, MMMM d");
  private static final DateTimeFormatter TIME_FORMATTER = DateTimeFormat.forPattern("h:mm a");

  private Button mAssignmentButton;

  private Button mAppointmentCreateButton;
  private View mAppointmentDetailsView;
  private TextView mAppointmentDateTextView;
  private TextView mAppointmentTimeTextView;
  private ImageButton mAppointmentEditButton;
  private Switch mAppointmentReminderSwitch;

  private Button mProviderCreateButton;
  private View mProviderDetailsView;
  private ImageButton mProviderCallButton;
  private TextView mProviderNameTextView;
  private TextView mProviderNumberTextView;
  private ImageButton mProviderEditButton;

  private ModelManager mModel;

  /**
   * The passed date is ignored. The whole appointment block is rebuilt from the model, which can
   * also hide it when the date is now null.
   */
  @Override
  public void appointmentDateChanged(final DateTime date) {
    // Posting to the UI thread keeps the view changes on that thread whichever thread delivers the
    // callback.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        updateAppointmentDetails();
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // we overrode the menu.  We need to tell the framework we have a menu to display.
    setHasOptionsMenu(true);

    View v = inflater.inflate(R.layout.fragment_home2, container, false);
    mModel = ModelManager.get(getContext());

    //Assignment Button/////////////////////////////////////////////////////////////////////////////
    mAssignmentButton = (Button) v.findViewById(R.id.home_assignmentButton);
    // The host activity must be a TabBarActivity. Any other host makes this cast throw a
    // ClassCastException on click.
    mAssignmentButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((TabBarActivity) getActivity()).setPage(TabBarActivity.TabIndexAssignment);
      }
    });

    //Appointment////////////////////////////////////////////////////////////////////////////////////
    mAppointmentCreateButton = (Button) v.findViewById(R.id.home_appointmentCreateButton);
    // The create and edit buttons open the same screen, and AppointmentFragment decides between a
    // new and an existing appointment from the stored date.
    mAppointmentCreateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showAppointmentScreen();
      }
    });

    mAppointmentDetailsView = v.findViewById(R.id.home_appointmentDetailsView);

    mAppointmentDateTextView = (TextView) v.findViewById(R.id.home_appointmentDateTextView);
    mAppointmentTimeTextView = (TextView) v.findViewById(R.id.home_appointmentTimeTextView);
    mAppointmentEditButton = (ImageButton) v.findViewById(R.id.home_appointmentEditButton);
    mAppointmentEditButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showAppointmentScreen();
      }
    });

    mAppointmentReminderSwitch = (Switch) v.findViewById(R.id.home_appointmentReminderSwitch);
    // Writes the new state straight to the model with no Save step. It also fires when
    // updateAppointmentDetails checks the switch programmatically with a changed value, which
    // writes back the value just read from the model.
    mAppointmentReminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        mModel.setAppointmentReminderEnabled(isChecked);
      }
    });

    //Provider///////////////////////////////////////////////////////////////////////////////////////
    mProviderCreateButton = (Button) v.findViewById(R.id.provider_details_createButton);
    mProviderCreateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showProviderScreen();
      }
    });
    mProviderDetailsView = v.findViewById(R.id.provider_details_infoView);
    mProviderCallButton = (ImageButton) v.findViewById(R.id.provider_details_callButton);
    mProviderCallButton.setOnClickListener(new View.OnClickListener() {
      @Override
        public void onClick(View view) {
          String number = mModel.getProviderNumber();
          String extension = mModel.getProviderExtension();

          // A null or empty extension dials the number alone. Otherwise the extension follows a ';'
          // in the tel URI.
          if (null != extension && extension.length() > 0) {
            number = number + ";" + extension;
          }
          // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
          // the user, so no call permission is needed.
          Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
          startActivity(callIntent);
        }
    });
    // The view id is used as it stands in the layout resources.
    mProviderNameTextView = (TextView) v.findViewById(R.id.prover_details_nameTextView);
    mProviderNumberTextView = (TextView) v.findViewById(R.id.provider_details_numberTextView);

    mProviderEditButton = (ImageButton) v.findViewById(R.id.provider_details_editButton);
    mProviderEditButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showProviderScreen();
      }
    });
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws before registering, so the cards reflect everything that changed while the fragment
    // was paused, for example a save on the appointment or provider screen.
    updateUI();
    mModel.setAppointmentCallbacks(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistering here means the model never calls back into a paused fragment whose views may
    // not be on screen.
    mModel.setAppointmentCallbacks(null);
  }

  @Override
  public void onAttach(Activity activity) {
    // Sets the host's action-bar title every time this fragment attaches.
    super.onAttach(activity);
    ActionBar actionBar = activity.getActionBar();
    actionBar.setTitle("CPT Coach");
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.fragment_home, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      // Both entries start separate activities and report the item as handled. Any other id goes
      // to the default handling.
      case R.id.menu_item_about:
        startActivity(new Intent(getActivity(), HomeAboutActivity.class));
        return true;
      case R.id.menu_item_settings:
        startActivity(new Intent(getActivity(), SettingsActivity.class));
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Configures the UI based on events that may have occurred outside of what this fragment can
   * detect.  This method is done anytime the fragment is viewed again, to ensure that all data
   * is up to date.
   */
  private void updateUI() {
    // The two updates touch separate views, so their order doesn't matter.
    updateAppointmentDetails();
    updateProviderDetails();
  }

  private void updateAppointmentDetails() {
    DateTime appointmentDate = mModel.getAppointmentDate();

    // A null date means no appointment, for example after the cancel button on the appointment
    // screen stores null.
    if (appointmentDate == null) {
      // hide details, show create appointment button
      mAppointmentDetailsView.setVisibility(View.GONE);
      mAppointmentCreateButton.setVisibility(View.VISIBLE);
    } else {
      // show details, hide create appointment button
      mAppointmentCreateButton.setVisibility(View.GONE);
      mAppointmentDetailsView.setVisibility(View.VISIBLE);
      // Sets the switch from the model on every refresh. The check-change listener writes it back
      // only if the state actually changes.
      mAppointmentReminderSwitch.setChecked(mModel.isAppointmentReminderEnabled());
      setAppointmentDate(appointmentDate);
    }
  }

  /**
   * Changes only the text, not visibility; the change callback therefore refreshes the whole
   * block, which may hide it.
   */
  private void setAppointmentDate(DateTime date) {
    mAppointmentDateTextView.setText(DATE_FORMATTER.print(date));
    mAppointmentTimeTextView.setText(TIME_FORMATTER.print(date));
  }

  private void updateProviderDetails() {
    String providerName = mModel.getProviderName();

    // Only null counts as no provider. A saved empty name still shows the details view, with the
    // text "Call ".
    if (providerName == null) {
      // hide details, show create provider button
      mProviderDetailsView.setVisibility(View.GONE);
      mProviderCreateButton.setVisibility(View.VISIBLE);
    } else {
      // show details, hide create provider button
      mProviderDetailsView.setVisibility(View.VISIBLE);
      mProviderCreateButton.setVisibility(View.GONE);
      mProviderNameTextView.setText("Call " + providerName);
      // The label uses the model's formatted number, while the call button dials the raw stored
      // number plus any extension.
      mProviderNumberTextView.setText(mModel.getFormattedProviderNumber());
    }
  }

  private void showAppointmentScreen() {
    Intent appointmentIntent = new Intent(getActivity(), AppointmentActivity.class);
    startActivity(appointmentIntent);
  }

  private void showProviderScreen() {
    Intent providerIntent = new Intent(getActivity(), ProviderActivity.class);
    startActivity(providerIntent);
  }

}
