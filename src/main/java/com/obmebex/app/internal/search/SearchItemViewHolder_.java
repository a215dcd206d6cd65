/*
 * Builds the view for one search result row. build constructs the holder and calls onFinishInflate
 * itself, so the row layout is inflated and the text field is bound when the adapter creates it
 * from code. The alreadyInflated_ flag makes a repeated onFinishInflate skip inflation. During
 * init_, this holder is registered with its own notifier and the previous notifier is then
 * restored.
 */
package com.obmebex.app.internal.search;

import android.content.Context;
import android.view.View;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchItemViewHolder_ extends SearchItemViewHolder implements HasViews, OnViewChangedListener {

    /**
     * Set on the first inflation so a later onFinishInflate does not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchItemViewHolder_(Context context) {
        super(context);
        init_();
    }

    public static SearchItemViewHolder build(Context context) {
        SearchItemViewHolder_ instance = new SearchItemViewHolder_(context);
        // Triggers inflation directly, because no layout inflater calls onFinishInflate for a view
        // created with new.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap ensures registration goes to this holder's notifier, not to any other that is
        // current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the text view that the bind method fills with the item's data.
        text = hasViews.internalFindViewById(R.id.text);
    }

}
