package com.tk.gds.my;

import android.widget.EditText;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * My orders: the Taobao, PDD and JD tabs and the order-number search over InvalidOrderFragment,
 * which reads the chosen tab, order type and search key from the static fields.
 */
public class MyOrderActivity extends BaseActivity {
    public static int currentTab = 0;
    /** The order type the lists ask for: 1 = the user's own orders. */
    public static String orderType = "1";
    public static String searchKey = "";
    public static MyOrderActivity instance;

    private EditText etSearch;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_order);
        instance = this;
        currentTab = 0;
        searchKey = "";
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        etSearch = (EditText) findViewById(R.id.et_search);
        getSupportFragmentManager().beginTransaction().replace(R.id.order_container, new InvalidOrderFragment()).commit();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        int[] tabs = {R.id.tab_tb, R.id.tab_pdd, R.id.tab_jd};
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            findViewById(tabs[i]).setOnClickListener(v -> {
                currentTab = tab;
                EventBus.getDefault().post(new MessageEvent("refresh"));
            });
        }
        findViewById(R.id.btn_search).setOnClickListener(v -> {
            searchKey = getInputText(etSearch);
            EventBus.getDefault().post(new MessageEvent("refresh2"));
        });
    }

    @Override
    protected void release() {
        if (instance == this) instance = null;
    }
}
