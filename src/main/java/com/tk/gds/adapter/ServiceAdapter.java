/*
 * Binds category entries to rows, each showing a name and a round icon. The icon is first loaded
 * from ApiUrls.baseUrl plus the bean's icon path. It is then replaced by a bundled mipmap named
 * kind_<pid>_<taobao_cat_id> when reflection finds one. A name equal to the "search_name" value
 * stored in SpHelper is shown in red1, and that stored value is then cleared. highlightedView and
 * highlightedName remember which row was highlighted, so recycled rows can be restored to the
 * default color.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.bean.SubListByParentChildBean;
import com.tk.gds.common.SpHelper;
import com.tk.gds.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.lang.reflect.Field;
import java.util.List;

public class ServiceAdapter extends CommonAdapter<SubListByParentChildBean> {

    /**
     * 记录控件的引用
     */
    private TextView highlightedView = null;

    /**
     * 高亮的名称及控件原有的文字颜色
     */
    private String highlightedName = null;
    private ColorStateList defaultNameColors = null;

    public ServiceAdapter(Context context, int layoutId, List<SubListByParentChildBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * 获取高亮控件
     */
    public TextView getHighlightedView() {
        return highlightedView;
    }

    /**
     * 设置高亮控件
     */
    public void setHighlightedView(TextView highlightedView) {
        this.highlightedView = highlightedView;
    }

    @Override
    protected void convert(ViewHolder holder, SubListByParentChildBean bean, int position) {

        CircleImageView titleCiv = (CircleImageView) holder.getView(R.id.service_icon);
        Glide.with(mContext).load(ApiUrls.baseUrl + bean.getIcon()).centerCrop().into(titleCiv);
        holder.setText(R.id.service_name, bean.getName());
        TextView nameTv = (TextView) holder.getView(R.id.service_name);
        // The colors are captured from the first row bound, before any highlight, so they hold the
        // layout's original text colors.
        if (defaultNameColors == null) {
            defaultNameColors = nameTv.getTextColors();
        }
        // Because "search_name" is cleared right after a match, only the first matching bind
        // highlights. Later binds compare against an empty string.
        if(bean.getName().equals(SpHelper.get(mContext,"search_name",""))){
            highlightedView=(TextView) holder.getView(R.id.service_name);
            ((TextView) holder.getView(R.id.service_name)).setTextColor(mContext.getResources().getColor(R.color.red1));
            highlightedName = bean.getName();
            SpHelper.put(mContext, "search_name", "");
        } else if (nameTv != highlightedView || !bean.getName().equals(highlightedName)) {
            nameTv.setTextColor(defaultNameColors);
        }

        // Local category icon resolved by name: kind_<pid>_<taobao_cat_id>
        try {
            String parentId=bean.getPid();
            String childId=bean.getTaobao_cat_id();
            // With pid "5" and category id "12", this looks for R.mipmap.kind_5_12. If no such
            // field exists, NoSuchFieldException is caught and the URL-loaded icon stays.
            Field drawa=R.mipmap.class.getField("kind_"+parentId+"_"+childId);
            // The instance argument is ignored when reading a static field, so this simply yields
            // the resource id.
            int c=drawa.getInt(new R.mipmap());
            // This second load into the same view replaces the earlier URL request.
            Glide.with(mContext).load(Integer.valueOf(c)).centerCrop().into(titleCiv);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
