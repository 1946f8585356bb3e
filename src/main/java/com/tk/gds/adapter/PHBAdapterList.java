/*
 * Binds PhbBean rows: an image, a title led by an inline store badge, the post-coupon price, the
 * struck-through original price, the coupon, the commission and the sales volume. The spannable
 * title and the badge are held in fields but rebuilt on every convert call, so no row depends on
 * another row's values.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.bean.PhbBean;
import com.tk.gds.utils.DrawableSpan;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class PHBAdapterList extends CommonAdapter<PhbBean> {
   DecimalFormat decimalFormat = new DecimalFormat("0.00");
    SpannableString titleSpan ;
    Drawable tagDrawable ;

    public PHBAdapterList(Context context, int list_item_defult, List<PhbBean> list) {
        super(context, list_item_defult, list);
    }


    @Override
    protected void convert(ViewHolder holder, final PhbBean phbData, int position) {
        final ImageView imageView =  holder.getView(R.id.image);
        Glide.with(mContext).load(phbData.getPict_url()).placeholder(R.drawable.no_banner).centerCrop().into(imageView);
       //商品名称
        titleSpan = new SpannableString("    " + phbData.getTitle()) ;
       // The title is padded with four spaces so the first one can be replaced by the badge span.
       // user_type "1" picks the label_tm badge; any other value, null included, picks label_tb.
       if ("1".equals(phbData.getUser_type())){
           //天猫商品
           tagDrawable = mContext.getResources().getDrawable(R.mipmap.label_tm) ;
       }else{
           tagDrawable= mContext.getResources().getDrawable(R.mipmap.label_tb) ;
       }


        // The drawable gets its minimum width and height as bounds before it is wrapped in the
        // span covering characters 0 to 1.
        tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
        titleSpan.setSpan(new DrawableSpan(tagDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        TextView title = (TextView) holder.getView(R.id.title_child);
        title.setText(titleSpan);

        //券后价
        holder.setText(R.id.tx2,"￥"+String.format("%.2f", PriceUtils2.parsePrice(phbData.getZk_final_price())-PriceUtils2.parsePrice(phbData.getCoupon_amount())));
        //原价
        TextView tx2 = (TextView) holder.getView(R.id.tx2_2);
        tx2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText("￥"+phbData.getZk_final_price());
        //优惠券
        TextView tx3 = (TextView) holder.getView(R.id.tx3);
        tx3.setText(phbData.getCoupon_amount());
        //佣金
        holder.setText(R.id.tx4,"奖:"+String.format("%.2f",Double.valueOf(phbData.getCommission())));
        //销量
       int volume= Integer.valueOf(phbData.getVolume());
        // Volumes under 1000 show the raw string. Larger ones are divided by 10000 and shown with
        // two decimals plus 万, so 12345 becomes "1.23万" and 1500 becomes "0.15万". A non-integer
        // volume string throws NumberFormatException when parsed.
        if (volume<1000){
            holder.setText(R.id.tx5,"已售:"+phbData.getVolume());
        }else{

            holder.setText(R.id.tx5,"已售:"+decimalFormat.format((float)volume/10000)+"万");
        }

    }


}
