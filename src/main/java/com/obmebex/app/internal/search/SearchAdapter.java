/*
 * Presents the search sections as groups and each section's items as children of an
 * ExpandableListView. It reads the list it is given without copying it, so SearchActivity's
 * lastResult and the adapter index the same data. Ids are plain positions and are reported as
 * unstable. Row views are built or reused by type and then bound to the section or item at that
 * position.
 */
package com.obmebex.app.internal.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public class SearchAdapter extends BaseExpandableListAdapter {

    private final List<SearchSection> sections;
    private final Context context;

    public SearchAdapter(List<SearchSection> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every section's items list is non-null.
        return sections.get(groupPosition).items.size();
    }

    @Override
    public SearchSection getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public SearchItem getChild(int groupPosition, int childPosition) {
        return sections.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SearchGroupViewHolder viewHolder;
        // A recycled view is reused only if it is the right holder type. Otherwise build creates
        // one whose layout is already inflated and bound.
        if (convertView == null || !(convertView instanceof SearchGroupViewHolder)) {
            viewHolder = SearchGroupViewHolder_.build(context);
        }
        else
            viewHolder = (SearchGroupViewHolder) convertView;

        // Every row is bound again on each call, because a recycled view still shows its previous
        // section.
        viewHolder.bind(sections.get(groupPosition));
        return viewHolder;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SearchItemViewHolder viewHolder;
        if (convertView == null || !(convertView instanceof SearchItemViewHolder)) {
         viewHolder = SearchItemViewHolder_.build(context);
        }
        else
            viewHolder = (SearchItemViewHolder) convertView;

        viewHolder.bind(sections.get(groupPosition).items.get(childPosition));
        return viewHolder;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Must be true for the list's child click listener to fire.
        return true;
    }
}
