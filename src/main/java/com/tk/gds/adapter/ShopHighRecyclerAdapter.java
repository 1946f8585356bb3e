package com.tk.gds.adapter;

import java.util.List;

import android.content.Context;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.i;
import com.tk.gds.R;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Every field arrives as a string. Prices go through PriceUtils2.parsePrice before the
 * subtraction.
 */
public class ShopHighRecyclerAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    @Override
    protected void a(ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean phbData, int position) {
        final ImageView imageView =  holder.a(R.id.image);
        i.b(i_3).a(phbData.getPict_url()).d().a(imageView);

       // is_tmall true shows home_tmall; otherwise home_taobao is shown.
       if(phbData.isIs_tmall()){//tmall true
           holder.a(R.id.shop_image,R.mipmap.home_tmall);
       }else{
           holder.a(R.id.shop_image,R.mipmap.home_taobao);
       }

        //商品名称
        holder.a(R.id.title_child, phbData.getTitle());
        //券后价
        holder.a(R.id.tx2, "￥" + String.format("%.2f", PriceUtils2.parsePrice(phbData.getZk_final_price()) - PriceUtils2.parsePrice(phbData.getCoupon_amount())));
        //原价
        TextView tx2 = (TextView) holder.a(R.id.tx2_2);
        tx2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText("￥" + phbData.getZk_final_price());
        //优惠券
        TextView tx3 = (TextView) holder.a(R.id.tx3);
        // The coupon amount is shown as given. The commission below is parsed as a double and
        // rounded to two decimals ("8.456" gives "8.46"), and a non-numeric value throws.
        tx3.setText(phbData.getCoupon_amount() + "元券");
        //佣金
        holder.a(R.id.tx4, String.format("%.2f", Double.valueOf(phbData.getCommission())) + "元");

        //销量
        holder.a(R.id.tx5, phbData.getVolume());


    }

    public ShopHighRecyclerAdapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
    }
}
