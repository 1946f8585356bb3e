// Stand-in for gcssloop's pager-layoutmanager: lays the items out in a grid of the given rows that
// scrolls sideways, and tells its page listener the page count and the page in view (rows x
// columns items a page).
package com.gcssloop.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PagerGridLayoutManager extends GridLayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int pageItems;
    private PageListener pageListener;
    private boolean changeSelectInScrolling;
    private int page = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(null, rows, orientation == HORIZONTAL ? GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL, false);
        pageItems = rows * columns;
    }

    public void setPageListener(PageListener listener) {
        pageListener = listener;
    }

    public void setChangeSelectInScrolling(boolean changeSelectInScrolling) {
        this.changeSelectInScrolling = changeSelectInScrolling;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (pageListener == null) return;
        pageListener.onPageSizeChanged((getItemCount() + pageItems - 1) / pageItems);
        int first = findFirstVisibleItemPosition();
        if (first >= 0 && first / pageItems != page) {
            page = first / pageItems;
            pageListener.onPageSelect(page);
        }
    }
}
