/*
 * Binds ScheduleListFragment's views and makes its threaded methods run on the proper threads.
 * onCreateView inflates the layout into contentView_, and onViewCreated fires the notifier, whose
 * onViewChanged looks up empty and scheduleList and then calls setupScheduleClick and
 * showScheduleList in that order. fetchSchedule and fetchScheduleForFilter are handed to a
 * background executor, while renderSchedule and filterList are posted to the UI thread, so results
 * only reach the views there. onDestroyView drops the view references.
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

import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScheduleListFragment_
    extends ScheduleListFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap wraps init_ so this fragment registers with its own notifier, and the
        // previous global notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No view exists before onCreateView or after onDestroyView, so every lookup then gives
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply the view; otherwise the layout is inflated unattached, since
        // the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.schedule_list_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the null checks in the Firebase listener skip redrawing once the
        // view is gone.
        contentView_ = null;
        empty = null;
        scheduleList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ScheduleListFragment_ .FragmentBuilder_ builder() {
        return new ScheduleListFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        empty = ((TextView) hasViews.internalFindViewById(R.id.empty));
        scheduleList = ((ExpandableListView) hasViews.internalFindViewById(R.id.schedule_list));
        // The click setup runs first so favoriteIds exists before any render passes it to the
        // adapter.
        setupScheduleClick();
        showScheduleList();
    }

    @Override
    protected void renderSchedule(final List<Venue> venues) {
        // Hands the call to the UI thread with zero delay, because it touches views and is reached
        // from the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ScheduleListFragment_.super.renderSchedule(venues);
            }
        }, 0L);
    }

    @Override
    public void renderSchedule(final List<Venue> venuesToFilter, final List<Calendar> calendars) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ScheduleListFragment_.super.renderSchedule(venuesToFilter, calendars);
            }
        }, 0L);
    }

    @Override
    public void filterList(final Set<String> selectedDates, final String categoryId) {
        // filterList is also posted to the UI thread, and from there it starts the background
        // fetch for the chosen dates.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ScheduleListFragment_.super.filterList(selectedDates, categoryId);
            }
        }, 0L);
    }

    @Override
    protected void fetchSchedule() {
        // The fetch runs on the background executor with zero delay, keeping repository access off
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ScheduleListFragment_.super.fetchSchedule();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught handler instead of being
                    // dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void fetchScheduleForFilter(final List<Calendar> calendars, final String categoryId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ScheduleListFragment_.super.fetchScheduleForFilter(calendars, categoryId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ScheduleListFragment_.FragmentBuilder_, ScheduleListFragment>
    {


        @Override
        public ScheduleListFragment build() {
            // Builds the subclass so that binding and threading apply, and sets the builder's
            // arguments on it.
            ScheduleListFragment_ fragment_ = new ScheduleListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
