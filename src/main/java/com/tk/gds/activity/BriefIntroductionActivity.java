package com.tk.gds.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;

/** A help question opened from the FAQ list: its title under the title bar and its answer below. */
public class BriefIntroductionActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_brief_introduction);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("title"));
        // QuestionActivity sends the positions as strings; its group 0 has its own list, any other the second.
        String[] answers = getResources().getStringArray("0".equals(extras.getString("groupPosition"))
                ? R.array.question_answers_0 : R.array.question_answers_1);
        ((TextView) findViewById(R.id.tv_answer)).setText(answers[Integer.parseInt(extras.getString("childPosition"))]);
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
