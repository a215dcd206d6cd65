/*
 * Builds a SessionViewHolder item view that inflates session_item into itself once and binds its
 * title, presenters, date, time, calendarTime and tag views. The constructor registers the holder
 * with its own notifier; build then calls onFinishInflate directly, and the first such call
 * inflates the layout and fires the notifier, which runs onViewChanged.
 */
package com.obmebex.app.internal.explore.schedule;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionViewHolder_
    extends SessionViewHolder
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate runs again, for instance once from build
     * and once more later.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SessionViewHolder_(Context context) {
        super(context);
        init_();
    }

    public static SessionViewHolder build(Context context) {
        SessionViewHolder_ instance = new SessionViewHolder_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.session_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The registration goes into this holder's notifier, and the previous global notifier is
        // put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this view and its children, which exist once session_item has been
        // inflated.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null if session_item lacks that id.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        presenters = ((TextView) hasViews.internalFindViewById(R.id.presenters));
        date = ((TextView) hasViews.internalFindViewById(R.id.date));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        calendarTime = ((LinearLayout) hasViews.internalFindViewById(R.id.calendarTime));
        tag = ((ImageView) hasViews.internalFindViewById(R.id.tag));
    }

}
