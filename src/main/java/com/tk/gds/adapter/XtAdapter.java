/*
 * Binds message-center entries to RecyclerView rows and opens NewsActivity for a tapped entry.
 * Each row loads an image from baseUrl plus the entry's image path, falling back to the xt
 * drawable. It also shows the title, a shortened publish time and the click count.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.activity.NewsActivity;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.bean.MessageCenterBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class XtAdapter extends CommonAdapter<MessageCenterBean.MessageCenterChildBean> {

    public XtAdapter(Context context, int layoutId, List<MessageCenterBean.MessageCenterChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MessageCenterBean.MessageCenterChildBean bean, int position) {
        Glide.with(mContext).load(ApiUrls.baseUrl + bean.getImg()).error(R.drawable.xt).into((ImageView) holder.getView(R.id.round_img));
        holder.setText(R.id.txt_name, bean.getTitle());
        // The last three characters of pubtime are cut off, so a 19-character value shows its
        // first 16; a value shorter than three characters makes substring throw.
        holder.setText(R.id.txt_address, bean.getPubtime().substring(0, bean.getPubtime().length() - 3));
        holder.setText(R.id.txt_share_num, bean.getClicknum() + "人阅读");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's title and article_id go to the new screen as extras, with type fixed
                // to "1".
                Intent intent = new Intent(mContext, NewsActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("article_id", bean.getArticle_id());
                intent.putExtra("type", "1");
                mContext.startActivity(intent);
            }
        });
    }
}
