/*
 * Backs an ExpandableListView with a list of JobListVo, whose getChildren lists form the second
 * level. Every row reuses a platform single-text layout whose text1 shows the item's name, and
 * child rows are indented by four spaces. setdata swaps the whole list and calls
 * notifyDataSetChanged so the view redraws. With isOpen true, getChildrenCount reports zero, so
 * groups cannot expand. Ids are plain positions and are declared unstable.
 */
package com.zenbevia.work.handwash.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenbevia.vo.JobListVo;

import java.util.List;

/**
 * Two-level list of JobListVo: groups and their children. With isOpen set the groups are leaves
 * and show no children.
 */
public class QuestionTypeAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private List<JobListVo> groups;
    private final boolean isOpen;

    public QuestionTypeAdapter(Context context, List<JobListVo> groups, boolean isOpen) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.isOpen = isOpen;
    }

    public void setdata(List<JobListVo> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the view asks for no groups.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildren is read before isOpen is checked, so the group itself must exist; a null
        // children list counts as zero rows.
        List<JobListVo> children = groups.get(groupPosition).getChildren();
        return isOpen || children == null ? 0 : children.size();
    }

    @Override
    public JobListVo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public JobListVo getChild(int groupPosition, int childPosition) {
        // No null check here, because the view only asks for children when getChildrenCount
        // returned more than zero.
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions (group index, child index), so they change whenever setdata reorders
        // or replaces items.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getName(), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, "    " + getChild(groupPosition, childPosition).getName(), convertView, parent);
    }

    /**
     * Inflates only when there is no recycled row. Both platform layouts contain
     * android.R.id.text1, so the same lookup works for groups and children.
     */
    private View row(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
