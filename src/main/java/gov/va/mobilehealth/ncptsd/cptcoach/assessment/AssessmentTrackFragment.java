/*
 * Reads every stored assessment through a loader and draws each one's total score as a bar in a
 * chart, one bar per row in cursor order. Each onResume calls generateChart, which starts or
 * reattaches the loader; onCreateLoader queries the assessments content URI, and onLoadFinished
 * sums the twenty answers per row, labels each bar with its MM/dd date, configures the renderer
 * and swaps the new chart view into the chart container. The options menu opens a help screen, and
 * the "show all" button opens the assessment list.
 */
package gov.va.mobilehealth.ncptsd.cptcoach.assessment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import gov.va.mobilehealth.ncptsd.cptcoach.HelpActivity;
import gov.va.mobilehealth.ncptsd.cptcoach.R;
import gov.va.mobilehealth.ncptsd.cptcoach.db.CptContract;

import java.util.Date;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class AssessmentTrackFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
	private GraphicalView mChartView;	
	private View mChart;	
	private static final int LOADER_ASSESSMENT = 0;
	private static final String TAG = AssessmentTrackFragment.class.getSimpleName();

	/**
	 * On API 17 and up, getRealMetrics gives the full display height including system bars; older
	 * devices fall back to the default display's reported height.
	 */
	public static int getScreenHeight(Activity activity) {
		if (Build.VERSION.SDK_INT >= 17) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			return realMetrics.heightPixels;
		} else {
			WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			return d.getHeight();
		}
	}

	/**
	 * Same API split as getScreenHeight, returning width; onLoadFinished uses it to size the chart
	 * square.
	 */
	public static int getScreenWidth(Activity activity) {
		if (Build.VERSION.SDK_INT >= 17) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			return realMetrics.widthPixels;
		} else {
			WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			return d.getWidth();
		}
	}

	/**
	 * The cast truncates: 10dp at density 2.625 gives 26.25, returned as 26.
	 */
	public int dpToPixels(int dp) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return (int) px;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		// getView is non-null here because onCreateView has already returned the inflated layout.
		getView().findViewById(R.id.showall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AssessmentListActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		return inflater.inflate( R.layout.fragment_assessment_track_chart, null);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_help, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == R.id.menu_item_help) {
			Intent intent = new Intent(getActivity(), HelpActivity.class);
			// HelpActivity is told which help layout to show through the LAYOUT_ID extra.
			intent.putExtra("LAYOUT_ID", R.layout.fragment_mood_history_graph_help);	
			startActivity(intent);		
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		// initLoader reuses an existing loader with this id and redelivers its last cursor, so the
		// chart is rebuilt on every resume without a new query.
		generateChart();
	}

	private void generateChart() {
		getLoaderManager().initLoader(LOADER_ASSESSMENT, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		switch (id) {
		case (LOADER_ASSESSMENT):
			// A null projection, selection and sort order fetch all columns of all rows in the
			// provider's default order.
			return new CursorLoader(getActivity(), CptContract.Assessments.CONTENT_URI, null, null, null, null);
		default:
			return null;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {		
		if (loader.getId() == LOADER_ASSESSMENT) {
        	try {
	            // Bars start at x = 1; with the x axis minimum at -0.5 the first bar is not
	            // clipped at the left edge.
	            int x =1;
	            double y=0;
	            XYSeries scoreSeries = new XYSeries("Mood History");
	            XYMultipleSeriesRenderer chartRenderer = new XYMultipleSeriesRenderer(); 
	     		int val1=0;
	     		int val2=0;
	     		
        		while(data.moveToNext()){
                	chartRenderer.addXTextLabel(x, String.valueOf(data.getLong(data.getColumnIndex("assessment_date"))));
                	y=0.0;
                	// Each answer is stored as text and parsed; a null or non-numeric value
                	// throws, which the outer catch swallows before any view is removed, so the
                	// previous chart stays on screen.
                	val1 = Integer.parseInt(data.getString(data.getColumnIndex("question1")));y+=val1;
      				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question2")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question3")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question4")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question5")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question6")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question7")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question8")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question9")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question10")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question11")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question12")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question13")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question14")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question15")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question16")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question17")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question18")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question19")));y+=val2;
    				val2 = Integer.parseInt(data.getString(data.getColumnIndex("question20")));y+=val2;
					// A row with twenty answers of 2 logs a score of 40.0, a bar between the Mild
					// (30) and Moderate (50) labels.
					Log.v("date: ", ""+data.getLong(data.getColumnIndex("assessment_date")));
					Log.v("score: ", ""+y);
					// The date string is parsed as epoch milliseconds, since new Date(long)
					// expects milliseconds.
					long assessmentDate = Long.parseLong(data.getString(data.getColumnIndex("assessment_date")));

					chartRenderer.addXTextLabel(x,  DateFormat.format("MM/dd",new Date(assessmentDate)).toString());
					
                	// x advances once per row, so bar positions are 1, 2, 3 … in cursor order
                	// regardless of date gaps.
                	scoreSeries.add(x,y);                	
                	x++;                    
                }
			
				XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset(); 
				dataset.addSeries(scoreSeries);
				
				XYSeriesRenderer seriesRenderer=new XYSeriesRenderer();
				// Alpha 65 of 255 makes the bars mostly transparent.
				seriesRenderer.setColor(Color.argb(65, 71, 195, 217));
				seriesRenderer.setFillPoints(true);
				seriesRenderer.setLineWidth(2);
				seriesRenderer.setDisplayChartValues(true);
				seriesRenderer.setPointStyle(PointStyle.CIRCLE);
				seriesRenderer.setStroke(BasicStroke.SOLID);

				// Zero numeric x labels leaves only the MM/dd text labels added in the loop.
				chartRenderer.setXLabels(0);
				chartRenderer.setChartTitleTextSize(28);
				chartRenderer.setAxisTitleTextSize(24);
				chartRenderer.setLabelsTextSize(20);
				chartRenderer.setZoomButtonsVisible(true);			
				chartRenderer.setPanEnabled(false, false);
				chartRenderer.setClickEnabled(false);
				chartRenderer.setZoomEnabled(false,false);
				
				chartRenderer.setShowGridY(true);
				chartRenderer.setShowGridX(true);			
				
				chartRenderer.setFitLegend(true);
				chartRenderer.setShowGrid(true);
				chartRenderer.setZoomEnabled(true);
				chartRenderer.setExternalZoomEnabled(true);
				chartRenderer.setAntialiasing(true);
				chartRenderer.setInScroll(true);
				chartRenderer.setLegendHeight(30);
				chartRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
				
		        chartRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);
				// The y axis shows severity words at 10, 30, 50 and 70 rather than numbers, within
				// the fixed 0–80 range set below.
				chartRenderer.addYTextLabel(10, "None");
				chartRenderer.addYTextLabel(30, "Mild");
				chartRenderer.addYTextLabel(50, "Moderate");
				chartRenderer.addYTextLabel(70, "Severe");
		        chartRenderer.setYLabelsPadding(5f);
		        chartRenderer.setXLabelsPadding(5f);
		        chartRenderer.setXLabelsColor(Color.BLACK);
		        
		        chartRenderer.setMarginsColor(Color.argb(0, 0x01, 0x01, 0x01));
				chartRenderer.setXLabelsAlign(Paint.Align.CENTER);			
				chartRenderer.setXLabelsAngle(45f);
				
				chartRenderer.setYAxisMax(80);
				chartRenderer.setYAxisMin(0);			
				chartRenderer.setXAxisMin(-0.5);
				// With the x range fixed at -0.5 to 20, about twenty bars fit in the initial view.
				chartRenderer.setXAxisMax(20);	
				chartRenderer.setBackgroundColor(Color.WHITE);
				chartRenderer.setApplyBackgroundColor(true);
				chartRenderer.setScale(8);
				chartRenderer.setPointSize(7);

				// Margins are top, left, bottom, right; the wide left margin leaves room for the
				// right-aligned y text labels such as "Moderate".
				chartRenderer.setMargins(new int[] {50, 95, 50, 50});

				// step through the cursor once more, then rewind it; the loader owns it and hands it
				// over again on resume or rotation
				data.moveToFirst();
	        	try {
	        		while (data.moveToNext()) {
	        		}
					data.moveToPosition(-1);
	        	} catch (Exception e) {
	        		e.printStackTrace();
				}            
				
			  	chartRenderer.addSeriesRenderer(seriesRenderer);
				int width = 0;			
				
				RelativeLayout chart = (RelativeLayout) getView().findViewById(R.id.chart);   
					
				width = getScreenWidth(getActivity());

				ViewGroup.LayoutParams layoutParams = chart.getLayoutParams();
	   			// The container is made square at the screen width divided by 1.1: a
	   			// 1080-pixel-wide screen gives 981 by 981.
	   			layoutParams.width = (int) (width / 1.1);   			
	   			int h= (int) (width / 1.1);
	   			layoutParams.height = h;
	   			// Removing old children first keeps repeated loads from stacking charts inside the
	   			// container.
	   			chart.removeAllViews();
				
				chartRenderer.setBarSpacing(.5);			
	   			// mChart holds the newest view so it can be added after the container is cleared.
	   			mChart = ChartFactory.getBarChartView(getActivity(), dataset, chartRenderer, BarChart.Type.DEFAULT); 
	  			
	  			chart.addView(mChart);
        	} catch (Exception e) {
        		e.printStackTrace();
			}
  		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
}
