/*
 * Binds income records to rows that show the title, content and creation time text, with the row
 * count taken from the list returned by getDatas.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.bean.IncomeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InComeDetailAdapter extends CommonAdapter<IncomeBean> {

    List<IncomeBean> incomes = new ArrayList<>();
    Context context;

    public InComeDetailAdapter(Context context, int layoutId, List<IncomeBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
        // This copy holds only the records present at construction, and getItemCount does not read
        // it.
        incomes.addAll(datas);
    }

    @Override
    protected void convert(ViewHolder holder, IncomeBean bean, int position) {

        TextView title = (TextView) holder.getView(R.id.title);
        TextView content = (TextView) holder.getView(R.id.content);
        TextView time = (TextView) holder.getView(R.id.time);

        title.setText(bean.title);
        content.setText(bean.content);
        time.setText(bean.create_time);
    }


    @Override
    public int getItemCount() {
        return getDatas().size();
    }
}
