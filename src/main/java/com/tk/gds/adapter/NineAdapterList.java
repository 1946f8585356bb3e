/*
 * Binds a product row per item: a resized thumbnail, a title led by a tag drawable picked from
 * user_type, the struck-through final price, coupon text, a commission estimate and the sales
 * volume.
 */
package com.tk.gds.adapter;

import java.util.List;

import android.content.Context;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.utils.ScreenUtils;
import com.tk.gds.utils.DrawableSpan;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

public class NineAdapterList extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {

    SpannableString title;
    Drawable tagDrawable;
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    public NineAdapterList(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TaobaoGuestBean.TaobaoGuesChildtBean item, int position) {
        ImageView image = holder.getView(R.id.image);
        // override decodes the image at half the screen width by 180 pixels before centerCrop
        // fills the view.
        Glide.with(mContext).load(item.getPict_url())
                .placeholder(R.drawable.no_banner)
                .override(ScreenUtils.getScreenWidth() / 2, 180).centerCrop() .into(image);
        // The four spaces give the span a character at index 0 to replace.
        title = new SpannableString("    " + item.getTitle());
        // "1" selects label_tm; any other value, null included, selects label_tb.
        if ("1".equals(item.getUser_type())) {
            tagDrawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            tagDrawable = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }
        tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
        title.setSpan(new DrawableSpan(tagDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.title_child)).setText(title);

        TextView testTextView2 = (TextView) holder.getView(R.id.tx2_2);
        testTextView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        testTextView2.setText("" + item.getZk_final_price());
        TextView textTextView = (TextView) holder.getView(R.id.tx3);

        // couponStr stays "0" when coupon_info's text is empty, so the later subtraction takes
        // nothing off.
        String couponStr = "0";
        if (!"".equals(item.getCoupon_info().toString())) {
            couponStr = org.apache.commons.lang3.StringUtils.substringBetween(item.getCoupon_info().toString(), "", "");
            textTextView.setText(couponStr + "");
        } else {
            textTextView.setText("");
        }

        holder.setText(R.id.tx2, "" + String.format("", PriceUtils2.toDouble(item.getZk_final_price()) - PriceUtils2.toDouble(couponStr)));

        // Price after coupon × (commission_rate / 10000) × (user rate / 100), with each rate
        // rounded to two decimals first: 100 − 20 with rates 2000 and 60 gives 80 × 0.20 × 0.60 =
        // 9.60.
        holder.setText(R.id.tx4, "" + priceFormat.format((Double.valueOf(item.getZk_final_price()) - Double.valueOf(couponStr)) *
                Double.valueOf(priceFormat.format(Double.valueOf(item.getCommission_rate()) / 10000)) * Double.parseDouble(priceFormat.format(Float.parseFloat(CaiNiaoApplication.getUserData().getCommission_rate()) / 100))));
        // volume must be an integer string or valueOf throws; 25000 shows as 2.50万 and 800 as 800.
        int volume = Integer.valueOf(item.getVolume());
        if (volume < 1000) {
            holder.setText(R.id.tx5,  item.getVolume() + "");
        } else {
            holder.setText(R.id.tx5,  priceFormat.format(volume / 10000.0f) + "万");
        }
    }
}
