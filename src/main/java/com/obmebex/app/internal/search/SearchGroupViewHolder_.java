/*
 * Builds the view for one section header in the search list. build constructs the holder and calls
 * onFinishInflate itself, so the row layout is inflated and the text field is bound even when the
 * holder is created from code. The alreadyInflated_ flag stops a second inflation if
 * onFinishInflate runs again. The notifier is swapped only during init_ so this holder registers
 * with its own notifier.
 */
package com.obmebex.app.internal.search;

import android.content.Context;
import android.view.View;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchGroupViewHolder_ extends SearchGroupViewHolder implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the row layout twice into the same holder.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchGroupViewHolder_(Context context) {
        super(context);
        init_();
    }

    public static SearchGroupViewHolder build(Context context) {
        SearchGroupViewHolder_ instance = new SearchGroupViewHolder_(context);
        // A view created from code is not inflated by the framework, so the inflate step is
        // triggered by hand here.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.search_group_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this holder with its own notifier, then restores the previous one so other
        // views are unaffected.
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
        // Binds the text view that the bind method fills in.
        text = hasViews.internalFindViewById(R.id.text);
    }

}
