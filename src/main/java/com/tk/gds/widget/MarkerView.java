package com.tk.gds.widget;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.h.e;

import java.lang.ref.WeakReference;

/**
 * View che può essere utilizzato come marker all'interno del grafico. Basato su RelativeLayout
 */
public class MarkerView extends RelativeLayout implements com.github.mikephil.charting.components.d_2 {

    private e offset;
    private e drawOffset;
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
    public void setOffset(e offset) {

        this.offset = offset;
        // A null offset becomes a new e(), so after any setOffset call getOffset does not return
        // null.
        if (this.offset == null) {
            this.offset = new e();
        }
    }

    //ritorna l'offset
    public e getOffset() {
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
    public e a(float posx, float posy) {

        // The base offset is copied into drawOffset so clamping never builds up across calls. The
        // same drawOffset object is returned and overwritten each time.
        e offset = getOffset();

        drawOffset.a = offset.a;
        drawOffset.b = offset.b;

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        // The left check wins over the right one. Example: chart width 300, posx 280, marker width
        // 50, offset.a -25 gives 305 > 300, so a becomes -30 and the right edge lands at 300.
        if (drawOffset.a + posx < 0)
            drawOffset.a = -posx;

            //se l'offset è oltre il limite destro
        else if (chart != null && posx + width + drawOffset.a > chart.getWidth())
            drawOffset.a = chart.getWidth() - posx - width;

        // With no chart, only the top limit is applied.
        if (drawOffset.b + posy < 0)
            drawOffset.b = -posy;

            //se l'offset è oltre il limite inferiore
        else if (chart != null && posy + height + drawOffset.b > chart.getHeight())
            drawOffset.b = chart.getHeight() - posy - height;

        return drawOffset;
    }

    /**
     * Measures again on every highlight so the size follows the new content.
     */
    @Override
    public void a(Entry e, com.github.mikephil.charting.d.d_2 highlight) {
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void a(Canvas canvas, float posx, float posy) {

        e offset = a(posx, posy);

        // restoreToCount undoes the translate, so later chart drawing is unaffected.
        int saveId = canvas.save();
        //trasla in piazzando il markerview all'angolo in alto a sinistra
        canvas.translate(posx + offset.a, posy + offset.b);
        this.draw(canvas);
        canvas.restoreToCount(saveId);
    }

    protected MarkerView() {
        super(null);
    }
}
