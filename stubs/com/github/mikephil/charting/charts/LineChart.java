// Stand-in for MPAndroidChart's charts.LineChart: draws its line over the view, and a touch (or
// highlightValue) highlights the nearest entry and shows the marker with that entry's content.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends Chart {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private IMarker marker;
    private Entry highlighted;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // One fixed red line, unlike the library, which takes colours from the data set and also
        // draws axes, grid and legend.
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
    }

    public LineData getData() {
        return data;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    /** Highlights the entry nearest to x and refreshes the marker with it. */
    public void highlightValue(float x, int dataSetIndex) {
        highlighted = data == null ? null : data.getEntryForX(x);
        if (highlighted != null && marker != null) marker.refreshContent(highlighted, new Highlight());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntries().isEmpty()) return false;
        // Every touch event highlights here, moves included, whereas the library highlights
        // through its own tap and drag handling.
        highlightValue(1 + event.getX() * data.getEntries().size() / Math.max(1, getWidth()), 0);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getEntries().isEmpty()) return;
        float max = 1;
        for (Entry e : data.getEntries()) max = Math.max(max, e.getY());
        int n = data.getEntries().size();
        float px = 0, py = 0;
        for (int i = 0; i < n; i++) {
            Entry e = data.getEntries().get(i);
            float x = getWidth() * (e.getX() - 0.5f) / n;
            float y = getHeight() * (1 - e.getY() / max);
            if (i > 0) canvas.drawLine(px, py, x, y, paint);
            px = x;
            py = y;
            if (e == highlighted && marker != null) {
                marker.draw(canvas, x, y);
            }
        }
    }
}
