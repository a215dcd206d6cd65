/*
 * Wires ExhibitorListActivity to its layout, extras, item clicks and threads: onCreate injects the
 * sponsors extra and sets the layout, which binds the grid and toolbar, attaches the item-click
 * listener and runs setupToolbar then showExhibitorList. fetchExhibitorList runs on
 * BackgroundExecutor and renderExhibitors on UiThreadExecutor, as do filter (the sector list's
 * fetch) and showCategories. IntentBuilder_ starts this activity
 * from a context or a support fragment.
 */
package com.obmebex.app.internal.explore.exhibitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.BussinessCategoryPayload;
import com.obmebex.app.values.Exhibitor;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExhibitorListActivity_
    extends ExhibitorListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key written by sponsors() at launch and read back by injectExtras_.
     */
    public static final String SPONSORS_EXTRA = "sponsors";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is current only while init_ and super.onCreate run, so the
        // registration in init_ reaches it; the earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged through the override
        // below, so binding and setup happen at this point.
        setContentView(R.layout.exhibitor_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The return type is inferred from the caller, so each lookup in onViewChanged casts to
        // the view class it expects.
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static ExhibitorListActivity_.IntentBuilder_ intent(Context context) {
        return new ExhibitorListActivity_.IntentBuilder_(context);
    }

    public static ExhibitorListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ExhibitorListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        exhibitorList = ((GridView) hasViews.internalFindViewById(R.id.exhibitor_list));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // Clicks are hooked only if the layout has exhibitor_list; the setup calls below run
        // either way.
        if (exhibitorList != null) {
            exhibitorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid's adapter holds Exhibitor items from showExhibitorList, so the item
                    // at the tapped position is cast and passed on.
                    exhibitorListItemClicked(((Exhibitor) parent.getAdapter().getItem(position)));
                }

            });
        }
        // setupToolbar and showExhibitorList both need the fields bound just above, and the title
        // is set before the list starts its first fetch.
        setupToolbar();
        showExhibitorList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated here and adjusted later in onPrepareOptionsMenu, where the filter
        // item is hidden for sponsors.
        getMenuInflater().inflate(R.menu.schedules_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and filter starts the sector fetch; returning true marks each
        // item as handled, and any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        if (item.getItemId() == R.id.filter) {
            filter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(SPONSORS_EXTRA)) {
                // When the extra is missing, sponsors keeps its current value, which is false on
                // first launch, so the exhibitor list is shown.
                sponsors = extras_.getBoolean(SPONSORS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent updates sponsors for later page fetches, clicks and menu preparation; the
        // title and loaded items stay as they are.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void renderExhibitors(final List<Exhibitor> page) {
        // The page arrives on a pool thread, and the list, adapter and loading flag are then
        // changed on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExhibitorListActivity_.super.renderExhibitors(page);
            }

        }, 0L);
    }

    @Override
    protected void showCategories(final List<BussinessCategoryPayload> categories) {
        // The dialog has to be built on the main thread, while the sector list is fetched on a
        // pool thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExhibitorListActivity_.super.showCategories(categories);
            }

        }, 0L);
    }

    @Override
    protected void filter() {
        // The fetch runs on a pool thread with no delay; any Throwable goes to the default
        // uncaught-exception handler instead of being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ExhibitorListActivity_.super.filter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void fetchExhibitorList() {
        // Each page request runs on a pool thread, and any Throwable is handed to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ExhibitorListActivity_.super.fetchExhibitorList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExhibitorListActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExhibitorListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment has to be attached
            // when the builder is made.
            super(fragment.getActivity(), ExhibitorListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment, when given, starts the activity so the result comes back to it.
            // Otherwise an Activity context is used with lastOptions, and any other context starts
            // it with no result.
            if (fragmentSupport_ != null) {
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

        public ExhibitorListActivity_.IntentBuilder_ sponsors(boolean sponsors) {
            // For example, sponsors(true) stores true under SPONSORS_EXTRA; injectExtras_ then
            // sets the field, so the sponsor title and repository are used and the filter item is
            // hidden.
            return super.extra(SPONSORS_EXTRA, sponsors);
        }
    }

}
