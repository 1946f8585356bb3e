/*
 * Binds Taobao flash-sale products to rows. Each row shows the picture, a title with a Tmall or
 * Taobao label drawn over its first character, and sales progress against total stock as a bar and
 * a percentage. It also shows the final and struck original prices, the coupon, the commission and
 * the sold count. Tapping a row opens PromotionDetailsActivity with the item's num_iid. The title
 * span and label drawable are fields that each bind overwrites, so they hold only the most recent
 * row's values.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.utils.DrawableSpan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.NumberFormat;
import java.util.List;

/**
 * 适配器
 */
public class TqgAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {
    NumberFormat percentFormat;
    SpannableString titleSpan;
    Drawable labelDrawable;

    public TqgAdapter(Context context, int layoutId, List<TaobaoGuestBean.TaobaoGuesChildtBean> list) {
        super(context, layoutId, list);
        // Default number format capped at two fraction digits, used for the sold percentage.
        percentFormat = NumberFormat.getInstance();
        percentFormat.setMaximumFractionDigits(2);
    }

    @Override
    protected void convert(final ViewHolder holder, final TaobaoGuestBean.TaobaoGuesChildtBean bean, final int position) {

        ImageView imageView = holder.getView(R.id.image);
        Glide.with(mContext).load(bean.getPic_url())
                .centerCrop().into(imageView);
        // The first space is replaced by the label drawable below; the other three separate the
        // label from the text.
        titleSpan = new SpannableString("    " + bean.getTitle());  //开始的4个格子预留给图标
        if (bean.isIs_tmall()) {
            labelDrawable = mContext.getResources().getDrawable(R.mipmap.label_tm);
        } else {
            labelDrawable = mContext.getResources().getDrawable(R.mipmap.label_tb);
        }


        ProgressBar pb = holder.getView(R.id.pb_progressbar);
        // Both counts are parsed from strings with no fallback, so each must be numeric.
        pb.setMax(Integer.valueOf(bean.getTotal_amount()));
        pb.setProgress(Integer.valueOf(bean.getSold_num()));

        // For example, 30 sold out of 120 gives 0.25, shown as "25%"; 1 out of 3 shows as
        // "33.33%".
        float percentage = Integer.valueOf(bean.getSold_num()).floatValue() / Integer.valueOf(bean.getTotal_amount()).intValue();
        holder.setText(R.id.txt_percent, percentFormat.format(percentage * 100) + "%");


        // A drawable needs bounds before a span can draw it; its minimum size is used here.
        labelDrawable.setBounds(0, 0, labelDrawable.getMinimumWidth(), labelDrawable.getMinimumHeight());
        titleSpan.setSpan(new DrawableSpan(labelDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.<TextView>getView(R.id.title_child).setText(titleSpan);
        holder.setText(R.id.tx2, "￥" + bean.getZk_final_price());
        TextView tx2_2 = holder.getView(R.id.tx2_2);
        // OR-ing the flags keeps the paint's existing flags while adding strike-through.
        tx2_2.getPaint().setFlags(tx2_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        tx2_2.setText("原价:￥" + bean.getReserve_price());
        TextView tx3 = holder.getView(R.id.tx3);

        tx3.setText(bean.getCoupon_amount() + "元");
        // The commission is parsed and rounded to two places, so "3.456" shows as "奖:3.46元".
        holder.setText(R.id.tx4, "奖:" + String.format("%.2f", Double.valueOf(bean.getCommission())) + "元");
        holder.setText(R.id.tx5, "已售:" + bean.getSold_num() + "件");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("num_iid", bean.getNum_iid());
                Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
