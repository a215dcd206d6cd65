/*
 * Binds PeopleFragment to the fragment lifecycle through AndroidAnnotations. It inflates the
 * people layout, looks up tabs, pages and searchUser once the view exists, and then calls
 * setupTabs. It also inflates the people menu, routes the filter item, and runs loadPositions on
 * BackgroundExecutor. Instances come from builder().build(), as in Section.createSections. The
 * listener registers in onCreate, views are bound in onViewCreated and references are dropped in
 * onDestroyView, so setupTabs runs again whenever the view is recreated.
 */
package com.obmebex.app.internal.people;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obmebex.app.R;
import com.obmebex.app.internal.tabs.SlidingTabLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeopleFragment_
    extends PeopleFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers with it, then restores the previous
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates without attaching to the container, since the fragment's view is returned
            // and not attached here.
            contentView_ = inflater.inflate(R.layout.people, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed view hierarchy is not kept while the fragment
        // instance lives on.
        contentView_ = null;
        tabs = null;
        pages = null;
        searchUser = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields and then runs setupTabs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PeopleFragment_.FragmentBuilder_ builder() {
        return new PeopleFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabs = hasViews.internalFindViewById(R.id.tabs);
        pages = hasViews.internalFindViewById(R.id.pages);
        searchUser = hasViews.internalFindViewById(R.id.search_user);
        // Called only after the fields are assigned, because setupTabs uses tabs and pages right
        // away.
        setupTabs();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.people, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the filter item here; everything else goes to the base class.
        if ((item.getItemId() == R.id.filter)) {
            filter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadPositions() {
        // Runs the base loadPositions as a BackgroundExecutor task. Any throwable goes to the
        // default uncaught exception handler instead of staying inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PeopleFragment_.super.loadPositions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PeopleFragment_.FragmentBuilder_, PeopleFragment>
    {


        @Override
        public PeopleFragment build() {
            PeopleFragment_ fragment_ = new PeopleFragment_();
            // Hands the builder's accumulated arguments to the new instance before returning it as
            // a PeopleFragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
