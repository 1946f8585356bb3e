/*
 * Binds one product bean per list row: it loads the picture with Glide, indents the title behind a
 * transparent two-character prefix, picks a shop logo from the Tmall flag, and shows the
 * after-coupon price, the struck-through price, the coupon, the sales count and an estimated
 * earning. When the host context is a SearchResultActivity, the earning is computed from the price
 * the row itself displays. In any other context it is taken straight from the bean. When the
 * adapter is hosted in a CollectionActivity, each row's delete view reports its position to a
 * DeleteClickListener.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.activity.SearchResultActivity;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.my.CollectionActivity;
import com.tk.gds.utils.PriceUtils2;
import com.tk.gds.utils.RoundImageView2;
import com.tk.gds.utils.ScreenUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 适配器
 */
public class ShopRecyclerAdapter2 extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    public ShopRecyclerAdapter2(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(final ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean bean, final int position) {

        RoundImageView2 imageView = holder.getView(R.id.image);
        Glide.with(mContext).load(bean.getPict_url()).placeholder(R.drawable.no_banner).centerCrop().into(imageView);

        TextView title = holder.getView(R.id.title_child);

        SpannableStringBuilder span = new SpannableStringBuilder("缩进" + bean.getTitle());
        //前两个占位字符设为透明，用作标题缩进
        span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        title.setText(span);

        ImageView logo = holder.getView(R.id.shop_image);
        if (!bean.isIs_tmall()) {
            Drawable b = ScreenUtils2.getResources().getDrawable(R.mipmap.icon_c);
            logo.setImageDrawable(b);
        } else {
            Drawable b = ScreenUtils2.getResources().getDrawable(R.mipmap.icon_b);
            logo.setImageDrawable(b);
        }

        double price = PriceUtils2.toDouble(bean.getZk_final_price());
        double discoun = PriceUtils2.toDouble(bean.getCoupon_amount());
        // This is the price after the coupon: a 59.90 final price with a 10 coupon gives 49.90,
        // shown as "￥49.90".
        double newPrice = price - discoun;
        holder.setText(R.id.tx2, "￥" + String.format("%.2f", newPrice));
        TextView tx2_2 = holder.getView(R.id.tx2_2);
        // setFlags replaces every paint flag with strike-through alone instead of adding
        // strike-through to the flags already set.
        tx2_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        tx2_2.setText(bean.getZk_final_price());

        TextView tx3 = holder.getView(R.id.tx3);
        TextView tx2 = holder.getView(R.id.tx2);

        // A null coupon amount shows as "0元券"; any other value is shown as its raw string.
        if (bean.getCoupon_amount() == null) {
            tx3.setText("0元券");
        } else {
            tx3.setText(bean.getCoupon_amount() + "元券");
        }

        holder.setText(R.id.tx5, bean.getVolume() + "人已抢");

        try {
            if (mContext instanceof SearchResultActivity) {
                double rate = Double.valueOf(bean.getCommission_rate());
                int vipRate = Integer.parseInt(CaiNiaoApplication.getUserData().getCommission_rate());
                // This reads back the price just written to tx2, so it depends on that setText
                // running first; stripping "￥" leaves a plain number such as "49.90".
                double zkfinal = Double.valueOf(tx2.getText().toString().replace("￥", ""));
                // The two rates are multiplied and divided by 1,000,000 before scaling the price:
                // rate 2000 and vip rate 50 give 0.1, and 0.1 times 49.90 gives "4.99".
                String commission = String.format("%.2f", (rate * vipRate / 1000000) * zkfinal);
                holder.setText(R.id.tx4, "预估赚" + commission);
            } else {
                holder.setText(R.id.tx4, "预估赚" + bean.getCommission());
            }
        } catch (Exception e) {
            holder.setText(R.id.tx4, "预估赚" + 0);
        }

        if (mContext instanceof CollectionActivity) {
            // The position is stored as a tag at bind time and read back on click, so the click
            // reports the position from the row's latest bind.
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


    /**
     * Notified on delete taps; while it is null, taps do nothing.
     */
    private DeleteClickListener deleteListener;

    /**
     * 删除接口
     */
    public interface DeleteClickListener {
        void onDeleteClick(View view, int position);
    }
}
