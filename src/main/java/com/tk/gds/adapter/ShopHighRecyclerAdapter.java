/*
 * Binds TaobaoGuesChildtBean rows showing an image, a Tmall or Taobao shop badge, the title, the
 * post-coupon price, the struck-through original price, the coupon, the commission and the raw
 * volume string.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopHighRecyclerAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    @Override
    protected void convert(ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean phbData, int position) {
        final ImageView imageView =  holder.getView(R.id.image);
        Glide.with(mContext).load(phbData.getPict_url()).centerCrop().into(imageView);

       // is_tmall true selects the home_tmall badge and false selects home_taobao. The badge is
       // set on every bind, so recycled rows never keep the old one.
       if(phbData.isIs_tmall()){//tmall true
           holder.setImageResource(R.id.shop_image,R.mipmap.home_tmall);
       }else{
           holder.setImageResource(R.id.shop_image,R.mipmap.home_taobao);
       }

        //商品名称
        holder.setText(R.id.title_child, phbData.getTitle());
        //券后价
        holder.setText(R.id.tx2, "￥" + String.format("%.2f", PriceUtils2.parsePrice(phbData.getZk_final_price()) - PriceUtils2.parsePrice(phbData.getCoupon_amount())));
        //原价
        TextView tx2 = (TextView) holder.getView(R.id.tx2_2);
        // The original price and the coupon are shown as their raw strings. For example,
        // zk_final_price "29.9" with coupon "5" shows ￥29.9 struck through, while the price above
        // it becomes ￥24.90.
        tx2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText("￥" + phbData.getZk_final_price());
        //优惠券
        TextView tx3 = (TextView) holder.getView(R.id.tx3);
        tx3.setText(phbData.getCoupon_amount() + "元券");
        //佣金
        holder.setText(R.id.tx4, String.format("%.2f", Double.valueOf(phbData.getCommission())) + "元");

        //销量
        holder.setText(R.id.tx5, phbData.getVolume());


    }

    public ShopHighRecyclerAdapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> list) {
        super(context, layoutId, list);
    }
}
