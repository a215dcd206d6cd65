/*
 * A speaker preview view that inflates its layout into itself exactly once and then binds the
 * photo and name widgets. build creates the view in code and calls onFinishInflate directly, since
 * no XML inflation would call it. The registered notifier then calls onViewChanged to fill in the
 * fields.
 */
package com.obmebex.app.internal.explore.speakers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakerPreviewItem_
    extends SpeakerPreviewItem
    implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SpeakerPreviewItem_(Context context) {
        super(context);
        init_();
    }

    public static SpeakerPreviewItem build(Context context) {
        SpeakerPreviewItem_ instance = new SpeakerPreviewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.speaker_preview_item, this);
            // Notifying after inflation means photo and name are bound before
            // super.onFinishInflate returns.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view is registered on its own notifier, and the previous current notifier is
        // restored right away.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        photo = (ImageView) hasViews.internalFindViewById(R.id.photo);
        name = (TextView) hasViews.internalFindViewById(R.id.name);
    }
}
