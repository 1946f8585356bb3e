/*
 * Binds QdActivity's txt_money to txtMoney and makes btn_ok call the activity's no-argument
 * onViewClicked through a debouncing listener. unbind works only once: it clears the activity
 * reference and the field, then detaches the listener.
 */
package com.tk.gds.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tk.gds.R;

public class QdActivity_ViewBinding implements Unbinder {
    private QdActivity target;

    private View viewBtnOk;

    @UiThread
    public QdActivity_ViewBinding(final QdActivity target, View source) {
        this.target = target;

        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        // btn_ok is not stored on the activity. This binding's field is the only handle unbind has
        // on it.
        View view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        viewBtnOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, so the handler cannot tell callers apart.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QdActivity target = this.target;
        // A repeated unbind throws here because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtMoney = null;

        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
