package com.tk.gds.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

/**
 * View che può essere utilizzato come marker all'interno del grafico. Basato su RelativeLayout
 */
public class MarkerView extends RelativeLayout implements IMarker {

    private MPPointF offset = new MPPointF();
    private MPPointF drawOffset = new MPPointF();
    private WeakReference<Chart> chartView;

    /**
     * Inflates into this view, measures with no size limit and lays out at 0,0, so getWidth and
     * getHeight hold the content size before the first draw.
     */
    private void setupLayoutResource(int layoutResource) {

        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);

        inflated.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        //per permettere al marker di conoscere le dimensioni di se stesso
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    //imposta offset di default
    public void setOffset(MPPointF offset) {

        this.offset = offset;
        // A null offset becomes a new e(), so after any setOffset call getOffset does not return
        // null.
        if (this.offset == null) {
            this.offset = new MPPointF();
        }
    }

    //ritorna l'offset
    public MPPointF getOffset() {
        return offset;
    }

    //setta chart reference
    public void setChartView(Chart chart) {
        // Held weakly so the marker does not keep the chart alive. getChartView returns null if it
        // was never set or has been collected.
        this.chartView = new WeakReference<Chart>(chart);
    }

    // ritorna il chart reference
    public Chart getChartView() {
        return chartView == null ? null : chartView.get();
    }

    // calcola l'offset per disegnare il marker senza uscire dai bordi del grafico
    public MPPointF getOffsetForDrawingAtPoint(float posx, float posy) {

        // The base offset is copied into drawOffset so clamping never builds up across calls. The
        // same drawOffset object is returned and overwritten each time.
        MPPointF offset = getOffset();

        drawOffset.x = offset.x;
        drawOffset.y = offset.y;

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        // The left check wins over the right one. Example: chart width 300, posx 280, marker width
        // 50, offset.a -25 gives 305 > 300, so a becomes -30 and the right edge lands at 300.
        if (drawOffset.x + posx < 0)
            drawOffset.x = -posx;

            //se l'offset è oltre il limite destro
        else if (chart != null && posx + width + drawOffset.x > chart.getWidth())
            drawOffset.x = chart.getWidth() - posx - width;

        // With no chart, only the top limit is applied.
        if (drawOffset.y + posy < 0)
            drawOffset.y = -posy;

            //se l'offset è oltre il limite inferiore
        else if (chart != null && posy + height + drawOffset.y > chart.getHeight())
            drawOffset.y = chart.getHeight() - posy - height;

        return drawOffset;
    }

    /**
     * Measures again on every highlight so the size follows the new content.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {

        MPPointF offset = getOffsetForDrawingAtPoint(posx, posy);

        // restoreToCount undoes the translate, so later chart drawing is unaffected.
        int saveId = canvas.save();
        //trasla in piazzando il markerview all'angolo in alto a sinistra
        canvas.translate(posx + offset.x, posy + offset.y);
        this.draw(canvas);
        canvas.restoreToCount(saveId);
    }

    protected MarkerView() {
        super(null);
    }

    public MarkerView(Context context, int layoutResource) {
        super(context);
        setupLayoutResource(layoutResource);
    }
}
