/*
 * Binds message-center rows for the quick adapter library: the title, the publish time, and a
 * content view filled with the item's clicknum value parsed as HTML.
 */
package com.tk.gds.adapter;

import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tk.gds.R;
import com.tk.gds.bean.MessageCenterBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageCenterBean.MessageCenterChildBean,BaseViewHolder> {


    public MessageAdapter(int layoutResId, @Nullable List<MessageCenterBean.MessageCenterChildBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, MessageCenterBean.MessageCenterChildBean item) {
        helper.setText(R.id.txt_title,item.getTitle());
        helper.setText(R.id.txt_date,item.getPubtime());
        // The value is turned into text first, so a numeric clicknum still goes through
        // Html.fromHtml.
        helper.setText(R.id.txt_content, Html.fromHtml(item.getClicknum()+""));

    }
}
