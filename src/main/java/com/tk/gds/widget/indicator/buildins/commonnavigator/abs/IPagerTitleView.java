package com.tk.gds.widget.indicator.buildins.commonnavigator.abs;

/** A tab title; told when its page is selected or left. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
