/*
 * Binds TkCourseFragment's scrollViewContent field to the scrollView_content view on construction
 * and clears it on unbind, which may be called only once.
 */
package com.tk.gds.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class TkCourseFragment_ViewBinding implements Unbinder {
    private TkCourseFragment target;

    @UiThread
    public TkCourseFragment_ViewBinding(TkCourseFragment target, View source) {
        this.target = target;

        // Throws if the layout has no such view or it is not a LinearLayout, so the field is never
        // left null after binding.
        target.scrollViewContent = Utils.findRequiredViewAsType(source, R.id.scrollView_content, "field 'scrollViewContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TkCourseFragment target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollViewContent = null;
    }
}
