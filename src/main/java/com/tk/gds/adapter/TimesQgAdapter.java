/*
 * Binds flash-sale time slots given as "HH:mm" strings and labels each one against the current
 * hour as started, ongoing or upcoming. Rows bound as ongoing are drawn in white and record their
 * position, which callers read through getActivePosition.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tk.gds.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Calendar;
import java.util.List;

/**
 * 适配器
 */
public class TimesQgAdapter extends CommonAdapter<String> {

    /**
     * Position of the latest row bound as ongoing; it changes only during binding, is never reset,
     * and stays 0 until such a row is bound.
     */
    private int activePosition = 0;


    public TimesQgAdapter(Context context, int layoutId, List<String> list) {
        super(context, layoutId, list);

    }

    public int getActivePosition() {
        return activePosition;
    }

    @Override
    protected void convert(final ViewHolder holder, String bean, final int position) {

        holder.setText(R.id.txt_time, bean);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String qgTime = bean.split(":")[0];
        // Drops the leading zero of hours such as "08"; "00" is left as it is.
        if (qgTime.startsWith("0") && !qgTime.startsWith("00")) {
            qgTime = qgTime.replace("0", "");
        }
        int num = Integer.valueOf(qgTime);

        TextView txtStatus = holder.getView(R.id.txt_status);
        TextView txtTime = holder.getView(R.id.txt_time);

        // With the current hour at 14, a slot at 12 or earlier counts as started, a slot at 13 or
        // 14 as ongoing, and a slot at 15 or later as upcoming.
        if (hour - 2 >= num) {
            holder.setText(R.id.txt_status, "已开抢");
            txtStatus.setTextColor(mContext.getResources().getColor(R.color.light1_gray));
            txtTime.setTextColor(mContext.getResources().getColor(R.color.light1_gray));
        } else if (num > hour) {
            holder.setText(R.id.txt_status, "即将开抢");
            txtStatus.setTextColor(mContext.getResources().getColor(R.color.light1_gray));
            txtTime.setTextColor(mContext.getResources().getColor(R.color.light1_gray));
        } else {
            holder.setText(R.id.txt_status, "正在开抢");
            txtStatus.setTextColor(mContext.getResources().getColor(R.color.white));
            txtTime.setTextColor(mContext.getResources().getColor(R.color.white));
            activePosition = position;
        }

    }

}
