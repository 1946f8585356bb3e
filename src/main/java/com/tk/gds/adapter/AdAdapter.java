package com.tk.gds.adapter;

import android.widget.ImageView;

import com.tk.gds.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AdAdapter extends CommonAdapter<Integer> {

    /**
     * Each item is a drawable resource id, set directly on the image_show view.
     */
    @Override
    protected void convert(ViewHolder holder, Integer datas, int position) {
        ((ImageView) holder.getView(R.id.image_show)).setImageResource(datas);
    }

    protected AdAdapter() {
        super(null, 0, null);
    }
}
