package com.tk.gds.activity;

/**
 * The in-app web page for the home screen's mall links: the same page, title and URL from the
 * extras.
 */
public class WebViewActivity3 extends WebViewActivity {
}
