/*
 * Dialog that shows a subsidy's price and lets the user spend points to exchange for it. create()
 * builds it and binds the three price views and two buttons through ButterKnife, but does not show
 * it. setPriceInfo() then supplies the required points, rule id and price. The exchange button
 * compares the user's cached point balance with requiredPoint. If the balance is short, a "not
 * enough points" dialog replaces this one; otherwise exchange() posts the rule id and, on code 0,
 * shows a completion dialog and dismisses this one. Dismissals go through the static latest
 * dialog.
 */
package com.tk.gds.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.http.ApiClient;
import com.tk.gds.common.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SubsidyDetailDialog extends Dialog {
    /**
     * create() replaces this on each call, and the dialog clears it when it stops. Every dismiss
     * in this class acts on the latest dialog made.
     */
    private static SubsidyDetailDialog instance;

    /**
     * Stays 0 until setPriceInfo runs, and any non-negative balance passes the check against 0.
     */
    private int requiredPoint = 0 ;
    private String ruleId = "";
    private String price = "";

    public SubsidyDetailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The identity check stops an older dialog from clearing the reference to a newer one when it
     * stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }

    private Context context = null;

    @BindView(R.id.txt_price_1) TextView txt_price_1;
    @BindView(R.id.txt_price_2) TextView txt_price_2;
    @BindView(R.id.txt_price_3) TextView txt_price_3;

    public static SubsidyDetailDialog create(Context context) {
        instance = new SubsidyDetailDialog(context, R.style.DialogOutAndInStyle);
        instance.setContentView(R.layout.dialog_subsidy_detail);
        // Fills the three TextView fields and routes btn_close and btn_exchange clicks to
        // onViewClicked. It must follow setContentView, because the views are looked up in the
        // content.
        ButterKnife.bind(instance);

        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.getWindow().setWindowAnimations(R.style.DialogOutAndInStyle);

        return instance;
    }

    public void setPriceInfo(String requirePointStr, String price, String ruleId){
        // parseInt throws NumberFormatException on empty or non-numeric text, before ruleId, price
        // or any text view is set.
        this.requiredPoint = Integer.parseInt(requirePointStr);
        this.ruleId = ruleId;
        this.price = price;

        txt_price_1.setText("￥" + price);
        txt_price_2.setText("￥" + price);
        // The price string goes into the rule line exactly as given.
        txt_price_3.setText("1、单笔订单补贴" + price + "元以上");
    }

    public void exchange() {
        RequestParams params = new RequestParams();
        params.put("rule_id", ruleId);


        ApiClient.request(ApiUrls.pointExchangeRedpacketUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    // getInt throws JSONException if "code" is missing or not an integer. That
                    // lands in the catch block, which only prints a stack trace.
                    int code = jsonObject.getInt("code");
                    if(code != 0){
                        // Reparses the body to read "msg"; getString throws if it is absent, which
                        // also ends in the catch block.
                        ToastUtil.show(SubsidyDetailDialog.this.context, new JSONObject(responseString).getString("msg"));
                        return;
                    }

                    final Dialog dialog = new Dialog(SubsidyDetailDialog.this.context, R.style.DialogOutAndInStyle);
                    dialog.setContentView(R.layout.dialog_exchange_finish);

                    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    dialog.getWindow().setWindowAnimations(R.style.DialogOutAndInStyle);
                    dialog.show();

                    dialog.findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    if (instance != null) instance.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(SubsidyDetailDialog.this.context, "兑换失败");
            }
        });
    }

    @OnClick({R.id.btn_close, R.id.btn_exchange})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_close:
                if (instance != null) instance.dismiss();
                break;
            case R.id.btn_exchange:

                // The balance is parsed as an integer, and an equal balance is enough: 100 points
                // against 100 required goes on to exchange().
                if(Integer.parseInt(CaiNiaoApplication.getUserInfo().getPoint()) < this.requiredPoint){
                    final Dialog dialog = new Dialog(context, R.style.DialogOutAndInStyle);
                    dialog.setContentView(R.layout.dialog_point_not_enough);

                    dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    dialog.getWindow().setWindowAnimations(R.style.DialogOutAndInStyle);
                    dialog.show();

                    // Besides closing, this finishes the host activity, so the context must be a
                    // BaseActivity.
                    dialog.findViewById(R.id.btn_earn_point).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            ((BaseActivity)context).finish();
                        }
                    });

                    dialog.findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // This dialog closes while the "not enough points" dialog stays open.
                    if (instance != null) instance.dismiss();

                    break;
                }

                exchange();
                break;
        }
    }

}
