/*
 * Checks the system notices screen for uid 1001. The list first shows the two rows in the server's
 * notices table, and a refresh after adding a copied notice shows three. Tapping the first row
 * opens NewsActivity with that notice's article id and title, and its WebView receives the article
 * body.
 */
package com.tk.gds.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.NewsActivity;
import com.tk.gds.activity.SysMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SysMessageTest {
    @Test
    public void noticesListRefreshesAndANoticeOpensItsArticle() {
        // The table is held directly, so the test can add a row and take it out again.
        JsonArray notices = TestSupport.server().table("notices");
        TestSupport.signIn("1001");
        SysMessageActivity screen = Robolectric.buildActivity(SysMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recy_focus);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("2026-12-15 10:00", ((TextView) list.getChildAt(0).findViewById(R.id.txt_address)).getText().toString());

        // deepCopy gives the new notice its own JsonObject, so changing its title leaves the
        // original row untouched, and remove(posted) matches only the copy.
        JsonObject posted = notices.get(0).getAsJsonObject().deepCopy();
        posted.addProperty("title", "新公告");
        notices.add(posted);
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh)).autoRefresh();
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        // The row leaves the table right after the refresh, returning it to two rows, while the
        // adapter keeps the three it already loaded.
        notices.remove(posted);
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("31", intent.getStringExtra("article_id"));
        assertEquals("平台升级公告", intent.getStringExtra("title"));
        NewsActivity article = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) article.findViewById(R.id.wv));
        // The loadDataWithBaseURL record stays null until the article body is loaded, so it is
        // waited for before its data is read.
        TestSupport.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("暂停提现"));
    }
}
