/*
 * Shows up to six offers for exchanging points for a red packet and lets the user open a dialog to
 * redeem one. initView() inflates the layout, binds the views and starts loadRedPackets(). That
 * call fetches the rule list, appends each parsed rule to redPackets and writes its price and
 * point cost into the matching slot. Tapping slot n opens a SubsidyDetailDialog filled from
 * redPackets entry n-1, but only once that entry exists. The last button opens the user's own red
 * packet list instead. redPackets is the state shared by the network callback and the click
 * handler.
 */
package com.tk.gds.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.google.gson.Gson;
import com.tk.gds.MainActivity;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.RedPacketBean;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.my.MyRedpacketActivity;
import com.tk.gds.widget.SubsidyDetailDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPaperExchangeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_item_price_1)
    TextView txt_item_price_1;
    @BindView(R.id.txt_item_price_2)
    TextView txt_item_price_2;
    @BindView(R.id.txt_item_price_3)
    TextView txt_item_price_3;
    @BindView(R.id.txt_item_price_4)
    TextView txt_item_price_4;
    @BindView(R.id.txt_item_price_5)
    TextView txt_item_price_5;
    @BindView(R.id.txt_item_price_6)
    TextView txt_item_price_6;
    @BindView(R.id.txt_item_desc_1)
    TextView txt_item_desc_1;
    @BindView(R.id.txt_item_desc_2)
    TextView txt_item_desc_2;
    @BindView(R.id.txt_item_desc_3)
    TextView txt_item_desc_3;
    @BindView(R.id.txt_item_desc_4)
    TextView txt_item_desc_4;
    @BindView(R.id.txt_item_desc_5)
    TextView txt_item_desc_5;
    @BindView(R.id.txt_item_desc_6)
    TextView txt_item_desc_6;
    /**
     * Filled only by loadRedPackets(), in server order, and entry i backs on-screen slot i+1. It
     * stays empty until the response arrives, so taps before then do nothing.
     */
    private List<RedPacketBean> redPackets = new ArrayList<>();

    @Override
    protected void initData() {
        // The exchange dialog checks getUserInfo()'s points, which may have changed since the main screen loaded them.
        MainActivity.loadUserInfo(this);
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind(), which looks up every @BindView id in
        // it and fails on a missing one.
        setContentView(R.layout.activity_red_paper_exchange);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The navigation arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts only after binding, because its success handler writes into the bound
        // price and description views.
        loadRedPackets();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, because hasFocus is not
        // checked.
        com.uuch.adlibrary.b.a_2.a(this, R.drawable.shape_search);
    }

    @Override
    protected void release() {
    }

    /**
     * One handler serves the six offer slots and the my-red-packet entry, and it picks the action
     * by view id.
     */
    @OnClick({R.id.red_paper_item_1, R.id.red_paper_item_2, R.id.red_paper_item_3,
            R.id.red_paper_item_4, R.id.red_paper_item_5, R.id.red_paper_item_6, R.id.my_red_paper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.red_paper_item_1: {
                // This guard keeps the index in range. With four rules loaded, slots 1 to 4 open a
                // dialog, while slots 5 and 6 hit size() <= 4 and size() <= 5 and do nothing.
                if (redPackets.size() <= 0) break;
                SubsidyDetailDialog dialog = SubsidyDetailDialog.create(this);
                // Tapping outside the dialog does not close it.
                dialog.setCanceledOnTouchOutside(false);
                // Passes the rule's point cost, red packet amount and rule id. The slots below
                // repeat this with their own index.
                dialog.setPriceInfo(redPackets.get(0).point, redPackets.get(0).redpacket,
                        redPackets.get(0).rule_id);
                dialog.show();
                break;
            }
            case R.id.red_paper_item_2: {
                if (redPackets.size() <= 1) break;
                SubsidyDetailDialog dialog = SubsidyDetailDialog.create(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPriceInfo(redPackets.get(1).point, redPackets.get(1).redpacket,
                        redPackets.get(1).rule_id);
                dialog.show();
                break;
            }
            case R.id.red_paper_item_3: {
                if (redPackets.size() <= 2) break;
                SubsidyDetailDialog dialog = SubsidyDetailDialog.create(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPriceInfo(redPackets.get(2).point, redPackets.get(2).redpacket,
                        redPackets.get(2).rule_id);
                dialog.show();
                break;
            }
            case R.id.red_paper_item_4: {
                if (redPackets.size() <= 3) break;
                SubsidyDetailDialog dialog = SubsidyDetailDialog.create(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPriceInfo(redPackets.get(3).point, redPackets.get(3).redpacket,
                        redPackets.get(3).rule_id);
                dialog.show();
                break;
            }
            case R.id.red_paper_item_5: {
                if (redPackets.size() <= 4) break;
                SubsidyDetailDialog dialog = SubsidyDetailDialog.create(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPriceInfo(redPackets.get(4).point, redPackets.get(4).redpacket,
                        redPackets.get(4).rule_id);
                dialog.show();
                break;
            }
            case R.id.red_paper_item_6: {
                if (redPackets.size() <= 5) break;
                SubsidyDetailDialog dialog = SubsidyDetailDialog.create(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setPriceInfo(redPackets.get(5).point, redPackets.get(5).redpacket,
                        redPackets.get(5).rule_id);
                dialog.show();
                break;
            }
            case R.id.my_red_paper:
                openActivity(MyRedpacketActivity.class);
                break;
        }
    }

    /**
     * Fetches the exchange rules with no parameters. On failure the raw response text goes to
     * onRequestFailed().
     */
    private void loadRedPackets() {
        RequestParams params = new RequestParams();
        ApiClient.request(ApiUrls.pointRedpacketRulesUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                RedPaperExchangeActivity.this.onRequestFailed(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // If the screen was destroyed before the response came back, the result is dropped
                // and no views are touched.
                if (RedPaperExchangeActivity.this.getActivity().isDestroyed()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseString);
                    // A code of 0 means success. Any other code shows the server's msg text as a
                    // toast.
                    if (json.getInt("code") == 0) {
                        JSONArray array = new JSONObject(responseString).getJSONObject("data")
                                .getJSONArray("list");
                        // Each list element is turned back into text, mapped onto RedPacketBean by
                        // Gson, and appended after any entries already in the list.
                        for (int i = 0; i < array.length(); ++i) {
                            RedPacketBean bean = new Gson().fromJson(
                                    array.getJSONObject(i).toString(), RedPacketBean.class);
                            redPackets.add(bean);
                        }
                        // These arrays hold the bound views in slot order, so index i pairs with
                        // redPackets entry i.
                        TextView[] prices = {txt_item_price_1, txt_item_price_2, txt_item_price_3, txt_item_price_4, txt_item_price_5, txt_item_price_6};
                        TextView[] descs = {txt_item_desc_1, txt_item_desc_2, txt_item_desc_3, txt_item_desc_4, txt_item_desc_5, txt_item_desc_6};
                        // Slots beyond the rules the server sent keep their text.
                        for (int i = 0; i < prices.length && i < redPackets.size(); i++) {
                            // The price shows the red packet amount after a yuan sign, and the
                            // description shows the point cost.
                            prices[i].setText("￥" + redPackets.get(i).redpacket);
                            descs[i].setText(redPackets.get(i).point + "积分兑换");
                        }
                    } else {
                        ToastUtil.show(RedPaperExchangeActivity.this, new JSONObject(responseString).getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
