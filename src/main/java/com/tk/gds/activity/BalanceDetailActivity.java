/*
 * Shows the user's balance, the amount being withdrawn, a cumulative total and a record list
 * fetched from balanceRecordUrl. initView sets the layout and binds the fields. initData starts
 * the request, and its callbacks write to those bound fields, so it needs initView to have run
 * first. The loading indicator shows from onStart to onFinish. Views are filled only when the JSON
 * code is 0; any other code shows the server msg as a toast.
 */
package com.tk.gds.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.tk.gds.R;
import com.tk.gds.adapter.BalanceRecordAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.BalanceRecordListBean;
import com.tk.gds.http.ApiClient;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceDetailActivity extends BaseActivity {

    @BindView(R.id.txt_balance)
    TextView txt_balance;
    @BindView(R.id.tx_ing)
    TextView tx_ing;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.lj)
    TextView lj;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_balance_detail);
        // Must follow setContentView, because binding looks up views in the layout that was just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        loadBalanceDetail();
    }

    private void loadBalanceDetail() {
        // The request sends no parameters of its own.
        RequestParams params = new RequestParams();
        ApiClient.request(ApiUrls.balanceRecordUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the loading indicator is hidden
                // either way.
                hideLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // "code" is checked before "data" is read, so an error reply without a data
                    // object still shows msg.
                    JSONObject jsonObj = new JSONObject(response);
                    int code = jsonObj.getInt("code");
                    if (code == 0) {
                        JSONObject dataObjs = jsonObj.getJSONObject("data");
                        // Each amount string is shown as-is with 元 appended, so "12.50" becomes
                        // "12.50元"; a missing key makes getString throw JSONException, which the
                        // catch below handles.
                        txt_balance.setText(dataObjs.getString("balance") + "元");
                        tx_ing.setText(dataObjs.getString("user_drawing_money") + "元");
                        lj.setText(dataObjs.getString("balance_all") + "元");
                        // Gson re-parses the whole data object into BalanceRecordListBean, and its
                        // list field feeds the adapter for record_list, a view that this class
                        // looks up directly rather than binding.
                        BalanceRecordListBean records = new Gson().fromJson(dataObjs.toString(), BalanceRecordListBean.class);
                        ((ListView) findViewById(R.id.record_list)).setAdapter(new BalanceRecordAdapter(BalanceDetailActivity.this, R.layout.item_balance_record, records.list));
                    } else {
                        showToast(jsonObj.getString("msg"));
                        // Only this exact message closes the screen; any other error code leaves
                        // it open after the toast.
                        if ("用户不存在".equals(jsonObj.getString("msg"))) {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks code, data or an amount key, ends
                    // here with the same toast as a network failure.
                    showToast("获取收益失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response,
                          Throwable e) {
                showToast("获取收益失败");
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        com.uuch.adlibrary.b.a_2.a(this, R.drawable.shape_search);
    }

    /**
     * Only tv_left is bound to this handler, so the switch has a single case.
     */
    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
