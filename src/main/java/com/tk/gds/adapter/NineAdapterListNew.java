/*
 * Binds each HaoDanBean to a row showing a Glide thumbnail, the title, the struck-through original
 * price, the coupon amount, the post-coupon price, estimated earnings, monthly sales and a play
 * icon. Earnings combine the item's tkrates with the signed-in user's commission rate, which is
 * read from CaiNiaoApplication.getUserData on every bind.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.bean.HaoDanBean;
import com.tk.gds.bean.UserData;
import com.tk.gds.utils.ScreenUtils;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class NineAdapterListNew extends CommonAdapter<HaoDanBean> {
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
  

    public NineAdapterListNew(Context context, int list_item_defult, List<HaoDanBean> list) {
        super(context, list_item_defult, list);
    }


    @Override
    protected void convert(ViewHolder holder, final HaoDanBean haoDanBean, int position) {

        final ImageView imageView =  holder.getView(R.id.image);
        // A fixed size suffix is appended to itempic. The bitmap is resized to half the screen
        // width by 180 and center-cropped, and no_banner shows until it loads.
        Glide.with(mContext).load(haoDanBean.itempic+ "_310x310.jpg").placeholder(R.drawable.no_banner).override(ScreenUtils.getScreenWidth() / 2, 180).centerCrop().into(imageView);

        //商品名称
        TextView txt_nine = (TextView) holder.getView(R.id.title_child);
        txt_nine.setText(haoDanBean.itemtitle);
        //原价
        TextView tx2 = (TextView) holder.getView(R.id.tx2_2);
        tx2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText(haoDanBean.itemprice);
        //优惠券
        TextView tx3 = (TextView) holder.getView(R.id.tx3);
        tx3.setText(haoDanBean.couponmoney);
        //券后价
        holder.setText(R.id.tx2,"￥"+haoDanBean.itemendprice);
        //佣金
        UserData userData = CaiNiaoApplication.getUserData();
        // Both rates are percentages, so each is divided by 100 before being multiplied by the
        // post-coupon price. For example, tkrates "20", commission rate "50" and price "10" give
        // 0.2 × 0.5 × 10 = 1.0. A non-numeric string throws NumberFormatException.
        Float aa = Float.valueOf(Float.valueOf(haoDanBean.tkrates)/100 *( Float.valueOf(userData.getCommission_rate())/100))* Float.valueOf(haoDanBean.itemendprice);
        String cc = PriceUtils2.formatPrice(aa);
        holder.setText(R.id.tx4,"预估赚:"+cc+"元");
        holder.setText(R.id.tx5,"月售"+haoDanBean.itemsale);

        // Any positive videoid shows the play icon. Zero or a negative value hides it with GONE,
        // so it takes no space.
        if(Double.valueOf(haoDanBean.videoid)>0){
            holder.getView(R.id.play_img).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.play_img).setVisibility(View.GONE);
        }

    }
}
