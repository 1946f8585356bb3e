/*
 * Shows one of two feeds in a single RecyclerView by swapping between two adapters, each keeping
 * its own list, and refetches a feed each time its tab is tapped. Share buttons in the rows post
 * MessageEvents on EventBus. onShare looks up the row by position, and share requires WeChat,
 * copies the text to the clipboard and captures the row's view as the shared image. Only material
 * posts then report the share, so the server's count can be shown. The activity stays registered
 * on EventBus from initView until onPreDestroy.
 */
package com.tk.gds.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.BkAdapter;
import com.tk.gds.adapter.SuCaiAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.BkBean;
import com.tk.gds.bean.MessageEvent;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.SuCaiBean;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.utils.ScreenUtils;
import com.tk.gds.utils.WeChatShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials feed: hot goods posts (BkAdapter) and material posts (SuCaiAdapter) under two tabs.
 * A post's share button copies its text and sends the post, drawn as an image, to WeChat moments.
 */
public class SuCaiActivity extends BaseActivity {
    /**
     * Goods posts shown by bkAdapter; each successful goods fetch replaces them rather than
     * appending.
     */
    private final List<BkBean.BKItem> goods = new ArrayList<>();
    /**
     * Material posts shown by suCaiAdapter; each successful fetch replaces them rather than
     * appending.
     */
    private final List<SuCaiBean> materials = new ArrayList<>();
    private RecyclerView recyclerView;
    private BkAdapter bkAdapter;
    private SuCaiAdapter suCaiAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_su_cai);
        ((TextView) findViewById(R.id.tv_title)).setText("发圈素材");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bkAdapter = new BkAdapter(this, R.layout.shequ_item, goods);
        // Both adapters use the same row layout and are built once; tapping a tab only swaps which
        // one the list shows.
        suCaiAdapter = new SuCaiAdapter(this, R.layout.shequ_item, materials);
        // Unregistered in onPreDestroy, which BaseActivity.onDestroy calls, so share events stop
        // reaching the screen once it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The goods tab is the one shown first.
        showGoods();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tab_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGoods();
            }
        });
        findViewById(R.id.tab_materials).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaterials();
            }
        });
    }

    @Override
    protected void onPreDestroy() {
        EventBus.getDefault().unregister(this);
    }

    private void showGoods() {
        // The adapter is swapped before the reply arrives, so the list shows the previously loaded
        // goods until the new ones replace them.
        recyclerView.setAdapter(bkAdapter);
        ApiClient.request(ApiUrls.bbsGoodsListUrl, new RequestParams(), new JsonCallback<BkBean>(new TypeToken<Response<BkBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<BkBean> response) {
                // On a server-side failure the message is shown and the held list is left as it
                // was.
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                goods.clear();
                goods.addAll(response.getData().list);
                bkAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showMaterials() {
        recyclerView.setAdapter(suCaiAdapter);
        ApiClient.request(ApiUrls.bbsArticleListUrl, new RequestParams(), new JsonCallback<List<SuCaiBean>>(new TypeToken<Response<List<SuCaiBean>>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<List<SuCaiBean>> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                materials.clear();
                materials.addAll(response.getData());
                suCaiAdapter.notifyDataSetChanged();
            }
        });
    }

    /** The share buttons' events: "share2" from a goods post, "share" from a material post. */
    @Subscribe
    public void onShare(MessageEvent event) {
        if ("share2".equals(event.getMessage())) {
            // The event's position indexes both the goods list and the row in the RecyclerView, so
            // it only fits while the goods adapter is the one shown.
            share(event.getPosition(), goods.get(event.getPosition()).description);
        } else if ("share".equals(event.getMessage())) {
            final SuCaiBean material = materials.get(event.getPosition());
            // The share count is reported only for material posts, and only after share returned
            // true.
            if (share(event.getPosition(), material.getMob_text())) countShare(material);
        }
    }

    private boolean share(int position, String text) {
        // No launch intent for the WeChat package means it is not installed; nothing is copied or
        // shared then.
        if (getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
            ToastUtil.show(this, "请安装微信客户端");
            return false;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The post's text goes to the clipboard, since only an image is handed to WeChatShare.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        // The row must currently be laid out, because its view holder is looked up by position in
        // the list as shown now.
        View post = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return WeChatShare.shareImage(ScreenUtils.captureView(post, this), "pyq", 1, this);
    }

    private void countShare(final SuCaiBean material) {
        RequestParams params = new RequestParams();
        params.put("id", material.getId());
        ApiClient.request(ApiUrls.bbsUpdateShareNumUrl, params, new JsonCallback<SuCaiBean>(new TypeToken<Response<SuCaiBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<SuCaiBean> response) {
                if (response.isSuccess()) {
                    // Only the count from the reply is copied onto the held item, then every row
                    // is redrawn.
                    material.setShare_num(response.getData().getShare_num());
                    suCaiAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
