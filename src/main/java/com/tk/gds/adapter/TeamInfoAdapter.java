/*
 * Binds team members to list rows: avatar, name with an optional trailing icon, group name,
 * referral count and registration date. Each field is written on every bind, including clearing
 * the compound drawable and the date text, so recycled rows do not keep values from an earlier
 * member.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.bean.TeamInfoBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TeamInfoAdapter extends CommonAdapter<TeamInfoBean.Item> {
    public TeamInfoAdapter(Context context, int layoutId, List<TeamInfoBean.Item> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TeamInfoBean.Item bean, int position) {
        ImageView circleImageView = (ImageView) holder.getView(R.id.image_icon);
        // A null avatar is replaced by an empty string before loading. Failed loads fall back to
        // the icon_defult_boy image, and the in-memory cache is bypassed.
        Glide.with(mContext).load(bean.avatar == null ? "" : bean.avatar)
                .centerCrop()
                .error(R.mipmap.icon_defult_boy)
                .skipMemoryCache(true)
                .into(circleImageView);
        holder.setText(R.id.title_tv, bean.name + "  ");

        // Only the exact value Y adds the icon at the right of the name; setBounds is needed
        // because setCompoundDrawables draws nothing for a drawable without bounds.
        if ("Y".equals(bean.is_buy)) {
            Drawable drawable = (Drawable) mContext.getResources().getDrawable(R.mipmap.gouwu);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) holder.getView(R.id.title_tv)).setCompoundDrawables(null, null, drawable, null);
        } else {
            ((TextView) holder.getView(R.id.title_tv)).setCompoundDrawables(null, null, null, null);
        }

        holder.setText(R.id.jishu_tv, bean.group_name);
        holder.setText(R.id.yaoqingren_tv, "他的邀请：" + String.valueOf(bean.referrer_num));
        // For a null or empty register_time, the row is left blank. Otherwise
        // only the part before the first space is shown, so "a b" shows "a".
        if (bean.register_time == null || bean.register_time.equals("")) {
            holder.setText(R.id.yaoqingren_ont_tv, "");

        } else {
            holder.setText(
                    R.id.yaoqingren_ont_tv,
                    "时间：" + bean.register_time.split(" ")[0]
            );
        }
    }
}
