/*
 * Subclasses SummaryPreviewItem as a view that inflates its layout into itself and binds its text
 * views. The constructor registers this view with its own notifier. Either build or the
 * framework's onFinishInflate then inflates the layout once and notifies, which makes
 * onViewChanged assign the child fields.
 */
package com.obmebex.app.internal.explore.summary;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryPreviewItem_
    extends SummaryPreviewItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SummaryPreviewItem_(Context context) {
        super(context);
        init_();
    }

    public static SummaryPreviewItem build(Context context) {
        SummaryPreviewItem_ instance = new SummaryPreviewItem_(context);
        // Called directly because a view created in code rather than from XML gets no framework
        // onFinishInflate call.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.summary_preview_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap covers only registration, so the listener lands on this view's notifier; the
        // previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up in the inflated summary_preview_item layout; any missing id leaves its field
        // null.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        authors = ((TextView) hasViews.internalFindViewById(R.id.authors));
        keywords = ((TextView) hasViews.internalFindViewById(R.id.keywords));
        keywordsLabel = ((TextView) hasViews.internalFindViewById(R.id.keywordsLabel));
        keywordsContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.keywordsContainer));
    }

}
