/*
 * Binds flash-sale items to rows that show the title, the final price, the original price struck
 * through, and a progress bar of coupons received out of coupons issued. A tap on a row opens
 * PromotionDetailsActivity for that item.
 */
package com.tk.gds.adapter;

import java.util.List;

import android.content.Context;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.bean.HaoDanBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 抢购适配器
 */

public class HomeQGAdapter extends CommonAdapter<HaoDanBean> {

    public HomeQGAdapter(Context context, int layoutId, List<HaoDanBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final HaoDanBean bean, int position) {

        holder.setText(R.id.txt_nine, bean.itemtitle);
        holder.setText(R.id.tx2, "￥" + bean.itemendprice);

        TextView tx2_2 = holder.getView(R.id.tx2_2);
        tx2_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tx2_2.setText("￥" + bean.itemprice);

        ProgressBar pbar = holder.getView(R.id.pb_progressbar);
        // couponnum and couponreceive are strings parsed with Integer.valueOf, so each must hold a
        // plain integer; for example, 1000 issued and 250 received fills a quarter of the bar.
        pbar.setMax(Integer.valueOf(bean.couponnum));

        pbar.setProgress(Integer.valueOf(bean.couponreceive));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped item's itemid is passed in the launch intent as the num_iid extra.
                Bundle bundle = new Bundle();
                bundle.putString("num_iid", bean.itemid);

                Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }
}
