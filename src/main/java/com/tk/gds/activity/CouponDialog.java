/*
 * Shows a centered coupon card for one product from one of three sources (a Taobao promotion, a JD
 * SKU or a PDD goods record) and routes the user on from it. create() inflates the layout, then a
 * bind method fills the views, records the source in mode (1, 2 or 3) and, through initViews,
 * attaches click listeners that read mode only when tapped. For a promotion the main button first
 * asks the server whether the account is bound to Taobao; if not, it prompts, logs in through the
 * Alibc SDK and posts a uid derived from the session to the server, otherwise it opens the coupon
 * link through AlibcTrade. OkHttp callbacks run off the main thread, so they reach the UI through
 * runOnUiThread or the handler field.
 */
package com.tk.gds.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.product.SkuItem;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bumptech.glide.Glide;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.PDDBean;
import com.tk.gds.bean.PromotionDetailsBean;
import com.tk.gds.common.SpHelper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context passed in must be an Activity, and a BaseActivity for the promotion flow, because
 * the network callbacks cast it to Activity and the handler casts it to BaseActivity.
 */
public class CouponDialog extends Dialog {
    /**
     * Created lazily by showMessageDialog and reset to null when it is dismissed, so at most one
     * prompt is reused at a time.
     */
    public me.drakeet.materialdialog.MaterialDialog materialDialog;
    /**
     * Only the field matching the current mode is read by the listeners; promotion is also read by
     * the handler when it opens the coupon link.
     */
    private PromotionDetailsBean promotion;
    private PDDBean pddGoods;
    private SkuItem jdGoods;

    private ImageView imagePic;
    private TextView titleView;
    private TextView commissionView;
    private TextView subsidyPriceView;
    private TextView couponValueView;
    private Button detailButton;
    private TextView detailTextView;

    /**
     * Selects the source for both click listeners: 1 is a Taobao promotion, 2 a JD SKU, 3 a PDD
     * record; a later bind call overrides an earlier one.
     */
    private int mode = 1;

