/*
 * Checks the earnings and balance-detail screens for uid 1001. The earnings test waits until
 * today's profit text and the chart data are both set, then reads the seven-point chart. It
 * highlights the last point to read the marker and switches to the month view of 30 points. The
 * balance test compares the shown balance with the users row and checks the accumulated figure and
 * the single record.
 */
package com.tk.gds.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.tk.gds.R;
import com.tk.gds.TestSupport;
import com.tk.gds.activity.BalanceDetailActivity;
import com.tk.gds.activity.InComeActivity;
import com.tk.gds.utils.PriceUtils2;
import com.tk.gds.widget.MyMarkerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarningsTest {
    @Test
    public void earningsShowProfitFiguresAndProfitByDay() {
        InComeActivity screen = MineTestSupport.open(InComeActivity.class, null);
        TextView today = screen.findViewById(R.id.txt_today_profit);
        LineChart chart = screen.findViewById(R.id.profit_chart);
        // Both conditions are waited on together, since the figure text and the chart data are
        // filled separately.
        TestSupport.waitFor(() -> today.length() > 0 && chart.getData() != null);
        assertEquals("￥3.20", today.getText().toString());
        assertEquals(7, chart.getData().getEntries().size());

        // Index 6 of dataset 0 is the last of the seven points; its marker must show the date from
        // PriceUtils2.getDateByOffset(-1) and a profit of ¥1.50.
        chart.highlightValue(6, 0);
        MyMarkerView marker = (MyMarkerView) chart.getMarker();
        assertEquals(PriceUtils2.getDateByOffset(-1), ((TextView) marker.findViewById(R.id.date_content)).getText().toString());
        assertEquals("¥1.50", ((TextView) marker.findViewById(R.id.profit_content)).getText().toString());

        MineTestSupport.click(screen, R.id.btn_month);
        TestSupport.waitFor(() -> chart.getData().getEntries().size() == 30);
    }

    @Test
    public void balanceDetailShowsFiguresAndRecords() {
        BalanceDetailActivity screen = MineTestSupport.open(BalanceDetailActivity.class, null);
        ListView records = screen.findViewById(R.id.record_list);
        TestSupport.waitFor(() -> records.getAdapter() != null);
        // The expected balance is read from the server's users row rather than fixed, so it
        // follows whatever that row holds.
        assertEquals(MineTestSupport.user().get("balance").getAsString() + "元", ((TextView) screen.findViewById(R.id.txt_balance)).getText().toString());
        assertEquals("14.70元", ((TextView) screen.findViewById(R.id.lj)).getText().toString());
        assertEquals(1, records.getAdapter().getCount());
    }
}
