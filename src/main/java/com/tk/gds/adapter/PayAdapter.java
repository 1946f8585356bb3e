/*
 * Binds PayBean entries to rows through CommonAdapter's convert callback. Each row gets a title
 * with a leading payment icon chosen by the bean's type, and a checkbox that mirrors the entry's
 * checked flag.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.bean.PayBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * @describe 支付方式
 */

public class PayAdapter extends CommonAdapter<PayBean> {


    public PayAdapter(Context context, int layoutId, List<PayBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PayBean payType, int position) {

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvTitle.setText(payType.title);
        // A type of 1 gets the Alipay icon, and every other value gets the WeChat Pay icon.
        // setBounds is required because setCompoundDrawables draws with the drawable's existing
        // bounds, and without them the icon would have zero size.
        if(1==payType.type){
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_my_alipay);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(drawable, null, null, null);
        }else{
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.icon_my_pay_wxpay);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(drawable, null, null, null);
        }

        CheckBox checkBox= (CheckBox) holder.getView(R.id.rb_one);
        // The checkbox is set explicitly in both branches because a recycled row would otherwise
        // keep the previous entry's check state.
        boolean bool=mDatas.get(position).isChecked();
        if(bool){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }


}
