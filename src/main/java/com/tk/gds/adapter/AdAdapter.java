/*
 * Binds a list of drawable resource ids to RecyclerView rows, each row inflating the given layout
 * and showing that id's image in its image_show view.
 */
package com.tk.gds.adapter;

import java.util.List;

import android.content.Context;

import android.widget.ImageView;

import com.tk.gds.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AdAdapter extends CommonAdapter<Integer> {

    @Override
    protected void convert(ViewHolder holder, Integer datas, int position) {
        ((ImageView) holder.getView(R.id.image_show)).setImageResource(datas);
    }

    public AdAdapter(Context context, int layoutId, List<Integer> datas) {
        super(context, layoutId, datas);
    }
}
