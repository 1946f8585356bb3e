// Stand-in for MPAndroidChart's data.LineData: the line data set a line chart shows (one here).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final LineDataSet set;

    public LineData(LineDataSet set) {
        this.set = set;
    }

    public List<Entry> getEntries() {
        return set.entries;
    }

    /** The entry whose x is nearest to the given x, or null when there are none. */
    public Entry getEntryForX(float x) {
        Entry nearest = null;
        for (Entry e : set.entries) {
            if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) nearest = e;
        }
        return nearest;
    }
}
