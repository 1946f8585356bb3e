/*
 * Shows a vertical list of brands in which each row holds the brand name, the logo, a "more" link
 * and a nested three-column grid of that brand's items. Every bind builds a fresh
 * VipbuttonitemAdapter and GridLayoutManager for the nested RecyclerView. The "more" link opens
 * BrandlistActivity, passing the brand's fq_brand_name as the title along with its id.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.activity.BrandlistActivity;
import com.tk.gds.bean.Vippptype;

import java.util.List;

public class VipbuttonAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Every holder comes from createBrandViewHolder, so the cast always holds.
        bindBrandViewHolder((BrandViewHolder) holder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBrandViewHolder(viewGroup,i);
    }

    private Context context;
    /**
     * Held by reference rather than copied; getItemCount reads it directly.
     */
    private List<Vippptype> brands;


    public VipbuttonAdapter(Context context, List<Vippptype> brandHomeEntities) {
        //设置上下文
        this.context = context;
        //设置数据项
        this.brands = brandHomeEntities;
    }


    public BrandViewHolder createBrandViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the correct layout params
        // and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vipbutton, parent, false);
        return new BrandViewHolder(view);
    }





    public void bindBrandViewHolder(final BrandViewHolder brandViewHolder, final int i) {
        brandViewHolder.nameView.setText(brands.get(i).tb_brand_name);
        Glide.with(context).load(brands.get(i).brand_logo).into(brandViewHolder.logoView);
        //创建并设置实际的 RecycleViewAdapter

        itemAdapter = new VipbuttonitemAdapter(context,brands.get(i).item);
        // Each bind sets a new three-column vertical grid and adapter on the nested list,
        // replacing whatever a recycled row held before.
        GridLayoutManager gm = new GridLayoutManager(context,3);
        gm.setOrientation(GridLayoutManager.VERTICAL);
        brandViewHolder.recyclerView.setLayoutManager(gm);
        brandViewHolder.recyclerView.setAdapter(itemAdapter);

        brandViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, BrandlistActivity.class);
                // Reads the brand at click time, using the position captured at bind.
                intent.putExtra("title",brands.get(i).fq_brand_name);
                intent.putExtra("id",brands.get(i).id);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Overwritten on each bind, so it refers only to the nested adapter of the most recently bound
     * row.
     */
    VipbuttonitemAdapter itemAdapter;

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoView;
        private TextView nameView;
        private TextView moreView;


        private RecyclerView recyclerView;


        public BrandViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.itemvipbutton_img);
            nameView = (TextView) itemView.findViewById(R.id.itemvipbutton_name);
            moreView = (TextView) itemView.findViewById(R.id.itemvipbutton_more);

            //item_vipbutton 布局中嵌套的 RecyclerView
            recyclerView = (RecyclerView) itemView.findViewById(R.id.itemvipbutton_recy);
        }
    }
}
