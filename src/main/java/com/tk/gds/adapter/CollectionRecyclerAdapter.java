/*
 * Binds saved-collection items to RecyclerView rows showing the image, a type icon, the title,
 * price and sales. Taps on each row's delete button are forwarded with the row position to a
 * listener set through setListener, which uses the delete callback interface declared in
 * ShopRecyclerAdapter.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.bean.CollectionBean;
import com.tk.gds.utils.ScreenUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CollectionRecyclerAdapter extends CommonAdapter<CollectionBean> {

    /**
     * Reassigned on every bind and only used inside convert.
     */
    SpannableString titleSpan;
    private ShopRecyclerAdapter.OnDeleteListener listener;

    public CollectionRecyclerAdapter(Context context, int layoutId, List<CollectionBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CollectionBean shopListBean, final int position) {
        ImageView image = holder.getView(R.id.image);

        // The placeholder icon shows while the goods image loads.
        com.bumptech.glide.Glide.with(mContext).load(shopListBean.goods_img_url).placeholder(R.mipmap.icon_defult_boy).centerCrop().into(image);
        ImageView shopImage = holder.getView(R.id.shop_image);
        //标题前留出空白给商品类型图标
        titleSpan = new SpannableString("      " + shopListBean.goods_title);
        // Only goods_type "1" to "4" set an icon; any other value leaves whatever icon the
        // recycled row's view already had.
        if ("1".equals(shopListBean.goods_type)) {
            Drawable drawableC = ScreenUtils2.getResources().getDrawable(R.mipmap.icon_c);
            shopImage.setImageDrawable(drawableC);
        } else if ("2".equals(shopListBean.goods_type)) {
            Drawable drawableJ = ScreenUtils2.getResources().getDrawable(R.mipmap.icon_j);
            shopImage.setImageDrawable(drawableJ);
        } else if ("3".equals(shopListBean.goods_type)) {
            Drawable drawableP = ScreenUtils2.getResources().getDrawable(R.mipmap.icon_p);
            shopImage.setImageDrawable(drawableP);
        } else if ("4".equals(shopListBean.goods_type)) {
            Drawable drawableB = ScreenUtils2.getResources().getDrawable(R.mipmap.icon_b);
            shopImage.setImageDrawable(drawableB);
        }

        // A colour of 0 is fully transparent, applied to the first two of the six leading spaces
        // that leave room for the type icon.
        titleSpan.setSpan(new ForegroundColorSpan(0), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.title_child)).setText(titleSpan);
        ((TextView) holder.getView(R.id.tx2)).setText("￥" + shopListBean.goods_price);
        ((TextView) holder.getView(R.id.tx5)).setText("销量" + shopListBean.goods_sales);
        // Taps are ignored until a listener has been set; the position reported is the one
        // captured at bind time.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDelete(v, position);
            }
        });
    }

    public void setListener(ShopRecyclerAdapter.OnDeleteListener listener) {
        this.listener = listener;
    }


}
