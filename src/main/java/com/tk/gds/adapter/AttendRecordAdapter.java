/*
 * Fills one RecyclerView row per point-record entry with its action text, signed amount and
 * creation date.
 */
package com.tk.gds.adapter;

import android.content.Context;

import com.tk.gds.R;
import com.tk.gds.bean.PointRecordBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AttendRecordAdapter extends CommonAdapter<PointRecordBean.Items> {
    public AttendRecordAdapter(Context context, int layoutId, List<PointRecordBean.Items> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PointRecordBean.Items items, int position) {
        holder.setText(R.id.tv_one, items.action_zh);
        // Symbol and point are joined with no separator, so a symbol "+" and a point "5" show as
        // "+5".
        holder.setText(R.id.tv_two, items.action_symbol + items.point);
        holder.setText(R.id.tv_three, "日期:" + items.create_time);
    }
}
