/*
 * Loading indicator that draws a band centered in the view, growing wider and fading as it grows,
 * then restarting once it exceeds the view width. A Handler message every frameDelay ms
 * invalidates the view while it is visible. Each onDraw advances progress by 30 px and redraws.
 * Visibility changes start or stop the message loop, and detaching from the window removes pending
 * messages.
 */
package com.tk.gds.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class VideoLoadingProgressbar extends View {

    private int viewWidth;
    private int viewHeight;

    /**
     * Width of the band in pixels. It starts at minProgress and returns to it after passing the
     * view width.
     */
    private int progress = 100;

    private int minProgress = 100;

    /**
     * Opaque white. Its alpha is overwritten on every frame.
     */
    private int color = 0xffffffff;

    /** 一帧的间隔时间 */
    private int frameDelay = 20;

    private Paint paint = new Paint();

    private Handler handler;

    public VideoLoadingProgressbar(Context context) {
        this(context, null);
    }

    public VideoLoadingProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        // Each message reschedules itself, so one sent message keeps the loop running until the
        // messages are removed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                invalidate();
                sendEmptyMessageDelayed(1, frameDelay);
            }
        };

        if (getVisibility() == VISIBLE) {
            handler.sendEmptyMessageDelayed(1, frameDelay);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            handler.sendEmptyMessageDelayed(1, frameDelay);
        } else {
            // The null token removes every pending message, which ends the loop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The stroke is as thick as the view is tall, so the line fills the full height.
        paint.setStrokeWidth(h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example with viewWidth 400: progress goes 130, 160, … 400, then 430 exceeds the width
        // and resets to 100.
        progress += 30;
        if (progress > viewWidth) {
            progress = minProgress;
        }
        // Alpha falls linearly as the band widens. Progress 200 of 400 gives 255 - 127 = 128. The
        // floor of 30 keeps a wide band faintly visible.
        int alpha = 255 - (progress * 255 / viewWidth);
        if (alpha < 30) {
            alpha = 30;
        }
        paint.setAlpha(alpha);
        // The x endpoints sit symmetrically about the center, so the band's horizontal extent
        // equals progress.
        canvas.drawLine(viewWidth / 2f - progress / 2f, 0, viewWidth / 2f + progress / 2f, viewHeight, paint);
    }
}
