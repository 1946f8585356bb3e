/*
 * Tests the collection list per shop tab and collecting from a goods detail screen. The first test
 * inserts a jd row into the server's collects table and checks the jd tab shows it while the pdd
 * tab is empty. It then deletes the row from the list and checks the server no longer has it. The
 * second test collects goods 100001 on JdDetailsActivity and finds it under the jd tab. Both
 * remove their rows in finally.
 */
package com.tk.gds.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.JdDetailsActivity;
import com.tk.gds.my.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    @Test
    public void collectedGoodsOfEachShop() {
        // Gson's fromJson accepts the single-quoted values and unquoted keys in this text.
        JsonObject jd = TestSupport.server().gson.fromJson("{uid:'1001',shop:'jd',goods_id:'100012',goods_title:'蓝牙耳机',goods_price:'99',goods_img_url:'',goods_sales:'30',goods_type:'2'}", JsonObject.class);
        TestSupport.server().table("collects").add(jd);
        try {
            CollectionActivity screen = MineTestSupport.open(CollectionActivity.class, null);
            RecyclerView list = screen.findViewById(R.id.collection_list);
            MineTestSupport.click(screen, R.id.tab_jd);
            TestSupport.waitFor(() -> list.getChildCount() == 1);
            assertEquals("￥99", ((TextView) list.getChildAt(0).findViewById(R.id.tx2)).getText().toString());
            MineTestSupport.click(screen, R.id.tab_pdd);
            // On the pdd tab the adapter's item count is checked, since an empty list has no child
            // view to read.
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);

            // Back on the jd tab, the row is waited for again before its delete button is clicked.
            MineTestSupport.click(screen, R.id.tab_jd);
            TestSupport.waitFor(() -> list.getChildCount() == 1);
            list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
            // The delete must reach the server: the collects table no longer has a row with goods
            // id 100012.
            assertNull(TestSupport.server().find("collects", "goods_id", "100012"));
        } finally {
            // When the delete already took the row out, this remove finds nothing and changes
            // nothing.
            TestSupport.server().table("collects").remove(jd);
        }
    }

    @Test
    public void goodsCollectedOnItsDetailScreenIsListed() {
        Intent intent = new Intent().putExtra("num_iid", "100001");
        JdDetailsActivity detail = MineTestSupport.open(JdDetailsActivity.class, intent);
        TextView collectState = detail.findViewById(R.id.ll_right);
        // The layout already reads "收藏" and has no icon: the tap waits for the goods and its collect state to be on screen.
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.title_tv)).getText().toString().contains("保温杯"));
        TestSupport.waitFor(() -> ((ImageView) detail.findViewById(R.id.collection)).getDrawable() != null
                && collectState.getText().toString().equals("收藏"));
        try {
            detail.findViewById(R.id.collection_lay).performClick();
            // The label must read 已收藏 before the list is opened, so the list loads after the
            // collect has gone through.
            TestSupport.waitFor(() -> collectState.getText().toString().equals("已收藏"));
            CollectionActivity screen = MineTestSupport.open(CollectionActivity.class, null);
            RecyclerView list = screen.findViewById(R.id.collection_list);
            MineTestSupport.click(screen, R.id.tab_jd);
            TestSupport.waitFor(() -> list.getChildCount() == 1);
            // The expected title keeps its leading spaces, so the comparison is exact, spaces
            // included.
            assertEquals("      京东 保温杯 500ml", ((TextView) list.getChildAt(0).findViewById(R.id.title_child)).getText().toString());
        } finally {
            // The row is looked up by goods id, because the test never held the object the collect
            // tap created.
            TestSupport.server().table("collects").remove(TestSupport.server().find("collects", "goods_id", "100001"));
        }
    }
}
