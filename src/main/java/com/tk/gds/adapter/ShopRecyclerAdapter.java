/*
 * Binds TaobaoGuesChildtBean rows: an image, a title led by an inline badge chosen by user_type,
 * the post-coupon price, the original price, the coupon, the commission, sales and a delete
 * button. It also declares OnDeleteListener, the callback PddRecyclerAdapter uses as well, which
 * receives the tapped view and the row position stored in its tag.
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

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.utils.DrawableSpan;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShopRecyclerAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {
    /**
     * Rebuilt on every convert call, so sharing these fields across rows carries no value from one
     * row to the next.
     */
    SpannableString titleSpan ;
    Drawable tagDrawable ;
    private OnDeleteListener deleteListener;

    /**
     * position is the adapter position recorded in the delete view's tag when the row was last
     * bound.
     */
    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }
    public ShopRecyclerAdapter(Context context, int list_item_defult, List<TaobaoGuestBean.TaobaoGuesChildtBean> list) {
        super(context, list_item_defult, list);
    }


    @Override
    protected void convert(ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean phbData, int position) {
        final ImageView imageView =  holder.getView(R.id.image);
        Glide.with(mContext).load(phbData.getPict_url()).placeholder(R.mipmap.icon_defult_boy).centerCrop().into(imageView);
        //商品名称
        titleSpan = new SpannableString("    " + phbData.getTitle()) ;
        // user_type "1" selects icon_b; anything else, null included, selects icon_c. The four
        // leading spaces in the title leave character 0 free for the badge span.
        if ("1".equals(phbData.getUser_type())){
            tagDrawable = mContext.getResources().getDrawable(R.mipmap.icon_b) ;
        }else{
            tagDrawable= mContext.getResources().getDrawable(R.mipmap.icon_c) ;
        }

        // Bounds are set to the drawable's minimum size before the span covering characters 0 to 1
        // is applied.
        tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
        titleSpan.setSpan(new DrawableSpan(tagDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) ;
        TextView title = (TextView) holder.getView(R.id.title_child);
        title.setText(titleSpan);


        //券后价
        holder.setText(R.id.tx2, "￥" + String.format("%.2f", PriceUtils2.parsePrice(phbData.getZk_final_price()) - PriceUtils2.parsePrice(phbData.getCoupon_amount())));
        //原价
        TextView tx2 = (TextView) holder.getView(R.id.tx2_2);
        tx2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText("原价:￥" + phbData.getZk_final_price());
        //优惠券
        TextView tx3 = (TextView) holder.getView(R.id.tx3);
        tx3.setText(phbData.getCoupon_amount() + "元");
        //佣金
        holder.setText(R.id.tx4, "奖:" + String.format("%.2f", Double.valueOf(phbData.getCommission())) + "元");

        //销量
        holder.setText(R.id.tx5, "已售:" + phbData.getVolume());

        // The handler reads the position from this tag, which is rewritten on every bind, so a
        // recycled row reports its current position.
        holder.getView(R.id.tv_delete).setTag(position);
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
