/*
 * Binds each balance record to one list row, showing four values: the action label, the signed
 * amount with a currency suffix, the formatted pay time and the running balance. All four are
 * written through the view holder of the base list adapter.
 */
package com.tk.gds.adapter;

import android.content.Context;

import com.tk.gds.R;
import com.tk.gds.bean.BalanceRecordListBean;
import com.tk.gds.utils.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BalanceRecordAdapter extends CommonAdapter<BalanceRecordListBean.BalanceRecordListChildBean> {


    public BalanceRecordAdapter(Context context, int layoutId, List<BalanceRecordListBean.BalanceRecordListChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final BalanceRecordListBean.BalanceRecordListChildBean bean, int position) {
        holder.setText(R.id.tv_one, bean.getAction_zh());
        switch (bean.getAction()) {
            case "recharge"://充值
                break;
            case "draw"://提现
                break;
        }
        // The sign comes from action_symbol and goes in front of the amount unchanged, so symbol
        // "+" and money "10" give "+10" followed by the suffix.
        holder.setText(R.id.tv_two, bean.getAction_symbol() + bean.getMoney() + "元");
        holder.setText(R.id.tv_three, DateUtils.formatDate(bean.getPay_time()));
        holder.setText(R.id.tv_four, "余额：" + bean.getAll_money());
    }
}
