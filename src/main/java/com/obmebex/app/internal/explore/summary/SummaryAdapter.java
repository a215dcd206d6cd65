package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.obmebex.app.values.Summary;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the summary ListView with a full list and a filtered view of it, and count, item and view
 * lookups all read the filtered view. The filter matches a lowercased query as a substring of
 * title, authors or keywords, and an empty query restores the full list. publishResults swaps in
 * the result and refreshes the list.
 */
public class SummaryAdapter extends BaseAdapter implements Filterable {
    /**
     * The same list object the caller passed in, so items the caller appends appear at the next
     * filter run.
     */
    private List<Summary> summaries;
    /**
     * What the list shows; at first it is the same object as summaries.
     */
    private List<Summary> summariesFiltered;
    private final Context context;

    public SummaryAdapter(List<Summary> summaries, Context context) {
        this.summaries = summaries;
        this.summariesFiltered = summaries;
        this.context = context;
    }


    @Override
    public int getCount() {
        return this.summariesFiltered.size();
    }

    @Override
    public Summary getItem(int position) {
        return this.summariesFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so an item's id changes when the filter
        // changes.
        return position;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        if (this.summariesFiltered == null) {
            this.summariesFiltered = this.summaries;
        }

        SummaryPreviewItem view;
        // Recycled rows are reused and only rebound, which assumes every row this adapter made is
        // a SummaryPreviewItem.
        if (convertView == null) {
            view = SummaryPreviewItem_.build(this.context);
        } else {
            view = (SummaryPreviewItem) convertView;
        }

        view.bind(this.summariesFiltered.get(position));

        return view;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call, but all of them write the adapter's shared fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                // A null query, like an empty one, restores the full list.
                if (constraint == null) constraint = "";
                // Query and fields are both lowercased, so "rna" matches a title "mRNA Study"
                // because "mrna study" contains "rna".
                final String query = constraint.toString().toLowerCase();
                final List<Summary> results = new ArrayList<>();
                if (summariesFiltered == null) {
                    summariesFiltered = new ArrayList<>(summaries);
                }
                if (constraint != null) {
                    if (constraint.length() != 0) {
                        // Always scans the full list, so a wider query after a narrow one can find
                        // rows again.
                        for (final Summary row : summaries) {
                            final String title = (row.title ==  null ? "" : row.title.toLowerCase());
                            final String authors = (row.authors == null ? "" : row.authors.toLowerCase());
                            final String keywords = (row.keywords == null ? "" : row.keywords.toLowerCase());

                            if (title.contains(query) || authors.contains(query) || keywords.contains(query)) {
                                results.add(row);
                            }
                        }
                        oReturn.values = results;
                        oReturn.count = results.size();
                    } else {
                        // An empty query returns the full list itself, not a copy.
                        oReturn.values = summaries;
                        oReturn.count = summaries.size();
                    }
                }
                return oReturn;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread, so the swap and notifyDataSetChanged happen on the UI thread.
                summariesFiltered = (List<Summary>)results.values;
                // The toast shows only when the full list has rows but none matched, so an empty
                // load is silent.
                if((summariesFiltered.size() == 0) && (summaries.size() > 0) && summaries != null) {
                    Toast.makeText(context, "Sua busca n\u00e3o retornou resultados!", Toast.LENGTH_SHORT).show();
                }
                notifyDataSetChanged();
            }
        };
    }
}
