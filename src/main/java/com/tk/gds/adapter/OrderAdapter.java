/*
 * Displays a list of order items: setItems replaces the backing list and asks the attached list
 * view to redraw, and getView builds each row. getView inflates a row or reuses a recycled one,
 * keeping its child views in an OrderHolder stored as the row's tag. Each row shows a status
 * label, order number, title, creation time, commission and a product image loaded with Glide. A
 * copy control puts the order number on the clipboard and shows a toast. The list given to
 * setItems is kept by reference, so later changes to it only appear after another setItems or
 * notifyDataSetChanged call.
 */
package com.tk.gds.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.bean.TbOrderBean;
import com.tk.gds.common.ToastUtil;
import com.tk.gds.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 and no row is built before setItems is first called.
     */
    private List<TbOrderBean.Item> items = new ArrayList<TbOrderBean.Item>();
    private Context context;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument becomes an empty list, so getCount and getView never dereference null.
     * notifyDataSetChanged makes the list view read the count and rows again.
     */
    public void setItems(List<TbOrderBean.Item> sites) {
        if (sites == null) {
            this.items = new ArrayList<TbOrderBean.Item>();
        } else {
            this.items = sites;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once.
        if (convertView == null) {
            holder = new OrderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_new, null);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_stu);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title_child);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvCommission = (TextView) convertView.findViewById(R.id.tv_one);
            holder.tvOrderNum = (TextView) convertView.findViewById(R.id.order_num);
            holder.tvCopy = (TextView) convertView.findViewById(R.id.txt_copy1);
            holder.tvThree = (TextView) convertView.findViewById(R.id.tv_three);
            holder.ivShop = (ImageView) convertView.findViewById(R.id.shop_image);
            // The holder is stored as the tag so that reused rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (OrderHolder) convertView.getTag();
        }
        final TbOrderBean.Item item = items.get(position);

        // Status codes "0" to "4" map to labels. Any other value, including null, clears the
        // status view.
        if ("1".equalsIgnoreCase(item.tbk_order_status)) {
            holder.tvStatus.setText("已支付");
        } else if ("2".equalsIgnoreCase(item.tbk_order_status)) {
            holder.tvStatus.setText("已结算");
        }else if ("3".equalsIgnoreCase(item.tbk_order_status)) {
            holder.tvStatus.setText("已失效");
        }else if ("4".equalsIgnoreCase(item.tbk_order_status)) {
            holder.tvStatus.setText("确认收货");
        }
		else if ("0".equalsIgnoreCase(item.tbk_order_status)) {
            holder.tvStatus.setText("其他状态");
        } else {
            holder.tvStatus.setText("");
        }

        holder.tvOrderNum.setText("订单号:" + item.tbk_order_sn);
        holder.tvTitle.setText(item.tbk_goods_title);
        holder.tvDate.setText(item.tbk_create_time);
        holder.tvCommission.setText("补贴价：￥"+item.tbk_commission);
        // A URL starting with "http" is loaded as-is. Any other value is treated as a path under
        // ApiUrls.baseUrl, for example "img/a.jpg" becomes baseUrl + "img/a.jpg", and only this
        // branch sets a placeholder.
        if (item.tbk_goods_img_url != null && item.tbk_goods_img_url.startsWith("http")) {
            com.bumptech.glide.Glide.with(context).load(item.tbk_goods_img_url).centerCrop().into(holder.ivShop);
        }else{
            com.bumptech.glide.Glide.with(context).load(ApiUrls.baseUrl + item.tbk_goods_img_url).placeholder(R.drawable.no_banner).centerCrop().into(holder.ivShop);
        }
        // The listener is set again on every bind so that the captured item belongs to the row's
        // current position after the view is recycled.
        holder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(item.tbk_order_sn);
                ToastUtil.show(context, "订单号已复制");
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
            }
        });
        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so they are found only when the row is inflated.
     */
    static class OrderHolder {

        TextView tvDate;
        TextView tvTitle;
        TextView tvStatus;
        TextView tvCommission;
        TextView tvThree;
        TextView tvOrderNum;
        TextView tvCopy;
        ImageView ivShop;
    }
}
