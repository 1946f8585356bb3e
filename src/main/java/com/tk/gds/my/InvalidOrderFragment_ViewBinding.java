/*
 * Wires the four views of InvalidOrderFragment by resource id when ButterKnife binds the fragment,
 * and sets them back to null in unbind. Each lookup uses Utils.findRequiredViewAsType, which fails
 * when the id is absent or the view has a different type. unbind clears target before nulling the
 * fields, so a second call throws IllegalStateException.
 */
package com.tk.gds.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;

public class InvalidOrderFragment_ViewBinding implements Unbinder {
    private InvalidOrderFragment target;

    @UiThread
    public InvalidOrderFragment_ViewBinding(InvalidOrderFragment target, View source) {
        this.target = target;

        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.lv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lv_order'", ListView.class);
        target.lv_pdd = Utils.findRequiredViewAsType(source, R.id.lv_pdd, "field 'lv_pdd'", ListView.class);
        target.lv_jd = Utils.findRequiredViewAsType(source, R.id.lv_jd, "field 'lv_jd'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvalidOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh_layout = null;
        target.lv_order = null;
        target.lv_pdd = null;
        target.lv_jd = null;
    }
}
