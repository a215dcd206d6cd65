/*
 * Adds the runtime wiring to GeneralSchedulesCategoryFragment. It inflates the layout, binds
 * categoriesList once the view is created and then calls loadData. The @Background methods run on
 * BackgroundExecutor tasks and showCategories runs on the UI thread. So the filter chain is:
 * caller thread, then a background task for fetch and day matching, a further background task for
 * category filtering, and finally the UI thread for drawing.
 */
package com.obmebex.app.internal.explore.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.GeneralCategoriesPayLoad;

import java.util.Calendar;
import java.util.Set;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneralSchedulesCategoryFragment_
    extends GeneralSchedulesCategoryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView, used for lookups; cleared in onDestroyView so no stale view is
     * kept.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers with it, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The superclass returns no view here, so the layout is inflated unattached and the
            // container supplies layout params.
            contentView_ = inflater.inflate(R.layout.general_schedule_categories_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping categoriesList means a showCategories arriving after the view is gone would
        // meet a null list.
        contentView_ = null;
        categoriesList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GeneralSchedulesCategoryFragment_.FragmentBuilder_ builder() {
        return new GeneralSchedulesCategoryFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding happens before loadData, because the fetch ends in showCategories, which clears
        // and fills categoriesList.
        categoriesList = ((LinearLayout) hasViews.internalFindViewById(R.id.categoriesList));
        loadData();
    }

    @Override
    protected void showCategories(final GeneralCategoriesPayLoad payload) {
        // Posts the drawing to the UI thread with no delay, since callers are background tasks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GeneralSchedulesCategoryFragment_.super.showCategories(payload);
            }

        }
        , 0);
    }

    @Override
    protected void getCategories() {
        // Each background method runs the superclass body on a BackgroundExecutor task, with no
        // id, no delay and no serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GeneralSchedulesCategoryFragment_.super.getCategories();
                } catch (Throwable e) {
                    // Failures aren't swallowed; they go to the default uncaught-exception
                    // handler, as an uncaught error on that thread would.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void fetchScheduleForFilter(final Set<Calendar> selected) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GeneralSchedulesCategoryFragment_.super.fetchScheduleForFilter(selected);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void getCategoriesForFilter(final Set<String> categoriesId) {
        // Called from inside fetchScheduleForFilter's task, so filtering runs as a further
        // separate background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GeneralSchedulesCategoryFragment_.super.getCategoriesForFilter(categoriesId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GeneralSchedulesCategoryFragment_.FragmentBuilder_, GeneralSchedulesCategoryFragment >
    {


        @Override
        public GeneralSchedulesCategoryFragment build() {
            // The built fragment is this subclass, so the wiring above applies, with the builder's
            // arguments attached.
            GeneralSchedulesCategoryFragment_ fragment_ = new GeneralSchedulesCategoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
