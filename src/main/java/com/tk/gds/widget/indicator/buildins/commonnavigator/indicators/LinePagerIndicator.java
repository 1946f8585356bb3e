/*
 * Draws a rounded bar along the bottom of the view, placed between the current title's bounds and
 * the next title's bounds by the pager's scroll fraction. The navigator supplies the title bounds
 * after layout, and the position and fraction on scroll or selection. Each call stores its data
 * and requests a redraw, and onDraw computes the bar from both.
 */
package com.tk.gds.widget.indicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom under the selected title that follows the pager's scroll. Mode 0 spans the
 * title, mode 2 has the set line width, centred.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> bounds = new ArrayList<>();
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        startInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        endInterpolator = interpolator;
    }

    /**
     * Only the first colour is used; calling with no colours throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        // Keeps the caller's list as given; it is only read when drawing.
        bounds = titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the bounds arrive, or when the position is past the last title.
        if (bounds.isEmpty() || position >= bounds.size()) return;
        Rect from = bounds.get(position);
        // The target is clamped to the last title, so on the last page the bar stays on that title
        // whatever the offset.
        Rect to = bounds.get(Math.min(position + 1, bounds.size() - 1));
        float fromLeft = left(from), toLeft = left(to);
        float fromRight = right(from), toRight = right(to);
        // In match-edge mode with linear interpolators, titles spanning 0–100 and 100–260 at
        // offset 0.5 give left 50 and right 180. In exact mode with width 40, the same case gives
        // 95 and 135, so the width stays 40. Separate interpolators let the two edges move at
        // different rates.
        line.left = fromLeft + (toLeft - fromLeft) * startInterpolator.getInterpolation(offset);
        line.right = fromRight + (toRight - fromRight) * endInterpolator.getInterpolation(offset);
        line.bottom = getHeight();
        line.top = getHeight() - lineHeight;
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    private float left(Rect title) {
        // Any mode other than MODE_EXACTLY spans the title's own left and right edges.
        return mode == MODE_EXACTLY ? title.centerX() - lineWidth / 2 : title.left;
    }

    private float right(Rect title) {
        return mode == MODE_EXACTLY ? title.centerX() + lineWidth / 2 : title.right;
    }
}
