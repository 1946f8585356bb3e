package com.tk.gds.activity;

import com.tk.gds.base.BaseActivity;

/** A screen the my tab (about us) and the system messages open; its content is another issue's work. */
public class NewsActivity extends BaseActivity {
}
