/*
 * Wraps MySchedulesFragment so its views are bound and three of its methods run on set threads.
 * onCreate registers this object with its own notifier, and onViewCreated fires that notifier.
 * onViewChanged then finds empty and scheduleList in the inflated view and calls setupScheduleList.
 * filterSchedules and renderSchedule are re-posted to the UI thread, and fetchSessions to a
 * background executor; each one calls the superclass body. onDestroyView drops every view
 * reference.
 */
package com.obmebex.app.internal.explore.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Venue;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MySchedulesFragment_
        extends MySchedulesFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by onCreateView; view lookups yield null while it is null, that is before
     * creation and after onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_'s registration lands on this instance's
        // notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Returns null when there is no view, so a binding done too early leaves the fields null
        // rather than throwing.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the superclass supplies no view; it is not attached to container
            // here, because the returned view is attached for the fragment.
            contentView_ = inflater.inflate(R.layout.my_schedule_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Drops the bound widgets with the hierarchy so later code does not touch views from a
        // destroyed layout.
        empty = null;
        scheduleList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ was already set by onCreateView, so the lookups in onViewChanged find the
        // widgets at this point.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MySchedulesFragment_.FragmentBuilder_ builder() {
        return new MySchedulesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
        scheduleList = ((ExpandableListView) hasViews.internalFindViewById(R.id.schedule_list));
        // Runs only after both fields are assigned, so setupScheduleList can rely on them.
        setupScheduleList();
    }

    protected void filterSchedules(final List<Venue> venues) {
        // With delay 0 and an empty id, the call returns at once and the superclass body runs
        // later on the main thread, so it may be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySchedulesFragment_.super.filterSchedules(venues);
            }

        }, 0);
    }

    protected void renderSchedule(final List<Venue> venues) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MySchedulesFragment_.super.renderSchedule(venues);
            }

        }, 0);
    }

    protected void fetchSessions() {
        // The superclass fetch runs off the UI thread; any Throwable goes to the default
        // uncaught-exception handler of the current thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MySchedulesFragment_.super.fetchSessions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<MySchedulesFragment_.FragmentBuilder_, MySchedulesFragment> {


        @Override
        public MySchedulesFragment build() {
            // Builds this subclass so the binding and threading above apply, and attaches the
            // builder's args as fragment arguments.
            MySchedulesFragment_ fragment_ = new MySchedulesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