    /**
     * The context is stored after super returns, so it is set before any bind method or listener
     * uses it.
     */
    public CouponDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

    }

    /**
     * Commission, final price and coupon amount are shown exactly as the bean returns them, with
     * no formatting.
     */
    public void bindPromotion(PromotionDetailsBean promotion) {
        initViews();
        this.promotion = promotion;
        mode = 1;
        commissionView.setText("约补贴"+promotion.getCommission() + "元");
        subsidyPriceView.setText("￥"+promotion.getZk_final_price());
        couponValueView.setText(promotion.getCoupon_amount()+ "元券");
        Glide.with(context).load(promotion.getPict_url()).centerCrop().into(imagePic);
        titleView.setText(promotion.getTitle());
        detailButton.setText("下单立省" + promotion.getCommission() + "元");

    }
	public void bindJdGoods(SkuItem goods) {
        initViews();
        mode = 2;
        jdGoods = goods;
        // The user's commission rate is parsed as a whole number percentage; a non-numeric value
        // throws NumberFormatException before any view is filled.
        int rate = Integer.parseInt(CaiNiaoApplication.getUserInfo().getCommission_rate());
        String commission;
        // The coupon commission is preferred when present; a commission of 10 at a rate of 50
        // shows as 5.00.
        if (goods.getCommissionInfo().getCouponCommission() == null) {
            commission = priceFormat.format(goods.getCommissionInfo().getCommission() * rate / 100);
        } else {
            commission = priceFormat.format(goods.getCommissionInfo().getCouponCommission() * rate / 100);
        }
        commissionView.setText("约补贴"+commission + "元");
        // Expects at least one coupon and one image, since only index 0 of each list is read; the
        // shown price is the list price minus that first coupon's discount.
        subsidyPriceView.setText("￥" + priceFormat.format(goods.getPriceInfo().getPrice() - goods.getCouponInfo().getCouponList()[0].getDiscount()));
        couponValueView.setText(goods.getCouponInfo().getCouponList()[0].getDiscount() + "元券");
        Glide.with(context).load(goods.getImageInfo().getImageList()[0].getUrl()).centerCrop().into(imagePic);
        titleView.setText(goods.getSkuName());
        detailButton.setText("下单立省" + commission + "元");

    }
	/**
	 * PDD amounts arrive as strings in hundredths and are divided by 100 for display, so a
	 * commission of "1250" shows as 12.50.
	 */
	public void bindPddGoods(final PDDBean goods) {
        initViews();
        mode = 3;
        pddGoods = goods;
        commissionView.setText("约补贴"+ priceFormat.format(Double.parseDouble(goods.getCommission()) / 100) + "元");
        // An empty coupon_discount means no coupon and counts as 0.
        String coupon = "".equals(goods.getCoupon_discount()) ? "0" : goods.getCoupon_discount();
        // With min_group_price "1990" and coupon "500" the price is (1990 - 500) / 100, shown as
        // 14.90.
        subsidyPriceView.setText("￥" + priceFormat.format((Float.parseFloat(goods.getMin_group_price()) - Float.parseFloat(coupon))/100));
        couponValueView.setText(priceFormat.format(Double.parseDouble(coupon)/100) + "元券");
        Glide.with(context).load(goods.getGoods_image_url()).centerCrop().into(imagePic);
        titleView.setText(goods.getGoods_name());
        detailButton.setText("下单立省" + priceFormat.format(Double.parseDouble(goods.getCommission()) / 100) + "元");
    }

    /**
     * The field initializer runs before the constructor body, so the constructor's assignment is
     * the value that stays.
     */
    private Context context = null;
    /**
     * Always renders two decimals, so 5 becomes 5.00 and 3.456 becomes 3.46.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * 绑定监听器.
     */
    public void initViews() {
        imagePic = (ImageView)findViewById(R.id.img_pic);
        titleView = (TextView)findViewById(R.id.txt_title);
        commissionView = (TextView)findViewById(R.id.commission);
        subsidyPriceView = (TextView)findViewById(R.id.subsidy_price);
        couponValueView = (TextView)findViewById(R.id.coupon_value);
        detailButton = (Button)findViewById(R.id.detail);
        detailTextView = (TextView)findViewById(R.id.txt_detail);
        // Every bind method calls initViews, so it needs the content view set first; calling it
        // again just replaces the listeners.
        detailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For a promotion the button checks the Taobao binding instead of opening a page;
                // that request keeps running after the dismiss below.
                if(mode == 1)
                    checkBinding(1); // 跳转到淘宝
                else if (mode == 3) {
                    // The goods object travels as a Serializable inside a nested Bundle stored
                    // under the extra "goods", which the detail screens read back.
                    Intent intent = new Intent(context,PddDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods",pddGoods);
                    intent.putExtra("goods",bundle);
                    context.startActivity(intent);
                } else if (mode == 2) {
                    Intent intent = new Intent(context, JdDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", jdGoods);
                    intent.putExtra("goods", bundle);
                    context.startActivity(intent);
                }
                // The card closes after any tap on the button, whichever branch ran.
                CouponDialog.this.dismiss();
            }
        });
        this.findViewById(R.id.txt_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CouponDialog.this.dismiss();
            }
        });

        // Unlike the main button, the detail link never checks the binding and leaves the dialog
        // open.
        detailTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    Intent intent = new Intent(context, PromotionDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The promotion screen receives only num_iid, placed directly in the extras
                    // rather than in a nested bundle.
                    bundle.putString("num_iid", promotion.getNum_iid());
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else if (mode == 2) {
                    Intent intent = new Intent(context, JdDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods",jdGoods );
                    intent.putExtra("goods",bundle );
                    context.startActivity(intent);
                } else if (mode == 3) {
                    Intent intent = new Intent(context, PddDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", pddGoods);
                    intent.putExtra("goods", bundle);
                    context.startActivity(intent);
                }
            }
        });


    }

    /**
     * 获得dialog实例.
     *
     * @param context 上下文对象
     * @return dialog对象
     */
    public static CouponDialog create(Context context) {


        // Each call builds and returns a new dialog; none is kept in the static field.
        // setContentView must come before the bind calls so their view lookups succeed.
        CouponDialog instance = new CouponDialog(context, R.style.DialogOutAndInStyle);
        // The layout must be in place before a bind call, since initViews finds its views by id in
        // it.
        instance.setContentView(R.layout.ac_dialog);
        // The window attributes are edited in place to center the card.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        Window window = instance.getWindow();
        window.setWindowAnimations(R.style.DialogOutAndInStyle);

        return instance;
    }

    /**
     * Looks up the same views again when the dialog is first created; no listeners are attached
     * here, so they exist only after a bind call.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        imagePic = (ImageView)findViewById(R.id.img_pic);
        titleView = (TextView)findViewById(R.id.txt_title);
        commissionView = (TextView)findViewById(R.id.commission);
        subsidyPriceView = (TextView)findViewById(R.id.subsidy_price);
        couponValueView = (TextView)findViewById(R.id.coupon_value);
        detailButton = (Button)findViewById(R.id.detail);
        detailTextView = (TextView)findViewById(R.id.txt_detail);

    }
    /**
     * Posts the saved token to the binding check endpoint; an empty token is sent if none is
     * stored.
     */
    private void checkBinding(final int type) {
        String url = ApiUrls.checkTaobaoBindingUrl;
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", SpHelper.getString(context, "token", ""))
                .build();

        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully once here and then parsed on the OkHttp callback thread.
                final String rb = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(rb);

                    String code = jsonObject.getString("code");
                    // A missing code or data key throws JSONException, which is only printed, so
                    // nothing happens on screen.
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Only the value "N" starts the binding prompt; any other value, including a
                    // missing key read as "", goes straight to the coupon link.
                    String isBinding = data.optString("is_binding","");
                    if ("N".equals(isBinding)) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMessageDialog("领券提示", Html.fromHtml("领券需要您绑定淘宝号，一个淘客云账号只可绑定一个淘宝账号，通过绑定的淘宝账号购物可得到返利，其他淘宝账号无法获得返利"), new BaseActivity.BindCallback() {
                                    @Override
                                    public void onConfirm() {

                                        // Confirming the prompt opens the Alibc Taobao login; its
                                        // result drives the bind request below.
                                        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                                            @Override
                                            public void onSuccess(int loginResult, String userid, String topSession) {

                                                // The uid is read from the SDK session rather than
                                                // from the callback arguments.
                                                String taobaoUid = AlibcLogin.getInstance().getSession().userid;
                                                if (taobaoUid == null)
                                                    return;
                                                int len = taobaoUid.length();
                                                // Only uids longer than six characters are bound;
                                                // shorter ones end the flow silently.
                                                if (len > 6) {
                                                    // 取后六位并打乱顺序
                                                    String tmp = taobaoUid.substring(len - 6, len);
                                                    // "123456" becomes "125634".
                                                    String[] temp = tmp.split("");
                                                    tmp = temp[0] + temp[1] + temp[4] + temp[5] + temp[2] + temp[3];
                                                    bindTaobaoAccount(tmp);
                                                }

                                            }

                                            // A failed or cancelled login only shows a toast on
                                            // the UI thread.
                                            @Override
                                            public void onFailure(int code, String msg) {

                                                ((Activity)context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(context, "取消绑定", Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }, "去绑定");
                            }
                        });

                    } else {
                        // Message 3 reaches the handler branch that opens the coupon URL, moving
                        // that call off the OkHttp thread.
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows a toast on the UI thread; the binding is not retried.
                e.printStackTrace();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(context, "获取领券链接失败");
                    }
                });
            }
        });

    }
    /**
     * Posts the token with the derived six-character uid; on success the user is taken to a web
     * page instead of the coupon link.
     */
    private void bindTaobaoAccount(final String taobaoUid) {
        String url = ApiUrls.bindTaobaoUrl;
        final OkHttpClient okHttpClient = new OkHttpClient();
        Log.d("dsafsd", url);
        FormBody formBody = new FormBody.Builder()
                .add("token", SpHelper.getString(context, "token", ""))
                .add("tb_uid",taobaoUid)
                .build();
        Log.d("dsafsd", taobaoUid);
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String rb = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(rb);

                    String code = jsonObject.getString("code");
                    // Only code "0" counts as success; any other code, a JSON error or a network
                    // failure each show the same failure toast.
                    if ("0".equals(code)) {
                        handler.sendEmptyMessage(2);
                    } else {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context,"绑定淘宝账号失败",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,"绑定淘宝账号失败",Toast.LENGTH_LONG).show();
                        }
                    });
                }

			}

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,"绑定淘宝账号失败",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }
    /**
     * Opens WebViewActivity4 with no extras; it is reached only through handler message 2.
     */
    private void openWebView() {
        Intent intent = new Intent(context,WebViewActivity4.class);
        context.startActivity(intent);

    }
    /**
     * The callback runs before the prompt is dismissed, so a confirm both starts the login and
     * closes the prompt.
     */
    public void showMessageDialog(String title, Spanned msg, final BaseActivity.BindCallback callback, String submit) {
        // Reuses an open prompt and overwrites its title, message and button instead of stacking a
        // second one.
        if (null == materialDialog) {
            materialDialog = new me.drakeet.materialdialog.MaterialDialog(context);
        }
        materialDialog
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(submit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        materialDialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the field lets the next call build a fresh dialog.
                        materialDialog = null;
                    }
                });
        materialDialog.show();
    }
    /**
     * Created during construction, so it binds to the Looper of the thread that builds the dialog,
     * and messages sent from OkHttp threads run there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 shows the cancel toast and message 2 opens the web page; every other value
            // falls through to opening the coupon link.
            if (msg.what == 1) {
                Toast.makeText(context, "取消绑定", Toast.LENGTH_LONG).show();
                return;
            } else if (msg.what == 2) {
                openWebView();
                return;
            }
            // Without a promotion, as in JD or PDD mode, there is no coupon URL, so only a failure
            // toast is shown.
            if (null == promotion) {
                ToastUtils.showShortToast(context, "获取领券链接失败");
                return;
			}
            Map<String, String> exParams = new HashMap<>();
            AlibcShowParams showParams = new AlibcShowParams();
            // Tries the native Taobao client first; the fail mode below falls back to an H5 page
            // if the client cannot be opened.
            showParams.setOpenType(OpenType.Native);
            showParams.setClientType("taobao");
            showParams.setBackUrl("alisdk://");
            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
            AlibcTaokeParams taokeParams = new AlibcTaokeParams("","","");
            taokeParams.setPid("YOUR_TAOKE_PID");
            Log.i("click_url", promotion.getCoupon_click_url());
            // Requires the context to be a BaseActivity; the coupon_click_url of the bound
            // promotion is the page that is opened.
            AlibcTrade.openByUrl((BaseActivity)context,"",promotion.getCoupon_click_url(),null,
                    new WebViewClient(),new WebChromeClient(),showParams,taokeParams,exParams,new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult tradeResult) {
                            //交易成功回调
                            AlibcLogger.i("DialogActivity", "request success");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            //交易失败回调
                            AlibcLogger.e("DialogActivity", "code=" + code + ", msg=" + msg);
                            // Only failure code -1 shows its message to the user; other failures
                            // are just logged.
                            if (code == -1) {
                                Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

		}
    };

}
