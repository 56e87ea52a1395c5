// A small stand-in for the AChartEngine library, written from the app's callers (only what they use).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series a chart shows, one renderer each. */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

	public void addSeries(XYSeries series) {
		mSeries.add(series);
	}

	public int getSeriesCount() {
		return mSeries.size();
	}

	public XYSeries getSeriesAt(int index) {
		return mSeries.get(index);
	}
}
