// A small stand-in for the AChartEngine library, written from the app's callers (only what they use).
package org.achartengine.chart;

/** Bar chart kinds. A DEFAULT chart puts the bars of several series side by side. */
public class BarChart {
	public enum Type { DEFAULT }

	private BarChart() {
	}
}
