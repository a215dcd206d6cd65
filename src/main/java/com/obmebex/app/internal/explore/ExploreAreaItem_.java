/*
 * Subclass of ExploreAreaItem that inflates the explore_area_item layout into itself and then
 * fills the background and title fields through AndroidAnnotations' view-change notification. The
 * constructor registers the item with its own notifier. Inflating in onFinishInflate fires that
 * notifier, which calls onViewChanged to look the views up. build is the way to get a ready item,
 * because a bare constructor leaves the views unset until onFinishInflate runs.
 */
package com.obmebex.app.internal.explore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExploreAreaItem_ extends ExploreAreaItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, since onFinishInflate can run both from build and
     * from the framework when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExploreAreaItem_(Context context) {
        super(context);
        init_();
    }

    public static ExploreAreaItem build(Context context) {
        ExploreAreaItem_ instance = new ExploreAreaItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.explore_area_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration goes to whichever notifier is current, so this item's notifier
        // is swapped in briefly and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        background = ((ImageView) hasViews.internalFindViewById(R.id.background));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
    }

}
