package com.tk.gds.my;

import com.tk.gds.base.BaseActivity;

/** A screen the messages tab opens; its content is another issue's work. */
public class MyOrderActivity extends BaseActivity {
}
