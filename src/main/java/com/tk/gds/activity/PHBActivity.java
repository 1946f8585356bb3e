/*
 * Hosts the ranking list: a title bar with a back button over a single PHBFragment in
 * phb_container.
 */
package com.tk.gds.activity;

import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.fragments.PHBFragment;

/** The ranking screen: the title bar over PHBFragment. */
public class PHBActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_phb);
        ((TextView) findViewById(R.id.tv_title)).setText("排行榜");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment. Adding only when none is found keeps a second copy from stacking in the
        // container.
        if (getSupportFragmentManager().findFragmentById(R.id.phb_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.phb_container, new PHBFragment()).commitNow();
        }
    }
}
