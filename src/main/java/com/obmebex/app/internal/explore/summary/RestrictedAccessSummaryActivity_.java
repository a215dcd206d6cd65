/*
 * Concrete subclass that is actually started, and it supplies the view binding and thread dispatch
 * for the base activity. During onCreate it installs its own notifier so that init_ registers the
 * activity as a listener. Every setContentView call then runs onViewChanged, which looks up the
 * views, attaches click listeners and calls setupToolbar and setupEnterButton. The UiThread and
 * Background methods are overridden to hand the base implementation to UiThreadExecutor or
 * BackgroundExecutor. IntentBuilder_ builds the intent that opens this class from a Context or a
 * Fragment.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestrictedAccessSummaryActivity_ extends RestrictedAccessSummaryActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance, and it holds the listener registered in init_ so that views can be
     * bound later.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the process-wide current notifier for this one, so that
        // registerOnViewChangedListener in init_ reaches this instance; the previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because every setContentView override calls notifyViewChanged, inflating the layout here
        // binds the fields and runs the after-views setup.
        setContentView(R.layout.restricted_access);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a wrong view type only fails at the caller's cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so views are rebound however the content is set.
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

    public static RestrictedAccessSummaryActivity_.IntentBuilder_ intent(Context context) {
        return new RestrictedAccessSummaryActivity_.IntentBuilder_(context);
    }

    public static RestrictedAccessSummaryActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RestrictedAccessSummaryActivity_.IntentBuilder_(fragment);
    }

    /**
     * Binds each field by its layout id (codeError comes from R.id.code_error). Listeners are
     * attached only to views that exist, and the setup runs last so the fields are already
     * assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        codeError = ((TextView) hasViews.internalFindViewById(R.id.code_error));
        needHelp = ((TextView) hasViews.internalFindViewById(R.id.need_help));
        codeTitle = ((TextView) hasViews.internalFindViewById(R.id.code_title));
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    send();
                }

            });
        }
        if (needHelp!= null) {
            needHelp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    needHelp();
                }

            });
        }
        setupToolbar();
        // setupEnterButton shows the dialog, starts loadTexts and sets the Done listener, so it
        // needs the code field bound above.
        setupEnterButton();
    }

    @Override
    protected void showHideError(final boolean show) {
        // Posts the base body to the main thread with no delay; calling super inside the runnable
        // avoids re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessSummaryActivity_.super.showHideError(show);
            }

        }, 0);
    }

    @Override
    protected void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessSummaryActivity_.super.hideLoadingDialog();
            }

        }, 0);
    }

    @Override
    protected void showToast(final int text) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessSummaryActivity_.super.showToast(text);
            }

        }, 0);
    }

    @Override
    protected void updateTexts(final RestrictedAccessTextPayload texts) {
        // loadTexts calls this from a background thread, so the views are only touched inside the
        // posted runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessSummaryActivity_.super.updateTexts(texts);
            }

        }, 0);
    }

    @Override
    protected void loadTexts() {
        // Runs the base network call on BackgroundExecutor with no delay; any Throwable goes to
        // the default uncaught handler, so it is not silently lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RestrictedAccessSummaryActivity_.super.loadTexts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void checkCode() {
        // Each send schedules its own task, so repeated presses can run several checks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    RestrictedAccessSummaryActivity_.super.checkCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds intents that target RestrictedAccessSummaryActivity_ rather than the base class.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<RestrictedAccessSummaryActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RestrictedAccessSummaryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes its context from the fragment's activity, so the fragment must be attached;
            // the fragment is kept so results return to it.
            super(fragment.getActivity(), RestrictedAccessSummaryActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starts the activity itself, an Activity uses ActivityCompat with
            // lastOptions, and any other context cannot get a result, so it falls back to
            // startActivity and ignores requestCode.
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
