/*
 * Binds Recommendbean rows with an image, the title, the post-coupon price and the struck-through
 * original price. The post-coupon price is the parsed zk_final_price minus the parsed
 * coupon_amount, formatted to two decimals, so "29.9" and "5" give "￥24.90".
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.bean.Recommendbean;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class RecmomendAdapterList extends CommonAdapter<Recommendbean> {
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public RecmomendAdapterList(Context context, int list_item_defult, List<Recommendbean> list) {
        super(context, list_item_defult, list);
    }


    @Override
    protected void convert(ViewHolder holder, final Recommendbean recommendbean, int position) {
        final ImageView imageView =  holder.getView(R.id.image);
        // Glide shows no_banner until the picture loads, then center-crops the result into the
        // row's image view.
        Glide.with(mContext).load(recommendbean.getPict_url()).placeholder(R.drawable.no_banner).centerCrop().into(imageView);
       //商品名称
        TextView title = (TextView) holder.getView(R.id.title_child);
        title.setText(recommendbean.getTitle());
        //折扣价
        holder.setText(R.id.tx2,"￥"+String.format("%.2f", PriceUtils2.parsePrice(recommendbean.getZk_final_price())-PriceUtils2.parsePrice(recommendbean.getCoupon_amount())));
        //原价
        TextView tx2 = (TextView) holder.getView(R.id.tx2_2);
        // The original price is shown as the raw zk_final_price string, without the ￥ prefix used
        // for the price above it, and struck through.
        tx2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText(recommendbean.getZk_final_price());

    }


}
