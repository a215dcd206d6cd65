/*
 * Supplies the rows of a list of explore areas: each position maps to one ExploreArea from the
 * given list and is shown through an ExploreAreaItem that is built once, then reused and rebound
 * as rows scroll.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ExploreAdapter extends BaseAdapter {

    private final List<ExploreArea> exploreAreaList;

    private final Context context;

    public ExploreAdapter(List<ExploreArea> exploreAreaList, Context context) {
        this.exploreAreaList = exploreAreaList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return exploreAreaList.size();
    }

    @Override
    public ExploreArea getItem(int position) {
        return exploreAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a null convertView builds a new item, and build
        // returns it already inflated.
        ExploreAreaItem view = (convertView == null) ? ExploreAreaItem_.build(context) : (ExploreAreaItem) convertView;
        view.bind(exploreAreaList.get(position));
        return view;
    }

}
