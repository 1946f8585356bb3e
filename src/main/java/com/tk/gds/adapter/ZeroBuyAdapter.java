/*
 * Binds promotion items to rows of a BaseQuickAdapter list. Each row shows a picture, the name, a
 * computed price after coupon, the original price struck through, the coupon amount and a subsidy
 * label. Tapping a row opens PromotionDetailsActivity for that item's goods_id.
 */
package com.tk.gds.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.bean.ZeroBuyBean;
import com.tk.gds.utils.PriceUtils2;

import java.util.List;

public class ZeroBuyAdapter extends BaseQuickAdapter<ZeroBuyBean.Item, BaseViewHolder> {
    public ZeroBuyAdapter(int layoutResId, @Nullable List<ZeroBuyBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZeroBuyBean.Item item) {
        ImageView imageView =helper.getView(R.id.image);
        Glide.with(mContext).load(item.pict_url)
                .placeholder(R.drawable.no_banner)
                .centerCrop()
                .into(imageView);

        ((TextView)helper.getView(R.id.title_child)).setText(item.goods_name);

        // The shown price is zk_final_price minus coupon_amount, both parsed by PriceUtils2 and
        // printed to two decimals, so 19.9 and 5 give 14.90.
        helper.setText(R.id.tx2,String.format("%.2f", PriceUtils2.toDouble(item.zk_final_price)- PriceUtils2.toDouble(item.coupon_amount)));
        ((TextView)helper.getView(R.id.tx2_2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView)helper.getView(R.id.tx2_2)).setText(item.zk_final_price);

        ((TextView)helper.getView(R.id.tx3)).setText(item.coupon_amount);

        helper.setText(R.id.tx4,"补贴￥"+item.subsidy_amount);
        // The lambda captures item, so each click uses the item the row was last bound to; its
        // goods_id is passed under the key num_iid.
        helper.itemView.setOnClickListener(v -> mContext.startActivity(new Intent(mContext, PromotionDetailsActivity.class).putExtra("num_iid", item.goods_id)));
    }
}
