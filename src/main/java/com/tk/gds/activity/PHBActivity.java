package com.tk.gds.activity;

import com.tk.gds.base.BaseActivity;

/** A screen the home opens; its content is another issue's work. */
public class PHBActivity extends BaseActivity {
}
