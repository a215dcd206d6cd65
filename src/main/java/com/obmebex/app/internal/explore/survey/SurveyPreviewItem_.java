/*
 * Row view for one survey answer. build inflates its layout once and then binds the title and
 * checkIc views through the notifier registered in the constructor.
 */
package com.obmebex.app.internal.explore.survey;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SurveyPreviewItem_
        extends SurveyPreviewItem
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice, because onFinishInflate can run both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SurveyPreviewItem_(Context context) {
        super(context);
        init_();
    }

    public static SurveyPreviewItem build(Context context) {
        SurveyPreviewItem_ instance = new SurveyPreviewItem_(context);
        // Calling onFinishInflate by hand inflates the layout and binds the views for instances
        // created in code rather than from XML.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The first call inflates and binds. Later calls go straight to the parent's
        // onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.survey_preview_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier while that notifier is briefly current, then
        // puts the previous one back.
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
        // A null result means the id is not in the inflated layout.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        checkIc = ((ImageView) hasViews.internalFindViewById(R.id.checkIc));
    }

}
