/*
 * Shows the user's stuck points as a list, lets them add new ones from a text field, and lets them
 * edit or delete existing ones through a dialog. onCreate loads every stored stuck point into
 * mStuckPoints. onCreateView then builds one row per entry and wires both the Enter key and the
 * add button to the same save-and-insert steps. addRowForStuckPoint always inserts at the top of
 * the container, so new entries appear above older ones. Each row opens EditStuckPointDialog,
 * which writes changes back to the stored object and then updates or removes that row's view.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet.stuckpoint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Worksheet;
import gov.va.mobilehealth.ncptsd.cptcoach.model.WorksheetResponseObject;

import java.util.Date;
import java.util.List;

public class StuckPointLogFragment extends Fragment {

	private EditText mStuckPointEditText;
	private ViewGroup mStuckPointsContainer;
	/**
	 * Shared by the row-building loop and both add handlers; new entries go in at index 0 so the
	 * list matches the on-screen order.
	 */
	private List<WorksheetResponseObject> mStuckPoints;
	Button addStuckpoint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		this.getActivity().getActionBar().setTitle("Stuck Point Log");
		this.getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Worksheet.colorIntForWorksheetUID("stuckPointLog")));
		mStuckPoints = WorksheetResponseObject
				.getAllObjectsOfType("stuckPoint");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_stuck_point_log2, container,
				false);


		mStuckPointEditText = (EditText) v
				.findViewById(R.id.stuck_point_log_editText);


		mStuckPointEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the key-down half of Enter is handled, so one press saves once; returning
				// true even for an empty field consumes the key instead of passing it on to the
				// field.
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					// Perform action on key press

					if (mStuckPointEditText.getText().length() == 0) {
						// if there is no text then do nothing
						return true;
					}
					// Gets the stuck point object for the typed text, stamps it with the current
					// time and saves it before it is shown.
					WorksheetResponseObject o = WorksheetResponseObject
							.uniqueResponseObject("stuckPoint",
									mStuckPointEditText.getText().toString(),
									false);
					o.timestamp = new Date();
					o.save();
					mStuckPoints.add(0, o);
					mStuckPointEditText.setText(null);
					addRowForStuckPoint(o);
					return true;
				}
				return false;
			}
		});

		addStuckpoint = (Button) v.findViewById(R.id.addStuckpoint);
		addStuckpoint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an exactly empty string is rejected, with an error shown on the field;
				// otherwise the steps match the Enter key handler.
				if(mStuckPointEditText.getText().toString().equals(""))
				{
					mStuckPointEditText.setError("Can't keep empty");
				}
				else
				{
				WorksheetResponseObject o = WorksheetResponseObject
						.uniqueResponseObject("stuckPoint",
								mStuckPointEditText.getText().toString(), false);
				o.timestamp = new Date();
				o.save();
				mStuckPoints.add(0, o);
				mStuckPointEditText.setText(null);
				addRowForStuckPoint(o);
				}
			}
		});

		mStuckPointsContainer = (ViewGroup) v
				.findViewById(R.id.stuck_point_log_stuckPointsContainer);

		// Walking backwards while each row is inserted at index 0 leaves mStuckPoints.get(0) on
		// top; for [A, B, C], C is added first, then B above it, then A above both.
		for (int i = mStuckPoints.size() - 1; i >= 0; i--) {
			WorksheetResponseObject o = mStuckPoints.get(i);
			addRowForStuckPoint(o);
		}
		return v;
	}
	
	@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			super.onCreateOptionsMenu(menu, inflater);
			// Inflate the menu; this adds items to the action bar if it is present.
			inflater.inflate(R.menu.menu_help, menu); 
		}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   switch (item.getItemId()) {
	       case R.id.menu_item_help:
	    	    // HelpActivity is told which help layout to show through the LAYOUT_ID extra.
	    	    Intent i = new Intent(this.getActivity(), HelpActivity.class);
        	    i.putExtra("LAYOUT_ID", R.layout.fragment_stuck_point_log_help);
        	    startActivity(i);
	           return true;
	       default:
	           return super.onOptionsItemSelected(item);
	   }
	}

	
	/**
	 * Each row's click listener captures both o and this row's text view, so the dialog edits the
	 * right object and row.
	 */
	private void addRowForStuckPoint(final WorksheetResponseObject o) {
		LayoutInflater li = LayoutInflater.from(getActivity());
		View v = li.inflate(R.layout.include_list_item_bullet, null);

		final TextView tv = (TextView) v
				.findViewById(R.id.list_item_textView);
		tv.setText(o.text);

		View row = v.findViewById(R.id.row);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new EditStuckPointDialog(
						getActivity(), o, tv).show();
			}
		});

		mStuckPointsContainer.addView(v, 0);
	}

	/**
	 * Keeps the stuck point and its row's text view, so that Save can update both and Delete can
	 * find the row to remove.
	 */
	private class EditStuckPointDialog extends AlertDialog.Builder {

		private EditText mStuckPointEditText;
		private WorksheetResponseObject mStuckPoint;
		private TextView mStuckPointTextView;

		public EditStuckPointDialog(Context context,
				WorksheetResponseObject stuckPoint, TextView stuckPointTextView) {
			super(context);
			mStuckPoint = stuckPoint;
			mStuckPointTextView = stuckPointTextView;

			LayoutInflater li = LayoutInflater.from(context);
			View v = li.inflate(R.layout.dialog_edit_stuck_point, null);

			mStuckPointEditText = (EditText) v
					.findViewById(R.id.stuck_point_dialog_editText);
			mStuckPointEditText.setText(stuckPoint.text);
			
			setView(v);
			
			setTitle("Edit Stuck Point");
			setPositiveButton("Save",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String saveString = mStuckPointEditText.getText()
									.toString();
							// The row label, the object's text and the stored record are all set
							// from the same edited string.
							mStuckPointTextView.setText(saveString);
							mStuckPoint.text = saveString;
							mStuckPoint.save();
						}
					});

			setNegativeButton("Delete",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mStuckPoint.delete();
							// The view removed is the text view's parent, so this removes the row
							// only when that parent is the view addRowForStuckPoint added to the
							// container.
							mStuckPointsContainer.removeView((View) mStuckPointTextView
									.getParent());
						}
					});
		}

	}

}
