/*
 * Clips the image to a rounded rectangle the size of the view.
 */
package com.tk.gds.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView with rounded corners. */
public class RoundImageView2 extends ImageView {
    /**
     * Reused on every draw to avoid allocating a new Path each time.
     */
    private final Path clip = new Path();

    public RoundImageView2(Context context) {
        super(context);
    }

    public RoundImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An 8 dp corner radius in pixels, e.g. 24 px at density 3.
        float radius = 8 * getResources().getDisplayMetrics().density;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw keeps the image inside the rounded shape.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
