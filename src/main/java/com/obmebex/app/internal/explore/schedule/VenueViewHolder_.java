/*
 * Builds a VenueViewHolder item view that inflates venue_item into itself once and binds its name
 * text view. The constructor registers with a private notifier, and the first onFinishInflate,
 * which build calls directly, inflates and fires it.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VenueViewHolder_
    extends VenueViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps onFinishInflate from inflating venue_item a second time if it is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VenueViewHolder_(Context context) {
        super(context);
        init_();
    }

    public static VenueViewHolder build(Context context) {
        VenueViewHolder_ instance = new VenueViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout is attached to this view, so the lookups in onViewChanged search its
            // children.
            inflate(getContext(), R.layout.venue_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The previous global notifier is restored so that only this holder's registration is
        // affected.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if venue_item has no view with this id.
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
    }

}
