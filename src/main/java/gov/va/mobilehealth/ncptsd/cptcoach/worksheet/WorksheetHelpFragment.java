/*
 * Inflates the help layout that matches a WorksheetType, or the general worksheet help when no
 * type is given. The type is read from saved state first and otherwise from the arguments written
 * by newInstance. It is saved again so re-creation shows the same page.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gov.va.mobilehealth.ncptsd.cptcoach.R;

public class WorksheetHelpFragment extends Fragment {
	private static final String TAG = WorksheetHelpFragment.class.getSimpleName();

	private WorksheetType mType;

	/**
	 * A null type leaves the key out of the arguments, so onCreate finds no key and mType stays
	 * null.
	 */
	public static WorksheetHelpFragment newInstance(WorksheetType type) {
		WorksheetHelpFragment fragment = new WorksheetHelpFragment();
		Bundle args = new Bundle();
		if (type != null) {
			args.putSerializable(WorksheetHelpActivity.WORKSHEET_TYPE_KEY, type);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is preferred, and the arguments are used only on first creation; both use
		// the activity's "worksheet_type" key.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(WorksheetHelpActivity.WORKSHEET_TYPE_KEY)) {
			mType = (WorksheetType) savedInstanceState
					.getSerializable(WorksheetHelpActivity.WORKSHEET_TYPE_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;
		// No type selects the general worksheet help layout.
		if (mType == null) {
			v = inflater.inflate(R.layout.fragment_worksheet_help, null);
		} else {
			switch (mType) {
			case ABC:
				v = inflater.inflate(R.layout.fragment_abc_help, null);
				break;
			case CB:
				v = inflater.inflate(R.layout.fragment_cb_help, null);
				break;
			case CQ:
				v = inflater.inflate(R.layout.fragment_cq_help, null);
				break;
			case PPT:
				v = inflater.inflate(R.layout.fragment_ppt_help, null);
				break;
			case STUCK_POINTS:
				v = inflater.inflate(R.layout.fragment_stuck_point_log_help, null);
				break;
			// Any constant not listed above yields a null view, so the fragment shows nothing.
			default:
				v = null;
			}
		}
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Skipping a null type keeps the key absent, so onCreate again falls back to the
		// arguments.
		if (mType != null) {
			outState.putSerializable(WorksheetHelpActivity.WORKSHEET_TYPE_KEY, mType);
		}
	}
}
