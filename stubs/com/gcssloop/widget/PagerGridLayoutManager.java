// Stand-in for gcssloop's PagerGridLayoutManager: lays items out in pages of rows x columns (row by row) that scroll sideways and snap to a page.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int onePage;
    private int offsetX;
    private int pageCount = -1;
    private int currentPage = -1;
    private RecyclerView recyclerView;
    private PageListener pageListener;
    private boolean changeSelectInScrolling;

    /**
     * The orientation argument is ignored and pages always scroll sideways, unlike the library,
     * which also pages vertically through its VERTICAL constant.
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.onePage = rows * columns;
    }

    /** Whether the selected page changes while scrolling rather than once it settles; kept only. */
    public void setChangeSelectInScrolling(boolean changeSelectInScrolling) {
        this.changeSelectInScrolling = changeSelectInScrolling;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
        pageCount = -1;
        currentPage = -1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int pages = (getItemCount() + onePage - 1) / onePage;
        if (pages != pageCount && pageListener != null) pageListener.onPageSizeChanged(pages);
        pageCount = pages;
        offsetX = Math.max(0, Math.min(offsetX, Math.max(0, pages - 1) * pageWidth()));
        fill(recycler);
        notifyPage();
    }

    private void fill(RecyclerView.Recycler recycler) {
        int width = pageWidth();
        if (width <= 0) return;
        int itemWidth = width / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePage, index = i % onePage;
            int left = getPaddingLeft() + page * width + (index % columns) * itemWidth - offsetX;
            if (left + itemWidth <= 0 || left >= getWidth()) continue;
            int top = getPaddingTop() + (index / columns) * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, width - itemWidth, getHeight() - itemHeight);
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // Fixed true because the orientation is ignored; in the library only a horizontal manager
        // scrolls sideways.
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, pageCount - 1) * pageWidth();
        int target = Math.max(0, Math.min(max, offsetX + dx));
        int consumed = target - offsetX;
        offsetX = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || pageWidth() <= 0) return;
        // The manager snaps to the nearest page by itself here, whereas the library leaves
        // snapping to a PagerGridSnapHelper attached to the list.
        int snapped = Math.round(offsetX / (float) pageWidth()) * pageWidth();
        if (snapped != offsetX && recyclerView != null) {
            recyclerView.smoothScrollBy(snapped - offsetX, 0);
        } else {
            notifyPage();
        }
    }

    private void notifyPage() {
        int page = pageWidth() <= 0 ? 0 : Math.round(offsetX / (float) pageWidth());
        if (page != currentPage && pageListener != null) pageListener.onPageSelect(page);
        currentPage = page;
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
