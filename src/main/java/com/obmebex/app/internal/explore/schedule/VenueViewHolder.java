/*
 * The group row of the schedule list: a venue's name.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Venue;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.venue_item)
public class VenueViewHolder extends LinearLayout {

    /**
     * Bound from the venue_item layout by id; null until that layout is inflated into this group.
     */
    @ViewById
    protected TextView name;

    public VenueViewHolder(Context context) {
        super(context);
    }

    /**
     * Replaces the text on each call, so a reused row shows only the venue bound last.
     */
    public void bind(Venue venue) {
        name.setText(venue.name);
    }
}
