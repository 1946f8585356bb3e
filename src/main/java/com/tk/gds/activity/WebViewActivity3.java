package com.tk.gds.activity;

<<<<<<< HEAD
/**
 * The in-app web page for the home screen's mall links: the same page, title and URL from the
 * extras.
 */
public class WebViewActivity3 extends WebViewActivity {
=======
import com.tk.gds.base.BaseActivity;

/** A screen the home opens; its content is another issue's work. */
public class WebViewActivity3 extends BaseActivity {
>>>>>>> app-home
}
