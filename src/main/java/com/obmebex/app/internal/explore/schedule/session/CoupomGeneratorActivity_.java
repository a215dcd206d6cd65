/*
 * Extends CoupomGeneratorActivity with the wiring its fields and hooks depend on. It copies the
 * speakerId, title and type intent extras into inherited fields, binds the toolbar, cpfTxt and the
 * generatebt click each time a layout is set, and sends the home menu item to homeSelected.
 * fetchCoupom is moved onto a background executor, and handleResult is moved back onto the main
 * thread, so the parent's fetch work runs off the UI thread while its result handling always runs
 * on it. IntentBuilder_ writes the launch extras under the same keys that injectExtras_ reads.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obmebex.app.R;
import com.obmebex.app.values.Coupom;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoupomGeneratorActivity_ extends CoupomGeneratorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by IntentBuilder_, which writes the extras, and injectExtras_, which
     * reads them; renaming only one side leaves the field unset.
     */
    public final static String SPEAKER_ID_EXTRA = "speakerId";
    public final static String TITLE_EXTRA = "title";
    public final static String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped before init_ so the listener registration lands on this
        // activity's notifier, then restored after super.onCreate so the global current notifier
        // is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's onCreate already sees
        // speakerId, title and type.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.coupom_generator);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast to the caller's type and gives null when the id is not in the
        // current layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after super has set the layout, so the
        // lookups in onViewChanged find the new views; every call rebinds them and reruns
        // setupToolbar.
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
    public static CoupomGeneratorActivity_.IntentBuilder_ intent(Context context) {
        return new CoupomGeneratorActivity_.IntentBuilder_(context);
    }

    public static CoupomGeneratorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CoupomGeneratorActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        cpfTxt = ((EditText) hasViews.internalFindViewById(R.id.cpfTxt));
        View view_generatebt = hasViews.internalFindViewById(R.id.generatebt);
        // The button is optional: a layout without generatebt gets no click handler and raises no
        // error.
        if (view_generatebt!= null) {
            view_generatebt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CoupomGeneratorActivity_.this.generatebt();
                }

            }
            );
        }
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true ;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves the field at its current value; a key present with a null
        // value sets the field to null.
        if (extras_!= null) {
            if (extras_.containsKey(SPEAKER_ID_EXTRA)) {
                speakerId = extras_.getString(SPEAKER_ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injecting means extras from a replacement intent overwrite the fields, while keys it
        // lacks keep the old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void handleResult(final Coupom coupom) {
        // The parent's handleResult is queued on the main thread with no delay, so it runs on the
        // UI thread whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CoupomGeneratorActivity_.super.handleResult(coupom);
            }

        }
        , 0L);
    }

    @Override
    protected void fetchCoupom() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CoupomGeneratorActivity_.super.fetchCoupom();
                } catch (Throwable e) {
                    // A failure on the worker thread is handed to the default uncaught-exception
                    // handler, so it is reported the same way a crash on any thread would be.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CoupomGeneratorActivity_.IntentBuilder_>
    {

        /**
         * This is null when the builder is made from a Context, which selects the activity or
         * plain-start branch below.
         */
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, CoupomGeneratorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CoupomGeneratorActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from a fragment delivers the result to that fragment, not to its host
            // activity.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so the request code is
                    // dropped.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public CoupomGeneratorActivity_.IntentBuilder_ speakerId(String speakerId) {
            return super.extra(SPEAKER_ID_EXTRA, speakerId);
        }

        public CoupomGeneratorActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        /**
         * This overrides the builder's own type method, so calling it stores a TYPE_EXTRA string
         * extra instead.
         */
        @Override
        public CoupomGeneratorActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
