/*
 * Shows each string in the list as an image: the string is given to Glide as the load source and
 * drawn center-cropped into the row's image view.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ImageShowAdapter extends CommonAdapter<String> {

    public ImageShowAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        ImageView mImgShow = (ImageView) holder.getView(R.id.image_show);
        Glide.with(mContext).load(bean).centerCrop().into(mImgShow);
    }
}
