/*
 * Builds talk rows from code: build creates the row and then calls onFinishInflate itself, which
 * inflates the item layout into the row once and fires onViewChanged to bind title.
 */
package com.obmebex.app.internal.explore.speakers.details;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakerTalkView_
    extends SpeakerTalkView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs from build and again
     * from any later inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpeakerTalkView_(Context context) {
        super(context);
        init_();
    }

    public static SpeakerTalkView build(Context context) {
        SpeakerTalkView_ instance = new SpeakerTalkView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.speaker_talk_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Uses the same swap as the activity: this row's notifier is made current only while the
        // row registers itself, then the earlier one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up R.id.title in the inflated item layout; the field stays null if the id is
        // absent.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
    }

}
