// A small stand-in for the AChartEngine library, written from the app's callers (only what they use).
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/** How one series is drawn: its colour, and whether each bar shows its value. */
public class XYSeriesRenderer {
	private int mColor = Color.BLUE;
	private boolean mFillPoints;
	private float mLineWidth = 1;
	private boolean mDisplayChartValues;
	private PointStyle mPointStyle;
	private BasicStroke mStroke;

	public void setColor(int color) { mColor = color; }
	public void setFillPoints(boolean fill) { mFillPoints = fill; }
	public void setLineWidth(float width) { mLineWidth = width; }
	public void setDisplayChartValues(boolean display) { mDisplayChartValues = display; }
	public void setPointStyle(PointStyle style) { mPointStyle = style; }
	public void setStroke(BasicStroke stroke) { mStroke = stroke; }

	public int getColor() { return mColor; }
	public boolean isDisplayChartValues() { return mDisplayChartValues; }
}
