/*
 * Binds shop tab entries to rows, setting each entry's name and loading its icon by appending the
 * icon path to ApiUrls.baseUrl. The image request sets no placeholder, error image or crop.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.bean.ShopTabsChildBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ShopTabsAdapter extends CommonAdapter<ShopTabsChildBean> {


    public ShopTabsAdapter(Context context, int layoutId, List<ShopTabsChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ShopTabsChildBean bean, int position) {
        holder.setText(R.id.txt_name, bean.getName());
        Glide.with(mContext).load(ApiUrls.baseUrl+bean.getIcon()).into((ImageView) holder.getView(R.id.img_icon));
    }
}
