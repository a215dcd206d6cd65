/*
 * Concrete activity that must be started in place of SearchActivity. It sets the layout, binds the
 * three views and then calls setupToolbar, inflates the menu, and sends the home button to
 * homeSelected. It also runs searchFor on a background executor and posts the three display
 * methods to the main thread. The notifier swap in onCreate registers this instance, so every
 * later setContentView leads to onViewChanged.
 */
package com.obmebex.app.internal.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obmebex.app.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that init_ registers with it, then restores the
        // previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate. The override below notifies listeners, which leads to
        // onViewChanged binding the fields and running setupToolbar.
        setContentView(R.layout.search);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SearchActivity_.IntentBuilder_ intent(Context context) {
        return new SearchActivity_.IntentBuilder_(context);
    }

    public static SearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SearchActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        list = hasViews.internalFindViewById(R.id.list);
        empty = hasViews.internalFindViewById(R.id.empty);
        // setupToolbar runs only once toolbar, list and empty are all assigned. It uses all three,
        // so calling it earlier would hit null fields.
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must be inflated before super runs, because SearchActivity's version looks up
        // action_search.
        getMenuInflater().inflate(R.menu.search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId_ = menuItem.getItemId();
        if (menuItemId_ == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void showErrorMessage() {
        // Posts the call to the main thread with no delay, which lets the background searchFor
        // call it safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchActivity_.super.showErrorMessage();
            }

        }
        , 0L);
    }

    @Override
    protected void minimumCharError() {
        // Runs on the main thread like showErrorMessage, because it shows a Toast and touches the
        // dialog.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchActivity_.super.minimumCharError();
            }

        }
        , 0L);
    }

    @Override
    protected void displaySearchResult(final List<SearchSection> response, final String ifEmpty) {
        // The parameters are final so the Runnable can capture them. The adapter and views are
        // then changed only on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SearchActivity_.super.displaySearchResult(response, ifEmpty);
            }

        }
        , 0L);
    }

    @Override
    protected void searchFor(final String search) {
        // Runs the search on the background executor, so the repository call never blocks the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SearchActivity_.super.searchFor(search);
                } catch (Throwable e) {
                    // Any Throwable from the search goes to the default uncaught-exception
                    // handler. showErrorMessage covers only a null result.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SearchActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so that results
            // can be delivered to it.
            super(fragment.getActivity(), SearchActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the fragment first, then an Activity context. A plain context starts the
            // activity without a result, and requestCode is ignored in that case.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
