// A small stand-in for the AChartEngine library, written from the app's callers (only what they use).
package org.achartengine.renderer;

/** Line stroke of a series; bar charts keep it without drawing it. */
public class BasicStroke {
	public static final BasicStroke SOLID = new BasicStroke();

	private BasicStroke() {
	}
}
