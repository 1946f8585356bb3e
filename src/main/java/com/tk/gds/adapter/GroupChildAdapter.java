/*
 * Feeds an expandable list from two parallel lists: group titles, and a list of child titles for
 * each group at the same index. Counts, items and ids are read straight from those lists. Every
 * group or child row is newly inflated and filled with its string, and the group's arrow icon
 * depends on whether it is expanded.
 */
package com.tk.gds.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tk.gds.R;

import java.util.List;

public class GroupChildAdapter extends BaseExpandableListAdapter {
    List<String> groups;
    /**
     * children.get(i) must exist for every group index i, or child counts and child lookups fail
     * for that group.
     */
    List<List<String>> children;

    public GroupChildAdapter(List<String> groups, List<List<String>> children) {
        this.groups = groups;
        this.children=children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Throws if i is not a valid index into children, so children needs at least as many entries
     * as groups has.
     */
    @Override
    public int getChildrenCount(int i) {
        return children.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return children.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * The id is the sum of the two positions, so group 0 child 1 and group 1 child 0 both give 1.
     */
    @Override
    public long getChildId(int i, int i1) {
        return i + i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // The passed-in view is ignored and a new row is inflated on every call; parent supplies
        // layout params but the row is not attached to it here.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_group_item, parent, false);
        TextView title = itemView.findViewById(R.id.title);
        title.setText((String) getGroup(groupPosition));
        // Expanded groups show the up arrow and collapsed groups the down arrow, and the choice is
        // made again each time the group row is built.
        if (isExpanded) {
            ((ImageView) itemView.findViewById(R.id.up_down)).setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.mipmap.icon_arrow_up));
        } else {
            ((ImageView) itemView.findViewById(R.id.up_down)).setImageDrawable(ContextCompat.getDrawable(parent.getContext(), R.mipmap.icon_arrow_down));
        }
        return itemView;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup parent) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_child_item, parent, false);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        title.setText((String) getChild(i, i1));
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
