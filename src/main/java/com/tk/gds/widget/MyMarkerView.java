/*
 * Chart marker that shows a date and a "¥"-prefixed price for the highlighted entry, drawn
 * horizontally centered just above the touch point. refreshContent fills the two text views and
 * then hands off to MarkerView to re-measure. MarkerView uses the offset from getOffset and clamps
 * it to the chart bounds.
 */
package com.tk.gds.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tk.gds.R;
import com.tk.gds.utils.PriceUtils2;

/**
 * Custom implementation of the MarkerView.
 *
 */

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView dateView;
    private final TextView profitView;
    /**
     * Chooses the span that x is counted back from: 7 in compact mode, 30 otherwise.
     */
    private boolean compact = false;

    public MyMarkerView(Context context, int layoutResource, boolean compactSize) {
        super(context, layoutResource);

        // trova le view
        dateView = (TextView) findViewById(R.id.date_content);
        profitView = (TextView) findViewById(R.id.profit_content);
        this.compact = compactSize;
    }

    // callback ogni volta che il markerview viene ridisegnato, usato per aggiornare il contenuto insieme all'entry
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Both branches set the same text, so candle entries are formatted exactly like plain
        // entries.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            // The cast truncates. Example: compact and e.getX() = 5.0 gives getDateByOffset(-2). Not
            // compact gives -25.
            dateView.setText(PriceUtils2.getDateByOffset(- ((  compact ? 7 : 30  ) - (int) e.getX())));
            profitView.setText("¥" + PriceUtils2.formatPrice(e.getY() + ""));
        } else {

            dateView.setText(PriceUtils2.getDateByOffset(- ((  compact ? 7 : 30  ) - (int) e.getX())));
            profitView.setText("¥" + PriceUtils2.formatPrice(e.getY() + ""));
        }

        // Re-measures after the text changes, so getWidth and getHeight in getOffset reflect the
        // new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Example: a 120 by 40 marker gives (-60, -40), putting its bottom center on the point.
        // Integer division means a width of 121 also gives -60.
        return( new MPPointF( -(getWidth() / 2), -getHeight()));
    }
}
