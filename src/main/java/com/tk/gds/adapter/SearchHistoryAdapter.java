/*
 * Shows the saved search terms, one row each, with a delete control per row. A delete removes the
 * entry from the in-memory list, writes the whole list to SpHelper under "HISTORICAL_RECORDS" and
 * refreshes the rows. The list passed to setHistory is held by reference, so deletions also change
 * the caller's list.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.bean.SearchHistoryBean;
import com.tk.gds.common.SpHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * This is null until setHistory is called, which is why getCount guards it and returns 0.
     */
    List<SearchHistoryBean> history;
    private final LayoutInflater inflater;
    private Context context;
    private SpHelper cacheManager;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The cache is kept so that the delete handler can store the shortened history.
        cacheManager = SpHelper.getInstance(context);
    }

    public void setHistory(List<SearchHistoryBean> history) {
        if (history == null) {
            this.history = new ArrayList<SearchHistoryBean>();
        } else {
            this.history = history;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return history == null ? 0 : history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HistoryHolder holder;
        if (convertView == null) {
            holder = new HistoryHolder();
            convertView = inflater.inflate(R.layout.search_history_item, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.search_content);
            holder.tvDelete=(TextView)convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }
        SearchHistoryBean bean = history.get(position);
        holder.tvContent.setText(bean.getContent());
        // The listener captures the position from this bind and is reattached on every bind, so a
        // recycled row deletes the entry it currently shows.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(history!=null&&history.size()>0){
                    history.remove(position);
                    // The cast requires the list to be a Serializable type such as ArrayList. Any
                    // other List implementation throws ClassCastException here.
                    cacheManager.put("HISTORICAL_RECORDS", (Serializable) history);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class HistoryHolder {
        TextView tvContent;
        TextView tvDelete;
    }
}
