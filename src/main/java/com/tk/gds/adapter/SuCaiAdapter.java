/*
 * Binds community material posts to rows: the post text (hidden when empty), the author's avatar,
 * nickname, time and share count, plus a one-column grid of the post's images. The image field is
 * a bracketed, comma-separated string that is unwrapped into a list for the grid. Tapping a grid
 * cell opens TaskBigImgActivity on all of the post's images, starting at the tapped index. Tapping
 * the share count posts a "share" MessageEvent carrying the row position on the default EventBus,
 * and subscribers handle it from there.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.activity.TaskBigImgActivity;
import com.tk.gds.bean.MessageEvent;
import com.tk.gds.bean.SuCaiBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class SuCaiAdapter extends CommonAdapter<SuCaiBean> {

    public SuCaiAdapter(Context context, int layoutId, List<SuCaiBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(final ViewHolder holder, SuCaiBean bean, final int position) {

        TextView txt_content = holder.getView(R.id.txt_content);
        txt_content.setText(bean.getMob_text());
        if ("".equals(bean.getMob_text())) {
            txt_content.setVisibility(View.GONE);
        } else {
            txt_content.setVisibility(View.VISIBLE);
        }
        com.bumptech.glide.Glide.with(mContext).load(bean.getAvatar()).placeholder(R.mipmap.icon_defult_boy).centerCrop().into((ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.txt_nickname, bean.getNickname());
        holder.setText(R.id.txt_time, bean.getPubtime());
        holder.setText(R.id.txt_share_num, bean.getShare_num());

        // These three views are hidden on every bind, so no row here shows them.
        holder.getView(R.id.txt_high_yj).setVisibility(View.GONE);
        holder.getView(R.id.ll_shequ).setVisibility(View.GONE);
        holder.getView(R.id.txt_coupon_amount).setVisibility(View.GONE);

        GridView gridView = holder.getView(R.id.item_grid);

        String imgList = bean.getMob_img();
        imgList = imgList.replace("[", "");
        imgList = imgList.replace("]", "");
        // For example, "[a.jpg,b.jpg]" becomes "a.jpg" and "b.jpg"; an empty field yields one
        // empty entry, but the grid is hidden below in that case.
        String[] tempImg = imgList.split(",");

        final List<String> imageList = new ArrayList<>();
        for (int i = 0; i < tempImg.length; i++) {
            imageList.add(tempImg[i]);
        }

        ServiceIconAdapter adapter = new ServiceIconAdapter(mContext, R.layout.shequ_item_grid, imageList, 1);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(1);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // putStringArrayListExtra takes an ArrayList, so the images are copied into one.
                ArrayList<String> picPath = new ArrayList<String>();
                for (int i = 0; i < imageList.size(); i++) {
                    picPath.add(imageList.get(i));
                }
                Intent intent = new Intent(mContext, TaskBigImgActivity.class);
                intent.putStringArrayListExtra("paths", picPath);
                intent.putExtra("title", "图片");
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });

        if ("".equals(bean.getMob_img())) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.txt_share_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row position travels in the event, so a subscriber can tell which post was
                // tapped.
                MessageEvent messageEvent = new MessageEvent("share");
                messageEvent.setPosition(position);
                EventBus.getDefault().post(messageEvent);
            }
        });
    }
}
