/*
 * Exercises the in-app web page. It loads the url extra under the title extra. Its WebViewClient
 * turns links with the dmooo scheme into app screens, and for an error link it saves the code
 * parameter under "coded" and closes the screen. A back press with page history to return to
 * leaves the screen open.
 */
package com.tk.gds.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.activity.WebViewActivity;
import com.tk.gds.common.SpHelper;
import com.tk.gds.my.MyShareUrlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void routesAppLinksStoresTheErrorCodeAndGoesBackThroughHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "优惠券领取").putExtra("url", "https://p.pinduoduo.example/200001");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView wv = (WebView) activity.findViewById(R.id.wv);
        assertEquals("优惠券领取", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://p.pinduoduo.example/200001", shadowOf(wv).getLastLoadedUrl());

        WebViewClient client = shadowOf(wv).getWebViewClient();
        // A true return means the client handled the link itself, here by starting
        // MyShareUrlActivity, instead of letting the page load it.
        assertTrue(client.shouldOverrideUrlLoading(wv, "dmooo://toShare"));
        assertEquals(MyShareUrlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        wv.loadUrl("https://p.pinduoduo.example/next");
        // setCanGoBack makes the view report history to return to, so onBackPressed should step
        // back in the page instead of finishing.
        shadowOf(wv).setCanGoBack(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        client.shouldOverrideUrlLoading(wv, "https://app-server.example/error?code=403&from=tb");
        assertEquals("403", SpHelper.getString(activity, "coded", ""));
        assertTrue(activity.isFinishing());
    }
}
