/*
 * Feeds an expandable list with one group per venue and one child row per session of that venue,
 * building a venue or session row view or reusing a recycled one and binding the matching item
 * into it. A session row also shows a tag when tagging is on and the session's id, written as a
 * string, is in the favorite id list. The venue and favorite lists are kept by reference, so later
 * changes to them show up the next time rows are bound. disableTags and enableTags flip one flag
 * that is read each time a session row is bound.
 */
package com.obmebex.app.internal.explore.schedule.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obmebex.app.internal.explore.schedule.SessionViewHolder;
import com.obmebex.app.internal.explore.schedule.SessionViewHolder_;
import com.obmebex.app.internal.explore.schedule.VenueViewHolder;
import com.obmebex.app.internal.explore.schedule.VenueViewHolder_;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Venue;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseExpandableListAdapter {

    /**
     * Group order is this list's order, and child order is each venue's sessions list order.
     */
    private final List<Venue> venues;
    private final Context context;
    /**
     * Compared as strings, so a session whose id is 42 matches the entry "42". The two-argument
     * constructor leaves this empty, so no tag is ever shown.
     */
    private final List<String> favoriteIds;
    /**
     * On by default, so favorites get tagged unless disableTags is called.
     */
    private boolean isTagEnable=true;

    public ScheduleAdapter(List<Venue> venues,  Context context) {
        this.venues = venues;
        this.context = context;
        this.favoriteIds=new ArrayList<String>();


    }

    public ScheduleAdapter(List<Venue> venues, Context context, List<String> favs) {
        this.venues = venues;
        this.context = context;
        this.favoriteIds=favs;
    }

    @Override
    public int getGroupCount() {
        return venues.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return venues.get(groupPosition).sessions.size();
    }

    @Override
    public Venue getGroup(int groupPosition) {
        return venues.get(groupPosition);
    }

    @Override
    public Session getChild(int groupPosition, int childPosition) {
        return venues.get(groupPosition).sessions.get(childPosition);
    }

    /**
     * Ids are just positions, so they change whenever the list changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Only the child position is used, so the first session of every venue has id 0; this is
     * acceptable only because hasStableIds reports false.
     */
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

        VenueViewHolder viewHolder;

        // A recycled row is reused only if it is a venue row, which keeps session rows from being
        // rebound as venues.
        if(convertView != null && convertView instanceof VenueViewHolder) {
            viewHolder = (VenueViewHolder) convertView;
        }
        else {
            viewHolder = VenueViewHolder_.build(context);
        }

        viewHolder.bind(venues.get(groupPosition));

        return viewHolder;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        SessionViewHolder viewHolder;

        if(convertView != null && convertView instanceof SessionViewHolder) {
            viewHolder = (SessionViewHolder) convertView;
        }
        else {
            viewHolder = SessionViewHolder_.build(context);
        }

        // Binding comes first, so the tag check below runs on a row that already shows this
        // session.
        viewHolder.bind(venues.get(groupPosition).sessions.get(childPosition));


        if(isTagEnable){
            // The session is looked up again by position, so it is the same one bound above.
            if(favoriteIds.contains(String.valueOf(venues.get(groupPosition).sessions.get(childPosition).id))){
                viewHolder.showTag();
            }
        }



        return viewHolder;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Affects only rows bound after the call; rows already on screen keep their tag until they are
     * rebound.
     */
    public void disableTags(){
        isTagEnable=false;
    }
    public void enableTags(){
        isTagEnable=true;
    }
}
