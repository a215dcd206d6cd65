/*
 * A row of the summary list: title, authors and, when there are any, the keywords.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Summary;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.summary_preview_item)
public class SummaryPreviewItem extends LinearLayout {

    /**
     * All four are bound from summary_preview_item by id; bind sets only the first three.
     */
    @ViewById
    protected TextView title, authors, keywords, keywordsLabel;

    @ViewById
    protected LinearLayout keywordsContainer;

    public SummaryPreviewItem(Context context) {
        super(context);
    }

    /**
     * Every field bind sets is set on each call, so a reused row keeps nothing from the summary it
     * showed before.
     */
    public void bind(Summary summary) {
        title.setText(summary.title);
        authors.setText(summary.authors);
        keywords.setText(summary.keywords);
        // The container hides for a null or empty keywords string: "" gives GONE, and any
        // non-empty text gives VISIBLE.
        keywordsContainer.setVisibility(summary.keywords == null || summary.keywords.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
