/*
 * On start it requests the balance and profit totals for four labels, then the last 7 days of
 * daily profit for the chart. The week and month buttons reload the chart for 7 or 30 days. Each
 * chart reply rebuilds the data and replaces the marker, so the marker labels points for the range
 * just loaded. Tapping the balance opens the balance details.
 */
package com.tk.gds.activity;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.ProfitBean;
import com.tk.gds.bean.Response;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * My earnings: the balance and profit figures, and the profit by day over the last 7 or 30 days
 * on a chart whose marker shows the day and amount of the touched point.
 */
public class InComeActivity extends BaseActivity {
    /**
     * Filled by loadDailyProfit and rebuilt in full on each reply.
     */
    private LineChart chart;

    /** The profit of each of the last days, oldest first. */
    static class DailyProfit {
        /**
         * Mapped from the reply's list field through the JsonCallback type token.
         */
        List<Float> list;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_in_come);
        ((TextView) findViewById(R.id.tv_title)).setText("我的收益");
        chart = (LineChart) findViewById(R.id.profit_chart);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.balance_layer).setOnClickListener(v -> openActivity(BalanceDetailActivity.class));
        findViewById(R.id.btn_week).setOnClickListener(v -> loadDailyProfit(true));
        findViewById(R.id.btn_month).setOnClickListener(v -> loadDailyProfit(false));
    }

    @Override
    protected void initData() {
        // The totals and the chart use separate requests, so either one can fail alone.
        ApiClient.request(ApiUrls.balanceStatisticsUrl, new RequestParams(), new JsonCallback<ProfitBean>(new TypeToken<Response<ProfitBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<ProfitBean> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // Each figure is shown after a yuan sign exactly as the server sent it, with no
                // formatting.
                ProfitBean profit = response.getData();
                ((TextView) findViewById(R.id.txt_balance)).setText("￥" + profit.balance);
                ((TextView) findViewById(R.id.txt_today_profit)).setText("￥" + profit.amount_today);
                ((TextView) findViewById(R.id.txt_current_month_profit)).setText("￥" + profit.amount_current);
                ((TextView) findViewById(R.id.txt_last_month_profit)).setText("￥" + profit.amount_last);
            }
        });
        // The chart starts on the week view.
        loadDailyProfit(true);
    }

    private void loadDailyProfit(final boolean week) {
        RequestParams params = new RequestParams();
        // Asks for 7 days for the week view and 30 for the month view.
        params.put("days", week ? 7 : 30);
        ApiClient.request(ApiUrls.balanceStatistics2Url, params, new JsonCallback<DailyProfit>(new TypeToken<Response<DailyProfit>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<DailyProfit> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // Point x = n is the day n days into the window, so the last point is today.
                List<Entry> entries = new ArrayList<>();
                List<Float> days = response.getData().list;
                // For a week of 7 values, the first value is drawn at x = 1 and the last at x = 7.
                for (int i = 0; i < days.size(); i++) entries.add(new Entry(i + 1, days.get(i)));
                // The marker gets the week flag so it labels points for the range just loaded; a
                // new marker replaces it on each load.
                chart.setMarker(new MyMarkerView(InComeActivity.this, R.layout.marker_view, week));
                chart.setData(new LineData(new LineDataSet(entries, "收益")));
                // Redraws the chart with the new data set.
                chart.invalidate();
            }
        });
    }
}
