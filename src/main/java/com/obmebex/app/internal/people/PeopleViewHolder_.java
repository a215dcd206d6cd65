/*
 * Subclass that inflates person_view into the PeopleViewHolder and fills its view fields. build
 * constructs it and triggers onFinishInflate, which inflates once and notifies the registered
 * listener. That listener is this object, whose onViewChanged looks up each child view.
 */
package com.obmebex.app.internal.people;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeopleViewHolder_ extends PeopleViewHolder implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PeopleViewHolder_(Context context) {
        super(context);
        init_();
    }

    public static PeopleViewHolder build(Context context) {
        PeopleViewHolder_ peopleViewHolder_ = new PeopleViewHolder_(context);
        // A view made in code is not finished by an inflater, so the call is made here to run the
        // inflation.
        peopleViewHolder_.onFinishInflate();
        return peopleViewHolder_;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice if onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.person_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration is pointed at this view's own notifier, then the previous notifier is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Children are searched inside this view, since the layout was inflated into it.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.photo = (ImageView) hasViews.internalFindViewById(R.id.photo);
        this.name = (TextView) hasViews.internalFindViewById(R.id.name);
        this.role = (TextView) hasViews.internalFindViewById(R.id.role);
        this.accept = (ImageView) hasViews.internalFindViewById(R.id.accept);
        this.decline = (ImageView) hasViews.internalFindViewById(R.id.decline);

    }
}
