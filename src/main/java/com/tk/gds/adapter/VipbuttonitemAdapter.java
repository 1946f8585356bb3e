/*
 * Binds a brand's goods to grid cells. Each cell loads its picture with Glide, shows the short
 * title (or the full title) and the price, and opens PromotionDetailsActivity for that goods on
 * tap. The list is held by reference, so the owner changes it and then notifies the adapter.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.bean.Vipptitem;

import java.util.List;

/** A brand's goods in a grid: picture, title and price after coupon; a tap opens the goods. */
public class VipbuttonitemAdapter extends RecyclerView.Adapter<VipbuttonitemAdapter.ItemViewHolder> {
    private final Context context;
    private final List<Vipptitem> items;

    public VipbuttonitemAdapter(Context context, List<Vipptitem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vipbutton_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Vipptitem item = items.get(position);
        // no_banner shows while the picture loads, and centerCrop fills the cell, cutting off
        // whatever overflows it.
        Glide.with(context).load(item.itempic).placeholder(R.drawable.no_banner).centerCrop().into(holder.image);
        // Falls back to the full title only when the short one is null; an empty short title is
        // still shown as it is.
        holder.title.setText(item.itemshorttitle != null ? item.itemshorttitle : item.itemtitle);
        holder.price.setText("￥" + item.itemendprice);
        // The listener is set on every bind, because a reused holder would otherwise open the
        // goods it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PromotionDetailsActivity.class);
                // The goods id is passed under the "num_iid" extra.
                intent.putExtra("num_iid", item.itemid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;

        ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title_child);
            price = itemView.findViewById(R.id.tx2);
        }
    }
}
