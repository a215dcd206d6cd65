/*
 * Inflates the exhibitor_preview_item layout into the item itself and assigns the photo and
 * sponsorCategory fields from it, so bind can be called. Construction registers the item as
 * listener on its own notifier. Inflating then fires that notifier, which calls onViewChanged to
 * look up the views.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExhibitorPreviewItem_ extends ExhibitorPreviewItem
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExhibitorPreviewItem_(Context context) {
        super(context);
        init_();
    }

    /**
     * Factory for code that creates the item directly: calling onFinishInflate right away inflates
     * the layout and wires the fields, so the returned item is ready for bind.
     */
    public static ExhibitorPreviewItem build(Context context) {
        ExhibitorPreviewItem_ instance = new ExhibitorPreviewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once; a second call skips inflating but still reaches
        // the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.exhibitor_preview_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration, so the static register call
        // attaches the listener here and the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        photo = (ImageView) hasViews.internalFindViewById(R.id.photo);
        sponsorCategory = (TextView) hasViews.internalFindViewById(R.id.sponsor_category);
    }

}
