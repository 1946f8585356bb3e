/*
 * Binds HaoDanBean rows showing the title, the post-coupon price and the struck-through original
 * price. Tapping a row opens PromotionDetailsActivity for that item.
 */
package com.tk.gds.adapter;

import java.util.List;

import android.content.Context;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.bean.HaoDanBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PHBAdapter extends CommonAdapter<HaoDanBean> {

  @Override
    protected void convert(ViewHolder holder, final HaoDanBean sqBean, int position) {
        TextView port_name = (TextView) holder.getView(R.id.txt_nine);
        port_name.setText(sqBean.itemtitle);
      holder.setText(R.id.tx2,"￥"+sqBean.itemendprice);

      TextView txt_amount = (TextView) holder.getView(R.id.tx2_2);
      txt_amount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      txt_amount.setText("￥"+sqBean.itemprice);

      // A new listener is set on each bind and captures this row's final bean, so a recycled row
      // opens the item it currently shows.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Bundle b = new Bundle();
              // The detail screen receives the item id under the key num_iid in the extras Bundle.
              b.putString("num_iid", sqBean.itemid);

              Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
              intent.putExtras(b);
              mContext.startActivity(intent);
          }
      });


  }

    public PHBAdapter(Context context, int layoutId, List<HaoDanBean> datas) {
        super(context, layoutId, datas);
    }


}
