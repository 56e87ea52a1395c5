/*
 * Lists the five worksheet kinds as buttons, each with a highlight colour. A tap opens the stuck
 * point log or WorksheetDetailActivity with a fixed UID string. The adapter is built in
 * onActivityCreated, and every button calls back into buttonClickHandler. That handler recovers
 * the row position from the view hierarchy and maps it to a type through mAdapter. The help menu
 * always opens the general worksheet help layout.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.worksheet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.worksheet.stuckpoint.StuckPointLogActivity;

public class WorksheetHomeFragment extends ListFragment {
	private static final String TAG = "WorksheetHomeFragment";

	private WorksheetAdapter mAdapter;

	private static final class WorksheetAdapter extends ArrayAdapter<WorksheetType> {
		/**
		 * Array order is the on-screen order, and buttonClickHandler maps a position back to a
		 * type through getItem on this same array.
		 */
		private static final WorksheetType[] TYPES = new WorksheetType[] {
				WorksheetType.STUCK_POINTS, WorksheetType.ABC, WorksheetType.CQ, WorksheetType.PPT,
				WorksheetType.CB };

		/**
		 * The fragment that built this adapter, which handles its rows' clicks.
		 */
		private final WorksheetHomeFragment fragment;

		public WorksheetAdapter(Context context, WorksheetHomeFragment fragment) {
			super(context, R.layout.include_worksheet_row, TYPES);
			this.fragment = fragment;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are rebound in full, listener included. The handler finds the position
			// from the view, so a reused row never reports a stale one.
			View v = convertView;
			if (v == null) {
				v = LayoutInflater.from(getContext()).inflate(R.layout.include_worksheet_row, null);
			}
			Button titleButton = (Button) v.findViewById(R.id.title);
			titleButton.setText(getItem(position).getTitle());
			View highlightView = v.findViewById(R.id.highlight);
			highlightView.setBackgroundColor(getItem(position).getHighlightColor());
			titleButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.buttonClickHandler(v);
				}
			});
			return v;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// mAdapter must be set before any button can be tapped, because buttonClickHandler
		// dereferences it.
		mAdapter = new WorksheetAdapter(getActivity(), this);
		setListAdapter(mAdapter);
		int p = getResources().getDimensionPixelSize(R.dimen.padding_large);
		// Padding is horizontal only. SCROLLBARS_OUTSIDE_INSET draws the scrollbar inside that
		// padding area instead of over the rows.
		getListView().setPadding(p, 0, p, 0);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		getListView().setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_INSET);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		// The title is set from onCreate, so it appears before the list is built.
		getActivity().getActionBar().setTitle("Worksheets");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_help, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_item_help) {
			Intent intent = new Intent(getActivity(), HelpActivity.class);
			intent.putExtra("LAYOUT_ID", R.layout.fragment_worksheet_help);
			startActivity(intent);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Assumes the button's parent is the row root and the row's parent is the ListView. Nesting
	 * the button deeper in include_worksheet_row would break both casts.
	 */
	public void buttonClickHandler(View view) {
		View p = (View) view.getParent();
		ListView lv = (ListView) p.getParent();
		int position = lv.getPositionForView(p);
		Intent intent = null;
		switch (mAdapter.getItem(position)) {
		case ABC:
			intent = new Intent(getActivity(), WorksheetDetailActivity.class);
			// These UID strings must match what Worksheet.getWorksheetWithUID accepts. The PPT
			// string must also match the literal that WorksheetDetailActivity checks to pick
			// PPTDetailFragment.
			intent.putExtra(WorksheetDetailActivity.EXTRA_WORKSHEET_UID, "abc");
			break;
		case CB:
			intent = new Intent(getActivity(), WorksheetDetailActivity.class);
			intent.putExtra(WorksheetDetailActivity.EXTRA_WORKSHEET_UID, "challengingBeliefs");
			break;
		case CQ:
			intent = new Intent(getActivity(), WorksheetDetailActivity.class);
			intent.putExtra(WorksheetDetailActivity.EXTRA_WORKSHEET_UID, "challengingQuestions");
			break;
		case PPT:
			intent = new Intent(getActivity(), WorksheetDetailActivity.class);
			intent.putExtra(WorksheetDetailActivity.EXTRA_WORKSHEET_UID, "problematicThinking");
			break;
		case STUCK_POINTS:
			intent = new Intent(getActivity(), StuckPointLogActivity.class);
			break;
		// Any other type leaves intent null, so the tap launches nothing.
		default:
			break;
		}

		if (intent != null) {
			startActivity(intent);
		}
	}
}
