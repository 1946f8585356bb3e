/*
 * RecyclerView whose touch interception can be switched off at runtime. While needIntercept is
 * false (the default), it never intercepts, and gestures go straight to its children. When it is
 * true, it records the down position, measures each move against it, and leaves the actual
 * decision to RecyclerView's own interception logic. setNeedIntercept flips the mode.
 */
package com.tk.gds.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class OutRecyclerView extends RecyclerView {
    private float lastX, lastY;
    private  boolean needIntercept = false ;// 是否需要处理触摸事件
    boolean touchHandled = false;//当前View是否已经处理事件

    public OutRecyclerView(Context context) {
        super(context);
    }

    public OutRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OutRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent  ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();

        // This returns before super is called, so RecyclerView's drag detection sees none of these
        // events and lastX/lastY are not updated.
        if(!needIntercept ) {
            //不需要处理时直接 return false 表示当前view不处理事件 ，不处理交由父View 处理
            return false;
        }
        Log.d("onInterceptTouchEvent","e.getAction()  "+ ev.getAction() );
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时记录当前位置
                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas are measured from the ACTION_DOWN point, because lastX and lastY
                // change only on down.
                float dX = currentX - lastX;
                float dY = currentY - lastY;
                int dir = swipeDirection(dX, dY);  //当前滑动的方向
                break;
        }
        // Whether to intercept is still decided by RecyclerView itself.
        return super.onInterceptTouchEvent(ev) ;
    }

    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    /**
     * 判断滑动方向
     * @param dX 于滑动前一个点的坐标差值（x）
     * @param dY 于滑动前一个点的坐标差值（Y）
     * @return 滑动方法值 ： ‘l’ (108),左 ‘t’ (116),上 ‘r’ (114),右 ‘b’ (98) 下
     */
    private int swipeDirection(float dX, float dY) {
        // Horizontal wins only when strictly larger, so ties resolve vertically. For example, dX=5
        // and dY=-5 gives 116, and zero movement also gives 116.
        return Math.abs(dX) > Math.abs(dY) ? (dX > 0 ? 114 : 108) : (dY > 0 ? 98 : 116);
    }

}
