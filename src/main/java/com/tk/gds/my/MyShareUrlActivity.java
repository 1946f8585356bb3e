/*
 * Invite screen: builds an invite link from the user's auth code, shows poster banners in a
 * horizontal list, and shares the selected poster image. loadBanners, started from initView,
 * fetches banners with cat_id 3 into the banners list, which initData hands to InviteAdapter
 * together with the link. btn_invite takes the adapter's selected bitmap into shareBitmap and
 * opens the share panel. The four share buttons then send that bitmap through WeChatShare or
 * QqShare and count a copy_invite event, while btn_copy puts the link on the clipboard.
 */
package com.tk.gds.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.adapter.InviteAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.BannerBean;
import com.tk.gds.bean.Response;
import com.tk.gds.common.SpHelper;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.utils.BitmapUtils;
import com.tk.gds.utils.WeChatShare;
import com.tk.gds.wmm.QqShare;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyShareUrlActivity extends BaseActivity implements IUiListener{

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_left)
    TextView tv_left;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.view_zz)
    View  shadeView;

    @BindView(R.id.ll_share)
    LinearLayout llShare;

    @Override
    protected void initView() {
        setContentView(R.layout.ac_invite);
        ButterKnife.bind(this);
        tvTitle.setText("邀请好友");
        tv_left.setVisibility(View.VISIBLE);
        loadBanners();
    }

    private List<BannerBean> banners=new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private InviteAdapter adapter;
    private int screenWidth;
    private int itemWidth;
    private String inviteUrl;
    /**
     * Set only when btn_invite is tapped; the share branches read it, so it holds the poster
     * picked at the last invite tap.
     */
    private Bitmap shareBitmap;

    @Override
    protected void initData() {
        // The link is a base followed by /invite?inviteCode= and the auth code. The base comes
        // from the share_url_vip preference when is_share_vip is "Y", and from
        // ApiUrls.backupApiUrl otherwise.
        String invateCode=CaiNiaoApplication.getUserData().getAuth_code();
        if("Y".equals(CaiNiaoApplication.getUserData().getIs_share_vip())){
            inviteUrl=SpHelper.getString(getActivity(),"share_url_vip","")+"/invite?inviteCode="+invateCode;
        }else{
            inviteUrl=ApiUrls.backupApiUrl+"/invite?inviteCode="+invateCode;
        }
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 28% of the screen width; for example, 302 px on a 1080 px screen, after the int cast
        // drops the fraction.
        itemWidth = (int) (screenWidth * 0.28f);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new InviteAdapter(this,inviteUrl,banners);
        recyclerView.setAdapter(adapter);
        // The scaling scroll listener is attached only on API 23 and above; on older devices the
        // posters are not rescaled on scroll.
        if(Build.VERSION.SDK_INT>=23){
            recyclerView.setOnScrollListener(scrollListener);

        }
    }

    @Override
    protected void initListener() {

    }
    /**
     * On each scroll, scales every attached child vertically by how centred it is: x1 and x2 are
     * its gaps to the left and right screen edges, and the ratio of the smaller gap to the larger
     * drives the scale.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override//滚动时改变缩放比例
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            int count = recyclerView.getChildCount();
            for (int j = 0; j < count; j++) {
                LinearLayout view = (LinearLayout) recyclerView.getChildAt(j);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int x1 = view.getLeft();//获取item的左边界的坐标
                int x2 = screenWidth - view.getRight();//屏幕宽度-右边界x坐标

                float r;//滑动比例
                float s;//缩放比例

                // A child that sticks out past either edge gets ratio 0. Example on a 1080 px
                // screen: left 100 and right 400 give x1 100, x2 680, r about 0.147 and s about
                // 0.957; a centred child with equal gaps gets r 1 and s about 1.
                if (x1 < 0 || x2 < 0) {
                    r = 0;
                } else {
                    r = Math.min(x1, x2) * 1f / Math.max(x1, x2);
                }
                // s runs from 0.95 for an edge or overhanging child up to about 1.0 for a centred
                // one; only scaleY is changed.
                s = Math.abs(r) * 0.050000012f + 0.95f;
                view.setLayoutParams(params);
                view.setScaleY(s);
            }
        }
    };
    private void loadBanners() {
        RequestParams params = new RequestParams();
        params.put("cat_id", 3);
        ApiClient.request(ApiUrls.bannerListUrl, params, new JsonCallback<BannerBean>(new TypeToken<Response<BannerBean>>() {
        }) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showMessage(throwable.getMessage());
            }

            @Override
            public void onSuccess(int code, Response<BannerBean> response) {
                // On success the banners list is replaced in place, so the adapter created in
                // initData sees the new items; otherwise the server message is shown.
                if (response.isSuccess()) {
                    banners.clear();
                    banners.addAll(response.getData().getList());
                    adapter.notifyDataSetChanged();
                } else {
                    showMessage(response.getMsg());
                }
            }

        });
    }


    @OnClick({R.id.txt_finish,R.id.tv_left,R.id.btn_copy,R.id.btn_invite,R.id.copy_friends_qq,R.id.copy_friends_cicle_zone,
        R.id.copy_friends_cicle_btn,R.id.copy_friends_btn,R.id.view_zz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy_friends_btn:
                // A null launch intent means the package is not installed; the share is refused
                // with a toast and the panel stays open.
                if(getPackageManager().getLaunchIntentForPackage("com.tencent.mm")==null){
                    ToastUtil.show(this,"请安装微信客户端");
                    return;
                }
                // The two WeChat buttons differ only in the third argument, 0 here and 1 for
                // copy_friends_cicle_btn; both then count the event and close the panel.
                WeChatShare.shareImage(shareBitmap, "pyq", 0,this);
                reportCopyEvent();
                shadeView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                break;
            case R.id.copy_friends_cicle_btn:
                if(getPackageManager().getLaunchIntentForPackage("com.tencent.mm")==null){
                    ToastUtil.show(this,"请安装微信客户端");
                    return;
                }
                WeChatShare.shareImage(shareBitmap, "pyq", 1,this);
                reportCopyEvent();
                shadeView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                break;

            case R.id.copy_friends_qq:
                if(getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq")==null){
                    ToastUtil.show(this,"请安装QQ客户端");
                    return;
                }
                // The QQ channels need the bitmap as a file; an empty path from saveBitmap is
                // treated as a failed save and stops the share.
                String absolutePath=BitmapUtils.saveBitmap(this,shareBitmap);
                if("".equals(absolutePath)){
                    ToastUtil.show( this,"分享失败");
                    return;
                }
                QqShare.shareToQq( absolutePath, this,this);
                reportCopyEvent();
                shadeView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                break;

            case R.id.copy_friends_cicle_zone:
                if(getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq")==null){
                    ToastUtil.show(this,"请安装QQ客户端");
                    return;
                }
                String qzoneIamgePath=BitmapUtils.saveBitmap(this,shareBitmap);
                if("".equals(qzoneIamgePath)){
                    ToastUtil.show( this,"分享失败");
                    return;
                }
                QqShare.shareToQzone(qzoneIamgePath, this,this);
                reportCopyEvent();
                shadeView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                break;

            case R.id.tv_left:
                finish();
                break;

            case R.id.txt_finish:
                shadeView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                break;

            case R.id.btn_invite:
                 // Null means no poster is selected, or its image has not loaded yet, and the share panel stays hidden.
                 shareBitmap=adapter.getSelectedBitmap();
                 if(shareBitmap==null){
                    showMessage("请选择分享的海报");
                    return;
                 }
                // The shade and share panel are made visible only here, after shareBitmap has
                // passed the null check.
                shadeView.setVisibility(View.VISIBLE);
                llShare.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard receives the link itself, not the poster.
                ClipData clipData = ClipData.newPlainText("text", inviteUrl);
                cm.setPrimaryClip(clipData);
                ToastUtils.showShortToast(this,"复制成功");
                break;

            // Tapping the shade, like txt_finish, hides both the shade and the panel without
            // sharing.
            case R.id.view_zz:
                shadeView.setVisibility(View.GONE);
                llShare.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Called from each of the four share branches after the share call, so one count is recorded
     * for each share attempt that gets past the checks.
     */
    private void reportCopyEvent() {
        JAnalyticsInterface.onEvent(this,new CountEvent( "copy_invite"));
    }



    /**
     * This activity is passed to QqShare as its IUiListener. The three callbacks have empty
     * bodies, so a completed, failed or cancelled share causes no action here.
     */
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
