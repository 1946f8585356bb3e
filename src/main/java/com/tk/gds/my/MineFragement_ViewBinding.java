/*
 * Binds a fragment's layout to it: the constructor finds each required view by id in a source
 * view, stores the typed views in the fragment's fields, and attaches click listeners that all
 * forward to the fragment's single onViewClicked handler. Ten views are clickable: seven rows that
 * also get a fragment field, plus butie_id, ruzhang_id and tixian_id, which are only wired for
 * clicks. This class keeps its own reference to each clickable view. unbind clears the fragment's
 * fields, detaches every listener and may be called only once per binding.
 */
package com.tk.gds.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.utils.MyScrollView;

public class MineFragement_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that bindings
     * were already cleared.
     */
    private MineFragement target;

    /**
     * Kept separately from the fragment's row fields so unbind can still reach each view to remove
     * its listener after those fields are nulled.
     */
    private View row1View;
    private View row2View;
    private View row3View;
    private View row4View;
    private View row5View;
    private View row6View;
    private View row7View;
    /**
     * These three views have no field on the fragment, so the references held here are the only
     * way unbind reaches them.
     */
    private View butieView;
    private View ruzhangView;
    private View tixianView;

    /**
     * Must run on the UI thread, and source must contain every id below; a missing id or a view of
     * the wrong class makes the lookup throw IllegalStateException, with the quoted description
     * naming the field or method involved.
     */
    @UiThread
    public MineFragement_ViewBinding(MineFragement target, View source) {
        this.target = target;

        // Lookup and cast happen in one call, so a view with this id but another class fails here
        // instead of leaving a null field.
        target.llINfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llINfo'", LinearLayout.class);
        target.mine_smoke = Utils.findRequiredViewAsType(source, R.id.mine_smoke, "field 'mine_smoke'", LinearLayout.class);
        target.mineimgsmoke = Utils.findRequiredViewAsType(source, R.id.img_mm, "field 'mineimgsmoke'", ImageView.class);
        target.mine_smoketxt = Utils.findRequiredViewAsType(source, R.id.txt_sm_mine, "field 'mine_smoketxt'", TextView.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.fix_scol, "field 'myScrollView'", MyScrollView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        // Each row is found once as a plain View and then cast, so the same instance is stored on
        // the fragment and given the listener.
        View row1 = Utils.findRequiredView(source, R.id.row1, "field 'row1' and method 'onViewClicked'");
        target.row1 = Utils.castView(row1, R.id.row1, "field 'row1'", LinearLayout.class);
        row1View = row1;
        // The listener captures target, so the view keeps the fragment reachable until unbind
        // detaches it; debouncing drops a repeat click that arrives before the previous one has
        // been released.
        row1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view calls the same handler, so onViewClicked must tell them
                // apart by the view it receives.
                target.onViewClicked(view);
            }
        });
        View row2 = Utils.findRequiredView(source, R.id.row2, "field 'row2' and method 'onViewClicked'");
        target.row2 = Utils.castView(row2, R.id.row2, "field 'row2'", LinearLayout.class);
        row2View = row2;
        row2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View row3 = Utils.findRequiredView(source, R.id.row3, "field 'row3' and method 'onViewClicked'");
        target.row3 = Utils.castView(row3, R.id.row3, "field 'row3'", LinearLayout.class);
        row3View = row3;
        row3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View row4 = Utils.findRequiredView(source, R.id.row4, "field 'row4' and method 'onViewClicked'");
        target.row4 = Utils.castView(row4, R.id.row4, "field 'row4'", LinearLayout.class);
        row4View = row4;
        row4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View row5 = Utils.findRequiredView(source, R.id.row5, "field 'row5' and method 'onViewClicked'");
        target.row5 = Utils.castView(row5, R.id.row5, "field 'row5'", LinearLayout.class);
        row5View = row5;
        row5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View row6 = Utils.findRequiredView(source, R.id.row6, "field 'row6' and method 'onViewClicked'");
        target.row6 = Utils.castView(row6, R.id.row6, "field 'row6'", LinearLayout.class);
        row6View = row6;
        row6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View row7 = Utils.findRequiredView(source, R.id.row7, "field 'row7' and method 'onViewClicked'");
        target.row7 = Utils.castView(row7, R.id.row7, "field 'row7'", LinearLayout.class);
        row7View = row7;
        row7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Only click wiring here: no field on the fragment receives this view.
        View butie_id = Utils.findRequiredView(source, R.id.butie_id, "method 'onViewClicked'");
        butieView = butie_id;
        butie_id.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View ruzhang_id = Utils.findRequiredView(source, R.id.ruzhang_id, "method 'onViewClicked'");
        ruzhangView = ruzhang_id;
        ruzhang_id.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View tixian_id = Utils.findRequiredView(source, R.id.tixian_id, "method 'onViewClicked'");
        tixianView = tixian_id;
        tixian_id.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Subclasses that override this must call it, as the CallSuper annotation requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragement target = this.target;
        // A second call to unbind fails here rather than dereferencing views that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so any later call is caught by the check above.
        this.target = null;

        target.llINfo = null;
        target.mine_smoke = null;
        target.mineimgsmoke = null;
        target.mine_smoketxt = null;
        target.myScrollView = null;
        target.refresh_layout = null;
        target.row1 = null;
        target.row2 = null;
        target.row3 = null;
        target.row4 = null;
        target.row5 = null;
        target.row6 = null;
        target.row7 = null;
        // Detaching each listener drops the fragment reference the anonymous listener captured, so
        // the views no longer keep the fragment alive.
        row1View.setOnClickListener(null);
        row1View = null;
        row2View.setOnClickListener(null);
        row2View = null;
        row3View.setOnClickListener(null);
        row3View = null;
        row4View.setOnClickListener(null);
        row4View = null;
        row5View.setOnClickListener(null);
        row5View = null;
        row6View.setOnClickListener(null);
        row6View = null;
        row7View.setOnClickListener(null);
        row7View = null;
        butieView.setOnClickListener(null);
        butieView = null;
        ruzhangView.setOnClickListener(null);
        ruzhangView = null;
        tixianView.setOnClickListener(null);
        tixianView = null;
    }
}
