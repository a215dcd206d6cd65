/*
 * A section header of the search results: the section title.
 */
package com.obmebex.app.internal.search;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_group_item)
public class SearchGroupViewHolder extends LinearLayout {

    @ViewById
    protected TextView text;

    public SearchGroupViewHolder(Context context) {
        super(context);
    }

    /**
     * Shows only the section's title; each of the section's items is shown by a separate row.
     */
    public void bind(SearchSection section) {
        text.setText(section.title);
    }
}
