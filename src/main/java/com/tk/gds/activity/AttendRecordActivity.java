package com.tk.gds.activity;

import com.tk.gds.base.BaseActivity;

/** A screen the my tab opens (the points record); its content is another issue's work. */
public class AttendRecordActivity extends BaseActivity {
}
