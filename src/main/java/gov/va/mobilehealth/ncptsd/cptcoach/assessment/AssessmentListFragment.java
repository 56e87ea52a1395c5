/*
 * Lists the saved assessments, showing one row per record with its score and date. A CursorLoader
 * queries the assessments content URI, and each time it delivers a cursor the list container is
 * emptied and rebuilt. Each row stores its record id as a view tag, and tapping the row opens
 * AssessmentViewActivity with that id. A help item in the options menu opens HelpActivity with a
 * layout id.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AssessmentListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    @SuppressWarnings("unused")
    private static final String TAG = "AssessmentListFragment";
    /**
     * The id that keys this fragment's single loader in its LoaderManager.
     */
    private static final int LOADER_ASSESSMENTS = 1;
    
    /**
     * Turns the stored millisecond timestamps into a two-digit month and day with a four-digit
     * year, using the default time zone.
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("MM/dd/yyyy");
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a configuration change this call reconnects to the existing loader; otherwise it
        // calls onCreateLoader to start a new query.
        getLoaderManager().initLoader(LOADER_ASSESSMENTS, null, this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Passing null for the projection, selection and sort order requests all columns of all
        // rows, in the provider's default order.
        return new CursorLoader(getActivity(), CptContract.Assessments.CONTENT_URI, null, null, null, null);
    }
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assessmentslist, null);
    }
    
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each delivery rebuilds the list from scratch; clearing the container first prevents rows
        // from an earlier load from being duplicated.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewGroup container = (ViewGroup) getView().findViewById(R.id.assessments);
        container.removeAllViews();
        
        View row = null;
        
        // A null or empty cursor leaves the container empty, so no rows are shown.
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                row = inflater.inflate(R.layout.include_assessments_row, null);

                TextView title = (TextView) row.findViewById(R.id.title);
                TextView entryDate = (TextView) row.findViewById(R.id.date);

                // Store the assessment id on the row
                row.findViewById(R.id.row).setTag(cursor.getLong(cursor.getColumnIndex("_id")));
                
                // Add onClick listener to rows
                row.findViewById(R.id.row).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AssessmentViewActivity.class);
                        // The tag was stored as a boxed Long, so this cast matches it; the row's
                        // own id is read back at click time, not captured from the cursor.
                        intent.putExtra("assessment_id", (Long) v.getTag());
                        startActivity(intent);
                    }
                });

                // The score is read as a string and prefixed with "Score: " as the row title.
                title.setText("Score: " + cursor.getString(cursor.getColumnIndex("score")));
                // assessment_date is read as epoch milliseconds and printed with DATE_FORMATTER.
                entryDate.setText(DATE_FORMATTER.print(cursor.getLong(cursor.getColumnIndex("assessment_date")))); // Date string
                container.addView(row);

            } while (cursor.moveToNext());
        }
    }
    
    /**
     * Nothing needs releasing here, because each row copied its values into its TextViews and tag
     * and keeps no reference to the cursor.
     */
    public void onLoaderReset(Loader<Cursor> loader) {

    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_help, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.menu_item_help:
                Intent intent = new Intent(getActivity(), HelpActivity.class);
                // Like the home screen, this hands HelpActivity the help layout to display through
                // the "LAYOUT_ID" extra.
                intent.putExtra("LAYOUT_ID", R.layout.fragment_mood_history_table_help);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
