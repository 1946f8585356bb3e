package com.tk.gds.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.bean.TaobaoGuestBean;
import com.tk.gds.utils.PriceUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class NineAdapter extends CommonAdapter<TaobaoGuestBean.TaobaoGuesChildtBean> {


    protected NineAdapter() {
        super(null, 0, null);
    }
    @Override
    protected void convert(ViewHolder helper, final TaobaoGuestBean.TaobaoGuesChildtBean item, int position) {
        TextView view = (TextView)helper.getView(R.id.txt_nine);
        view.setText(item.getTitle());
        helper.setText(R.id.tx2,"" + String.format("", PriceUtils2.toDouble(item.getZk_final_price())-PriceUtils2.toDouble(item.getCoupon_amount())));
        TextView tx2 = (TextView)helper.getView(R.id.tx2_2);
        tx2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tx2.setText(""+item.getZk_final_price());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("num_iid",item.getNum_iid());
                Intent intent = new Intent(mContext,PromotionDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
