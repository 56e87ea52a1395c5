// A small stand-in for the AChartEngine library, written from the app's callers (only what they use).
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * A still bar chart: background, margins, axes, one bar per point scaled to the renderer's axis
 * ranges, and the renderer's x and y text labels.
 */
public class GraphicalView extends View {
	private static final int TEXT_COLOR = Color.DKGRAY;
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint();
	private final RectF mRect = new RectF();

	/**
	 * Unlike AChartEngine, whose GraphicalView wraps a chart object and also handles touch
	 * panning, zooming and zoom buttons, this stub takes the dataset and renderer directly and
	 * only draws.
	 */
	GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = mRenderer;
		int width = getWidth();
		int height = getHeight();
		int[] margins = r.getMargins();
		float left = margins[1], top = margins[0], right = width - margins[3], bottom = height - margins[2];
		double xMin = r.getXAxisMin(), yMin = r.getYAxisMin();
		double xScale = (right - left) / (r.getXAxisMax() - xMin);
		double yScale = (bottom - top) / (r.getYAxisMax() - yMin);
		Paint p = mPaint;
		p.reset();
		p.setAntiAlias(r.isAntialiasing());

		if (r.isApplyBackgroundColor()) {
			canvas.drawColor(r.getBackgroundColor());
		}
		p.setColor(r.getMarginsColor());
		canvas.drawRect(0, 0, width, top, p);
		canvas.drawRect(0, bottom, width, height, p);
		canvas.drawRect(0, top, left, bottom, p);
		canvas.drawRect(right, top, width, bottom, p);
		p.setColor(TEXT_COLOR);
		canvas.drawLine(left, top, left, bottom, p);
		canvas.drawLine(left, bottom, right, bottom, p);

		p.setTypeface(r.getTextTypeface());
		p.setTextSize(r.getLabelsTextSize());
		int seriesCount = mDataset.getSeriesCount();
		// Bars of one x share a slot one x unit wide, less the spacing; series stand side by side.
		float slot = (float) (xScale / (1 + r.getBarSpacing()));
		float barWidth = slot / seriesCount;
		for (int s = 0; s < seriesCount; s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = r.getSeriesRendererAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				double x = series.getX(i), y = series.getY(i);
				float barLeft = (float) (left + (x - xMin) * xScale) - slot / 2 + s * barWidth;
				float valueTop = (float) (bottom - (y - yMin) * yScale);
				float zeroTop = (float) (bottom - (0 - yMin) * yScale);
				mRect.set(barLeft, Math.min(valueTop, zeroTop), barLeft + barWidth, Math.max(valueTop, zeroTop));
				if (!mRect.intersect(left, top, right, bottom)) {
					continue;
				}
				p.setColor(seriesRenderer.getColor());
				canvas.drawRect(mRect, p);
				if (seriesRenderer.isDisplayChartValues()) {
					p.setColor(TEXT_COLOR);
					p.setTextAlign(Paint.Align.CENTER);
					String value = y == Math.rint(y) ? String.valueOf((long) y) : String.valueOf(y);
					canvas.drawText(value, mRect.centerX(), mRect.top - 4, p);
				}
			}
		}

		p.setColor(r.getXLabelsColor());
		p.setTextAlign(r.getXLabelsAlign());
		// Only the renderer's text labels are drawn here, while AChartEngine also draws numeric
		// axis labels, and titles, a legend and grid lines when the renderer asks for them.
		for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
			float x = (float) (left + (label.getKey() - xMin) * xScale);
			if (x < left || x > right) {
				continue;
			}
			float y = bottom + r.getXLabelsPadding() + p.getTextSize();
			canvas.save();
			canvas.rotate(r.getXLabelsAngle(), x, y);
			canvas.drawText(label.getValue(), x, y, p);
			canvas.restore();
		}
		p.setColor(TEXT_COLOR);
		p.setTextAlign(r.getYLabelsAlign());
		for (Map.Entry<Double, String> label : r.getYTextLabels().entrySet()) {
			float y = (float) (bottom - (label.getKey() - yMin) * yScale);
			if (y >= top && y <= bottom) {
				canvas.drawText(label.getValue(), left - r.getYLabelsPadding(), y + p.getTextSize() / 3, p);
			}
		}
	}
}
