// Stand-in for MPAndroidChart's highlight.Highlight: only passed through to the marker, so it holds nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
