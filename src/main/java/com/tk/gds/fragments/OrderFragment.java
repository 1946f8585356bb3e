/*
 * A fragment that inflates the order layout and binds it with ButterKnife, keeping the Unbinder
 * returned by bind so that onDestroyView can release the views.
 */
package com.tk.gds.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tk.gds.R;
import com.tk.gds.base.BaseLazyFragment;

/**
 * Extends BaseLazyFragment, which calls onLazyLoad at a time it decides; this override does
 * nothing in that hook.
 */
public class OrderFragment extends BaseLazyFragment {
    Unbinder unbinder;
    @Override
    protected void onLazyLoad() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_order, container, false);
        // The Unbinder returned here is the only handle for releasing the binding later.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes onCreateView has already set unbinder, and unbinding a second time throws.
        unbinder.unbind();
    }
}
