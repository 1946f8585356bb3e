package com.tk.gds.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.tk.gds.base.BaseLazyFragment;

/**
 * A search result page of one platform. The host gives the keyword in the arguments ("keyword")
 * and hands on sort picks; the page searches the first time it is shown. The subclasses override
 * one of two sets of names for the same steps (onQueryChanged/onSearch, onSortSelected/
 * onSortChanged, stopRefreshing/finishRefreshing, setDefaultSort/onResetFilter): each name of the
 * second set runs the first, so the host calls the second set only.
 */
public class SearchBaseFragment extends BaseLazyFragment {
    protected String sortType = "0";
    protected String keyword = "";
    protected int page = 1;
    private boolean searched;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onResetFilter();
        if (getArguments() != null) keyword = getArguments().getString("keyword", "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
    }

    @Override
    protected void lazyLoad() {
        if (!searched) {
            searched = true;
            onSearch(keyword);
        }
    }

    protected void setDefaultSort() {
    }

    protected void onResetFilter() {
        setDefaultSort();
    }

    public void onQueryChanged(String query) {
        keyword = query;
    }

    public void onSearch(String key) {
        onQueryChanged(key);
    }

    public void onSortSelected(String value) {
    }

    public void onSortChanged(String sort) {
        onSortSelected(sort);
    }

    public void stopRefreshing() {
    }

    /** Reloads the first page (the pages' refresh layouts call their refresh listener). */
    public void finishRefreshing() {
        stopRefreshing();
    }
}
