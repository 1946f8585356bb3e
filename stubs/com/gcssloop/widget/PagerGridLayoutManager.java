// Stand-in for gcssloop's pager-layoutmanager: lays the items out in a grid of the given rows that
// scrolls sideways (the real one pages rows x columns; columns only set the page size here).
package com.gcssloop.widget;

import android.support.v7.widget.GridLayoutManager;

public class PagerGridLayoutManager extends GridLayoutManager {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(null, rows, orientation == HORIZONTAL ? GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL, false);
    }
}
