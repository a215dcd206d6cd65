/*
 * Subclasses SummaryListActivity to bind its views, menu and threading. During onCreate this
 * instance's notifier is made current so init_ can register the activity as a listener.
 * setContentView then inflates the layout and notifies, so onViewChanged looks up the list and
 * toolbar, attaches the item-click handler and calls setupToolbar and showSummaryList.
 * renderSummary and showToast are reposted to the UI thread, while fetchSummary and checkCode run
 * the parent's bodies on a background executor. IntentBuilder_ builds the Intent that starts this
 * activity from a Context or a support Fragment.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obmebex.app.R;
import com.obmebex.app.values.Summary;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryListActivity_
    extends SummaryListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; every setContentView overload notifies it, so onViewChanged runs
     * again after each new content view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so registration lands on this instance's notifier rather
        // than whichever one was current; the previous notifier is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the parent's onCreate runs before any view field is
        // bound; the override below turns this into an onViewChanged call.
        setContentView(R.layout.summary_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong T surfaces as ClassCastException at the caller, and an id
        // absent from the layout yields null.
        return ((T) findViewById(id));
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

    /**
     * Returns a builder tied to the context; the Fragment overload also keeps the fragment so
     * startForResult can route the result back to it.
     */
    public static SummaryListActivity_.IntentBuilder_ intent(Context context) {
        return new SummaryListActivity_.IntentBuilder_(context);
    }

    public static SummaryListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SummaryListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup yields null if the current layout lacks that id; the click listener is
        // attached only when the list exists.
        summaryList = ((ListView) hasViews.internalFindViewById(R.id.summary_list));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        if (summaryList!= null) {
            summaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item at the clicked position is cast to Summary, so the list's
                    // adapter must hold Summary objects.
                    SummaryListActivity_.this.summaryListItemClicked(((Summary) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        // Runs after both fields are assigned, so these parent methods can use summaryList and
        // toolbar.
        setupToolbar();
        showSummaryList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.summary_search, menu);
        // Kept for the parent to use; it stays unset until the options menu is inflated.
        menuSearch = menu.findItem(R.id.action_search);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids consume the event by returning true; any other id falls through to the
        // parent.
        switch (item.getItemId()) {
            case R.id.action_search:
                search();
                return true;
            case android.R.id.home:
                homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void renderSummary(final List<Summary> summaries) {
        // Posted with zero delay to the main thread, so background work such as fetchSummary can
        // call this and still touch views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SummaryListActivity_ .super.renderSummary(summaries);
            }

        }
        , 0);
    }

    @Override
    protected void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SummaryListActivity_ .super.showToast(msg);
            }

        }
        , 0);
    }

    @Override
    protected void fetchSummary() {
        // The parent's fetchSummary body runs off the main thread; any Throwable is handed to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SummaryListActivity_.super.fetchSummary();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void checkCode() {
        // Same background wrapping as fetchSummary, applied to the parent's checkCode.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SummaryListActivity_.super.checkCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SummaryListActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; its presence decides how startForResult launches.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SummaryListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the Intent.
            super(fragment.getActivity(), SummaryListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order: the fragment, then an Activity context with the stored options,
            // otherwise a plain start in which requestCode is dropped because no result can be
            // delivered.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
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
