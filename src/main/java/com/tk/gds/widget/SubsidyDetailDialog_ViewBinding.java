/*
 * Attaches SubsidyDetailDialog to its layout. The constructor finds the three price TextViews in
 * source and stores them in the dialog's fields. It also gives the close and exchange buttons
 * debounced listeners that call onViewClicked. unbind() reverses all of this: it clears the fields
 * and listeners, and it can succeed only once.
 */
package com.tk.gds.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class SubsidyDetailDialog_ViewBinding implements Unbinder {
    private SubsidyDetailDialog target;

    private View closeView;
    private View exchangeView;

    @UiThread
    public SubsidyDetailDialog_ViewBinding(final SubsidyDetailDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or of the wrong type; the
        // description string names the field in that error.
        target.txt_price_1 = Utils.findRequiredViewAsType(source, R.id.txt_price_1, "field 'txt_price_1'", TextView.class);
        target.txt_price_2 = Utils.findRequiredViewAsType(source, R.id.txt_price_2, "field 'txt_price_2'", TextView.class);
        target.txt_price_3 = Utils.findRequiredViewAsType(source, R.id.txt_price_3, "field 'txt_price_3'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        closeView = view;
        // The debouncing listener collapses rapid repeat clicks, so a double tap on exchange sends
        // a single request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_exchange, "method 'onViewClicked'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SubsidyDetailDialog target = this.target;
        // A second unbind() call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so a repeat call trips the guard above.
        this.target = null;

        target.txt_price_1 = null;
        target.txt_price_2 = null;
        target.txt_price_3 = null;

        // Removing the listeners stops the buttons from calling back into a dialog that has been
        // unbound.
        closeView.setOnClickListener(null);
        closeView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
    }
}
