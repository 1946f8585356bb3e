/*
 * Binds PDDBean rows, where min_group_price and coupon_discount are numeric strings divided by 100
 * for display. Each row shows the post-coupon price split into whole and fractional TextViews, the
 * struck-through base price, the coupon, an estimated earning, a sales tip and a delete button.
 * The estimated earning also uses promotion_rate and the user's commission rate, and the delete
 * button reports its row position.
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
import com.tk.gds.bean.PDDBean;
import com.tk.gds.bean.UserData;
import com.tk.gds.utils.PriceUtils;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class PddRecyclerAdapter extends CommonAdapter<PDDBean> {
   DecimalFormat decimalFormat = new DecimalFormat("0.00");
     /**
      * Typed with ShopRecyclerAdapter's delete callback. A click is reported only when this field
      * is non-null.
      */
     private ShopRecyclerAdapter.OnDeleteListener deleteListener;

     public PddRecyclerAdapter(Context context, int list_item_defult, List<PDDBean> list) {
        super(context, list_item_defult, list);
    }


    @Override
    protected void convert(ViewHolder holder, final PDDBean phbData, int position) {
        final ImageView imageView =  holder.getView(R.id.image);
        Glide.with(mContext).load(phbData.getGoods_thumbnail_url()).error(R.drawable.no_banner).centerCrop().into(imageView);


        //商品名称
        TextView title = (TextView) holder.getView(R.id.title_child);
        title.setText(phbData.getGoods_name());
        // An empty coupon_discount means no coupon and counts as 0.
        String coupon = "".equals(phbData.getCoupon_discount()) ? "0" : phbData.getCoupon_discount();
        //券后价，拆成整数和小数两部分显示
        String youhuq = decimalFormat.format(Float.valueOf(phbData.getMin_group_price())/100);
        // Both amounts are rounded to two decimals before subtracting, and the result is rounded
        // again. For example, price "1990" and coupon "500" give "19.90" − "5.00" = "14.90".
        youhuq= decimalFormat.format(Double.valueOf(youhuq) - Double.valueOf(decimalFormat.format(Float.valueOf(coupon)/100)));
    String[] xx= PriceUtils.splitPrice(youhuq);
        String[] xxx={xx[0],""};
        // When splitPrice yields a single element, the fraction shown is "00"; otherwise its
        // second element is used.
        if(xx.length==1){
            xxx[1]="00";
        }else{
            xxx[1]=xx[1];
        }
        holder.setText(R.id.tx,"补贴价￥");
        holder.setText(R.id.tx2, xxx[0]+"");
        holder.setText(R.id.tx2_1,"."+ xxx[1]);
        TextView tx2 = (TextView) holder.getView(R.id.tx2_2);
        tx2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText("￥"+decimalFormat.format(Float.valueOf(phbData.getMin_group_price())/100));
        //优惠券
        TextView tx3 = (TextView) holder.getView(R.id.tx3);
        tx3.setText(decimalFormat.format(Float.valueOf(coupon)/100)+"元券");
        //赚
        UserData userData = CaiNiaoApplication.getUserData();
        Float z1 =Float.valueOf(Float.valueOf(phbData.getMin_group_price())-Float.valueOf(coupon));
        // Earnings use the undivided amounts. For example, (1990 − 500) × promotion_rate 200 /
        // 1000 = 298, then × commission rate 50 / 100 = 149, then / 100 gives 1.49.
        Float z=z1*Float.valueOf(phbData.getPromotion_rate())/1000* (Float.valueOf(userData.getCommission_rate())/100)/100;
        String cc = PriceUtils2.formatPrice(z);
        holder.setText(R.id.tx4,"预估赚:"+cc+"元");
        //销量
        holder.setText(R.id.tx5,phbData.getSales_tip()+"人已抢");




     //删除
     holder.getView(R.id.tv_delete).setTag(position);
     // The handler reads the position from the view tag set on this bind, so after recycling it
     // reports the row's current position.
     holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             if (deleteListener != null) {
                 deleteListener.onDelete(view, (int) view.getTag());
             }
         }
     });


    }


}
