// Stand-in for the Qiyu SDK's customer-service chat screen: no chat service is reached; it shows the title
// it was opened with and where the consultation comes from (the ConsultSource's title, uri and custom text).
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceMessageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[]{"title", "source_title", "source_uri", "custom"}) {
            TextView line = new TextView(this);
            line.setText(getIntent().getStringExtra(key));
            root.addView(line);
        }
        setContentView(root);
    }
}
