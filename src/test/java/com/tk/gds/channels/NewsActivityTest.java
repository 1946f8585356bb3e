/*
 * Opens NewsActivity after server() has reset per-test state, and reads the HTML the screen hands
 * to its WebView through loadDataWithBaseURL. An intent with no extras loads the about-us page.
 */
package com.tk.gds.channels;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    /**
     * Returns the last loadDataWithBaseURL call recorded by the ShadowWebView. The page is loaded
     * only after a reply, so the helper polls until a call is recorded.
     */
    private ShadowWebView.LoadDataWithBaseURL open(Intent intent) {
        TestSupport.server();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.wv));
        TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL();
    }

    @Test
    public void withoutAnIdShowsAboutUs() {
        assertTrue(open(new Intent()).data.contains("好帮手"));
    }
}
