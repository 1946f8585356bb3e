/*
 * Binds one product row per SkuItem: the first image, a title led by a tag drawable, the
 * struck-through list price, the first coupon discount, and the price after that discount split
 * into whole and decimal parts. It also shows a commission scaled by the user's rate and the
 * 30-day order count. Tapping tv_delete passes the row position to deleteListener when one is set.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.product.SkuItem;
import com.bumptech.glide.Glide;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.utils.DrawableSpan;
import com.tk.gds.utils.PriceUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class JDAdapterList extends CommonAdapter<SkuItem> {
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    SpannableString title;
    Drawable tagDrawable;
    private ShopRecyclerAdapter.OnDeleteListener deleteListener;

    public JDAdapterList(Context context, int layoutId, List<SkuItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SkuItem skuItem, int position) {

        ImageView image = holder.getView(R.id.image);
        if (skuItem.getImageInfo() != null && skuItem.getImageInfo().getImageList().length != 0) {
            Glide.with(mContext).load(skuItem.getImageInfo().getImageList()[0].getUrl()).placeholder(R.drawable.no_banner).centerCrop().into(image);
        } else {
            Glide.with(mContext).load("").placeholder(R.drawable.no_banner).centerCrop().into(image);
        }
        // The three leading spaces give the span a character to replace at index 0 and leave a gap
        // before the name.
        title = new SpannableString("   " + skuItem.getSkuName());

        tagDrawable = mContext.getResources().getDrawable(R.mipmap.label_jd);
        // A drawable's bounds are empty until set, so it is sized here to its minimum width and
        // height.
        tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
        title.setSpan(new DrawableSpan(tagDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.title_child)).setText(title);
        TextView testTextView = (TextView) holder.getView(R.id.tx2_2);
        testTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Shows 0.0 when there is no price info.
        testTextView.setText("" + (skuItem.getPriceInfo() != null ? skuItem.getPriceInfo().getPrice().doubleValue() : 0.0));
        TextView yongjin = (TextView) holder.getView(R.id.tx3);
        if (skuItem.getCouponInfo() != null && skuItem.getCouponInfo().getCouponList().length != 0) {
            yongjin.setText(skuItem.getCouponInfo().getCouponList()[0].getDiscount() + "");
        }
        else{
            yongjin.setText("");
        }
        TextView textTextView2 = (TextView) holder.getView(R.id.tx2);
        holder.setText(R.id.tx, "");
        try {
            // Any exception here, such as missing coupon info or an empty coupon list, falls back
            // to the undiscounted price below; 59.9 minus a discount of 10 formats as 49.90.
            String[] params = PriceUtils.splitPrice(priceFormat.format(skuItem.getPriceInfo().getPrice() - skuItem.getCouponInfo().getCouponList()[0].getDiscount()));
            // A single part from splitPrice gets 00 as its decimals.
            String[] money = new String[]{
                    params[0],
                    params.length == 1 ? "00" : params[1],
            };
            textTextView2.setText(money[0] + "");
            holder.setText(R.id.tx2_1, "." + money[1]);
        } catch (Exception e) {
            String[] params = PriceUtils.splitPrice(priceFormat.format(skuItem.getPriceInfo().getPrice()));
            String[] money = new String[]{
                    params[0],
                    params.length == 1 ? "00" : params[1],
            };
            textTextView2.setText(money[0] + "");
            holder.setText(R.id.tx2_1, "." + money[1]);
        }
        if (skuItem.getCommissionInfo() != null && skuItem.getCommissionInfo().getCouponCommission() != null) {
            // The user rate is a whole percent: a coupon commission of 12.5 at rate 60 gives 12.5
            // × 60 / 100 = 7.50.
            int floatcom = Integer.parseInt(CaiNiaoApplication.getUserData().getCommission_rate());
            holder.setText(R.id.tx4, "" + priceFormat.format(skuItem.getCommissionInfo().getCouponCommission().doubleValue() * floatcom / 100.0) + "");
        } else {
            holder.setText(R.id.tx4, "");
        }
        // Counts from 1000 up are shown in units of ten thousand with 万: 12345 becomes 1.23万 and
        // 5000 becomes 0.50万.
        if(skuItem.getInOrderCount30Days() < 1000){
            holder.setText(R.id.tx5, skuItem.getInOrderCount30Days() + "");
        }else{
            holder.setText(R.id.tx5, priceFormat.format(skuItem.getInOrderCount30Days() / 10000.0f) + "万");
        }

        // The position goes in the tag and is read back when the view is tapped.
        holder.getView(R.id.tv_delete).setTag(position);
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onDelete(view, (Integer) view.getTag());
                }
            }
        });
    }
}
