/*
 * Binds one promotion row per JhsListbean, showing prices with two decimals and the original price
 * struck through. Tapping a row opens PromotionDetailsActivity with the item id in a Bundle under
 * "num_iid".
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.bean.JhsListbean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class JhsListAdapter extends CommonAdapter<JhsListbean> {
    DecimalFormat priceFormat = new DecimalFormat("0.00");


    public JhsListAdapter(Context context, int layoutId, List<JhsListbean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final JhsListbean jhsListbean, int position) {
        ImageView imageView = (ImageView)holder.getView(R.id.image);
        Glide.with(mContext).load(jhsListbean.getPict_url()).centerCrop().into(imageView);

        TextView title = (TextView) holder.getView(R.id.title_child);
        title.setText(jhsListbean.getTitle());
        holder.setText(R.id.tx2,jhsListbean.getJdd_num() + "");

        TextView testPriceTextView = (TextView) holder.getView(R.id.tx2_2);
        testPriceTextView.setText(""+jhsListbean.getJdd_price());
        TextView testTextView = (TextView) holder.getView(R.id.tx3);
        // setFlags replaces the paint's whole flag set with strike-through rather than adding to
        // it.
        testTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price string is parsed as a Float, so "39.9" shows as 39.90 and a
        // non-numeric value throws.
        testTextView.setText("" + priceFormat.format(Float.valueOf(jhsListbean.getOrig_price())) + "");

        // A null commission shows as 0.00.
        holder.setText(R.id.tx4,"" + priceFormat.format(Float.valueOf(jhsListbean.getCommission() == null ? "0" : jhsListbean.getCommission()))+"");
        holder.setText(R.id.tx5,""+jhsListbean.getSell_num());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jhsListbean is final so this listener can read the row's item when tapped; each
                // bind installs a new listener for the current item.
                Bundle bundle = new Bundle();
                bundle.putString("num_iid",jhsListbean.getItem_id());
                Intent intent = new Intent(mContext,PromotionDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
