/*
 * A row of the search results: the name of what was found.
 */
package com.obmebex.app.internal.search;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.search_item)
public class SearchItemViewHolder extends LinearLayout {

    @ViewById
    protected TextView text;

    public SearchItemViewHolder(Context context) {
        super(context);
    }

    public void bind(SearchItem item) {
        text.setText(item.displayName);
    }
}
