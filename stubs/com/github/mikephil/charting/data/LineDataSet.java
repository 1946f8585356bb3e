// Stand-in for MPAndroidChart's data.LineDataSet: the entries of one line.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    final List<Entry> entries;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }
}
