/*
 * Shows brand entries in a RecyclerView, each row an item_viotop layout with the brand name and a
 * logo loaded by Glide. onCreateViewHolder and onBindViewHolder hand off to public create and bind
 * methods built around the inner holder type. A click on a row is reported to an optional listener
 * with the tag "dj" and the row position.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.bean.Vippptype;

import java.util.List;

public class ViptopAdapter extends RecyclerView.Adapter {

    /**
     * Optional; clicks are dropped while it is null, and it can be set or replaced at any time
     * because the click handler reads it only when a click happens.
     */
    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders and creates
        // just one type.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    public interface OnItemClickListener {
        public abstract void onItemClick(View v, String type, int position);
    }


    private Context context;
    private List<Vippptype> items;


    public ViptopAdapter(Context context, List<Vippptype> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        //Inflate item view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_viotop, parent, false);
        //Return a new holder instance
        return new ItemViewHolder(view);
    }

    /**
     * The position given to the listener is the one captured when this row was bound.
     */
    public void bindItemViewHolder(ItemViewHolder holder, final int position) {


        holder.name.setText(items.get(position).fq_brand_name);
        Glide.with(context).load(items.get(position).brand_logo).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, "dj", position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up both child views once per inflated row, so binding only has to set their content.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView image;


        public ItemViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.itemviotop_img);// 图片
            name = (TextView) v.findViewById(R.id.itemviotop_name);// 标题
        }

    }

}
