/*
 * Robolectric tests of the search flow against the TestSupport server: keyword entry, hot words
 * and history in SearchActivity, the Taobao, PDD and JD tabs (type 0, 1, 2) of
 * SearchResultActivity, and the filters in HighSearchActivity. Before each test user 1001 is
 * signed in and their user info is set as the main screen would set it. Helpers open a result
 * screen from its extras, wait until the current tab's list shows a given number of rows, and wait
 * for the next started intent. Tests then check the extras that each detail screen receives.
 */
package com.tk.gds.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.HighSearchActivity;
import com.tk.gds.activity.JdDetailsActivity;
import com.tk.gds.activity.PddDetailsActivity;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.activity.SearchActivity;
import com.tk.gds.activity.SearchResultActivity;
import com.tk.gds.activity.WebViewActivity;
import com.tk.gds.bean.PDDBean;
import com.tk.gds.bean.UserInfoBean;

import app.product.SkuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void signIn() {
        signIn("1001");
    }

    /** Signs the user in, with the user info that the main screen loads. */
    private static void signIn(String uid) {
        TestSupport.server();
        TestSupport.signIn(uid);
        // The record is wrapped under "user_msg" so Gson maps it into the UserInfoBean shape that
        // the app stores.
        JsonObject info = new JsonObject();
        info.add("user_msg", TestSupport.server().find("users", "uid", uid));
        CaiNiaoApplication.setUserInfo(new Gson().fromJson(info, UserInfoBean.class));
    }

    private static Intent nextStarted(Activity activity) {
        // Peek waits without consuming the intent; the get then consumes it, so the next call sees
        // only the next intent.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SearchResultActivity results(String keyword, int tab) {
        // "content" is the keyword and "type" picks the tab: 0 Taobao, 1 PDD, 2 JD in the tests
        // below.
        Intent intent = new Intent().putExtra("content", keyword).putExtra("type", tab);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /** The result list of the tab in view, once it shows the given number of rows. */
    private static RecyclerView list(SearchResultActivity screen, int rows) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // Both counts must match: the adapter may hold rows that are not laid out yet, and the
        // tests reach rows through getChildAt.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    @Test
    public void keywordGoesToHistoryAndOpensResultsEmptyIsRefused() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.hot_layout);
        // Hot words load from the server, so the test waits for them before it taps the second one
        // below.
        TestSupport.waitFor(() -> hot.getChildCount() > 0);

        // An empty keyword gives a toast and starts nothing.
        search.findViewById(R.id.tv_search).performClick();
        TestSupport.waitFor(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.et_search)).setText("连衣裙");
        search.findViewById(R.id.tv_search).performClick();
        Intent opened = nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("连衣裙", opened.getStringExtra("content"));

        hot.getChildAt(1).performClick();
        assertEquals("T恤", nextStarted(search).getStringExtra("content"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lv_history);
        // Two searches were made, 连衣裙 and then T恤; item 1 gives 连衣裙, so the history lists the
        // newest search first.
        assertEquals(2, history.getAdapter().getCount());
        shadowOf(history).performItemClick(1);
        assertEquals("连衣裙", nextStarted(again).getStringExtra("content"));
    }

    @Test
    public void taobaoResultsMatchTheKeywordSortByPriceAndOpenTheDetail() {
        SearchResultActivity screen = results("连衣裙", 0);
        RecyclerView list = list(screen, 2);
        assertEquals("29", ((TextView) list.getChildAt(0).findViewById(R.id.tx2)).getText().toString());
        // Before the tap the first row shows 29; after it the two rows are reordered so the 35
        // item comes first.
        screen.findViewById(R.id.sort_price).performClick();
        TestSupport.waitFor(() -> list.getChildCount() == 2
                && "35".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tx2)).getText()));
        list.getChildAt(0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(PromotionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets only the item id and loads the title and the after-coupon price
        // itself.
        assertEquals("5006", detail.getStringExtra("num_iid"));
        PromotionDetailsActivity goods = Robolectric.buildActivity(PromotionDetailsActivity.class, detail).setup().get();
        TestSupport.waitFor(() -> "连衣裙夏季新款 7号".contentEquals(((TextView) goods.findViewById(R.id.title_tv)).getText()));
        assertEquals("35", ((TextView) goods.findViewById(R.id.after_coupon_tv)).getText().toString());
    }

    @Test
    public void pddSearchOfUnboundUserOpensTheAuthorityPage() {
        // Gson parses single-quoted JSON leniently; is_bind_pdd '0' marks a user who has not bound
        // PDD. The finally removes the record so other tests never see it.
        JsonObject user = TestSupport.server().gson.fromJson("{uid:'1002',token:'tok-1002',is_bind_pdd:'0'}", JsonObject.class);
        TestSupport.server().table("users").add(user);
        try {
            // Replaces the sign-in done before the test with user 1002.
            signIn("1002");
            SearchResultActivity screen = results("毛巾", 1);
            Intent page = nextStarted(screen);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            // The authority page carries the user's uid as its state.
            assertEquals("https://mobile.yangkeduo.example/authorize?state=1002", page.getStringExtra("url"));
        } finally {
            TestSupport.server().table("users").remove(user);
        }
    }

    @Test
    public void pddResultsOpenTheGoodsDetail() {
        SearchResultActivity screen = results("毛巾", 1);
        list(screen, 1).getChildAt(0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(PddDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The goods travel whole, as a Serializable under "goods" in a bundle that is itself under
        // "goods".
        assertEquals("200001", ((PDDBean) detail.getBundleExtra("goods").getSerializable("goods")).getGoods_id());
    }

    @Test
    public void searchWithoutMatchesSaysSo() {
        // The PDD tab with no match shows a toast rather than an empty list alone.
        results("不存在的商品", 1);
        TestSupport.waitFor(() -> "暂无相关商品".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void jdResultsComeFromTheUnionClientAndOpenTheGoodsDetail() {
        SearchResultActivity screen = results("鼠标", 2);
        list(screen, 1).getChildAt(0).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(JdDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(100002L, ((SkuItem) detail.getBundleExtra("goods").getSerializable("goods")).getSkuId().longValue());
    }

    @Test
    public void advancedSearchFiltersTmallGoodsInPriceRange() {
        HighSearchActivity high = Robolectric.buildActivity(HighSearchActivity.class).setup().get();
        ((EditText) high.findViewById(R.id.et_keyword)).setText("T恤");
        ((EditText) high.findViewById(R.id.et_start)).setText("50");
        ((EditText) high.findViewById(R.id.et_end)).setText("60");
        // cb_tm limits the search to Tmall goods; with the range 50 to 60 one item, 300001,
        // matches.
        high.findViewById(R.id.cb_tm).performClick();
        high.findViewById(R.id.tv_search).performClick();
        RecyclerView list = high.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("300001", nextStarted(high).getStringExtra("num_iid"));

        ((EditText) high.findViewById(R.id.et_end)).setText("40");
        high.findViewById(R.id.tv_search).performClick();
        // Waiting for an empty adapter shows that the earlier result is cleared, not kept beside
        // the toast.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0 && "暂无相关商品".equals(ShadowToast.getTextOfLatestToast()));
    }
}
