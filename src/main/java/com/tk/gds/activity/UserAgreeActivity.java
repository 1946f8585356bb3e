package com.tk.gds.activity;

import android.view.View;

import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;

/** The user agreement and privacy statement, opened from the welcome screen and the profile page. */
public class UserAgreeActivity extends BaseActivity {
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_agree);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
