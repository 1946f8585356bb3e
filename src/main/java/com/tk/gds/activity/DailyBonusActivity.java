/*
 * Checks on every resume whether today's bonus has been taken. It shows that state and enables the
 * receive button only while the bonus is untaken. Receiving sends a request signed over a
 * parameter map; the reply opens QdActivity with the amount and a message. Because the check runs
 * in onResume, coming back from QdActivity reads the state again and disables the button once the
 * bonus is taken.
 */
package com.tk.gds.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.PddClient;
import com.tk.gds.bean.Response;
import com.tk.gds.common.SpHelper;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/** The daily bonus: whether today's red packet is taken, and taking it (signed as the home's red packet icon signs). */
public class DailyBonusActivity extends BaseActivity {
    /**
     * Both views are set in initView and updated by the status reply in onResume.
     */
    private TextView state;
    private Button receive;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_daily_bonus);
        ((TextView) findViewById(R.id.tv_title)).setText("每日红包");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        state = findViewById(R.id.txt_bonus_state);
        receive = findViewById(R.id.btn_receive);
        receive.setOnClickListener(v -> receiveBonus());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Run in onResume rather than once, so the state is fresh each time the screen comes to
        // the front.
        ApiClient.request(ApiUrls.isReceiveBonusUrl, new RequestParams(), new JsonCallback<JsonObject>(new TypeToken<Response<JsonObject>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<JsonObject> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                // Only the string "1" counts as taken; any other value leaves the button enabled.
                boolean taken = "1".equals(response.getData().get("is_receive").getAsString());
                state.setText(taken ? "今日红包已领取" : "今日红包待领取");
                receive.setEnabled(!taken);
            }
        });
    }

    private void receiveBonus() {
        Map<String, String> map = new HashMap<>();
        map.put("data_type", PddClient.data_type);
        map.put("version", PddClient.version);
        // Seconds since the epoch. Integer division drops the milliseconds, so 12345678 ms becomes
        // "12345".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("token", SpHelper.get(this, "token", ""));
        map.put("type", "hkx.UserBalanceRecord.receiveBonus");
        RequestParams params = new RequestParams(map);
        // The signature is computed over the map before "sign" is put in, so it covers exactly the
        // five fields above. A new request field has to go into the map before this line to be
        // signed.
        params.put("sign", PddClient.getSign1(map));
        ApiClient.request(ApiUrls.receiveBonusUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject reply = new JSONObject(responseString);
                    Intent intent = new Intent(getContext(), QdActivity.class);
                    // getString throws when "money" is missing. Control then lands in the catch,
                    // which shows a toast instead of opening the result screen.
                    intent.putExtra("money", reply.getString("money"));
                    // Code 0 shows the fixed message that the bonus went to the balance; any other
                    // code shows the server's own msg.
                    intent.putExtra("mess", reply.optInt("code") == 0 ? "红包已存至余额~" : reply.optString("msg"));
                    startActivity(intent);
                } catch (JSONException e) {
                    showToast(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The raw response body is handed to the base screen's failure handling.
                onRequestFailed(responseString);
            }
        });
    }
}
