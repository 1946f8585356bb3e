/*
 * ScrollView that lets its first child be dragged past the top or bottom scroll edge and springs
 * it back on release. onTouchEvent passes each event to handleTouch before normal scrolling runs.
 * At an edge, the first move only saves the child's bounds in originalRect, and later moves shift
 * the child's layout by a quarter of the finger's travel. On ACTION_UP, a non-empty originalRect
 * means the child was moved; rebound() animates it back and clears the rect.
 */
package com.tk.gds.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
    /**
     * Set only in onFinishInflate. It stays null when there are no children, in which case touches
     * get plain scrolling.
     */
    private View contentView;

    // 手指按下时的Y值
    private float lastTouchY;

    private Rect originalRect = new Rect();

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == contentView) {
            return super.onTouchEvent(event);
        }

        handleTouch(event);

        return super.onTouchEvent(event);
    }

    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = event.getY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // 获取滑动的距离
                float currentY = event.getY();
                float diff = lastTouchY - currentY;
                // The cast applies before the division: a diff of 10.7 becomes 10, then 2. Moves
                // under 4 px shift nothing.
                int moveY = (int) diff / 4;

                // Updated on every move, so each diff is the travel since the previous event.
                lastTouchY = currentY;

                if (isAtScrollEdge()) {
                    // 这里开始执行布局移动
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(),
                                contentView.getTop(), contentView.getRight(),
                                contentView.getBottom());
                        return;
                    }

                    // A downward finger move gives a negative diff and pushes the child down. For
                    // example, diff -40 gives moveY -10, so top grows by 10.
                    int top = contentView.getTop() - moveY;
                    contentView.layout(contentView.getLeft(), top,
                            contentView.getRight(),
                            contentView.getBottom() - moveY);
                }

                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isPulled()) {
                    rebound();
                }

                break;
            }
        }
    }

    public void rebound() {
        // 移动布局
        TranslateAnimation anim = new TranslateAnimation(0, 0,
                contentView.getTop(), originalRect.top);

        anim.setDuration(200);
        contentView.startAnimation(anim);

        // 然后再设置为默认布局位置
        contentView.layout(originalRect.left, originalRect.top,
                originalRect.right, originalRect.bottom);

        // Clearing the rect makes isPulled() false, so the next edge drag captures fresh bounds.
        originalRect.setEmpty();
    }

    public boolean isPulled() {
        return !originalRect.isEmpty();
    }

    public boolean isAtScrollEdge() {
        // Example: content 1500 px tall in a 1000 px view puts the bottom edge at scrollY 500.
        // When the content is shorter than the view, maxScrollY is negative and only scrollY 0
        // matches.
        int maxScrollY = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();

        return (scrollY == 0) || scrollY == maxScrollY;
    }
}
