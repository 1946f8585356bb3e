/*
 * Builds a horizontal scroller whose content frame stacks a row of title views under an indicator
 * view that fills the frame. setAdapter fills both from the adapter. After that, each layout pass
 * hands the indicator the titles' bounds, and pager events mark the titles selected and move the
 * indicator. The last selected position is kept, so a new adapter starts on it.
 */
package com.tk.gds.widget.indicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.tk.gds.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/** A scrollable row of the adapter's titles with its indicator drawn over them. */
public class CommonNavigator extends HorizontalScrollView {
    private final LinearLayout titles;
    private final FrameLayout content;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // With fill viewport set, a row narrower than the scroller is stretched to its width.
        setFillViewport(true);
        content = new FrameLayout(context);
        titles = new LinearLayout(context);
        content.addView(titles, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Skimming over titles while scrolling is the only behaviour here, so the flag changes nothing. */
    public void setSkimOver(boolean skimOver) {
    }

    /**
     * Title views are cast to View here and to IPagerTitleView later, so an adapter must return
     * views that implement that interface; a null indicator is allowed and leaves only the titles.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (indicator != null) content.removeView((View) indicator);
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) content.addView((View) indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Reapplies the kept selection, so the new titles and indicator start on the current page
        // instead of all deselected.
        onPageSelected(selected);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indicator == null) return;
        // The titles sit at the content frame's left edge and the indicator fills that frame, so
        // these child bounds are already in the indicator's coordinates; a new list is built on
        // every layout.
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View title = titles.getChildAt(i);
            bounds.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
        }
        indicator.onPositionDataProvide(bounds);
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset);
    }

    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        // With three titles and position 1, title 1 gets onSelected(1, 3) and titles 0 and 2 get
        // onDeselected; a position outside the row deselects every title.
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        // Offset 0 snaps the indicator onto the selected title.
        if (indicator != null) indicator.onPageScrolled(position, 0);
    }
}
