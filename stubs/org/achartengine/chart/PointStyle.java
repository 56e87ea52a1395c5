// A small stand-in for the AChartEngine library, written from the app's callers (only what they use).
package org.achartengine.chart;

/** Marker shape of a series' points; bar charts keep it without drawing it. */
public enum PointStyle { CIRCLE }
