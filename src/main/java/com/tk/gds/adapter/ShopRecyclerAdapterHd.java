/*
 * Binds good-deal beans to list rows in one of two modes that share one layout. In the "精选" tab,
 * the row at position 5 hides its goods block. That row instead fills eight text buttons from the
 * home fragment's hot-search list, and a tapped term goes out in a Bundle to a
 * SubButtonClickListener. Every other row shows the goods block: picture, indented title, a logo
 * chosen by shop type, the subsidised price split into integer and fraction views, the struck
 * original price, the coupon, sales and an estimated earning. In a CollectionActivity, each goods
 * row also reports delete taps with its position.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.bean.HaoDanBean;
import com.tk.gds.bean.HotSearchBean;
import com.tk.gds.bean.UserData;
import com.tk.gds.fragments.MainHomeFragment;
import com.tk.gds.my.CollectionActivity;
import com.tk.gds.utils.PriceUtils2;
import com.tk.gds.utils.RoundImageView2;
import com.tk.gds.utils.ScreenUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class ShopRecyclerAdapterHd extends CommonAdapter<HaoDanBean> {

    DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Tab name given at construction; only "精选" turns on the hot-search row.
     */
    String tabType = "";

    public ShopRecyclerAdapterHd(Context context, int layoutId, List<HaoDanBean> list, String tabType) {
        super(context, layoutId, list);
        this.tabType = tabType;
    }

    @Override
    protected void convert(final ViewHolder holder, final HaoDanBean bean, final int position) {

        View good_info = holder.getView(R.id.good_info);
        View search_item = holder.getView(R.id.search_item);

        // Both branches set the visibility of both blocks, so a recycled view never keeps the mode
        // of the row it showed before.
        if (tabType.equals("精选") && position == 5) {
            good_info.setVisibility(View.GONE);
            search_item.setVisibility(View.VISIBLE);

            final List<HotSearchBean.HotSearchChildBean> hotList = new ArrayList<>();
            // Copying into a new list gives the click listeners below a fixed snapshot of the
            // hot-search terms as they stood at bind time.
            hotList.addAll(MainHomeFragment.getInstance().getHotSearchList());
            // Expects at least eight hot-search entries, one for each of the text views text1 to
            // text8.
            for (int i = 0; i < 8; i++) {
                TextView subSearchBtn = holder.getView(getTextId(i));
                subSearchBtn.setText(hotList.get(i).getSearch());

                final int finalI = i;
                subSearchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("content", hotList.get(finalI).getSearch());
                        b.putInt("type", 0);
                        if (subButtonListener != null) {
                            subButtonListener.onSubButtonClick(b);
                        }
                    }
                });
            }


        } else {
            good_info.setVisibility(View.VISIBLE);
            search_item.setVisibility(View.GONE);

            RoundImageView2 imageView = holder.getView(R.id.image);
            Glide.with(mContext).load(bean.itempic + "_310x310.jpg").placeholder(R.drawable.no_banner).centerCrop().into(imageView);

            TextView title = holder.getView(R.id.title_child);

            SpannableStringBuilder span = new SpannableStringBuilder("缩进" + bean.itemtitle);
            //前两个占位字符设为透明，用作标题缩进
            span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(span);


            ImageView logo = holder.getView(R.id.shop_image);
            // Only "C" and "B" set a logo; any other shop type clears the image the view already
            // held.
            if (bean.shoptype.equals("C")) {
                Drawable b = ScreenUtils2.getResources().getDrawable(R.mipmap.icon_c);
                logo.setImageDrawable(b);
            } else if (bean.shoptype.equals("B")) {
                Drawable b2 = ScreenUtils2.getResources().getDrawable(R.mipmap.icon_b);
                logo.setImageDrawable(b2);
            } else {
                logo.setImageDrawable(null);
            }

            // Splits on the decimal point: "19.9" shows as "19" and ".9", while a whole price such
            // as "20" yields one part and shows ".00".
            String[] prices = splitPrice(bean.itemendprice);
            String price1 = prices[0];
            String price2 = (prices.length == 1 ? "00" : prices[1]);
            holder.setText(R.id.tx, "补贴价￥");
            holder.setText(R.id.tx2, price1 + "");
            holder.setText(R.id.tx2_1, "." + price2);

            TextView tx2_2 = holder.getView(R.id.tx2_2);
            tx2_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            tx2_2.setText(bean.itemprice);

            TextView tx3 = holder.getView(R.id.tx3);
            tx3.setText(bean.couponmoney + "元券");

            holder.setText(R.id.tx5, bean.itemsale + "人已抢");

            try {
                UserData userData = CaiNiaoApplication.getUserData();
                // tkrates and the user's rate are both treated as percentages: 20 and 50 with a
                // subsidised price of 19.9 give 0.2 × 0.5 × 19.9 = 1.99.
                float rate = Float.valueOf(bean.tkrates);
                float mine = Float.valueOf(userData.getCommission_rate());//用户佣金比例
                float zkfinal = Float.valueOf(bean.itemendprice);//补贴价格
                String commission = PriceUtils2.formatPrice((rate / 100) * (mine / 100) * zkfinal);
                holder.setText(R.id.tx4, "预估赚:" + commission + "元");
            } catch (Exception e) {
                holder.setText(R.id.tx4, "预估赚" + 0);
            }

            if (mContext instanceof CollectionActivity) {
                // Tagging the view with its bind position lets the click handler read which row
                // was tapped.
                holder.getView(R.id.tv_delete).setTag(position);
                holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteListener != null) {
                            deleteListener.onDeleteClick(v, (Integer) v.getTag());
                        }
                    }
                });
            }

        }

    }


    /**
     * Splits on a literal dot; a price with no dot returns a one-element array.
     */
    public String[] splitPrice(String price) {
        return price.split("\\.");
    }


    /**
     * Receives hot-search taps; it stays null until setOnSubButtonClickListener is called, and
     * taps are ignored while it is null.
     */
    private SubButtonClickListener subButtonListener;

    public void setOnSubButtonClickListener(SubButtonClickListener listener) {
        this.subButtonListener = listener;
    }

    public interface SubButtonClickListener {
        public void onSubButtonClick(Bundle b);
    }

    /**
     * Receives delete taps; taps are ignored while it is null.
     */
    private DeleteClickListener deleteListener;

    /**
     * 删除接口
     */
    public interface DeleteClickListener {
        void onDeleteClick(View view, int position);
    }

    /**
     * Maps button indices 0 to 7 onto the eight hot-search text view ids; any other index yields
     * 0.
     */
    public int getTextId(int i) {
        switch (i) {
            case 0:
                return R.id.text1;
            case 1:
                return R.id.text2;

            case 2:
                return R.id.text3;

            case 3:
                return R.id.text4;

            case 4:
                return R.id.text5;

            case 5:
                return R.id.text6;

            case 6:
                return R.id.text7;

            case 7:
                return R.id.text8;

        }
        return 0;
    }
}
