/*
 * Binds fee items to list rows, showing each title and mirroring each item's checked flag onto its
 * checkbox. The last row gets a different header background from the rest.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tk.gds.R;
import com.tk.gds.bean.FeeBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class FeeAdapter extends CommonAdapter<FeeBean.FeesBean> {
    public FeeAdapter(Context context, int layoutId, List<FeeBean.FeesBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FeeBean.FeesBean bean, int position) {
        holder.setText(R.id.tv_title,bean.title);

        LinearLayout ll_head= (LinearLayout) holder.getView(R.id.ll_head);
        // Position equals size minus one only for the final row; with three items, position 2 gets
        // icon_gray_fee3 and positions 0 and 1 get icon_gray_fee.
        if (mDatas.size() - 1 == position) {
            ll_head.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_gray_fee3));
        } else {
            ll_head.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_gray_fee));
        }
        CheckBox rb_one= (CheckBox) holder.getView(R.id.rb_one);
        // Both branches set the checkbox, so a recycled row never keeps the checked state of the
        // item it showed before.
        if(mDatas.get(position).isChecked()){
            rb_one.setChecked(true);
        }else {
            rb_one.setChecked(false);
        }
    }
}
