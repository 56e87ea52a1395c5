/*
 * Lists every reading as a checked row and opens the tapped one in ReadingViewActivity by its uid.
 * onCreate turns on the options menu and titles the screen, and onActivityCreated loads the
 * readings and binds the adapter. A click sets checkForRead, so when the user comes back onResume
 * reloads the readings and the check marks show any newly completed ones. The help menu item
 * launches HelpActivity with the reading help layout.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.reading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.model.Reading;

import java.util.ArrayList;

public class ReadingHomeFragment extends ListFragment {

    private static final String TAG = ReadingHomeFragment.class.getSimpleName();
    
    private ArrayList<Reading> mReadings;
    
    private ReadingAdapter mAdapter;

    /**
     * Set by a list click and cleared after the next reload in onResume, so the reload happens
     * only after a reading was opened.
     */
    private boolean checkForRead = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.loadReadings();
        
        // ArrayAdapter keeps this list as its backing data. Later reloads therefore have to go
        // through the adapter rather than only replacing mReadings.
        mAdapter = new ReadingAdapter(this.getActivity(), mReadings);
        
        this.setListAdapter(mAdapter);

        int padding = this.getResources().getDimensionPixelSize(R.dimen.padding_large);
        this.getListView().setPadding(padding, 0, padding, 0);
        this.getListView().setCacheColorHint(Color.TRANSPARENT);
        this.getListView().setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY); 
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setHasOptionsMenu(true);
        this.getActivity().getActionBar().setTitle("Readings");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        view.setBackground(new ColorDrawable(Color.WHITE));  
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        
        inflater.inflate(R.menu.menu_help, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the help item, passing R.layout.fragment_reading_help under the LAYOUT_ID
        // key. Other items go to the superclass.
        if (item.getItemId() == R.id.menu_item_help) {
            Intent i = new Intent(this.getActivity(), HelpActivity.class);
            i.putExtra("LAYOUT_ID", R.layout.fragment_reading_help);
            this.startActivity(i);
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadReadings builds a new list while the adapter still holds the old one, so the adapter
        // is cleared and refilled from the new list.
        if (checkForRead) {
            this.loadReadings();
            mAdapter.clear();
            mAdapter.addAll(mReadings);
            checkForRead = false;
        }
        // Runs on every resume and redraws the rows even when nothing was reloaded.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        checkForRead = true;
        
        Reading r = mAdapter.getItem(position);
        Intent i = new Intent(this.getActivity(), ReadingViewActivity.class);
        i.putExtra("READING_UID", r.uid);
        this.startActivity(i);
    }

    private void loadReadings() {
        // Each call copies Reading.getAll() into a new ArrayList and replaces the field.
        mReadings = new ArrayList<>(Reading.getAll());
    }
    
    private static final class ReadingAdapter extends ArrayAdapter<Reading> {
        
        public ReadingAdapter(Context context, ArrayList<Reading> data) {
            super(context, android.R.layout.simple_list_item_checked, data);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the list passes one. Otherwise it inflates the platform
            // checked-item layout without a parent.
            CheckedTextView cv = (CheckedTextView) convertView;
            
            if (cv == null) {
                cv = (CheckedTextView) LayoutInflater.from(this.getContext()).inflate(android.R.layout.simple_list_item_checked, null);
            }
            
            Reading r = this.getItem(position);
            
            cv.setText(r.title);
            // The content description appends Button to the title for accessibility services. The
            // check mark reflects r.completed.
            cv.setContentDescription(r.title + " Button");
            cv.setChecked(r.completed);
            
            return cv;
        }
        
    }
}
