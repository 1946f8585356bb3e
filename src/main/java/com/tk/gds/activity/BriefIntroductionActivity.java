package com.tk.gds.activity;

import android.view.View;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;

/** A help question opened from the FAQ list: its title under the title bar. */
public class BriefIntroductionActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.channel_title_bar);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
