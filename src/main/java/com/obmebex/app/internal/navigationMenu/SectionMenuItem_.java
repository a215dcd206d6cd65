/*
 * Inflates section_menu_item into this view and fills icon, title and badge through
 * AndroidAnnotations' OnViewChangedNotifier. Create rows with build, which calls onFinishInflate
 * at once so the fields are set before bind is used. With only the constructor, they stay null
 * until inflation.
 */
package com.obmebex.app.internal.navigationMenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SectionMenuItem_
    extends SectionMenuItem
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs from both build and the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    public SectionMenuItem_(Context context) {
        super(context);
        init_();
    }

    public static SectionMenuItem build(Context context) {
        SectionMenuItem_ instance = new SectionMenuItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.section_menu_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's own notifier just long enough to register the listener with it,
        // then restores the previous notifier so other components keep theirs.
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
        // Looked up by id after inflation, so these ids must exist in section_menu_item.
        icon = hasViews.internalFindViewById(R.id.icon);
        title = hasViews.internalFindViewById(R.id.title);
        badge = hasViews.internalFindViewById(R.id.badge);
    }

}
