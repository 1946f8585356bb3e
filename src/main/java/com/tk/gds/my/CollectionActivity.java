package com.tk.gds.my;

import com.tk.gds.base.BaseActivity;

/** The favourites screen; its content is another issue's work. */
public class CollectionActivity extends BaseActivity {
}
