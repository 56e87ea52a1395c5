// A small stand-in for the AChartEngine library, written from the app's callers (only what they use).
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How a whole chart is drawn: axis ranges, text labels, margins, colours and one renderer per
 * series. Settings that a plain, still chart has no use for are kept but not drawn.
 */
public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
	// Keyed by position, so a second label for the same position replaces the first.
	private final Map<Double, String> mXTextLabels = new HashMap<Double, String>();
	private final Map<Double, String> mYTextLabels = new HashMap<Double, String>();
	/**
	 * These ranges start fixed at 0 to 10 in this stub, whereas AChartEngine works out any range
	 * left unset from the series' own values.
	 */
	private double mXMin = 0, mXMax = 10, mYMin = 0, mYMax = 10;
	private int[] mMargins = {20, 30, 10, 20};
	private int mMarginsColor = Color.TRANSPARENT;
	private int mBackgroundColor = Color.TRANSPARENT;
	private boolean mApplyBackgroundColor;
	private float mLabelsTextSize = 10;
	private String mTypefaceName = "sans_serif";
	private int mTypefaceStyle = Typeface.NORMAL;
	private boolean mAntialiasing = true;
	private int mXLabelsColor = Color.DKGRAY;
	private Paint.Align mXLabelsAlign = Paint.Align.CENTER, mYLabelsAlign = Paint.Align.RIGHT;
	private float mXLabelsAngle, mXLabelsPadding, mYLabelsPadding;
	private double mBarSpacing;
	private int mXLabels = 5, mLegendHeight;
	private float mChartTitleTextSize, mAxisTitleTextSize, mScale = 1, mPointSize = 3;
	private boolean mZoomButtonsVisible, mPanXEnabled = true, mPanYEnabled = true, mClickEnabled;
	private boolean mZoomEnabled = true, mZoomXEnabled = true, mZoomYEnabled = true, mExternalZoomEnabled;
	private boolean mShowGridX, mShowGridY, mFitLegend, mInScroll;

	public void addSeriesRenderer(XYSeriesRenderer renderer) { mRenderers.add(renderer); }
	public void addXTextLabel(double x, String text) { mXTextLabels.put(x, text); }
	public void addYTextLabel(double y, String text) { mYTextLabels.put(y, text); }
	public void setXAxisMin(double min) { mXMin = min; }
	public void setXAxisMax(double max) { mXMax = max; }
	public void setYAxisMin(double min) { mYMin = min; }
	public void setYAxisMax(double max) { mYMax = max; }
	/** Top, left, bottom, right, in pixels. */
	public void setMargins(int[] margins) { mMargins = margins; }
	public void setMarginsColor(int color) { mMarginsColor = color; }
	public void setBackgroundColor(int color) { mBackgroundColor = color; }
	public void setApplyBackgroundColor(boolean apply) { mApplyBackgroundColor = apply; }
	public void setLabelsTextSize(float size) { mLabelsTextSize = size; }
	public void setTextTypeface(String familyName, int style) { mTypefaceName = familyName; mTypefaceStyle = style; }
	public void setAntialiasing(boolean antialiasing) { mAntialiasing = antialiasing; }
	public void setXLabelsColor(int color) { mXLabelsColor = color; }
	public void setXLabelsAlign(Paint.Align align) { mXLabelsAlign = align; }
	/** The chart has one y scale, so the scale index is not kept. */
	public void setYLabelsAlign(Paint.Align align, int scale) { mYLabelsAlign = align; }
	public void setXLabelsAngle(float angle) { mXLabelsAngle = angle; }
	public void setXLabelsPadding(float padding) { mXLabelsPadding = padding; }
	public void setYLabelsPadding(float padding) { mYLabelsPadding = padding; }
	/** Gap between bars, as a share of a bar's width. */
	public void setBarSpacing(double spacing) { mBarSpacing = spacing; }
	/**
	 * From here to setPointSize the setters only store their value and no getter returns any of
	 * them, so the label count, title sizes, zoom, pan, click, grid, legend, scroll, scale and
	 * point size change nothing in this stub, while AChartEngine draws with them or uses them for
	 * touch handling.
	 */
	public void setXLabels(int count) { mXLabels = count; }
	public void setChartTitleTextSize(float size) { mChartTitleTextSize = size; }
	public void setAxisTitleTextSize(float size) { mAxisTitleTextSize = size; }
	public void setZoomButtonsVisible(boolean visible) { mZoomButtonsVisible = visible; }
	public void setPanEnabled(boolean x, boolean y) { mPanXEnabled = x; mPanYEnabled = y; }
	public void setClickEnabled(boolean enabled) { mClickEnabled = enabled; }
	public void setZoomEnabled(boolean x, boolean y) { mZoomXEnabled = x; mZoomYEnabled = y; }
	public void setZoomEnabled(boolean enabled) { mZoomEnabled = enabled; }
	public void setExternalZoomEnabled(boolean enabled) { mExternalZoomEnabled = enabled; }
	public void setShowGrid(boolean show) { mShowGridX = show; mShowGridY = show; }
	public void setShowGridX(boolean show) { mShowGridX = show; }
	public void setShowGridY(boolean show) { mShowGridY = show; }
	public void setFitLegend(boolean fit) { mFitLegend = fit; }
	public void setLegendHeight(int height) { mLegendHeight = height; }
	public void setInScroll(boolean inScroll) { mInScroll = inScroll; }
	public void setScale(float scale) { mScale = scale; }
	public void setPointSize(float size) { mPointSize = size; }

	public XYSeriesRenderer getSeriesRendererAt(int index) { return mRenderers.get(index); }
	public Map<Double, String> getXTextLabels() { return mXTextLabels; }
	public Map<Double, String> getYTextLabels() { return mYTextLabels; }
	public double getXAxisMin() { return mXMin; }
	public double getXAxisMax() { return mXMax; }
	public double getYAxisMin() { return mYMin; }
	public double getYAxisMax() { return mYMax; }
	public int[] getMargins() { return mMargins; }
	public int getMarginsColor() { return mMarginsColor; }
	public int getBackgroundColor() { return mBackgroundColor; }
	public boolean isApplyBackgroundColor() { return mApplyBackgroundColor; }
	public float getLabelsTextSize() { return mLabelsTextSize; }
	public Typeface getTextTypeface() { return Typeface.create(mTypefaceName, mTypefaceStyle); }
	public boolean isAntialiasing() { return mAntialiasing; }
	public int getXLabelsColor() { return mXLabelsColor; }
	public Paint.Align getXLabelsAlign() { return mXLabelsAlign; }
	public Paint.Align getYLabelsAlign() { return mYLabelsAlign; }
	public float getXLabelsAngle() { return mXLabelsAngle; }
	public float getXLabelsPadding() { return mXLabelsPadding; }
	public float getYLabelsPadding() { return mYLabelsPadding; }
	public double getBarSpacing() { return mBarSpacing; }
}
